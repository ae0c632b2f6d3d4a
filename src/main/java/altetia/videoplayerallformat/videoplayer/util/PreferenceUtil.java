/*
 * Wraps one private SharedPreferences file with typed getters and setters, each tied to a fixed
 * key and a default returned while the key is absent. Writes use apply, so they reach memory at
 * once and disk in the background. getInstance keeps one cached object and rebuilds it only when
 * the caller's application context differs from the one it holds.
 */
package altetia.videoplayerallformat.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import altetia.videoplayerallformat.videoplayer.R;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    private static final String PREF_NAME = "video_player_prefs";
    private static PreferenceUtil sInstance;
    private final Context mAppContext;
    private final SharedPreferences mPreferences;

    public PreferenceUtil(Context context) {
        // Holds the application context rather than the caller's, so the cached instance keeps no
        // activity alive.
        mAppContext = context.getApplicationContext();
        mPreferences = mAppContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        // Compared by identity, so every activity of the same application shares one instance.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new PreferenceUtil(context);
        }
        return sInstance;
    }

    public int getGeneralTheme() {
        // Always the same style; nothing is stored for it.
        return R.style.AppTheme;
    }

    /** True while ads are shown. */
    public boolean getBlockads() {
        // Defaults to true, so a fresh install shows ads until this key is written; no method in
        // this class writes it.
        return mPreferences.getBoolean("block_ads", true);
    }

    public boolean getRatestatus() {
        return mPreferences.getBoolean("rate_status", false);
    }

    public void setRatestatus(boolean value) {
        mPreferences.edit().putBoolean("rate_status", value).apply();
    }

    /** True for the list layout, false for the grid. */
    public boolean getViewType() {
        // Defaults to true, so the first launch uses the list layout.
        return mPreferences.getBoolean("view_type", true);
    }

    public void saveViewType(boolean value) {
        mPreferences.edit().putBoolean("view_type", value).apply();
    }

    /** 0 name, 1 date, 2 size, 3 duration. */
    public int getSortOrder() {
        // The codes match VideoItem.compare and the indexes of MediaQuery's ORDER_COLUMNS. Any
        // other code sorts by name in compare and leaves the order to the store in MediaQuery.
        return mPreferences.getInt("sort_order", 0);
    }

    public void saveSortOrder(int value) {
        mPreferences.edit().putInt("sort_order", value).apply();
    }

    public boolean getListAsc() {
        return mPreferences.getBoolean("list_asc", true);
    }

    public void saveListAsc(boolean value) {
        mPreferences.edit().putBoolean("list_asc", value).apply();
    }

    public String getPinLock() {
        // Gives "" while no PIN is stored; no method in this class writes this key.
        return mPreferences.getString("pin_lock", "");
    }

    /** JSON list of PrivateItem for the private folder, "" when none. */
    public String getLockVideo() {
        // Returned exactly as stored; turning the JSON into PrivateItem objects is left to the
        // caller.
        return mPreferences.getString("lock_video", "");
    }

    public void saveLockVideo(String json) {
        mPreferences.edit().putString("lock_video", json).apply();
    }

    /** JSON list of PrivateItem for the recycle bin, "" when none. */
    public String getRecycleVideo() {
        return mPreferences.getString("recycle_video", "");
    }

    public void saveRecycleVideo(String json) {
        mPreferences.edit().putString("recycle_video", json).apply();
    }

    public boolean getAutoplaynext() {
        return mPreferences.getBoolean("autoplay_next", true);
    }

    public void setAutoplaynext(boolean value) {
        mPreferences.edit().putBoolean("autoplay_next", value).apply();
    }

    public boolean getBatterylock() {
        return mPreferences.getBoolean("battery_lock", false);
    }

    public void setBatterylock(boolean value) {
        mPreferences.edit().putBoolean("battery_lock", value).apply();
    }

    /** 0 resume, 1 from the start, 2 ask. */
    public int getResumestatus() {
        return mPreferences.getInt("resume_status", 0);
    }

    public void saveResumestatus(int value) {
        mPreferences.edit().putInt("resume_status", value).apply();
    }

    /** 0 sensor, 1 landscape, 2 portrait. */
    public int getOrientation() {
        return mPreferences.getInt("orientation", 0);
    }

    public void saveOrientation(int value) {
        mPreferences.edit().putInt("orientation", value).apply();
    }

    /** Records whether a video is playing and its name. */
    public void setIsPlayVideo(Context context, boolean playing, String name) {
        // context is not read; both values go into one edit, so they are applied together.
        mPreferences.edit().putBoolean("is_play_video", playing).putString("play_video_name", name).apply();
    }
}
