package app.res;

/**
 * Every id has the 0x7f06 high half. They are declared in ascending order, from 0x7f06001d through
 * 0x7f06039f.
 */
public abstract class StringIds {
    public static int attrIdsA = 0x7f06001d;
    public static int attrIdsB = 0x7f060026;
    public static int attrIdsC = 0x7f06003c;
    public static int attrIdsD = 0x7f06003d;
    public static int attrIdsE = 0x7f06004c;
    public static int attrIdsF = 0x7f06004d;
    public static int attrIdsG = 0x7f0600c8;
    public static int attrIdsH = 0x7f0600c9;
    public static int attrIdsI = 0x7f060343;
    public static int attrIdsJ = 0x7f06038b;
    public static int attrIdsK = 0x7f06039f;
}
