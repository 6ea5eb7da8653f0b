package uk.co.torvibex.bootstrap.data.network.headers

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which version of the app sent the request.
 */
class DeviceHeadersInterceptor(
    private val appVersion: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-App-Version", appVersion).build())
}
