/*
 * Static int ids, read by name. Most named fields repeat a lettered field's number, for example
 * phone_entry_image and attrIdsI are both 0x7f080112. Six named fields carry numbers starting
 * 0x7f06 and have no lettered twin here.
 */
package app.res;

public abstract class ColorIds {
    public static int attrIdsA = 0x7f0800ca;
    public static int attrIdsB = 0x7f0800ec;
    public static int attrIdsC = 0x7f0800f9;
    public static int attrIdsD = 0x7f080105;
    public static int attrIdsE = 0x7f08010e;
    public static int attrIdsF = 0x7f08010f;
    public static int attrIdsG = 0x7f080110;
    public static int attrIdsH = 0x7f080111;
    public static int attrIdsI = 0x7f080112;
    public static int attrIdsJ = 0x7f080113;
    public static int attrIdsK = 0x7f080114;
    public static int attrIdsL = 0x7f08011e;
    public static int attrIdsM = 0x7f080125;
    public static int attrIdsN = 0x7f080126;
    public static int attrIdsO = 0x7f080127;
    public static int attrIdsP = 0x7f08018e;
    public static int attrIdsQ = 0x7f08018f;
    public static int attrIdsR = 0x7f080192;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int addedButtonBackground = 0x7f080113;
    /**
     * backColor uses 0x7f06039f, the same number as StringIds.attrIdsK. buttonDisabled,
     * buttonEnabled and selectionActive continue that run from 0x7f0603a0 to 0x7f0603a2.
     */
    public static int backColor = 0x7f06039f;
    public static int buttonDisabled = 0x7f0603a0;
    public static int buttonEnabled = 0x7f0603a1;
    public static int code_entry_image = 0x7f0800ca;
    public static int flashAutoIcon = 0x7f080105;
    public static int flashOffIcon = 0x7f08010e;
    public static int flashOnIcon = 0x7f08010f;
    public static int indicatorActive = 0x7f080110;
    public static int indicatorInactive = 0x7f080111;
    /**
     * initialsBackground and initialsText equal StringIds.avatarBackground and avatarText, so both
     * classes point at the same two resources.
     */
    public static int initialsBackground = 0x7f06001d;
    public static int initialsText = 0x7f06004d;
    public static int phone_entry_image = 0x7f080112;
    public static int pictureModeIcon = 0x7f0800f9;
    public static int selectionActive = 0x7f0603a2;
    public static int swipeDeleteButton = 0x7f080114;
    public static int videoModeIcon = 0x7f0800ec;
    /**
     * The walkthrough ids rise with their index and suffix, from 0x7f08011e to 0x7f080192, and
     * match attrIdsL through attrIdsR in order.
     */
    public static int walkthrough_0_second = 0x7f08011e;
    public static int walkthrough_1_first = 0x7f080125;
    public static int walkthrough_1_second = 0x7f080126;
    public static int walkthrough_2_first = 0x7f080127;
    public static int walkthrough_2_second = 0x7f08018e;
    public static int walkthrough_3_first = 0x7f08018f;
    public static int walkthrough_3_second = 0x7f080192;
}
