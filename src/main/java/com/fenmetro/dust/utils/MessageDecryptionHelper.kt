/*
 * Decrypts a message's text or media in place, using extension functions on Message. For media,
 * the sender's signature over mediaMetadata.ref is checked first, then the wrapped AES key is
 * decrypted, and then the content is decrypted with that key. Text is checked against its
 * signature and then decrypted. The private helpers never throw: each failure is logged and
 * becomes one of two error strings, "Message verification error" or "Message decryption error".
 * Callers compare against those strings.
 */
package com.fenmetro.dust.utils

import android.text.format.DateFormat
import com.fenmetro.dust.e2ee.manager.E2eeManager
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.MessagePayload
import java.util.Calendar
import java.util.Locale

/**
 * Decryption never throws. A key that fails leaves the media encrypted; a content that fails to
 * decrypt is stored as an error text instead.
 */
fun Message.decryptMediaIfNeeded(
    e2EeManager: E2eeManager,
    publicIdentityKey: String,
    content: String
) {
    // Without media metadata, nothing is written, and not even the raw content is stored.
    if (mediaMetadata == null) {
        Log.logException(MediaDecryptionException("Media decryption error: mediaMetadata = null"))
        return
    }
    // A video whose thumbnail isn't downloaded yet gets its thumbnail decrypted
    val isThumbnail = isVideoMessage() && !thumbnailDownloaded()
    if (isThumbnail || isEncryptedMedia()) {
        val decryptedKey = getDecryptedKey(
            e2EeManager = e2EeManager,
            publicIdentityKey = publicIdentityKey
        )
        // A key that failed verification or unwrapping is not used, and the media stays encrypted.
        if (decryptedKey == "Message verification error" || decryptedKey == "Message decryption error") return
        val decryptedMedia =
            getDecryptedMedia(
                e2EeManager = e2EeManager, decryptedKey = decryptedKey, content = content
            )
        if (isThumbnail) {
            mediaMetadata?.thumbnailMetadata?.content = decryptedMedia
        } else {
            mediaMetadata?.content = decryptedMedia
            // Only the full media clears the encrypted flag. A thumbnail decryption leaves it set,
            // so a later call still decrypts the main media.
            mediaMetadata?.metadata?.encrypted = false
        }
    } else {
        // Media that is neither encrypted nor a pending thumbnail is stored as given.
        mediaMetadata?.content = content
    }
}

fun Message.decryptTextIfNeeded(
    e2EeManager: E2eeManager,
    publicIdentityKey: String
) {
    // Screenshot notices are rewritten before the encryption check runs, whether or not they are
    // encrypted.
    if (isScreenshotMessage()) {
        renderScreenshotMessage()
        return
    }
    if (!isEncryptedText()) return
    // Decryption runs before the null check. A null payload throws inside the helper's try block
    // and yields the decryption error string.
    val decryptedText = getDecryptedText(e2EeManager, publicIdentityKey)
    if (messagePayload == null)
        Log.logException(TextDecryptionException("Text decryption error: messagePayload = null"))
    else {
        // The payload is replaced with a new object that keeps the same metadata. The encrypted
        // flag is then cleared even when the content is an error string, so the message isn't
        // decrypted again.
        messagePayload = MessagePayload(
            metadata = messagePayload!!.metadata,
            content = decryptedText
        )
        messagePayload?.metadata?.encrypted = false
    }
}

private fun Message.renderScreenshotMessage() {
    if (messagePayload == null)
        Log.logException(TextDecryptionException("screenshot message error: messagePayload = null"))
    else {
        // The user is the text before the first space, or the whole content if there is no space.
        // For example, content "X did something" with a ts at 14:05 local time gives "X took a
        // screenshot at 2:05 PM".
        val user = messagePayload?.content?.substringBefore(' ')
        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = ts
        val time = DateFormat.format("h:mm a", calendar).toString()
        messagePayload = MessagePayload(
            metadata = messagePayload!!.metadata,
            content = "$user took a screenshot at $time"
        )
    }
}

private fun Message.getDecryptedText(
    e2EeManager: E2eeManager,
    publicIdentityKey: String
): String {
    return try {
        // The signature covers the still-encrypted content. Any missing field throws a
        // null-pointer exception, which is caught and returned as the decryption error string.
        val signature = messagePayload!!.metadata!!.signature
        val signingContent = messagePayload!!.content!!
        if (!verifySignature(publicIdentityKey, e2EeManager, signingContent, signature!!))
            "Message verification error"
        else {
            e2EeManager.decrypt(
                publicKey = messagePayload!!.metadata!!.publicKey!!,
                content = messagePayload!!.content!!,
                initializationVector = messagePayload!!.metadata!!.initializationVector!!,
                recipientKeyId = messagePayload!!.metadata!!.recipientKeyId!!
            )
        }
    } catch (e: Exception) {
        Log.logException(TextDecryptionException(e))
        "Message decryption error"
    }
}

private fun Message.getDecryptedKey(
    e2EeManager: E2eeManager,
    publicIdentityKey: String
): String {
    return try {
        //get decrypted key
        val signature = mediaMetadata!!.metadata!!.signature
        // For media, the signature covers mediaMetadata.ref, not the media bytes.
        val signingContent = mediaMetadata!!.ref!!

        if (!verifySignature(publicIdentityKey, e2EeManager, signingContent, signature!!)) {
            // A failed verification is logged here and is not logged again by the caller.
            Log.logException(MessageVerificationException(Exception("Failed to verify signature")))
            "Message verification error"
        } else {
            e2EeManager.decryptKey(
                publicKey = mediaMetadata!!.metadata!!.publicKey!!,
                encryptedKey = mediaMetadata!!.encryptedAESKey!!,
                initializationVector = mediaMetadata!!.metadata!!.initializationVector!!,
                recipientKeyId = mediaMetadata!!.metadata!!.recipientKeyId!!

            )
        }
    } catch (e: Exception) {
        Log.logException(TextDecryptionException(e))
        "Message decryption error"
    }
}

private fun Message.getDecryptedMedia(
    e2EeManager: E2eeManager,
    decryptedKey: String,
    content: String
): String {
    return try {
        // The initialization vector comes from the same metadata that was used to unwrap the key.
        e2EeManager.decryptWithKey(
            decryptedKey = decryptedKey,
            mediaContent = content,
            initializationVector = mediaMetadata!!.metadata!!.initializationVector!!
        )
    } catch (e: Exception) {
        Log.logException(MediaDecryptionException(e))
        "Message decryption error"
    }
}

private fun verifySignature(
    publicIdentityKey: String,
    e2EeManager: E2eeManager,
    signingContent: String,
    signature: String
): Boolean {
    return try {
        // Any exception from the manager counts as a failed check and is returned as false, so
        // callers report "Message verification error".
        e2EeManager.verifySignature(publicIdentityKey, signingContent, signature)
    } catch (e: Exception) {
        Log.logException(MessageVerificationException(e))
        false
    }
}
