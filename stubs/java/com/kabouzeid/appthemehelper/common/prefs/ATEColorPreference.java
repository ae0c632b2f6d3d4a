// A small stand-in for app-theme-helper's ATEColorPreference, used because that library is not served on the
// registries. A Preference that shows the colour given to setColor as a round swatch with a border.
package com.kabouzeid.appthemehelper.common.prefs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ATEColorPreference extends Preference {
    private int color;
    private int border;

    public ATEColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color, int border) {
        this.color = color;
        this.border = border;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame == null) {
            return;
        }
        int size = (int) (32 * view.getResources().getDisplayMetrics().density);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        swatch.setStroke(size / 16, border);
        View circle = new View(view.getContext());
        circle.setBackground(swatch);
        frame.removeAllViews();
        frame.addView(circle, new ViewGroup.LayoutParams(size, size));
        frame.setVisibility(View.VISIBLE);
    }
}
