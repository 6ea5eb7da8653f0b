/*
 * Starts the stand-ins that runs and tests need (the Android keystore provider, the back end + S3
 * server) and points the app's settings at them.
 */
package stubs

object StandIns {

    /** Idempotent: the keystore provider and the server are installed and started once. */
    fun install() {
        KeyStoreStandIn.install()
        val url = StubServer.start()
        System.setProperty("genuinedining.apiBaseUrl", url)
        System.setProperty("genuinedining.s3Endpoint", url)
    }
}
