/*
 * Stores and reads strings in the app's default shared preferences. Saving uses apply, so the call
 * returns at once and the disk write follows later, while a later read in the same process already
 * sees the new value.
 */
package altetia.videoplayerallformat.videoplayer.lock;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small key/value user defaults in the app's default preferences; the PIN lives under "password".
 */
public class Utils {

    public static void saveToUserDefaults(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Returns "" when nothing is stored under the key. */
    public static String getFromUserDefaults(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
