/*
 * Static wrappers that store and read login-related settings: user mail, user type, password, the
 * remember-password and auto-login flags, screen size and IMEI. Each setting sits under its own
 * fixed key in the preference file "jy365". Every method passes through to the matching typed read
 * or write of SharedPreferenceData, so a change to a key or file name must be made in both the
 * setter and the getter of a pair.
 */
package cc.jalnotra.hncz.db;

import android.content.Context;

/**
 *
 * @Description:登录用户信息及是否自动登录
 */
public class LightDBHelper {
	public static void setUserMail(Context context, String userMail) {
		// The stored mail also names the per-user SQLite file that NstdcProgressDao opens, so
		// changing it changes which progress database is used.
		SharedPreferenceData.writeStraightStringSp(context, "usermail", userMail, "jy365");
	}
	public static String getUserMail(Context con) {
		return SharedPreferenceData.getStraightStringSp(con, "usermail","jy365");
	}
	public static String getUserType(Context con) {
		return SharedPreferenceData.getStraightStringSp(con, "user_type","jy365");
	}
	public static void setUserType(Context context, String userType) {
		SharedPreferenceData.writeStraightStringSp(context, "user_type", userType, "jy365");
	}
	public static void setUserPassword(Context context, String userPassword) {
		SharedPreferenceData.writeStraightStringSp(context, "userpassword", userPassword, "jy365");
	}
	public static String getUsePassword(Context con) {
		return SharedPreferenceData.getStraightStringSp(con, "userpassword","jy365");
	}

	public static void setUserIsRememeberPw(Context context,
			boolean isRememeber) {
		SharedPreferenceData.writeStraightBooleanSp(context,
				"userisrememeberpw", isRememeber, "jy365");
	}
	public static boolean getUserIsRememeberPw(Context con) {
		// Reads the key spelled "userisrememeberpw", the same spelling the setter writes; the two
		// must stay identical or the flag will not be found.
		return SharedPreferenceData.getStraightBooleanSp(con,
				"userisrememeberpw","jy365");
	}

	
	public static void setScreenSize(Context context,
			int size) {
		SharedPreferenceData.writeStraightIntSp(context,
				"screensize", size, "jy365");
	}
	/**
	 * Int counterpart using the key "screensize"; the value returned when nothing was ever written
	 * is decided by SharedPreferenceData.
	 */
	public static int getScreenSize(Context con) {
		return SharedPreferenceData.getStraightIntSp(con,
				"screensize","jy365");
	}
	
	public static void setUserIsAutoLogin(Context context, boolean autoLogin) {
		SharedPreferenceData.writeStraightBooleanSp(context,
				"userisautologin", autoLogin, "jy365");
	}
	public static boolean getUserIsAutoLogin(Context con) {
		return SharedPreferenceData.getStraightBooleanSp(con,
				"userisautologin","jy365");
	}

	public static void setImei(Context context,
			String imei) {
		SharedPreferenceData.writeStraightStringSp(context,
				"imei",imei,"jy365");
	}
	public static String getImei(Context con) {
		return SharedPreferenceData.getStraightStringSp(con,
				"imei","jy365");
	}



}
