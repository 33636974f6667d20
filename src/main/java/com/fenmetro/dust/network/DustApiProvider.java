/*
 * Creates a Retrofit implementation of DustApiPort once, in the constructor, and getDustApi
 * returns that same instance. The base URL, HTTP client and Gson converter come from inherited
 * DefaultApiProviderPortAdapter methods. The RxJava2 call adapter subscribes each call on the io
 * scheduler. Static companion helpers build a CertificatePinner with four pins and a logging
 * interceptor that writes through Logger.
 */
package com.fenmetro.dust.network;

import io.reactivex.schedulers.Schedulers;
import app.analytics.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import network.ApiConfig;

import okhttp3.CertificatePinner;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class DustApiProvider extends DefaultApiProviderPortAdapter {
    public static final Companion Companion = new Companion(null);

    /**
     * One shared logger serves every interceptor that getLoggingInterceptor creates, and it passes
     * each line on to logger$lambda$0.
     */
    private static final HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
        @Override
        public final void log(String str) {
            DustApiProvider.logger$lambda$0(str);
        }
    };
    private final DustApiPort dustApi;

    public DustApiProvider() {
        // The inherited getters run here, so they run before DustApiProvider_Factory.get injects
        // the session and connection members.
        Object create = new Retrofit.Builder().baseUrl(getBaseUrl()).client(httpClient()).addConverterFactory(gsonConverterFactory()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).build().create(DustApiPort.class);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.dustApi = (DustApiPort) create;
    }

    public final DustApiPort getDustApi() {
        return this.dustApi;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * OkHttp accepts a connection to hostname when any certificate in the chain matches any
         * one of these SHA-256 public key pins.
         */
        public final CertificatePinner getPinner(String hostname) {
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            return new CertificatePinner.Builder().add(hostname, "sha256/MbhK2/to5B8aZLjGMfCQoiAGJ2TMa+Q6x/qLLl1V6rk=").add(hostname, "sha256/Ar0XJc4Xq0VJ9XRq5FTLTI5pGNs/0m54GqRcogK53xk=").add(hostname, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=").add(hostname, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=").build();
        }

        public final HttpLoggingInterceptor getLoggingInterceptor() {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(DustApiProvider.logger);
            ApiConfig apiConfig = ApiConfig.INSTANCE;
            // Full bodies are only logged for internal build types
            loggingInterceptor.setLevel((Intrinsics.areEqual(apiConfig.getBuildType(), "dev") || Intrinsics.areEqual(apiConfig.getBuildType(), "qa") || Intrinsics.areEqual(apiConfig.getBuildType(), "roboclicker")) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
            return loggingInterceptor;
        }
    }

    /**
     * Receives every line from the shared logger; a null line throws before it reaches Logger.
     */
    private static final void logger$lambda$0(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Logger.log(message);
    }
}
