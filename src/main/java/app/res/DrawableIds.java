package app.res;

/**
 * Both ids share the 0x7f02 high half, and attrIdsA's low half is zero.
 */
public abstract class DrawableIds {
    public static int attrIdsA = 0x7f020000;
    public static int attrIdsB = 0x7f020024;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int recordPulse = 0x7f020000;
}
