/*
 * Stores and reads typed key-value settings in one app-private SharedPreferences file through
 * static helpers, so callers need only a Context. Each setter opens an editor, puts one value and
 * commits, and each getter returns the stored value or the caller's default. The user-defaults
 * pair does the same for strings, but it logs the key (and, on save, the value) and works on a
 * local reference instead of the shared field.
 */
package independenceday.aajkamausam.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * All helpers use one app-private preferences file named by PREF_NAME. Each call fetches
 * it again and overwrites the shared static AppPreference field.
 */
public class PreferenceHelper {

    /**
     * Holds the preferences object from the most recent helper call. Every method fetches the
     * object again before using it, so nothing depends on this field between calls.
     */
    public static SharedPreferences AppPreference;
    /**
     * This field is not final, so reassigning it sends every later call, including the
     * user-defaults pair, to a different file.
     */
    public static String PREF_NAME = "weatherApp";


    /**
     * SharedPreferences throws ClassCastException if a key is read through a getter of a different
     * type than the one that stored it.
     */
    public static String getValue(Context context, String key, String defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        return AppPreference.getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putString(key, value);
        // commit writes to disk before returning and reports success as a boolean, which is
        // ignored here. The other setters do the same.
        editor.commit();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return AppPreference.getInt(key, defValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        return AppPreference.getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static long getLongValue(Context context, String key, long defValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        return AppPreference.getLong(key, defValue);
    }

    public static void setLongValue(Context context, String key, long value) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean contains(Context context, String key) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (AppPreference.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * Clear values from Preference
     *
     * @param context
     */
    public static void clearPreference(final Context context) {
        AppPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Removes every key in the file, whichever helper wrote it.
        AppPreference.edit().clear().commit();
    }


    public static void saveToUserDefaults(Context context, String preference, String value) {
        // Logs both the key and the full value under the tag Utils.
        Log.d("Utils", "Saving:" + preference + ":" + value);
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(preference, value);
        editor.commit();
    }

    public static String getFromUserDefaults(Context context, String preference) {
        Log.d("Utils", "Get:" + preference);
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Unlike getValue, the default here is fixed, so an absent key yields an empty string.
        return prefs.getString(preference, "");

    }
}
