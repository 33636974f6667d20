/*
 * Decrypts end-to-end encrypted chat data in place on Message and Reaction objects: text payloads,
 * reaction payloads, media content and video thumbnails. Each public entry point takes an
 * E2eeManager and a public identity key, and every decrypting path first checks a signature with
 * that key before it decrypts. The decrypting helpers catch every exception, log it through
 * Logger.e inside one of the local exception types, and return "Message verification error" or
 * "Message decryption error". Callers either compare against these strings or search for "error".
 * Screenshot notices are not decrypted but rewritten as readable text.
 */
package app.analytics;

import android.text.format.DateFormat;

import com.fenmetro.dust.model.MediaMetadata;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.Payload;
import com.fenmetro.dust.model.PayloadMetadata;
import com.fenmetro.dust.model.Reaction;
import com.fenmetro.dust.model.ThumbnailMetadata;

import kotlin.jvm.internal.Intrinsics;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.e2ee.E2eeManager;

/**
 * Keeps no state; every method is static and works only on its arguments.
 */
public abstract class MessageDecryptor {
    /**
     * Writes the plaintext of a message's media, or of its video thumbnail, into its
     * MediaMetadata, changing the message in place. The content argument is the still-encrypted
     * data.
     */
    public static final void decryptMediaMessage(Message message, E2eeManager e2eeManager, String publicIdentityKey, String content) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(e2eeManager, "e2EeManager");
        Intrinsics.checkNotNullParameter(publicIdentityKey, "publicIdentityKey");
        Intrinsics.checkNotNullParameter(content, "content");
        MediaMetadata mediaMetadata = message.getMediaMetadata();
        if (mediaMetadata != null) {
            // A video whose thumbnail is not downloaded yet: the content is the thumbnail
            boolean isThumbnail = message.isVideoMessage() && !message.thumbnailDownloaded();
            // Plain media is stored unchanged with no key work. This also covers a video whose
            // thumbnail is already downloaded and whose media is not encrypted.
            if (!isThumbnail && !message.isEncryptedMedia()) {
                mediaMetadata.setContent(content);
                return;
            }
            // The media key must be unwrapped first because the content is encrypted with it; the
            // signature over the media ref is checked before unwrapping.
            String mediaKey = MessageDecryptor.decryptMediaKey(message, e2eeManager, publicIdentityKey);
            // A key that failed verification or unwrapping is not used, and the media stays encrypted.
            if ("Message verification error".equals(mediaKey) || "Message decryption error".equals(mediaKey)) {
                return;
            }
            String decrypted = MessageDecryptor.decryptMediaContent(message, e2eeManager, mediaKey, content);
            // Thumbnail plaintext goes to ThumbnailMetadata, and the encrypted flag is not
            // cleared, so the full video still counts as encrypted for a later call. Without
            // ThumbnailMetadata the result is dropped.
            if (isThumbnail) {
                ThumbnailMetadata thumbnailMetadata = mediaMetadata.getThumbnailMetadata();
                if (thumbnailMetadata != null) {
                    thumbnailMetadata.setContent(decrypted);
                }
            } else {
                // For full media, the content is replaced and the payload metadata is marked as no
                // longer encrypted.
                mediaMetadata.setContent(decrypted);
                PayloadMetadata metadata = mediaMetadata.getMetadata();
                if (metadata != null) {
                    metadata.setEncrypted(false);
                }
            }
        } else {
            // Without MediaMetadata there is nowhere to store a result, so the message is left
            // untouched and only a log entry is made.
            Logger.e(new DecryptException("Media decryption error: mediaMetadata = null"));
        }
    }

    /**
     * Decrypts the content with the unwrapped media key and the IV from the payload metadata. A
     * missing metadata object or IV makes checkNotNull throw; that, like any failure in
     * decryptWithSharedSecret, is logged and returned as the decryption sentinel.
     */
    private static final String decryptMediaContent(Message message, E2eeManager e2eeManager, String mediaKey, String content) {
        try {
            MediaMetadata mediaMetadata = message.getMediaMetadata();
            Intrinsics.checkNotNull(mediaMetadata);
            PayloadMetadata metadata = mediaMetadata.getMetadata();
            Intrinsics.checkNotNull(metadata);
            String initializationVector = metadata.getInitializationVector();
            Intrinsics.checkNotNull(initializationVector);
            return e2eeManager.decryptWithSharedSecret(mediaKey, content, initializationVector);
        }
        catch (Exception exception) {
            Logger.e(new DecryptException(exception));
            return "Message decryption error";
        }
    }

    /**
     * Checks the signature over the media ref with the identity key, then unwraps encryptedAESKey
     * using the metadata's public key, IV and recipient key id. A failed signature returns the
     * verification sentinel before any key fields are read. Any missing field throws inside the
     * try and becomes the decryption sentinel.
     */
    private static final String decryptMediaKey(Message message, E2eeManager e2eeManager, String publicIdentityKey) {
        try {
            MediaMetadata mediaMetadata = message.getMediaMetadata();
            String ref = mediaMetadata != null ? mediaMetadata.getRef() : null;
            Intrinsics.checkNotNull(ref);
            MediaMetadata mediaMetadata1 = message.getMediaMetadata();
            PayloadMetadata metadata = mediaMetadata1 != null ? mediaMetadata1.getMetadata() : null;
            Intrinsics.checkNotNull(metadata);
            String signature = metadata.getSignature();
            Intrinsics.checkNotNull(signature);
            // If verification threw, it was already logged inside verifyMediaSignature, and it is
            // logged again here as a failed check.
            if (!MessageDecryptor.verifyMediaSignature(publicIdentityKey, e2eeManager, ref, signature)) {
                Logger.e(new VerificationException(new Exception("Failed to verify signature")));
                return "Message verification error";
            }
            MediaMetadata mediaMetadata2 = message.getMediaMetadata();
            PayloadMetadata metadata1;
            String publicKey = null;
            if (mediaMetadata2 != null && (metadata1 = mediaMetadata2.getMetadata()) != null) {
                publicKey = metadata1.getPublicKey();
            }
            // Each field is re-read through null-safe calls, so a missing MediaMetadata or
            // PayloadMetadata surfaces here as a checkNotNull throw caught below.
            Intrinsics.checkNotNull(publicKey);
            MediaMetadata mediaMetadata3 = message.getMediaMetadata();
            PayloadMetadata metadata2;
            String initializationVector = null;
            if (mediaMetadata3 != null && (metadata2 = mediaMetadata3.getMetadata()) != null) {
                initializationVector = metadata2.getInitializationVector();
            }
            Intrinsics.checkNotNull(initializationVector);
            MediaMetadata mediaMetadata4 = message.getMediaMetadata();
            PayloadMetadata metadata3;
            String recipientKeyId = null;
            if (mediaMetadata4 != null && (metadata3 = mediaMetadata4.getMetadata()) != null) {
                recipientKeyId = metadata3.getRecipientKeyId();
            }
            Intrinsics.checkNotNull(recipientKeyId);
            MediaMetadata mediaMetadata5 = message.getMediaMetadata();
            String encryptedAESKey = null;
            if (mediaMetadata5 != null) {
                encryptedAESKey = mediaMetadata5.getEncryptedAESKey();
            }
            Intrinsics.checkNotNull(encryptedAESKey);
            // The same metadata IV serves both here, for the key, and in decryptMediaContent, for
            // the content.
            return e2eeManager.decryptMessageToBase64(publicKey, encryptedAESKey, initializationVector, recipientKeyId);
        }
        catch (Exception exception) {
            Logger.e(new WrappedException(exception));
            return "Message decryption error";
        }
    }

    /**
     * Replaces a screenshot notice's payload with text built from the first word of its content
     * and the message time, keeping the original metadata. Example: content "abc def" at 14:05
     * gives "abc took a screenshot at 2:05 PM".
     */
    private static final void markScreenshotMessage(Message message) {
        Payload messagePayload = message.getMessagePayload();
        if (messagePayload != null) {
            String name = null;
            String content = messagePayload.getContent();
            if (content != null) {
                // Passing content as the fallback returns the whole content when it has no space.
                // A null content leaves name null, which the concatenation below prints as "null".
                name = StringsKt.substringBefore(content, ' ', content);
            }
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // getTs is read as epoch milliseconds, and Calendar.getInstance uses the default time
            // zone, so the time shown is device-local.
            calendar.setTimeInMillis(message.getTs());
            String time = DateFormat.format("h:mm a", calendar).toString();
            message.setMessagePayload(new Payload(messagePayload.getMetadata(), name + " took a screenshot at " + time));
        } else {
            Logger.e(new WrappedException("screenshot message error: messagePayload = null"));
        }
    }

    /**
     * Checks a signature over the given data, either a media ref or a payload's ciphertext. An
     * exception counts as failure: it is logged and false is returned, so callers see only true or
     * false.
     */
    private static final boolean verifyMediaSignature(String publicIdentityKey, E2eeManager e2eeManager, String ref, String signature) {
        try {
            return e2eeManager.verifySignature(publicIdentityKey, ref, signature);
        }
        catch (Exception exception) {
            Logger.e(new VerificationException(exception));
            return false;
        }
    }

    /**
     * Decrypts one reaction's payload and, on success, stores the text and adds one to its count;
     * the same Reaction object is returned. A null payload throws from checkNotNull before any
     * decryption.
     */
    public static final Reaction decryptReaction(Reaction reaction, E2eeManager e2eeManager, String string) {
        Intrinsics.checkNotNullParameter(reaction, "reaction");
        Intrinsics.checkNotNullParameter(e2eeManager, "e2EeManager");
        Intrinsics.checkNotNullParameter(string, "publicIdentityKey");
        Payload reactionPayload = reaction.getReactionPayload();
        Intrinsics.checkNotNull(reactionPayload);
        String decrypted = MessageDecryptor.decryptPayload(reactionPayload, e2eeManager, string);
        // Both sentinels contain lowercase "error" and the match is case-sensitive, so a failed
        // check or decrypt leaves text and count unchanged. Example: count 2 with a good payload
        // becomes 3.
        if (!StringsKt.contains(decrypted, "error", false)) {
            reaction.setReactionText(decrypted);
            reaction.setReactionCount(reaction.getReactionCount() + 1);
        }
        return reaction;
    }

    /**
     * Checks the signature over the still-encrypted content, then decrypts it with the metadata's
     * public key, IV and recipient key id. It returns the plaintext or one of the two sentinels
     * and does not throw, since every exception, including a missing field, is caught.
     */
    private static final String decryptPayload(Payload payload, E2eeManager e2eeManager, String publicIdentityKey) {
        try {
            String content = payload.getContent();
            Intrinsics.checkNotNull(content);
            PayloadMetadata metadata = payload.getMetadata();
            Intrinsics.checkNotNull(metadata);
            String signature = metadata.getSignature();
            Intrinsics.checkNotNull(signature);
            if (!MessageDecryptor.verifyMediaSignature(publicIdentityKey, e2eeManager, content, signature)) {
                Logger.e(new VerificationException(new Exception("Failed to verify signature")));
                return "Message verification error";
            }
            PayloadMetadata metadata1 = payload.getMetadata();
            String publicKey = metadata1.getPublicKey();
            Intrinsics.checkNotNull(publicKey);
            String initializationVector = metadata1.getInitializationVector();
            Intrinsics.checkNotNull(initializationVector);
            String recipientKeyId = metadata1.getRecipientKeyId();
            Intrinsics.checkNotNull(recipientKeyId);
            return e2eeManager.decryptMessage(publicKey, content, initializationVector, recipientKeyId);
        }
        catch (Exception exception) {
            Logger.e(new WrappedException(exception));
            return "Message decryption error";
        }
    }

    /**
     * Applies the same decrypt-and-count step to each reaction of a message in place; a null list
     * does nothing. A reaction with a null payload throws out of the loop, so earlier reactions
     * stay decrypted and later ones stay untouched.
     */
    public static final void decryptReactions(Message message, E2eeManager e2eeManager, String string) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(e2eeManager, "e2EeManager");
        Intrinsics.checkNotNullParameter(string, "publicIdentityKey");
        List<Reaction> reactions = message.getReactions();
        if (reactions != null) {
            for (Reaction reaction : reactions) {
                Payload reactionPayload = reaction.getReactionPayload();
                Intrinsics.checkNotNull(reactionPayload);
                String decrypted = MessageDecryptor.decryptPayload(reactionPayload, e2eeManager, string);
                if (StringsKt.contains(decrypted, "error", false)) continue;
                reaction.setReactionText(decrypted);
                reaction.setReactionCount(reaction.getReactionCount() + 1);
            }
        }
    }

    /**
     * Decrypts a text message's payload in place. Screenshot notices are checked first and
     * rewritten without decryption, and messages whose text is not encrypted are returned
     * untouched.
     */
    public static final void decryptTextMessage(Message message, E2eeManager e2eeManager, String string) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(e2eeManager, "e2EeManager");
        Intrinsics.checkNotNullParameter(string, "publicIdentityKey");
        if (message.isScreenshotMessage()) {
            MessageDecryptor.markScreenshotMessage(message);
            return;
        }
        if (!message.isEncryptedText()) {
            return;
        }
        Payload messagePayload = message.getMessagePayload();
        if (messagePayload != null) {
            String decrypted = MessageDecryptor.decryptPayload(messagePayload, e2eeManager, string);
            // A new Payload with the old metadata replaces the old one, and whatever
            // decryptPayload returns becomes its content.
            message.setMessagePayload(new Payload(messagePayload.getMetadata(), decrypted));
            Payload decryptedPayload = message.getMessagePayload();
            PayloadMetadata metadata = decryptedPayload != null ? decryptedPayload.getMetadata() : null;
            if (metadata != null) {
                // Clearing the flag records that the payload now holds the decryption result.
                metadata.setEncrypted(false);
            }
        } else {
            // With no payload there is nothing to decrypt, so the message is unchanged and only a
            // log entry is made.
            Logger.e(new WrappedException("Text decryption error: messagePayload = null"));
        }
    }
}
