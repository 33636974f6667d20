package app.res;

/**
 * attrIdsA has one element, so 0 in attrIdsB is its only valid index.
 */
public abstract class StyleableIds {
    public static int[] attrIdsA = new int[]{0x7f040497};
    public static int attrIdsB = 0;
    public static int[] attrIdsC = new int[]{0x7f0403bc};
    public static int attrIdsD = 0;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int[] BottomNavFragment = new int[]{0x7f010036};
    public static int BottomNavFragment_tabIndex = 0;
}
