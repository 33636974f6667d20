/*
 * Collects app-wide constants: a tutorial address, two connection authentication strings, a date
 * pattern, preference keys, an SMS number, a thread count, a chat message-type enum and onboarding
 * hint texts. The string and int fields are static final with constant initializers, so the Java
 * compiler copies their values into every class that reads them. A changed value therefore reaches
 * a caller only after that caller is recompiled.
 */
package com.fenmetro.cyberdust.utils.common.constants;

public class AppConstants
{
    // Tutorial URL
    public static final String TUTORIAL_URL = "http://app.example/tutorials/";

    // Connection Authentication Values
    public static final String CONNECTION_AUTHENTICATION_USERNAME = "AwH+D5xHUoPp3M4to4dKqjmFoQxe0dsVr04okyby7/ZfZ16Yxk5phgRgur9to8rHcZcLElhrRDIQCcqfpyt4EJaF9ve/lC3UCPvOqaiQv0xQ0a==";
    public static final String CONNECTION_AUTHENTICATION_PASSWORD = "AwFfVKTVbhE9O2oQ1LTA2QmesjMXRN+SsqTE+IZE//QZpZa2fYgrPq4GyhPdk70YVTqmvMueXQY3ZvJURLMGVFrImm6+kcPR8SE6d757A3sGLW==";

    // Date formatting constants
    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS:z";

    // SharedPreferences constants
    public static final String SHARED_PREFERENCES_ACCOUNT_ID = "accountId";
    /**
     * Each value is a key in Android SharedPreferences, where a stored entry is found only by its
     * exact key string, so renaming a value here leaves anything saved under the old string
     * unread.
     */
    public static final String SHARED_PREFERENCES_PUSH_REGISTRATION_ID = "pushRegId";
    public static final String SHARED_PREFERENCES_PUSH_REGISTRATION_APP_VERSION = "pushRegAppVersion";
    public static final String SHARED_PREFERENCES_VIEWED_SEARCH_COACH_MARK = "searchCoachMark";
    public static final String SHARED_PREFERENCES_VIEWED_FACEBOOK_COACH_MARK = "facebookCoachMark";
    public static final String SHARED_PREFERENCES_VIEWED_CONTACTS_COACH_MARK = "contactsCoachMark";
    public static final String SHARED_PREFERENCES_VIEWED_BLAST_COACH_MARK = "blastCoachMark";
    public static final String SHARED_PREFERENCES_VIEWED_CHAT_COACH_MARK = "chatCoachMark";
    public static final String SHARED_PREFERENCES_VIEWED_CHAT_PINNING_COACH_MARK = "chatPinningCoachMark";
    public static final String SHARED_PREFERENCES_VIEWED_CHAT_PINNING_CLICK_COACK_MARK = "chatPinningClickCoachMark";
    public static final String SHARED_PREFERENCES_NOTIFICATIONS_DISABLED = "notificationsEnabled";
    public static final String SHARED_PREFERENCES_NOTIFICATIONS_SOUND_DISABLED = "notificationsSoundEnabled";
    public static final String SHARED_PREFERENCES_NOTIFICATIONS_VIBRATE_DISABLED = "notificationsVibrateEnabled";

    // SMS verification phone constants
    public static final String SMS_VERIFICATION_PHONE_NUMBER = "12135550100";

    // Other constants
    public static final int CLIENT_OS_INT = 2;
    public static final int THREAD_COUNT = 30;

    // Message types
    public enum ChatMessageType
    {
        /**
         * Declaration order fixes ordinal(), so Chat is 0 and Log is 5, and valueOf matches the
         * exact name; reordering or renaming constants changes both results.
         */
        Chat,
        Media,
        BlastImage,
        BlastChat,
        CustomEmoji,
        Log
    }

    // Onboarding Coach Mark Messages
    public static final String COACH_MARK_ADD_FRIENDS_FACEBOOK = "From this tab, you can invite your Facebook Friends to join Cyber Dust. We\'ll help them find you by sharing your Cyber Dust username with them.";
    public static final String COACH_MARK_ADD_FRIENDS_CONTACTS = "You need to add some friends to Cyber Dust with. From this address book tab, you can add friends already on Cyber Dust. Or invite contacts to join the party!";
    public static final String COACH_MARK_ADD_FRIENDS_SEARCH = "Already know the Cyber Dust username of a friend? Search it here, and add them. Easy peasy!";
    public static final String COACH_MARK_BLAST_MESSAGE = "Select each friend you would like to send your blast message to. It's a great way to start conversations!";
    /**
     * The 30-second figure is only part of the text; no duration is defined in this class.
     */
    public static final String COACH_MARK_CHAT_ROOM = "This is your first chat room, send messages and photos to your friends. Don't worry, they'll disappear after 30 seconds!";
    /**
     * The \n escape puts a line break into the string, splitting the hint into two lines.
     */
    public static final String COACH_MARK_CHAT_ROOM_PINNING = "Tap a message to Pin it!\nYou can pin your own sent messages before leaving the chat room as a conversation reminder for when you return. Your friend's will not see your pinned messages in the chat room.";
}
