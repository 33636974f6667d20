/*
 * Decrypts end-to-end encrypted text and media in place on a Message, using an E2eeCoordinator and
 * the sender's public identity key. Each path first checks a signature and then decrypts: text
 * directly, media by unwrapping an AES key and decrypting the content with it. Failures inside the
 * private helpers are caught, logged and turned into the strings "Message verification error" or
 * "Message decryption error". Screenshot notices skip decryption and are rewritten as readable
 * text.
 */
package dust.domain

import android.text.format.DateFormat
import dust.domain.data.MediaMetadata
import dust.domain.data.Message
import dust.domain.data.MessagePayload
import dust.domain.data.PayloadMetadata
import dust.domain.data.ThumbnailMetadata
import dust.e2ee.E2eeCoordinator
import java.util.Calendar
import java.util.Locale
import com.fenmetro.dust.utils.Log

/**
 * For a video whose thumbnail is not downloaded, the decrypted content goes to the thumbnail and
 * isEncrypted stays unchanged; otherwise it replaces the media content and clears isEncrypted.
 */
fun Message.decryptMediaIfNeeded(
    e2eeCoordinator: E2eeCoordinator,
    publicIdentityKey: String,
    content: String
) {
    mediaMetadata?.let { mediaMetadata ->
        val downloadThumbnail = isVideoMessage && !thumbnailDownloaded()
        if (downloadThumbnail || isEncryptedMedia) {
            val decryptedKey = getDecryptedKey(e2eeCoordinator, publicIdentityKey)
            // A key that failed verification or unwrapping is not used, and the media stays encrypted.
            if (decryptedKey == "Message verification error" || decryptedKey == "Message decryption error") return
            val decryptedContent = getDecryptedMedia(e2eeCoordinator, decryptedKey, content)
            if (downloadThumbnail) {
                mediaMetadata.thumbnailMetadata?.content = decryptedContent
            } else {
                mediaMetadata.content = decryptedContent
                mediaMetadata.metadata?.isEncrypted = false
            }
        } else {
            // Neither case applies, so the given content is stored as is.
            mediaMetadata.content = content
        }
    } ?: run {
        // A message without mediaMetadata is only logged and left unchanged.
        Log.logException(
            MediaDecryptionException(
                "Media decryption error: mediaMetadata = null"
            )
        )
    }
}

fun Message.decryptTextIfNeeded(e2eeCoordinator: E2eeCoordinator, publicIdentityKey: String) {
    // Screenshot notices are rewritten with no signature check or decryption.
    if (isScreenshotMessage) {
        renderScreenshotMessage()
    } else {
        if (isEncryptedText) {
              // Whatever comes back, including either sentinel string, becomes the new content
              // below.
              val decryptedBody = getDecryptedText(e2eeCoordinator, publicIdentityKey)

            messagePayload?.let { messagePayload ->
                this.messagePayload = MessagePayload(metadata = messagePayload.metadata, content = decryptedBody)
                this.messagePayload?.metadata?.isEncrypted = false
            } ?: run {
                Log.logException(
                    TextDecryptionException(
                        "Text decryption error: messagePayload = null"
                    )
                )
            }
        }
    }
}

private fun Message.renderScreenshotMessage() {
    messagePayload?.let { messagePayload ->
        val username = messagePayload.content?.substringBefore(' ')
        val cal = Calendar.getInstance(Locale.ENGLISH)
        cal.timeInMillis = ts
        val date = DateFormat.format("h:mm a", cal).toString()
        this.messagePayload = MessagePayload(
            metadata = messagePayload.metadata,
            content = "$username took a screenshot at $date"
        )
    } ?: run {
        Log.logException(
            TextDecryptionException(
                "screenshot message error: messagePayload = null"
            )
        )
    }
}

/**
 * The signature is checked over the still-encrypted body. Any missing field throws at a !! and
 * ends in the catch, which returns "Message decryption error".
 */
private fun Message.getDecryptedText(e2eeCoordinator: E2eeCoordinator, publicIdentityKey: String): String {
    return try {
        val encryptedBody = messagePayload!!.content!!
        val metadata = messagePayload!!.metadata!!
        val signature = metadata.signature!!

        if (verifySignature(publicIdentityKey, e2eeCoordinator, encryptedBody, signature)) {
            val decryptedBody = e2eeCoordinator.decrypt(
                metadata.publicKey!!,
                encryptedBody,
                metadata.initializationVector!!,
                metadata.recipientKeyId!!
            )
            decryptedBody
        } else {
            "Message verification error"
        }
    } catch (e: Exception) {
        Log.logException(TextDecryptionException(e))
        "Message decryption error"
    }
}

/**
 * The signature covers mediaMetadata.ref, not the key. Only after it verifies is encryptedAESKey
 * unwrapped, using the metadata's public key, IV and recipient key id.
 */
private fun Message.getDecryptedKey(e2eeCoordinator: E2eeCoordinator, publicIdentityKey: String): String {
    return try {
        val ref = mediaMetadata!!.ref!!
        val signature = mediaMetadata!!.metadata!!.signature!!
        if (verifySignature(publicIdentityKey, e2eeCoordinator, ref, signature)) {
            val decryptedKey = e2eeCoordinator.decryptKey(
                mediaMetadata!!.metadata!!.publicKey!!,
                mediaMetadata!!.encryptedAESKey!!,
                mediaMetadata!!.metadata!!.initializationVector!!,
                mediaMetadata!!.metadata!!.recipientKeyId!!
            )
            decryptedKey
        } else {
            Log.logException(
                MessageVerificationException(
                    Exception(
                        "Failed to verify signature"
                    )
                )
            )
            "Message verification error"
        }
    } catch (e: Exception) {
        Log.logException(TextDecryptionException(e))
        "Message decryption error"
    }
}

/**
 * Uses the same metadata IV as the key unwrap; a null IV or any coordinator error yields the
 * decryption sentinel.
 */
private fun Message.getDecryptedMedia(e2eeCoordinator: E2eeCoordinator, decryptedKey: String, content: String): String {
    return try {
        val mediaContent = content
        val initializationVector = mediaMetadata!!.metadata!!.initializationVector!!

        e2eeCoordinator.decryptWithKey(decryptedKey, mediaContent, initializationVector)
    } catch (e: Exception) {
        Log.logException(MediaDecryptionException(e))
        "Message decryption error"
    }
}

/**
 * A coordinator exception counts as a failed check, so callers get false instead of an error.
 */
private fun verifySignature(
    publicIdentityKey: String,
    e2eeCoordinator: E2eeCoordinator,
    signingContent: String,
    signature: String
) =
    try {
        e2eeCoordinator.verifySignature(publicIdentityKey, signingContent, signature)
    } catch (e: Exception) {
        Log.logException(MessageVerificationException(e))
        false
    }
