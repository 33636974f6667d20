/*
 * Static int ids in which each named field carries the same number as one lettered field, so
 * either spelling reaches one resource.
 */
package app.res;

public abstract class BoolIds {
    public static int attrIdsA = 0x7f120000;
    public static int attrIdsB = 0x7f120001;
    public static int attrIdsC = 0x7f12000d;
    public static int attrIdsD = 0x7f12000f;
    public static int attrIdsE = 0x7f120012;
    public static int attrIdsF = 0x7f120013;
    public static int attrIdsG = 0x7f120014;
    public static int attrIdsH = 0x7f120015;
    public static int attrIdsI = 0x7f120018;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int introVideo = 0x7f12000f;
    public static int ratingFeedback = 0x7f120015;
    public static int ratingHeader = 0x7f120012;
    public static int ratingPositive = 0x7f12000d;
    /**
     * soundAlert, soundDing, soundDefault and soundPiano share their numbers with
     * RawIds.alertSound, dingSound, defaultSound and pianoSound, so changing one side alone splits
     * them.
     */
    public static int soundAlert = 0x7f120000;
    public static int soundDefault = 0x7f120013;
    public static int soundDing = 0x7f120001;
    public static int soundPiano = 0x7f120014;
    public static int urlPlaceholder = 0x7f120018;
}
