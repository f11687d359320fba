/*
 * Static helpers that open the named private SharedPreferences file on each call and read or write
 * one typed value under a key. Writes use commit, so each call blocks until the value is stored.
 */
package cc.jalnotra.hncz.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the private SharedPreferences file spName. A key never
 * written reads as null, false or 0.
 */
public class SharedPreferenceData {
	private static SharedPreferences sp(Context context, String spName) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static void writeStraightStringSp(Context context, String key, String value, String spName) {
		sp(context, spName).edit().putString(key, value).commit();
	}

	public static String getStraightStringSp(Context context, String key, String spName) {
		// Reading a key that was stored with a different type throws ClassCastException. The same
		// holds for the boolean and int readers.
		return sp(context, spName).getString(key, null);
	}

	public static void writeStraightBooleanSp(Context context, String key, boolean value, String spName) {
		sp(context, spName).edit().putBoolean(key, value).commit();
	}

	public static boolean getStraightBooleanSp(Context context, String key, String spName) {
		return sp(context, spName).getBoolean(key, false);
	}

	public static void writeStraightIntSp(Context context, String key, int value, String spName) {
		sp(context, spName).edit().putInt(key, value).commit();
	}

	public static int getStraightIntSp(Context context, String key, String spName) {
		return sp(context, spName).getInt(key, 0);
	}
}
