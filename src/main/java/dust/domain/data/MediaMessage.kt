/*
 * Pairs an upload response with its encrypted media model.
 */
package dust.domain.data

import dust.e2ee.messageEncryption.EncryptedMediaModel

data class MediaMessage(val uploadMediaResponse: UploadMediaResponse,
                        val encryptedMedia: EncryptedMediaModel
)
