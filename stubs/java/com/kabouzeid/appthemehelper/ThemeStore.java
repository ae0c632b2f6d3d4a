// A small stand-in for app-theme-helper's ThemeStore, used because that library is not served on the
// registries. Keeps the chosen colours in SharedPreferences; unset ones come from the context's theme.
package com.kabouzeid.appthemehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class ThemeStore {
    private static final String PREFS = "theme_store";
    private final SharedPreferences.Editor editor;

    private ThemeStore(Context context) {
        editor = prefs(context).edit();
    }

    public static ThemeStore editTheme(Context context) {
        return new ThemeStore(context);
    }

    public ThemeStore accentColor(int color) {
        editor.putInt("accent_color", color);
        return this;
    }

    public ThemeStore textColorPrimary(int color) {
        editor.putInt("text_color_primary", color);
        return this;
    }

    public ThemeStore textColorSecondary(int color) {
        editor.putInt("text_color_secondary", color);
        return this;
    }

    public void commit() {
        editor.commit();
    }

    /**
     * Here this always reads the theme attribute; the library's getter reads a stored
     * primaryColorDark first.
     */
    public static int primaryColorDark(Context context) {
        return themeColor(context, android.R.attr.colorPrimaryDark, Color.BLACK);
    }

    public static int accentColor(Context context) {
        return get(context, "accent_color", android.R.attr.colorAccent, Color.BLUE);
    }

    public static int textColorPrimary(Context context) {
        return get(context, "text_color_primary", android.R.attr.textColorPrimary, Color.BLACK);
    }

    public static int textColorSecondary(Context context) {
        return get(context, "text_color_secondary", android.R.attr.textColorSecondary, Color.DKGRAY);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int get(Context context, String key, int attr, int fallback) {
        return prefs(context).getInt(key, themeColor(context, attr, fallback));
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
