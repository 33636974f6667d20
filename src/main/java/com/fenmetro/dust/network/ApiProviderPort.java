/*
 * Supplies the three pieces a Retrofit client needs: base URL, Gson converter factory and OkHttp
 * client.
 */
package com.fenmetro.dust.network;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public interface ApiProviderPort {
    String getBaseUrl();

    GsonConverterFactory gsonConverterFactory();

    OkHttpClient httpClient();
}
