// Stand-in for the Appnext SDK's entry point, used because no registry serves com.appnext. The app
// shows no Appnext ads, so there is nothing to set up.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
