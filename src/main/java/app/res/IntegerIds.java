package app.res;

/**
 * These are three consecutive ids, 0x7f110002 to 0x7f110004, all under the 0x7f11 high half.
 */
public abstract class IntegerIds {
    public static int attrIdsA = 0x7f110002;
    public static int attrIdsB = 0x7f110003;
    public static int attrIdsC = 0x7f110004;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int contactCount = 0x7f110004;
    public static int hours = 0x7f110002;
    public static int readReceiptsPlural = 0x7f110003;
}
