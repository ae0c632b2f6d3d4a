// A small stand-in for app-theme-helper's ATESwitchPreference, used because that library is not served on the
// registries. A plain SwitchPreference for the settings screen.
package com.kabouzeid.appthemehelper.common.prefs;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class ATESwitchPreference extends SwitchPreference {
    public ATESwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
