/*
 * Stand-in for the device's start of the app: the Application Robolectric creates (named in
 * src/test/resources/robolectric.properties) is the app's own GenuineDiningApplication, with the
 * stand-ins (stubs/StandIns.kt: the keystore provider, the back end + S3 server, the settings that
 * point the app at it) installed before it starts, and Play services location (stubs/LocationStandIn.kt)
 * given to it once started, with the location permission granted by the host.
 */
package stubs

import android.Manifest
import androidx.core.content.FileProvider
import com.google.android.gms.location.FusedLocationProviderClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import uk.co.torvibex.genuinedining.GenuineDiningApplication

class StandInApplication : GenuineDiningApplication() {
    override fun onCreate() {
        StandIns.install()
        super.onCreate()
        // Play services location (stubs/LocationStandIn.kt), with the permission granted by the host
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        loadKoinModules(module { factory<FusedLocationProviderClient> { LocationStandIn.client(androidContext()) } })
        // Robolectric keeps static state from test to test while each test's app gets new
        // directories: FileProvider forgets the roots it cached for an earlier app.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
