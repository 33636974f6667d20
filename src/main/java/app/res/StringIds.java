/*
 * Static int ids, read by name. Most named fields repeat a lettered field, but several carry
 * numbers from other classes' ranges.
 */
package app.res;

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

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int avatarBackground = 0x7f06001d;
    public static int avatarText = 0x7f06004d;
    /**
     * blastPlaceholder, at 0x7f080193, has no lettered twin; it sits right after
     * ColorIds.walkthrough_3_second at 0x7f080192.
     */
    public static int blastPlaceholder = 0x7f080193;
    /**
     * chatSubtitle, followersCount and followingCount equal StringValueIds.attrIdsN0, O0 and P0,
     * which have no named twin in that class.
     */
    public static int chatSubtitle = 0x7f130222;
    public static int chip_background = 0x7f060026;
    public static int chip_checked_text = 0x7f06003c;
    public static int chip_stroke = 0x7f06003d;
    public static int colorDefault = 0x7f060343;
    public static int colorError = 0x7f06038b;
    public static int followersCount = 0x7f130224;
    public static int followingCount = 0x7f130225;
    public static int groupAvatarBackground = 0x7f0600c8;
    public static int groupAvatarText = 0x7f0600c9;
    public static int mediaBlastPlaceholder = 0x7f080194;
    /**
     * placeholder and mediaBlastPlaceholder share 0x7f080194, so either name reaches one resource.
     */
    public static int placeholder = 0x7f080194;
    public static int recordButtonTint = 0x7f06004c;
}
