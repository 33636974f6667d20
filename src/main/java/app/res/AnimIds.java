package app.res;

/**
 * The ids skip 0x7f0f0001: attrIdsA is 0x7f0f0000 and attrIdsB is 0x7f0f0002.
 */
public abstract class AnimIds {
    public static int attrIdsA = 0x7f0f0000;
    public static int attrIdsB = 0x7f0f0002;
    public static int attrIdsC = 0x7f0f0003;
}
