// Stand-in for the Audience Network SDK (com.facebook.ads), used because its real code is a dex file
// that cannot load on a JVM. Only the members the app calls; no ad ever loads (loads end in onError).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /** Only a loaded ad renders, and the stand-in never loads one. */
    public static View render(Context context, NativeAd nativeAd) {
        throw new IllegalStateException("ad not loaded");
    }
}
