/*
 * Static int ids whose named fields reuse attrIdsA to attrIdsC, and whose attrIdsD to attrIdsM
 * equal the StyleIds theme fields.
 */
package app.res;

public abstract class PluralIds {
    public static int attrIdsA = 0x7f140003;
    public static int attrIdsB = 0x7f140008;
    public static int attrIdsC = 0x7f14012f;
    public static int attrIdsD = 0x7f140130;
    public static int attrIdsE = 0x7f140132;
    public static int attrIdsF = 0x7f140137;
    public static int attrIdsG = 0x7f140138;
    public static int attrIdsH = 0x7f14013a;
    public static int attrIdsI = 0x7f14013b;
    public static int attrIdsJ = 0x7f140197;
    public static int attrIdsK = 0x7f140198;
    public static int attrIdsL = 0x7f140199;
    public static int attrIdsM = 0x7f14019b;
    /**
     * attrIdsN, 0x7f14019c, matches no field in StyleIds.
     */
    public static int attrIdsN = 0x7f14019c;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int addButtonText = 0x7f140003;
    public static int alertDialogTheme = 0x7f140008;
    /**
     * dialog_theme and alertDialogTheme both hold 0x7f140008, the value of attrIdsB, so either
     * name opens the same resource.
     */
    public static int dialog_theme = 0x7f140008;
    public static int progress_dialog_theme = 0x7f14012f;
}
