/*
 * Stores and reads a few login, device and display settings through SharedPreferenceData, always
 * passing jy365 as the final argument and one fixed key per setting. Each setter writes a single
 * value and its paired getter reads it back by the same key string, so a key changed in one must
 * be changed in the other.
 */
package ebook;

import android.content.Context;

/**
 * SharedPreferences管理
 */
public class LightDBHelper {
	public static void setUserMail(Context context, String pUserMail) {
		SharedPreferenceData.writeStraightStringSp(context, "usermail",
				pUserMail, "jy365");
	}

	public static String getUserMail(Context context) {
		return SharedPreferenceData.getStraightStringSp(context, "usermail",
				"jy365");
	}
	
	/**
	 * Writes its argument under the key userpassword, which getUsePassword reads back.
	 */
	public static void setUserPassword(Context context, String pUserMail) {
		SharedPreferenceData.writeStraightStringSp(context, "userpassword",
				pUserMail, "jy365");
	}

	public static String getUsePassword(Context context) {
		return SharedPreferenceData.getStraightStringSp(context, "userpassword",
				"jy365");
	}
	/**
	 * The boolean is kept under the key userisrememeberpw, spelled the same way in this setter and
	 * its getter.
	 */
	public static void setUserIsRememeberPw(Context context, boolean pAuthority) {
		SharedPreferenceData.writeStraightBooleanSp(context, "userisrememeberpw",
				pAuthority, "jy365");
	}

	public static boolean getUserIsRememeberPw(Context context) {
		return SharedPreferenceData.getStraightBooleanSp(context, "userisrememeberpw",
				"jy365");
	}
	/**
	 * 把屏幕尺寸值保存到sp中
	 * @param context
	 * @param displayOrientation
	 *            要保存的值
	 */
	public static void setScreenSize(Context context, int displayOrientation) {
		// Any int is written unchanged under screensize and read back by getScreenSize.
		SharedPreferenceData.writeStraightIntSp(context, "screensize",
				displayOrientation, "jy365");
	}

	public static int getScreenSize(Context context) {
		return SharedPreferenceData.getStraightIntSp(context, "screensize",
				"jy365");
	}
	
	public static void setUserIsAutoLogin(Context context, boolean pAuthority) {
		SharedPreferenceData.writeStraightBooleanSp(context, "userisautologin",
				pAuthority, "jy365");
	}

	public static boolean getUserIsAutoLogin(Context context) {
		return SharedPreferenceData.getStraightBooleanSp(context, "userisautologin",
				"jy365");
	}
	
	public static void setImei(Context context, String pAuthority) {
		SharedPreferenceData.writeStraightStringSp(context, "imei",
				pAuthority, "jy365");
	}

	public static String getImei(Context context) {
		return SharedPreferenceData.getStraightStringSp(context, "imei",
				"jy365");
	}
}
