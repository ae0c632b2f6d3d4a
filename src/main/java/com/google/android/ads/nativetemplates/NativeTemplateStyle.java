/*
 * build takes no input and always returns an empty style, which TemplateView.setStyles ignores.
 */
package com.google.android.ads.nativetemplates;

/**
 * Styling for a TemplateView. The app only builds the default style, which keeps the layout's own
 * look, so it holds no options.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
