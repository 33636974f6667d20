package app.res;

/**
 * The ids rise in declaration order, from 0x7f040091 up to 0x7f0404f1.
 */
public abstract class LayoutIds {
    public static int attrIdsA = 0x7f040091;
    public static int attrIdsB = 0x7f04013a;
    public static int attrIdsC = 0x7f04015a;
    public static int attrIdsD = 0x7f0403f2;
    public static int attrIdsE = 0x7f0404e3;
    public static int attrIdsF = 0x7f0404f1;
}
