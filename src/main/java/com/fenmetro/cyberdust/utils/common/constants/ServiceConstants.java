/*
 * Defines the server base address, a connection timeout, request parameter names and endpoint
 * paths for the API client. Endpoint values are relative paths with no leading slash, and
 * BASE_SERVER_URL already ends in a slash. Appending CHAT_ROOM_CREATE_URL to it therefore gives
 * the base followed directly by rooms/create, with exactly one slash between them. Parameter
 * constants hold field-name strings only; the spelling of each string value, not its Java name,
 * ends up in any request built with it. Like all static final constants with constant
 * initializers, these are copied into callers at compile time, so callers must be recompiled to
 * see a change.
 */
package com.fenmetro.cyberdust.utils.common.constants;

public class ServiceConstants
{
    // URL constants
    public static final String BASE_SERVER_URL = "https://v2.api.example:443/service-2-4/api/";

    // Connection timeout length
    public static final int CONNECTION_TIMEOUT_LENGTH = 5000;

    // Common request constants
    public static final String REQUEST_PARAMETER_ID = "id";
    /**
     * Same text as AppConstants.SHARED_PREFERENCES_ACCOUNT_ID, but a separate constant: editing
     * one leaves the other unchanged.
     */
    public static final String REQUEST_PARAMETER_ACCOUNT_ID = "accountId";
    public static final String REQUEST_PARAMETER_FRIEND_ID = "friendId";
    /**
     * Differs from the singular friendId above only by the final s, so the two name distinct
     * fields and are easy to swap by mistake.
     */
    public static final String REQUEST_PARAMETER_FRIEND_IDS = "friendIds";
    public static final String REQUEST_PARAMETER_BUDDY_TAG = "buddyTag";
    public static final String REQUEST_PARAMETER_BLOCK_ACCOUNT_ID = "blockAccountId";
    public static final String REQUEST_PARAMETER_UNBLOCK_ACCOUNT_ID = "unblockAccountId";
    public static final String REQUEST_PARAMETER_PREVIOUS_BUDDY_TAG = "previousBuddyTag";
    public static final String REQUEST_PARAMETER_CLIENT_ID = "clientId";
    public static final String REQUEST_PARAMETER_CLIENT_VERSION = "clientVersion";
    public static final String REQUEST_PARAMETER_CLIENT_OS_INT = "clientOSInt";
    public static final String REQUEST_PARAMETER_CLIENT_TYPE = "clientType";
    public static final String REQUEST_PARAMETER_LANGUAGE = "language";
    public static final String REQUEST_PARAMETER_PUSH_TOKEN = "pushToken";
    public static final String REQUEST_PARAMETER_BIRTH_DATE_STRING = "birthDateStr";
    public static final String REQUEST_PARAMETER_USER_NAME = "userName";
    public static final String REQUEST_PARAMETER_PASSWORD = "password";
    public static final String REQUEST_PARAMETER_EMAILED_PASSWORD = "emailPassword";
    public static final String REQUEST_PARAMETER_EMAIL_ADDRESS = "emailAddress";
    public static final String REQUEST_PARAMETER_COUNTRY_CODE = "countryCode";
    public static final String REQUEST_PARAMETER_CLINE_ID = "clinetId";
    public static final String REQUEST_PARAMETER_OLD_PASSWORD = "oldPassword";
    public static final String REQUEST_PARAMETER_NEW_PASSWORD = "newPassword";
    // Rooms
    public static final String REQUEST_PARAMETER_ROOM_ID = "roomId";
    public static final String REQUEST_PARAMETER_ROOM_OTHER_ACCOUNT = "otherAccountId";
    public static final String REQUEST_PARAMETER_ROOM_CREATED_BY = "createdBy";
    // Messages
    public static final String REQUEST_PARAMETER_MESSAGE_ID = "messageId";
    public static final String REQUEST_PARAMETER_MESSAGE = "message";
    // Buddy Tags
    public static final String REQUEST_PARAMETER_UNTAG_FRIEND_IDS = "untagFriendIds";

    // Server endpoint URLs
    public static final String SERVER_GET_APP_INFORMATION_URL = "servers/get/properties";

    // Account endpoint constants
    public static final String ACCOUNT_USERNAME_EXISTS_URL = "accounts/exists/username/";
    /**
     * A path ending in a slash takes one more segment by plain concatenation: appending x gives
     * accounts/exists/email/x.
     */
    public static final String ACCOUNT_EMAIL_EXISTS_URL = "accounts/exists/email/";
    public static final String ACCOUNT_PSEUDO_VERIFY_URL = "accounts/pseudo/verify/";

