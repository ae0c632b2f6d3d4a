// A small stand-in for app-theme-helper's MaterialDialogsUtil, used because that library is not served on the
// registries. Hands the colours kept in ThemeStore to material-dialogs' global theme.
package com.kabouzeid.appthemehelper.util;

import android.content.Context;
import android.content.res.ColorStateList;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.kabouzeid.appthemehelper.ThemeStore;

public final class MaterialDialogsUtil {
    private MaterialDialogsUtil() {
    }

    public static void updateMaterialDialogsThemeSingleton(Context context) {
        ThemeSingleton singleton = ThemeSingleton.get();
        int accent = ThemeStore.accentColor(context);
        singleton.titleColor = ThemeStore.textColorPrimary(context);
        singleton.contentColor = ThemeStore.textColorSecondary(context);
        singleton.positiveColor = ColorStateList.valueOf(accent);
        singleton.neutralColor = ColorStateList.valueOf(accent);
        singleton.negativeColor = ColorStateList.valueOf(accent);
        singleton.widgetColor = accent;
    }
}
