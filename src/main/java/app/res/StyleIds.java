package app.res;

/**
 * This class holds a single id, 0x7f090013. Because the class is abstract, it can't be
 * instantiated directly.
 */
public abstract class StyleIds {
    public static int attrIdsA = 0x7f090013;
}
