/*
 * Holds app-wide resources and device facts: typefaces loaded from assets, the
 * emoji-id-to-drawable table, a per-install unique id kept in a file, the app version code, and
 * the logged-in account id stored in shared preferences. One eagerly created instance owns the
 * fonts and the emoji table, while the install file and version code sit in static fields that the
 * static getters read. init must run with the application context before the fonts, emoji lookups,
 * getDeviceUniqueID or the version getters are used; until then those fields are null or 0.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;

import com.fenmetro.cyberdust.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.UUID;

public class AuxiliaryHelper {

	public static final String TAG = "AuxiliaryHelper";
	/**
	 * Keys are emoji ids 1 to 155 and values are drawable resource ids. initEmojiIds fills it
	 * during init, and it is null before that.
	 */
	private SparseIntArray emojiResourceIds;

	/**
	 * Created when the class loads, so getInstance never builds anything and always returns this
	 * object.
	 */
	private static final AuxiliaryHelper instance = new AuxiliaryHelper();

	private AuxiliaryHelper() {
	}

    public static synchronized AuxiliaryHelper getInstance() {
        return instance;
    }

	private Typeface gillSansFont;
	private Typeface gillSansLightFont;
    private Typeface titleFont;
	private Typeface helveticaFont;
	private Typeface helveticaLightFont;

	/**
	 * Static, yet set only by the instance's init; getDeviceUniqueID depends on it being non-null.
	 */
	private static File installationFile = null;

	/**
	 * Stays 0 until init reads the package version, and also stays 0 if that read fails.
	 */
	private static int appVersionCode = 0;

	/**
	 * Calling init again reloads every font and rebuilds the emoji table, replacing the previous
	 * objects.
	 */
	public void init(Context applicationContext) {

		// The file lives in the app's private files directory, so it survives restarts but is
		// removed along with the app's data.
		installationFile = new File(applicationContext.getFilesDir(), "INSTALLATION");

		// Each font is loaded once here and shared by every caller of the getters.
		gillSansFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/gillsans.ttc");
		gillSansLightFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/gillsanslight.ttf");

        titleFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/dolcevita.ttf");

		helveticaFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/helvetica.ttf");
		helveticaLightFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/helveticalight.ttf");
		try{
			// Flag 0 asks for basic package info only; its versionCode is what getAppVersion and
			// getAppPackageVersion report.
			appVersionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
		}
		catch(PackageManager.NameNotFoundException ex){
			// On failure the error is logged and init carries on, leaving appVersionCode at 0.
			Log.e(TAG, "Could not get package name: " + ex);
		}

		initEmojiIds();

	}

	/**
	 * SparseIntArray.get returns 0 for an absent key, which this treats as unknown and replaces
	 * with emoji 1's drawable. For example, lookupEmojiId(200) gives emoji_big_1's id, while
	 * lookupEmojiId(7) gives emoji_big_7's.
	 */
	public int lookupEmojiId(int emojiId) {

		int resourceEmojiId = emojiResourceIds.get(emojiId);
		if (resourceEmojiId == 0) {
			resourceEmojiId = emojiResourceIds.get(1);
        }
		return resourceEmojiId;
	}

 	/**
 	 * The id is stored under the preference key "accountId"; getLoggedInAccountId and
 	 * clearLoggedInAccountId use the same key.
 	 */
 	public static void setLoggedInAccountId(String userId) {
		SharedPreferencesHelper.getInstance().setPreference("accountId", userId);
	}

	public static String getLoggedInAccountId() {
		return SharedPreferencesHelper.getInstance().getString("accountId");
	}

    public static void clearLoggedInAccountId() {
        SharedPreferencesHelper.getInstance().remove("accountId");
    }

	/**
	 * getFont and getLightFont return the regular and light faces loaded in init, or null before
	 * it.
	 */
	public Typeface getFont() {
		return helveticaFont;
	}
	public Typeface getLightFont() {
		return helveticaLightFont;
	}

    public Typeface getTitleFont() {
        return titleFont;
    }

	/**
	 * Creates the id file on the first call and reads it on every call, so the same string comes
	 * back until the file is removed. Throws IOException when either file step fails.
	 */
	public static String getDeviceUniqueID() throws IOException
	{
		if(!installationFile.exists()){
			createUniqueIdFile(installationFile);
		}
		return readUniqueId(installationFile);
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getDeviceOSType() {
		return String.valueOf(2);
	}

	public static String getAppVersion() {
		// Same value as getAppPackageVersion, rendered as a decimal string; it is "0" before init.
		return appVersionCode + "";
	}

	public static int getAppPackageVersion() { return appVersionCode; }

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountryCode(boolean shouldBeUpperCase) {
		// getCountry can be empty when the default locale has no country, and then both branches
		// return that empty string.
		String countryCode = Locale.getDefault().getCountry();
        if (shouldBeUpperCase) {
            // Locale.US keeps the upper-casing free of locale-specific rules such as the Turkish
            // dotted i.
            return countryCode.toUpperCase(Locale.US);
        } else {
            return countryCode;
        }
	}

	public static String getTemporaryUniqueId() {
		// Current time in milliseconds as text, so two calls within the same millisecond return
		// the same string.
		return System.currentTimeMillis() + "";
	}

	private static String readUniqueId(File uuidFile) throws IOException {
		Log.i(TAG, "Reading uniqueId");
		RandomAccessFile in = new RandomAccessFile(uuidFile, "r");
		try {
			// Reads the whole file into memory and decodes it with the platform default charset,
			// the same charset createUniqueIdFile used to encode it.
			byte[] bytes = new byte[(int) in.length()];
			in.readFully(bytes);
			return new String(bytes);
		} finally {
			in.close();
		}
	}

	private static void createUniqueIdFile(File uuidFile) throws IOException {
		Log.i(TAG, "First time running! Creating uniqueId");
		FileOutputStream out = new FileOutputStream(uuidFile);
		boolean written = false;
		try {
			// A random UUID string of 36 characters, written as bytes in the default charset.
			String uuid = UUID.randomUUID().toString();
			out.write(uuid.getBytes());
			written = true;
		} finally {
			out.close();
			// A failed write leaves no partial file behind, so the next getDeviceUniqueID call
			// creates a fresh id instead of reading a truncated one.
			if (!written) {
				uuidFile.delete();
			}
		}
	}
	
	/**
	 * Registers ids 1 to 155, each mapped to the drawable whose name ends in the same number. An
	 * emoji drawable not listed here is never returned, and lookups of its id fall back to emoji
	 * 1.
	 */
	private void initEmojiIds() {
		emojiResourceIds = new SparseIntArray();
        emojiResourceIds.put(1, R.drawable.emoji_big_1);
        emojiResourceIds.put(2, R.drawable.emoji_big_2);
        emojiResourceIds.put(3, R.drawable.emoji_big_3);
        emojiResourceIds.put(4, R.drawable.emoji_big_4);
        emojiResourceIds.put(5, R.drawable.emoji_big_5);
        emojiResourceIds.put(6, R.drawable.emoji_big_6);
        emojiResourceIds.put(7, R.drawable.emoji_big_7);
        emojiResourceIds.put(8, R.drawable.emoji_big_8);
        emojiResourceIds.put(9, R.drawable.emoji_big_9);
        emojiResourceIds.put(10, R.drawable.emoji_big_10);

        emojiResourceIds.put(11, R.drawable.emoji_big_11);
        emojiResourceIds.put(12, R.drawable.emoji_big_12);
        emojiResourceIds.put(13, R.drawable.emoji_big_13);
        emojiResourceIds.put(14, R.drawable.emoji_big_14);
        emojiResourceIds.put(15, R.drawable.emoji_big_15);
        emojiResourceIds.put(16, R.drawable.emoji_big_16);
        emojiResourceIds.put(17, R.drawable.emoji_big_17);
        emojiResourceIds.put(18, R.drawable.emoji_big_18);
        emojiResourceIds.put(19, R.drawable.emoji_big_19);
        emojiResourceIds.put(20, R.drawable.emoji_big_20);

        emojiResourceIds.put(21, R.drawable.emoji_big_21);
        emojiResourceIds.put(22, R.drawable.emoji_big_22);
        emojiResourceIds.put(23, R.drawable.emoji_big_23);
        emojiResourceIds.put(24, R.drawable.emoji_big_24);
        emojiResourceIds.put(25, R.drawable.emoji_big_25);
        emojiResourceIds.put(26, R.drawable.emoji_big_26);
        emojiResourceIds.put(27, R.drawable.emoji_big_27);
        emojiResourceIds.put(28, R.drawable.emoji_big_28);
        emojiResourceIds.put(29, R.drawable.emoji_big_29);
        emojiResourceIds.put(30, R.drawable.emoji_big_30);

        emojiResourceIds.put(31, R.drawable.emoji_big_31);
        emojiResourceIds.put(32, R.drawable.emoji_big_32);
        emojiResourceIds.put(33, R.drawable.emoji_big_33);
        emojiResourceIds.put(34, R.drawable.emoji_big_34);
        emojiResourceIds.put(35, R.drawable.emoji_big_35);
        emojiResourceIds.put(36, R.drawable.emoji_big_36);
        emojiResourceIds.put(37, R.drawable.emoji_big_37);
        emojiResourceIds.put(38, R.drawable.emoji_big_38);
        emojiResourceIds.put(39, R.drawable.emoji_big_39);
        emojiResourceIds.put(40, R.drawable.emoji_big_40);

        emojiResourceIds.put(41, R.drawable.emoji_big_41);
        emojiResourceIds.put(42, R.drawable.emoji_big_42);
        emojiResourceIds.put(43, R.drawable.emoji_big_43);
        emojiResourceIds.put(44, R.drawable.emoji_big_44);
        emojiResourceIds.put(45, R.drawable.emoji_big_45);
        emojiResourceIds.put(46, R.drawable.emoji_big_46);
        emojiResourceIds.put(47, R.drawable.emoji_big_47);
        emojiResourceIds.put(48, R.drawable.emoji_big_48);
        emojiResourceIds.put(49, R.drawable.emoji_big_49);
        emojiResourceIds.put(50, R.drawable.emoji_big_50);

        emojiResourceIds.put(51, R.drawable.emoji_big_51);
        emojiResourceIds.put(52, R.drawable.emoji_big_52);
        emojiResourceIds.put(53, R.drawable.emoji_big_53);
        emojiResourceIds.put(54, R.drawable.emoji_big_54);
        emojiResourceIds.put(55, R.drawable.emoji_big_55);
        emojiResourceIds.put(56, R.drawable.emoji_big_56);
        emojiResourceIds.put(57, R.drawable.emoji_big_57);
        emojiResourceIds.put(58, R.drawable.emoji_big_58);
        emojiResourceIds.put(59, R.drawable.emoji_big_59);
        emojiResourceIds.put(60, R.drawable.emoji_big_60);

        emojiResourceIds.put(61, R.drawable.emoji_big_61);
        emojiResourceIds.put(62, R.drawable.emoji_big_62);
        emojiResourceIds.put(63, R.drawable.emoji_big_63);
        emojiResourceIds.put(64, R.drawable.emoji_big_64);
        emojiResourceIds.put(65, R.drawable.emoji_big_65);
        emojiResourceIds.put(66, R.drawable.emoji_big_66);
        emojiResourceIds.put(67, R.drawable.emoji_big_67);
        emojiResourceIds.put(68, R.drawable.emoji_big_68);
        emojiResourceIds.put(69, R.drawable.emoji_big_69);
        emojiResourceIds.put(70, R.drawable.emoji_big_70);

        emojiResourceIds.put(71, R.drawable.emoji_big_71);
        emojiResourceIds.put(72, R.drawable.emoji_big_72);
        emojiResourceIds.put(73, R.drawable.emoji_big_73);
        emojiResourceIds.put(74, R.drawable.emoji_big_74);
        emojiResourceIds.put(75, R.drawable.emoji_big_75);
        emojiResourceIds.put(76, R.drawable.emoji_big_76);
        emojiResourceIds.put(77, R.drawable.emoji_big_77);
        emojiResourceIds.put(78, R.drawable.emoji_big_78);
        emojiResourceIds.put(79, R.drawable.emoji_big_79);
        emojiResourceIds.put(80, R.drawable.emoji_big_80);

        emojiResourceIds.put(81, R.drawable.emoji_big_81);
        emojiResourceIds.put(82, R.drawable.emoji_big_82);
        emojiResourceIds.put(83, R.drawable.emoji_big_83);
        emojiResourceIds.put(84, R.drawable.emoji_big_84);
        emojiResourceIds.put(85, R.drawable.emoji_big_85);
        emojiResourceIds.put(86, R.drawable.emoji_big_86);
        emojiResourceIds.put(87, R.drawable.emoji_big_87);
        emojiResourceIds.put(88, R.drawable.emoji_big_88);
        emojiResourceIds.put(89, R.drawable.emoji_big_89);
        emojiResourceIds.put(90, R.drawable.emoji_big_90);

        emojiResourceIds.put(91, R.drawable.emoji_big_91);
        emojiResourceIds.put(92, R.drawable.emoji_big_92);
        emojiResourceIds.put(93, R.drawable.emoji_big_93);
        emojiResourceIds.put(94, R.drawable.emoji_big_94);
        emojiResourceIds.put(95, R.drawable.emoji_big_95);
        emojiResourceIds.put(96, R.drawable.emoji_big_96);
        emojiResourceIds.put(97, R.drawable.emoji_big_97);
        emojiResourceIds.put(98, R.drawable.emoji_big_98);
        emojiResourceIds.put(99, R.drawable.emoji_big_99);
        emojiResourceIds.put(100, R.drawable.emoji_big_100);

        emojiResourceIds.put(101, R.drawable.emoji_big_101);
        emojiResourceIds.put(102, R.drawable.emoji_big_102);
        emojiResourceIds.put(103, R.drawable.emoji_big_103);
        emojiResourceIds.put(104, R.drawable.emoji_big_104);
        emojiResourceIds.put(105, R.drawable.emoji_big_105);
        emojiResourceIds.put(106, R.drawable.emoji_big_106);
        emojiResourceIds.put(107, R.drawable.emoji_big_107);
        emojiResourceIds.put(108, R.drawable.emoji_big_108);
        emojiResourceIds.put(109, R.drawable.emoji_big_109);
        emojiResourceIds.put(110, R.drawable.emoji_big_110);

        emojiResourceIds.put(111, R.drawable.emoji_big_111);
        emojiResourceIds.put(112, R.drawable.emoji_big_112);
        emojiResourceIds.put(113, R.drawable.emoji_big_113);
        emojiResourceIds.put(114, R.drawable.emoji_big_114);
        emojiResourceIds.put(115, R.drawable.emoji_big_115);
        emojiResourceIds.put(116, R.drawable.emoji_big_116);
        emojiResourceIds.put(117, R.drawable.emoji_big_117);
        emojiResourceIds.put(118, R.drawable.emoji_big_118);
        emojiResourceIds.put(119, R.drawable.emoji_big_119);
        emojiResourceIds.put(120, R.drawable.emoji_big_120);

        emojiResourceIds.put(121, R.drawable.emoji_big_121);
        emojiResourceIds.put(122, R.drawable.emoji_big_122);
        emojiResourceIds.put(123, R.drawable.emoji_big_123);
        emojiResourceIds.put(124, R.drawable.emoji_big_124);
        emojiResourceIds.put(125, R.drawable.emoji_big_125);
        emojiResourceIds.put(126, R.drawable.emoji_big_126);
        emojiResourceIds.put(127, R.drawable.emoji_big_127);
        emojiResourceIds.put(128, R.drawable.emoji_big_128);
        emojiResourceIds.put(129, R.drawable.emoji_big_129);
        emojiResourceIds.put(130, R.drawable.emoji_big_130);

        emojiResourceIds.put(131, R.drawable.emoji_big_131);
        emojiResourceIds.put(132, R.drawable.emoji_big_132);
        emojiResourceIds.put(133, R.drawable.emoji_big_133);
        emojiResourceIds.put(134, R.drawable.emoji_big_134);
        emojiResourceIds.put(135, R.drawable.emoji_big_135);
        emojiResourceIds.put(136, R.drawable.emoji_big_136);
        emojiResourceIds.put(137, R.drawable.emoji_big_137);
        emojiResourceIds.put(138, R.drawable.emoji_big_138);
        emojiResourceIds.put(139, R.drawable.emoji_big_139);
        emojiResourceIds.put(140, R.drawable.emoji_big_140);

        emojiResourceIds.put(141, R.drawable.emoji_big_141);
        emojiResourceIds.put(142, R.drawable.emoji_big_142);
        emojiResourceIds.put(143, R.drawable.emoji_big_143);
        emojiResourceIds.put(144, R.drawable.emoji_big_144);
        emojiResourceIds.put(145, R.drawable.emoji_big_145);
        emojiResourceIds.put(146, R.drawable.emoji_big_146);
        emojiResourceIds.put(147, R.drawable.emoji_big_147);
        emojiResourceIds.put(148, R.drawable.emoji_big_148);
        emojiResourceIds.put(149, R.drawable.emoji_big_149);
        emojiResourceIds.put(150, R.drawable.emoji_big_150);

        emojiResourceIds.put(151, R.drawable.emoji_big_151);
        emojiResourceIds.put(152, R.drawable.emoji_big_152);
        emojiResourceIds.put(153, R.drawable.emoji_big_153);
        emojiResourceIds.put(154, R.drawable.emoji_big_154);
        emojiResourceIds.put(155, R.drawable.emoji_big_155);
	}

}
