/*
 * Builds the single Retrofit client for DustApiPort, taking baseUrl, httpClient() and
 * gsonConverterFactory() from DefaultApiProviderPortAdapter. The companion offers a certificate
 * pinner and a logging interceptor for building OkHttp clients. The interceptor's detail depends
 * on ApiConfig.buildType.
 */
package dust.domain

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import network.ApiConfig
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.CertificatePinner
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import trikita.log.Log

@Singleton
class DustApiProvider @Inject constructor() : DefaultApiProviderPortAdapter() {

    companion object {
        /**
         * Pins four SHA-256 public-key hashes to one host; OkHttp accepts a connection when any
         * certificate in the chain matches any one of them.
         */
        fun getPinner(hostname: String): CertificatePinner {
            return CertificatePinner.Builder()
                .add(hostname, "sha256/MbhK2/to5B8aZLjGMfCQoiAGJ2TMa+Q6x/qLLl1V6rk=")
                .add(hostname, "sha256/Ar0XJc4Xq0VJ9XRq5FTLTI5pGNs/0m54GqRcogK53xk=")
                .add(hostname, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                .add(hostname, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .build()
        }

        private val logger = HttpLoggingInterceptor.Logger { Log.i(it) }

        fun getLoggingInterceptor(): HttpLoggingInterceptor {
            val loggingInterceptor = HttpLoggingInterceptor(logger)

            // Full bodies are logged only for dev, qa and roboclicker; any other build type,
            // including an unknown one, gets BASIC request and response lines.
            loggingInterceptor.level = when (ApiConfig.buildType) {
                "dev", "qa", "roboclicker" -> HttpLoggingInterceptor.Level.BODY
                else -> HttpLoggingInterceptor.Level.BASIC
            }
            return loggingInterceptor
        }
    }

    /**
     * Built once in the property initializer; the adapter subscribes every returned Observable or
     * Single on the io scheduler.
     */
    val dustApi: DustApiPort = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient())
        .addConverterFactory(gsonConverterFactory())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(DustApiPort::class.java)
}
