/*
 * Implements KeyBundleApiPort on top of DustApiPort. Each method starts the matching request on
 * RxJava's io scheduler and moves the result to the Android main thread. A small observer then
 * calls the caller's callback. Both methods return at once, and the callback runs later.
 */
package com.fenmetro.dust.network;

import io.reactivex.schedulers.Schedulers;
import com.fenmetro.dust.model.UploadBundle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class KeyBundleApiProvider implements KeyBundleApiPort {
    private final DustApiPort dustApi;

    public KeyBundleApiProvider(DustApiPort dustApi) {
        Intrinsics.checkNotNullParameter(dustApi, "dustApi");
        this.dustApi = dustApi;
    }

    @Override
    public void uploadBundle(UploadBundle bundle, Function2 responseCallback) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // observeOn(mainThread) means the callback runs on the Android main thread, so it must not
        // block.
        this.dustApi.uploadKeyBundle(bundle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KeyBundleApiProvider$uploadBundle$1(responseCallback));
    }

    @Override
    public void shouldGenerateMoreMessageKeys(String uniqueIdentifier, Function2 responseCallback) {
        Intrinsics.checkNotNullParameter(uniqueIdentifier, "uniqueIdentifier");
        // The identifier is passed to DustApiPort unchanged, and its outcome reaches the callback
        // as (error, flag).
        this.dustApi.shouldGenerateMoreMessageKeys(uniqueIdentifier).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KeyBundleApiProvider$shouldGenerateMoreMessageKeys$1(responseCallback));
    }
}
