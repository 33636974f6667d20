/*
 * Pairs an UploadMediaResponse with an encrypted media blob as one value.
 */
package com.fenmetro.dust.model

import dust.e2ee.messageEncryption.EncryptedMediaModel as EncryptedBlob

data class MediaMessage(
    val uploadMediaResponse: UploadMediaResponse,
    val encryptedMedia: EncryptedBlob
)
