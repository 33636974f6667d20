/*
 * Static int ids, read by name: each number has a lettered field, and 43 of them also have a named
 * field. Each named field repeats exactly one lettered field, covering attrIdsA through attrIdsZ
 * (with attrIdsLList in the L slot) and attrIdsBigA through attrIdsBigQ. attrIdsBigR onward and
 * all the 0-suffixed fields have no named twin. The fields are not final, so an assignment
 * anywhere changes what every later reader sees.
 */
package app.res;

public abstract class MenuIds {
    /**
     * Numbers rise from A to Z, then BigA to BigZ, then A0 to P0, which is not declaration order:
     * attrIdsZ is 0x7f0d0051, attrIdsBigA 0x7f0d0052, attrIdsBigZ 0x7f0d0092 and attrIdsA0
     * 0x7f0d0093.
     */
    public static int attrIdsBigA = 0x7f0d0052;
    public static int attrIdsBigB = 0x7f0d0053;
    public static int attrIdsBigC = 0x7f0d0054;
    public static int attrIdsBigD = 0x7f0d0055;
    public static int attrIdsBigE = 0x7f0d0056;
    public static int attrIdsBigF = 0x7f0d0057;
    public static int attrIdsBigG = 0x7f0d0058;
    public static int attrIdsBigH = 0x7f0d0059;
    public static int attrIdsBigI = 0x7f0d005a;
    /**
     * The run is not contiguous: attrIdsBigI is 0x7f0d005a and attrIdsBigJ jumps to 0x7f0d005d, so
     * no id can be found by adding an offset to another.
     */
    public static int attrIdsBigJ = 0x7f0d005d;
    public static int attrIdsBigK = 0x7f0d005e;
    public static int attrIdsBigL = 0x7f0d005f;
    public static int attrIdsBigM = 0x7f0d0082;
    public static int attrIdsBigN = 0x7f0d0083;
    public static int attrIdsBigO = 0x7f0d0084;
    public static int attrIdsBigP = 0x7f0d0086;
    public static int attrIdsBigQ = 0x7f0d0088;
    public static int attrIdsBigR = 0x7f0d0089;
    public static int attrIdsBigS = 0x7f0d008a;
    public static int attrIdsBigT = 0x7f0d008b;
    public static int attrIdsBigU = 0x7f0d008d;
    public static int attrIdsBigV = 0x7f0d008e;
    public static int attrIdsBigW = 0x7f0d008f;
    public static int attrIdsBigX = 0x7f0d0090;
    public static int attrIdsBigY = 0x7f0d0091;
    public static int attrIdsBigZ = 0x7f0d0092;
    public static int attrIdsA = 0x7f0d001e;
    public static int attrIdsA0 = 0x7f0d0093;
    public static int attrIdsB = 0x7f0d001f;
    public static int attrIdsB0 = 0x7f0d0094;
    public static int attrIdsC = 0x7f0d0020;
    public static int attrIdsC0 = 0x7f0d0095;
    public static int attrIdsD = 0x7f0d0021;
    public static int attrIdsD0 = 0x7f0d0096;
    /**
     * Another gap sits here: attrIdsD ends at 0x7f0d0021 and attrIdsE starts at 0x7f0d003c.
     */
    public static int attrIdsE = 0x7f0d003c;
    public static int attrIdsE0 = 0x7f0d0097;
    public static int attrIdsF = 0x7f0d003d;
    public static int attrIdsF0 = 0x7f0d0098;
    public static int attrIdsG = 0x7f0d003e;
    public static int attrIdsG0 = 0x7f0d0099;
    public static int attrIdsH = 0x7f0d003f;
    public static int attrIdsH0 = 0x7f0d009a;
    public static int attrIdsI = 0x7f0d0040;
    public static int attrIdsI0 = 0x7f0d009b;
    public static int attrIdsJ = 0x7f0d0041;
    public static int attrIdsJ0 = 0x7f0d009c;
    public static int attrIdsK = 0x7f0d0042;
    public static int attrIdsK0 = 0x7f0d00e2;
    /**
     * attrIdsLList fills the L slot of the single-letter run, so code that looks for attrIdsL will
     * not find it.
     */
    public static int attrIdsLList = 0x7f0d0043;
    public static int attrIdsL0 = 0x7f0d00ea;
    public static int attrIdsM = 0x7f0d0044;
    public static int attrIdsM0 = 0x7f0d00eb;
    public static int attrIdsN = 0x7f0d0045;
    public static int attrIdsN0 = 0x7f0d00ec;
    public static int attrIdsO = 0x7f0d0046;
    public static int attrIdsO0 = 0x7f0d00ed;
    public static int attrIdsP = 0x7f0d0047;
    public static int attrIdsP0 = 0x7f0d00ef;
    public static int attrIdsQ = 0x7f0d0048;
    public static int attrIdsR = 0x7f0d0049;
    public static int attrIdsS = 0x7f0d004a;
    public static int attrIdsT = 0x7f0d004b;
    public static int attrIdsU = 0x7f0d004c;
    public static int attrIdsV = 0x7f0d004d;
    public static int attrIdsW = 0x7f0d004e;
    public static int attrIdsX = 0x7f0d004f;
    public static int attrIdsY = 0x7f0d0050;
    public static int attrIdsZ = 0x7f0d0051;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int avatar_item = 0x7f0d001f;
    /**
     * Named fields follow name order, not number order, so find a name's twin by value: avatarGrid
     * matches attrIdsA, and avatar_item, listed before it, matches attrIdsB.
     */
    public static int avatarGrid = 0x7f0d001e;
    public static int biometricSettings = 0x7f0d0020;
    public static int blastList = 0x7f0d0021;
    public static int cameraMedia = 0x7f0d003c;
    public static int card_avatar = 0x7f0d003d;
    public static int chat_list = 0x7f0d003e;
    public static int chatListItem = 0x7f0d003f;
    public static int chatMessage = 0x7f0d0040;
    public static int chatRow = 0x7f0d0041;
    public static int chatView = 0x7f0d0042;
    /**
     * check_box_list_item pairs with attrIdsLList at 0x7f0d0043.
     */
    public static int check_box_list_item = 0x7f0d0043;
    public static int composeActivity = 0x7f0d0044;
    public static int contactPicker = 0x7f0d0045;
    public static int contactRow = 0x7f0d0046;
    public static int contacts = 0x7f0d0047;
    public static int conversation = 0x7f0d0048;
    public static int detailScroll = 0x7f0d0049;
    public static int editor = 0x7f0d004a;
    public static int emptyState = 0x7f0d004b;
    public static int frame_image = 0x7f0d004c;
    public static int groupItem = 0x7f0d004d;
    public static int imageFrame = 0x7f0d004e;
    public static int imagePair = 0x7f0d004f;
    public static int linear_text = 0x7f0d0050;
    public static int mainPager = 0x7f0d0051;
    /**
     * From messageItem onward the named fields move into the Big run; messageItem matches
     * attrIdsBigA at 0x7f0d0052.
     */
    public static int messageItem = 0x7f0d0052;
    public static int notification_container = 0x7f0d0053;
    public static int notification_input = 0x7f0d0054;
    public static int overlayPair = 0x7f0d0055;
    public static int plainRecycler = 0x7f0d0056;
    public static int profile = 0x7f0d0057;
    public static int profileRow = 0x7f0d0058;
    public static int profileSettings = 0x7f0d0059;
    public static int progress_dialog = 0x7f0d005a;
    public static int radioSettings = 0x7f0d005d;
    public static int recyclerList = 0x7f0d005e;
    public static int scroll_text_edit = 0x7f0d0082;
    public static int scroll_toolbar = 0x7f0d0083;
    /**
     * scrollForm, 0x7f0d005f, is attrIdsBigL. It comes before scroll_text_edit (BigM) and
     * scroll_toolbar (BigN) in number, though it is listed after them.
     */
    public static int scrollForm = 0x7f0d005f;
    public static int search = 0x7f0d0084;
    public static int shimmer = 0x7f0d0086;
    public static int tagInput = 0x7f0d0088;
}
