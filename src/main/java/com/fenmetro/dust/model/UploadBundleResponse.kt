package com.fenmetro.dust.model

/**
 * Reply to a key bundle upload: the device the bundle was stored for.
 */
data class UploadBundleResponse(val deviceId: String?)
