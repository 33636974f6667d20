package app.res;

/**
 * The ids skip 0x7f0f0001: attrIdsA is 0x7f0f0000 and attrIdsB is 0x7f0f0002.
 */
public abstract class AnimIds {
    public static int attrIdsA = 0x7f0f0000;
    public static int attrIdsB = 0x7f0f0002;
    public static int attrIdsC = 0x7f0f0003;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int blastMenu = 0x7f0f0000;
    public static int fragmentEnter = 0x7f04015a;
    public static int fragmentExit = 0x7f0403f2;
    public static int fragmentPopEnter = 0x7f0404e3;
    public static int fragmentPopExit = 0x7f0404f1;
    public static int profileMenu = 0x7f0f0002;
}
