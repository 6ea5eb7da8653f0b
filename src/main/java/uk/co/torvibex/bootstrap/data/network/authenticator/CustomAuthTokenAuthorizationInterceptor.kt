package uk.co.torvibex.bootstrap.data.network.authenticator

import okhttp3.Interceptor
import okhttp3.Response
import uk.co.torvibex.bootstrap.data.network.authsession.AuthSessionProvider
import uk.co.torvibex.bootstrap.data.network.models.AuthToken

/**
 * Sends the current token's access token as a bearer token; a request made with no token of this
 * type goes out unchanged.
 */
class CustomAuthTokenAuthorizationInterceptor<T : AuthToken>(
    private val authSessionProvider: AuthSessionProvider,
    private val tokenType: Class<T>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authSessionProvider.currentToken(tokenType)
            ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer ${token.accessToken}")
                .build()
        )
    }
}
