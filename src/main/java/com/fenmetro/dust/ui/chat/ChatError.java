/*
 * Closed hierarchy of chat failures. Three stateless kinds exist as single shared instances, while
 * the blocked-user, response-code and plain-string errors each carry one value and compare by that
 * value. Equality, hash and text for the value-carrying kinds are written out by hand, so a new
 * field must be added to all three methods. Callers tell kinds apart by type check or, for the
 * singletons, by identity.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChatError {
    private ChatError() {
    }

    public ChatError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class NoNetworkError extends ChatError {
        /**
         * Single shared instance with no equals override, so identity comparison is what matches
         * it.
         */
        public static final NoNetworkError INSTANCE = new NoNetworkError();

        private NoNetworkError() {
            super(null);
        }
    }

    public static final class UnknownError extends ChatError {
        public static final UnknownError INSTANCE = new UnknownError();

        private UnknownError() {
            super(null);
        }
    }

    /**
     * The other participant's account no longer exists.
     */
    public static final class UserNotFoundError extends ChatError {
        public static final UserNotFoundError INSTANCE = new UserNotFoundError();

        private UserNotFoundError() {
            super(null);
        }
    }

    public static final class BlockedUserError extends ChatError {
        private final String errorMessage;

        public BlockedUserError(String errorMessage) {
            super(null);
            // This runs after the superclass constructor, so a null message throws before the
            // field is set and no error object is returned.
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BlockedUserError)) {
                return false;
            }
            BlockedUserError blockeduserror = (BlockedUserError) obj;
            // Compares with null handled, though the constructor already guarantees a non-null
            // message.
            return Intrinsics.areEqual(this.errorMessage, blockeduserror.errorMessage);
        }

        public final String getErrorMessage() {
            return this.errorMessage;
        }

        @Override
        public int hashCode() {
            // Needs no null check because the constructor rejects a null message.
            return this.errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "BlockedUser(errorMessage=" + this.errorMessage + ")";
        }
    }

    public static final class ResponseError extends ChatError {
        private final int errorCode;

        public ResponseError(int errorCode) {
            super(null);
            this.errorCode = errorCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ResponseError)) {
                return false;
            }
            ResponseError responseerror = (ResponseError) obj;
            // Two response errors are equal exactly when their codes match; for example, code 404
            // equals another 404.
            return this.errorCode == responseerror.errorCode;
        }

        public final int getErrorCode() {
            return this.errorCode;
        }

        @Override
        public int hashCode() {
            // The code itself is the hash, so ResponseError(404).hashCode() is 404.
            return this.errorCode;
        }

        @Override
        public String toString() {
            // Prints the numeric code; for example, code 500 gives "ResError(errorMessage=500)".
            return "ResError(errorMessage=" + this.errorCode + ")";
        }
    }

    public static final class StringError extends ChatError {
        private final String errorMessage;

        public StringError(String errorMessage) {
            super(null);
            // Same non-null rule as BlockedUserError: a null message throws.
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StringError)) {
                return false;
            }
            StringError stringerror = (StringError) obj;
            return Intrinsics.areEqual(this.errorMessage, stringerror.errorMessage);
        }

        public final String getErrorMessage() {
            return this.errorMessage;
        }

        @Override
        public int hashCode() {
            return this.errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "StringError(errorMessage=" + this.errorMessage + ")";
        }
    }
}
