/*
 * Wires the HTTP stack for Koin: a Json configuration feeds the Retrofit converter, an OkHttp
 * client adds accept-header, device-header and auth-token interceptors, and one Retrofit singleton
 * creates each API interface. The auth interceptor reads its session from AuthSessionProvider,
 * which needs a KeyValueStorage registered in another module, so that module must be loaded as
 * well.
 */
package uk.co.torvibex.genuinedining.di.data.network

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

import uk.co.torvibex.bootstrap.data.localstorage.keyvalue.KeyValueStorage
import uk.co.torvibex.bootstrap.data.network.authenticator.CustomAuthTokenAuthorizationInterceptor
import uk.co.torvibex.bootstrap.data.network.authsession.AuthSessionProvider
import uk.co.torvibex.bootstrap.data.network.authsession.AuthSessionProviderImpl
import uk.co.torvibex.bootstrap.data.network.headers.AcceptHeadersInterceptor
import uk.co.torvibex.bootstrap.data.network.headers.DeviceHeadersInterceptor
import uk.co.torvibex.genuinedining.data.network.model.response.LoginResponse
import uk.co.torvibex.genuinedining.data.network.request.AccountApi
import uk.co.torvibex.genuinedining.data.network.request.QuestionApi
import uk.co.torvibex.genuinedining.data.network.request.ScheduleApi
import uk.co.torvibex.genuinedining.data.network.request.VenueApi

val networkModules =
  module {
    // As a factory, this builds a new Json on each request; ignoreUnknownKeys tolerates extra
    // response fields, explicitNulls=false omits null properties when encoding and decodes missing
    // nullable fields as null, and encodeDefaults writes default-valued properties.
    factory<Json> {
      Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
      }
    }

    single<AuthSessionProvider> { AuthSessionProviderImpl(get<KeyValueStorage>()) }

    single {
      retrofitBuilder(get())
        .client(
          okHttpClientBuilder()
            .addInterceptor(
              CustomAuthTokenAuthorizationInterceptor(
                get<AuthSessionProvider>(),
                LoginResponse::class.java,
              ),
            )
            .build(),
        )
        .build()
    }

    // All four API singletons share this one Retrofit, hence the same client, interceptors and
    // base URL.
    single<AccountApi> {
      get<Retrofit>().create(AccountApi::class.java)
    }

    single<VenueApi> {
      get<Retrofit>().create(VenueApi::class.java)
    }

    single<ScheduleApi> {
      get<Retrofit>().create(ScheduleApi::class.java)
    }

    single<QuestionApi> {
      get<Retrofit>().create(QuestionApi::class.java)
    }

  }

/**
 * Interceptors run in the order they are added: the accept and device headers come first, then the
 * auth interceptor that the Retrofit definition appends.
 */
private fun okHttpClientBuilder() =
  OkHttpClient.Builder()
    .addInterceptor(AcceptHeadersInterceptor())
    .addInterceptor(DeviceHeadersInterceptor("1.0.0"))

/**
 * The converter uses the injected Json for both request bodies and responses. The base URL is the
 * setting (System property) genuinedining.apiBaseUrl when set.
 */
private fun retrofitBuilder(json: Json): Retrofit.Builder =
  Retrofit.Builder()
    .baseUrl(System.getProperty("genuinedining.apiBaseUrl") ?: "https://api.example")
    .addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
