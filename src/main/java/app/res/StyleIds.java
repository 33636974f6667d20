/*
 * Static int ids for fonts and themes; avatarFont and defaultFont both equal attrIdsA, 0x7f090013.
 */
package app.res;

public abstract class StyleIds {
    public static int attrIdsA = 0x7f090013;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int avatarFont = 0x7f090013;
    public static int defaultFont = 0x7f090013;
    /**
     * The ten theme fields equal PluralIds.attrIdsD through attrIdsM. Each dark variant is
     * numbered below its light one, for example themeRedDark 0x7f140199 and themeRedLight
     * 0x7f14019b.
     */
    public static int themeBlueDark = 0x7f140130;
    public static int themeBlueLight = 0x7f140132;
    public static int themeClassicDark = 0x7f140137;
    public static int themeClassicLight = 0x7f140138;
    public static int themeDefaultDark = 0x7f14013a;
    public static int themeDefaultLight = 0x7f14013b;
    public static int themePurpleDark = 0x7f140197;
    public static int themePurpleLight = 0x7f140198;
    public static int themeRedDark = 0x7f140199;
    public static int themeRedLight = 0x7f14019b;
}
