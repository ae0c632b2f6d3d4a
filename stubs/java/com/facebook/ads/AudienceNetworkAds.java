// Stand-in for the Audience Network SDK (com.facebook.ads), used because its real code is a dex file
// that cannot load on a JVM. Only the members the app calls; no ad ever loads (loads end in onError).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** The stand-in has nothing to set up. */
    public static void initialize(Context context) {
    }
}
