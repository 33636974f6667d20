package app.res;

/**
 * attrIdsC through attrIdsH are consecutive: 0x7f070365 plus 0 to 5.
 */
public abstract class DimenIds {
    public static int attrIdsA = 0x7f07005d;
    public static int attrIdsB = 0x7f07024f;
    public static int attrIdsC = 0x7f070365;
    public static int attrIdsD = 0x7f070366;
    public static int attrIdsE = 0x7f070367;
    public static int attrIdsF = 0x7f070368;
    public static int attrIdsG = 0x7f070369;
    public static int attrIdsH = 0x7f07036a;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int chip_stroke_width = 0x7f07005d;
}
