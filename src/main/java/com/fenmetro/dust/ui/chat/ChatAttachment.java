/*
 * Closed set of attachment states. The private constructor means only the four nested classes can
 * extend it, so code can branch on instanceof over a known list. Cleared and Dismissed carry no
 * data and each exists as one shared instance. MediaMessage (text content plus MIME type) and
 * ImagePreview (a Uri) are value classes whose equals and hashCode compare their fields, nulls
 * included.
 */
package com.fenmetro.dust.ui.chat;

import android.net.Uri;

import java.util.Objects;

public abstract class ChatAttachment {
    private ChatAttachment() {
    }

    public static final class MediaMessage extends ChatAttachment {
        private final String content;
        private final String mimeType;

        public MediaMessage(String content, String mimeType) {
            super();
            this.content = content;
            this.mimeType = mimeType;
        }

        public final String getContent() {
            return content;
        }

        public final String getMimeType() {
            return mimeType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MediaMessage)) {
                return false;
            }
            MediaMessage message = (MediaMessage) other;
            // Objects.equals counts two nulls as equal, so two messages with null content and the
            // same type are equal.
            if (!Objects.equals(content, message.content)) {
                return false;
            }
            if (!Objects.equals(mimeType, message.mimeType)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Content hash times 31 plus type hash, with 0 for a null field; content "a" with a
            // null type gives 97 * 31 + 0 = 3007, the same value the equal object produces.
            int result = (content == null ? 0 : content.hashCode()) * 31;
            return result + (mimeType != null ? mimeType.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "MediaMessage(content=" + content + ", mimeType=" + mimeType + ")";
        }
    }

    public static final class Cleared extends ChatAttachment {
        /**
         * Equality is by identity, since equals is not overridden; the private constructor leaves
         * INSTANCE as the only object, so == is enough.
         */
        public static final Cleared INSTANCE = new Cleared();

        private Cleared() {
            super();
        }
    }

    public static final class Dismissed extends ChatAttachment {
        public static final Dismissed INSTANCE = new Dismissed();

        private Dismissed() {
            super();
        }
    }

    public static final class ImagePreview extends ChatAttachment {
        private final Uri uri;

        public ImagePreview(Uri uri) {
            super();
            this.uri = uri;
        }

        public final Uri getUri() {
            return uri;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImagePreview)) {
                return false;
            }
            ImagePreview preview = (ImagePreview) other;
            if (!Objects.equals(uri, preview.uri)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null uri hashes to 0, which matches equals treating two ImagePreview(null) values
            // as equal.
            return uri == null ? 0 : uri.hashCode();
        }

        @Override
        public String toString() {
            return "ImagePreview(uri=" + uri + ")";
        }
    }
}
