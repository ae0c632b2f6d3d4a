/*
 * Holds the AdMob test device id used in ad requests, plus a connectivity check.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.content.Context;
import android.net.ConnectivityManager;

public class AllKeyStore {

    public static final String AdmobTestKey = "55722D6ED323FE775C33E10C404C76C1";


    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
