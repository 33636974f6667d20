/*
 * Builds the networking setup for the API. httpClient gives an OkHttp client with 30-second
 * connect, read and write timeouts and three interceptors in order: one that sets a bearer token
 * taken from firebaseSessionPort, a logging interceptor, and one that inspects 401 responses.
 * Certificate pinning for ApiConfig.host is added only when that host is non-empty. The base URL
 * comes from ApiConfig, and conversion uses a plain Gson factory. firebaseSessionPort must be
 * injected before the first request, because the token interceptor reads it on every call.
 */
package dust.domain

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.fenmetro.dust.network.DustApiPortKt
import network.ApiConfig
import dust.domain.data.ServerError
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.converter.gson.GsonConverterFactory

abstract class DefaultApiProviderPortAdapter : ApiProviderPort {
    @Inject
    lateinit var firebaseSessionPort: FirebaseSessionPort

    override fun httpClient(): OkHttpClient {
        val httpClient =
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(AuthorizationInterceptor())
                .addInterceptor(DustApiProvider.getLoggingInterceptor())
                .addInterceptor(ResponseInterceptor())

        // An empty host skips pinning, so the client is built without a pinner.
        if (ApiConfig.host.isNotEmpty()) {
            httpClient.certificatePinner(DustApiProvider.getPinner(ApiConfig.host))
        }

        return httpClient.build()
    }

    override val baseUrl: String
        get() = ApiConfig.apiUrl

    override fun gsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    protected inner class AuthorizationInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The token is read synchronously on the OkHttp call thread, once for every request.
            val token = firebaseSessionPort.firebaseUserTokenSync
            // headers(header) replaces all of the request's existing headers, so Authorization is
            // the only header sent.
            val header =
                Headers.Builder()
                    .add("Authorization", "Bearer $token")
                    .build()
            val requestWithToken = chain.request().newBuilder().headers(header).build()

            return chain.proceed(requestWithToken)
        }
    }

    protected inner class ResponseInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())

            if (response.code == 401) {
                // peekBody reads a copy of the body, so the body stays readable by whoever
                // receives the response returned below.
                val errorBody = response.body?.let { response.peekBody(Long.MAX_VALUE).string() }
                val errorJson =
                    try {
                        Gson().fromJson(errorBody, ServerError::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                // Only the auth/user-not-found code triggers the deleted-user signal; any other
                // 401, or an unparseable body, passes through unchanged.
                if (errorJson?.error?.code == "auth/user-not-found") {
                    DustApiPortKt.deletedUserEvent().onComplete()
                }
            }

            return response
        }
    }
}
