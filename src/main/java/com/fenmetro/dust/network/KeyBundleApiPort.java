/*
 * Asynchronous key bundle operations that report through a two-argument Function2 callback instead
 * of a return value.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.UploadBundle;

import kotlin.jvm.functions.Function2;

public interface KeyBundleApiPort {
    void shouldGenerateMoreMessageKeys(String deviceUniqueIdentifier, Function2 responseCallback);

    void uploadBundle(UploadBundle bundle, Function2 responseCallback);
}
