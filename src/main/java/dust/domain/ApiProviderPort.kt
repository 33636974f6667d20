/*
 * Supplies the OkHttp client, Gson converter factory and base URL that a Retrofit API needs.
 */
package dust.domain

import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

interface ApiProviderPort {
    fun httpClient(): OkHttpClient
    fun gsonConverterFactory(): GsonConverterFactory
    val baseUrl: String
}
