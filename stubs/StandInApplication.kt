/*
 * Stand-in for the device's start of the app: the Application Robolectric creates (named in
 * src/test/resources/robolectric.properties) is the app's own GenuineDiningApplication, with the
 * stand-ins (stubs/StandIns.kt: the keystore provider, the back end + S3 server, the settings that
 * point the app at it) installed before it starts.
 */
package stubs

import uk.co.torvibex.genuinedining.GenuineDiningApplication

class StandInApplication : GenuineDiningApplication() {
    override fun onCreate() {
        StandIns.install()
        super.onCreate()
    }
}
