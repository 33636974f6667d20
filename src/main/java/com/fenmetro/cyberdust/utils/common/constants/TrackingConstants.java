/*
 * Names the analytics services and the event and parameter keys reported to them. TrackingServices
 * gives each service a distinct power-of-two value, so one int can record any set of services. The
 * string constants are event names, sub-keys and values grouped by feature.
 */
package com.fenmetro.cyberdust.utils.common.constants;

public class TrackingConstants
{
    public enum TrackingServices
    {
        /**
         * Values 1, 2 and 4 use separate bits. Flurry | Amazon is 5; 5 & Google is 0 and 5 &
         * Amazon is 4, so membership is tested with a bitwise AND.
         */
        Flurry(1),
        Google(2),
        Amazon(4);

        /**
         * Runs once for each constant when the enum is initialized, storing the number given in
         * that constant's declaration.
         */
        private TrackingServices(int value)
        {
            this.value = value;
        }

        /**
         * Assigned only by the constructor and never reassigned in this class, so each constant
         * keeps its declared value.
         */
        private int value;

        public int getValue()
        {
            return value;
        }
    }

    public static final String TRACKING_PARAMETER_KEY_ACCOUNT_ID = "AccountId";

    public static final String TRACKING_EVENT_KEY_LOGOUT = "Logout";

    public static final String TRACKING_EVENT_KEY_SEARCH_THROUGH_HOME = "SearchThroughHome";
    public static final String TRACKING_EVENT_KEY_SEARCH_THROUGH_FIND_FRIENDS = "SearchThroughFindFreinds";
    public static final String TRACKING_EVENT_KEY_INVITATION = "Invite";
    public static final String TRACKING_EVENT_KEY_SEARCH_CREATE_ACCOUNT = "CreateAccount";
    public static final String TRACKING_EVENT_KEY_GET_ALL_INFORMATION = "GetAllInformation";
    public static final String TRACKING_EVENT_KEY_DELETE_ACCOUNT = "DeleteAccount";
    public static final String TRACKING_EVENT_KEY_VALIDATE_PHONE_NUMBER = "Validate";

    /**
     * These are lower-case strings, so invite differs from the Invite value of
     * TRACKING_EVENT_KEY_INVITATION, and a case-sensitive comparison treats them as separate.
     */
    public static final String TRACKING_EVENT_ADD = "add";
    public static final String TRACKING_EVENT_SKIP = "skip";
    public static final String TRACKING_EVENT_ADD_ALL = "add_all";
    public static final String TRACKING_EVENT_INVITE = "invite";

    // Phone Transactions
    public static final String TRACKING_EVENT_KEY_INTEND_TO_SEND_DUST_MESSAGE = "IntendDustMessage";
    public static final String TRACKING_EVENT_KEY_INTEND_TO_SEND_DUST_IMAGE = "IntendDustImage";
    public static final String TRACKING_EVENT_KEY_SENT_DUST_MESSAGE = "SentDustMessage";
    public static final String TRACKING_EVENT_KEY_SENT_DUST_IMAGE = "SentDustImage";

    // Session
    public static final String TRACKING_EVENT_KEY_USER_SESSION = "Session";
    public static final String TRACKING_EVENT_KEY_BACKGROUND_FETCH = "BackgroundFetch";

    // Collated Report
    public static final String TRACKING_EVENT_KEY_COLLATED_CHAT_MESSAGES = "TotalMessages";
    public static final String TRACKING_EVENT_KEY_CHAT_MESSAGE_MESSAGES = "Messages";
    public static final String TRACKING_EVENT_KEY_CHAT_MESSAGE_CHAT = "Chat";
    public static final String TRACKING_EVENT_KEY_CHAT_MESSAGE_IMAGE = "Image";
    public static final String TRACKING_EVENT_KEY_CHAT_MESSAGE_VIDEO = "Video";
    public static final String TRACKING_EVENT_KEY_CHAT_MESSAGE_ACTION = "Screenshot";
    public static final String TRACKING_EVENT_KEY_CHAT_MESSAGE_EMOJI = "Emoji";
}