    public static final String ACCOUNT_USERNAME_LOGIN_URL = "accounts/get/username/password/";
    public static final String ACCOUNT_RESET_PASSWORD_URL = "accounts/resetPassword/";
    public static final String ACCOUNT_GET_BLOCKED_USERS_URL = "accounts/get/blocked/";
    public static final String ACCOUNT_LOGOUT_URL = "accounts/logout/";
    /**
     * Without a trailing slash, plain concatenation runs into the last segment: appending x gives
     * accounts/edit/unblockx, so a slash must be added before any further segment.
     */
    public static final String ACCOUNT_UNBLOCK_USERS_URL = "accounts/edit/unblock";
    public static final String ACCOUNT_ADD_FRIENDS_URL = "accounts/add/friends";
    public static final String ACCOUNT_REMOVE_FRIEND_URL = "accounts/delete/friend";
    public static final String ACCOUNT_ADD_FRIEND_URL = "accounts/add/friend";
    public static final String ACCOUNT_GET_USER = "accounts/get/userName/";
    public static final String ACCOUNT_CREATE_URL = "accounts/create/";
    public static final String ACCOUNT_UPDATE_PASSWORD = "accounts/edit/password";
    public static final String ACCOUNT_UPDATE_PUSH_TOKEN = "accounts/edit/pushToken";
    public static final String ACCOUNT_UPDATE_EMAIL = "accounts/edit/email";
    public static final String ACCOUNT_UPDATE_RESET_PASSWORD = "accounts/updateResetPassword";
    public static final String ACCOUNT_DELETE = "accounts/delete/account";

    // Contact endpoints
    public static final String CONTACT_GET_ACCOUNT_INFORMATION_URL = "accounts/get/contacts/";
    /**
     * All five contact paths sit under accounts/ rather than under a separate contacts prefix.
     */
    public static final String CONTACT_RESYNC_ACCOUNT_INFORMATION_URL = "accounts/resync/contact/";
    public static final String CONTACT_GET_USERS_WHO_ADDED_ME_URL = "accounts/get/friendsAddedMe/";
    public static final String CONTACT_UPLOAD_ACCOUNT_INFORMATION_URL = "accounts/upload/contact/";
    /**
     * Starts with the full text of CONTACT_UPLOAD_ACCOUNT_INFORMATION_URL, so any prefix match on
     * the shorter path also matches this one.
     */
    public static final String CONTACT_UPLOAD_ONBOARDING_URL = "accounts/upload/contact/onbaroding/";

    // Room endpoints
    public static final String CHAT_ROOM_CREATE_URL = "rooms/create";
    /**
     * Also a prefix of CHAT_ROOM_PREVIOUS_MESSAGES_URL, so a startsWith check on rooms/get/all
     * cannot tell the two endpoints apart.
     */
    public static final String CHAT_ROOM_GET_ALL_URL = "rooms/get/all";
    /**
     * The four single-room send paths end in a slash, ready for one appended segment. The two
     * blast paths below have no trailing slash.
     */
    public static final String CHAT_ROOM_SEND_MESSAGE_DATA_URL = "rooms/add/enrypted/message/";
    public static final String CHAT_ROOM_SEND_MESSAGE_IMAGE_URL = "rooms/add/image/";
    public static final String CHAT_ROOM_SEND_MESSAGE_ACTION_URL = "rooms/add/action/";
    public static final String CHAT_ROOM_SEND_MESSAGE_EMOJI_URL = "rooms/add/emoji/";
    public static final String CHAT_ROOM_SEND_BLAST_TEXT_URL = "rooms/blast/message";
    public static final String CHAT_ROOM_SEND_BLAST_IMAGE_URL = "rooms/blast/image";
    public static final String CHAT_ROOM_PREVIOUS_MESSAGES_URL = "rooms/get/all/previous/messages";
    public static final String CHAT_ROOM_REMOVE_MESSAGE_URL = "rooms/purge/message";
    public static final String CHAT_ROOM_BLOCK_CONVERSATION_URL = "rooms/edit/block";

    // Buddy tag endpoints
    public static final String ACCOUNT_BLAST_GROUPS_CRUD = "accounts/edit/friends/tag";
}
