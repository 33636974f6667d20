/*
 * Static int ids for text, read by name. Each of the 65 named fields repeats exactly one lettered
 * field, covering attrIdsA to attrIdsZ (with attrIdsLList in the L slot), attrIdsBigA to
 * attrIdsBigZ and attrIdsA0 to attrIdsM0. attrIdsN0 to attrIdsT0 have no named twin here, and the
 * first three of them are named in StringIds. The fields are not final, so they cannot serve as
 * switch case labels.
 */
package app.res;

public abstract class StringValueIds {
    /**
     * Numbers rise from A to Z, then BigA to BigZ, then A0 to T0: attrIdsZ is 0x7f1300b0,
     * attrIdsBigA 0x7f1300b1, attrIdsBigZ 0x7f1301d2 and attrIdsA0 0x7f1301d4. Declaration order
     * is therefore not numeric order.
     */
    public static int attrIdsBigA = 0x7f1300b1;
    public static int attrIdsBigB = 0x7f1300b2;
    public static int attrIdsBigC = 0x7f1300b3;
    public static int attrIdsBigD = 0x7f1300c6;
    public static int attrIdsBigE = 0x7f1300c8;
    public static int attrIdsBigF = 0x7f1300c9;
    public static int attrIdsBigG = 0x7f1300ca;
    public static int attrIdsBigH = 0x7f130133;
    public static int attrIdsBigI = 0x7f130146;
    public static int attrIdsBigJ = 0x7f13014c;
    public static int attrIdsBigK = 0x7f13014d;
    public static int attrIdsBigL = 0x7f130152;
    public static int attrIdsBigM = 0x7f130153;
    public static int attrIdsBigN = 0x7f130180;
    public static int attrIdsBigO = 0x7f1301bf;
    public static int attrIdsBigP = 0x7f1301c0;
    public static int attrIdsBigQ = 0x7f1301c1;
    public static int attrIdsBigR = 0x7f1301c4;
    public static int attrIdsBigS = 0x7f1301c6;
    public static int attrIdsBigT = 0x7f1301c8;
    public static int attrIdsBigU = 0x7f1301cd;
    public static int attrIdsBigV = 0x7f1301ce;
    public static int attrIdsBigW = 0x7f1301cf;
    public static int attrIdsBigX = 0x7f1301d0;
    public static int attrIdsBigY = 0x7f1301d1;
    public static int attrIdsBigZ = 0x7f1301d2;
    /**
     * Each single letter is declared next to its 0 twin, but the pairs lie far apart in value, for
     * example attrIdsA at 0x7f13001f and attrIdsA0 at 0x7f1301d4.
     */
    public static int attrIdsA = 0x7f13001f;
    public static int attrIdsA0 = 0x7f1301d4;
    public static int attrIdsB = 0x7f130020;
    public static int attrIdsB0 = 0x7f1301d6;
    public static int attrIdsC = 0x7f130021;
    public static int attrIdsC0 = 0x7f1301d8;
    public static int attrIdsD = 0x7f130022;
    public static int attrIdsD0 = 0x7f1301d9;
    public static int attrIdsE = 0x7f130026;
    public static int attrIdsE0 = 0x7f1301da;
    public static int attrIdsF = 0x7f13002b;
    public static int attrIdsF0 = 0x7f1301e8;
    public static int attrIdsG = 0x7f13002d;
    public static int attrIdsG0 = 0x7f1301ef;
    public static int attrIdsH = 0x7f13002e;
    public static int attrIdsH0 = 0x7f1301f0;
    public static int attrIdsI = 0x7f130033;
    public static int attrIdsI0 = 0x7f1301f5;
    public static int attrIdsJ = 0x7f130058;
    public static int attrIdsJ0 = 0x7f1301f6;
    public static int attrIdsK = 0x7f130089;
    public static int attrIdsK0 = 0x7f130202;
    /**
     * attrIdsLList takes the L slot; no field is named attrIdsL.
     */
    public static int attrIdsLList = 0x7f13008a;
    public static int attrIdsL0 = 0x7f130220;
    public static int attrIdsM = 0x7f130090;
    public static int attrIdsM0 = 0x7f130221;
    public static int attrIdsN = 0x7f1300a1;
    public static int attrIdsN0 = 0x7f130222;
    public static int attrIdsO = 0x7f1300a3;
    public static int attrIdsO0 = 0x7f130224;
    public static int attrIdsP = 0x7f1300a4;
    public static int attrIdsP0 = 0x7f130225;
    public static int attrIdsQ = 0x7f1300a5;
    public static int attrIdsQ0 = 0x7f13022b;
    public static int attrIdsR = 0x7f1300a6;
    public static int attrIdsR0 = 0x7f130231;
    public static int attrIdsS = 0x7f1300a9;
    public static int attrIdsS0 = 0x7f130235;
    public static int attrIdsT = 0x7f1300aa;
    public static int attrIdsT0 = 0x7f130238;
    public static int attrIdsU = 0x7f1300ab;
    public static int attrIdsV = 0x7f1300ac;
    public static int attrIdsW = 0x7f1300ad;
    public static int attrIdsX = 0x7f1300ae;
    public static int attrIdsY = 0x7f1300af;
    public static int attrIdsZ = 0x7f1300b0;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int accountNotFound = 0x7f130026;
    /**
     * Named fields are ordered by name, so match a twin by value: accountNotFound is attrIdsE at
     * 0x7f130026, and addContact is attrIdsF.
     */
    public static int addContact = 0x7f13002b;
    public static int appVersion = 0x7f13002d;
    public static int auth_error = 0x7f13002e;
    public static int block = 0x7f130033;
    public static int blocked_empty_body = 0x7f130058;
    public static int blocked_empty_text = 0x7f130089;
    public static int cameraAudioPermissionMessage = 0x7f13008a;
    /**
     * CHECK_EMAIL (attrIdsA) and checkEmailTitle (attrIdsM) are separate resources, as are
     * ENTER_CODE and enter_code_title, and RESEND and resend_code. Swapping an upper-case name for
     * its lower-case look-alike reads a different entry.
     */
    public static int CHECK_EMAIL = 0x7f13001f;
    public static int checkEmailTitle = 0x7f130090;
    public static int confirm_dialog_message = 0x7f1300a1;
    public static int confirm_dialog_title = 0x7f1300a3;
    public static int contactAdded = 0x7f1300a4;
    public static int contactsHeader = 0x7f1300a5;
    public static int contactsPermissionMessage = 0x7f1300a6;
    public static int default_error_title = 0x7f1300a9;
    /**
     * deletedMessage, 0x7f1300ab, comes after deleteFailedMessage, 0x7f1300aa, in number but
     * before it in the list. messageDeleted is yet another entry, at 0x7f130146.
     */
    public static int deletedMessage = 0x7f1300ab;
    public static int deleteFailedMessage = 0x7f1300aa;
    public static int dustedReceiptText = 0x7f1300ac;
    public static int empty_body_link = 0x7f1300ad;
    public static int ENTER_CODE = 0x7f130020;
    public static int enter_code_title = 0x7f1300ae;
    public static int enter_phone_title = 0x7f1300af;
    public static int everyone = 0x7f1300b0;
    public static int failedStatus = 0x7f1300b1;
    public static int followers_empty_body = 0x7f1300b2;
    public static int followers_empty_text = 0x7f1300b3;
    public static int following_empty_body = 0x7f1300c6;
    public static int following_empty_text = 0x7f1300c8;
    public static int genericError = 0x7f1300c9;
    public static int invalid_phone_number_error = 0x7f1300ca;
    public static int mediaBlastCaption = 0x7f130133;
    public static int messageDeleted = 0x7f130146;
    public static int messagePlaceholder = 0x7f13014c;
    public static int messageUnavailable = 0x7f13014d;
    /**
     * noNetwork and noNetworkError are adjacent but distinct, at 0x7f130152 and 0x7f130153.
     */
    public static int noNetwork = 0x7f130152;
    public static int noNetworkError = 0x7f130153;
    public static int noSignInResponseError = 0x7f130180;
    public static int notificationFrom = 0x7f1301bf;
    public static int photoNotAnImage = 0x7f1301c0;
    public static int photoTooLarge = 0x7f1301c1;
    public static int profilePhotoCaption = 0x7f1301c4;
    public static int RESEND = 0x7f130021;
    public static int resend_code = 0x7f1301cd;
    public static int resend_code_countdown = 0x7f1301ce;
    /**
     * RESEND_COUNTDOWN is attrIdsD at 0x7f130022, while resend_code_countdown is attrIdsBigV at
     * 0x7f1301ce; the two do not share a number.
     */
    public static int RESEND_COUNTDOWN = 0x7f130022;
    /**
     * resendLabel and resendPrefix, which are attrIdsBigS and BigT, sit below resend_code in
     * number though they are listed after it.
     */
    public static int resendLabel = 0x7f1301c6;
    public static int resendPrefix = 0x7f1301c8;
    /**
     * sendingStatus is attrIdsBigX and sendLinkLabel is attrIdsBigW, so here too list order and
     * number order differ.
     */
    public static int sendingStatus = 0x7f1301d0;
    public static int sendLinkLabel = 0x7f1301cf;
    public static int sentStatus = 0x7f1301d1;
    public static int signInFailedError = 0x7f1301d2;
    /**
     * From signUpFailed onward the named fields move into the 0-suffixed run, starting at
     * attrIdsA0.
     */
    public static int signUpFailed = 0x7f1301d4;
    public static int status_own_blasts = 0x7f1301d6;
    public static int status_user_blasts = 0x7f1301d8;
    public static int termsAndPrivacyNotice = 0x7f1301d9;
    public static int time_remaining_none = 0x7f1301da;
    public static int time_remaining_prefix = 0x7f1301e8;
    public static int titleWhenActive = 0x7f1301ef;
    public static int titleWhenInactive = 0x7f1301f0;
    public static int too_many_requests_error = 0x7f1301f5;
    public static int unblock = 0x7f1301f6;
    public static int user_not_found = 0x7f130202;
    public static int usernameTaken = 0x7f130220;
    /**
     * verification_failed_error, 0x7f130221, is attrIdsM0, the last lettered field with a named
     * twin in this class.
     */
    public static int verification_failed_error = 0x7f130221;
}
