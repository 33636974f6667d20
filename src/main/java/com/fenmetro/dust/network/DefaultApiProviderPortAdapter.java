/*
 * Builds the Retrofit pieces for the API: base URL from ApiConfig, a Gson converter that writes
 * nulls, and an OkHttp client with 30-second timeouts. Requests pass through an interceptor that
 * sets a bearer token, a shared logging interceptor, and one that signals a deleted user on
 * certain 401 replies. The token provider and connection manager are field-injected and must be
 * set before any request runs.
 */
package com.fenmetro.dust.network;

import app.analytics.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.fenmetro.dust.model.ServerError;

import network.ApiConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.converter.gson.GsonConverterFactory;

import app.session.NetworkConnectionManager;
import app.session.TokenProvider;

public abstract class DefaultApiProviderPortAdapter implements ApiProviderPort {
    /**
     * Set by the members injector or the setters; the getters below throw while still unset.
     */
    public TokenProvider firebaseSessionPort;
    public NetworkConnectionManager networkConnectionManager;

    @Override
    public String getBaseUrl() {
        return ApiConfig.INSTANCE.getApiUrl();
    }

    public final TokenProvider getFirebaseSessionPort() {
        TokenProvider tokenProvider = this.firebaseSessionPort;
        if (tokenProvider != null) {
            return tokenProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseSessionPort");
        return null;
    }

    public final NetworkConnectionManager getNetworkConnectionManager() {
        NetworkConnectionManager networkConnectionManager = this.networkConnectionManager;
        if (networkConnectionManager != null) {
            return networkConnectionManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("networkConnectionManager");
        return null;
    }

    @Override
    public GsonConverterFactory gsonConverterFactory() {
        // serializeNulls makes null fields go out as JSON null instead of being dropped from
        // request bodies.
        Gson gson = new GsonBuilder().serializeNulls().create();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        Intrinsics.checkNotNullExpressionValue(factory, "create(...)");
        return factory;
    }

    protected final class AuthorizationInterceptor implements Interceptor {
        public AuthorizationInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");
            // Token is fetched on every request, so a refreshed token is picked up without
            // rebuilding the client.
            String token = DefaultApiProviderPortAdapter.this.getFirebaseSessionPort().getToken();
            Request.Builder newBuilder = chain.request().newBuilder();
            // Passing this Headers to headers() replaces the whole header set, so the forwarded
            // request carries only Authorization, not the original headers.
            Headers headers = new Headers.Builder().add("Authorization", "Bearer " + token).build();
            try {
                return chain.proceed(newBuilder.headers(headers).build());
            } catch (Exception e) {
                // Logs only failures that are not cancellations and happen while the device
                // reports a connection; the exception is rethrown either way.
                if (!Intrinsics.areEqual(e.getMessage(), "Canceled") && DefaultApiProviderPortAdapter.this.getNetworkConnectionManager().isConnected()) {
                    Logger.log(new Exception("Intercept error: " + e));
                }
                throw e;
            }
        }
    }

    protected final class ResponseInterceptor implements Interceptor {
        public ResponseInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Response proceed = chain.proceed(chain.request());
            if (proceed.code() == 401) {
                Gson gson = new Gson();
                // peekBody copies the body, leaving the original readable for the caller; a
                // missing body yields null, and Gson returns null for null input.
                ResponseBody body = proceed.body() != null ? proceed.peekBody(Long.MAX_VALUE) : null;
                ServerError serverError;
                try {
                    serverError = gson.fromJson(body != null ? body.string() : null, ServerError.class);
                } catch (JsonParseException e) {
                    serverError = null;
                }
                // Only a 401 whose body parses and carries error code auth/user-not-found
                // completes the deleted-user subject; the response itself is returned unchanged in
                // all cases.
                if (serverError != null && serverError.getError() != null && Intrinsics.areEqual(serverError.getError().getCode(), "auth/user-not-found")) {
                    DustApiPortKt.deletedUserEvent().onComplete();
                }
            }
            return proceed;
        }
    }

    @Override
    public OkHttpClient httpClient() {
        // Interceptors run in the order added, so logging sees the request after the Authorization
        // header is set, and ResponseInterceptor sits closest to the network.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).addInterceptor(new AuthorizationInterceptor());
        DustApiProvider.Companion companion = DustApiProvider.Companion;
        OkHttpClient.Builder clientBuilder = builder.addInterceptor(companion.getLoggingInterceptor()).addInterceptor(new ResponseInterceptor());
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        // Certificate pinning is added only when a host is configured; with an empty host the
        // client uses default certificate checks.
        if (apiConfig.getHost().length() > 0) {
            clientBuilder.certificatePinner(companion.getPinner(apiConfig.getHost()));
        }
        return clientBuilder.build();
    }

    public final void setFirebaseSessionPort(TokenProvider tokenProvider) {
        Intrinsics.checkNotNullParameter(tokenProvider, "<set-?>");
        this.firebaseSessionPort = tokenProvider;
    }

    public final void setNetworkConnectionManager(NetworkConnectionManager networkConnectionManager) {
        Intrinsics.checkNotNullParameter(networkConnectionManager, "<set-?>");
        this.networkConnectionManager = networkConnectionManager;
    }
}
