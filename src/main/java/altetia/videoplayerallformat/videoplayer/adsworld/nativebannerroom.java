/*
 * Gives a room slot the same native ad load and fallback as nativebanner, by passing its arguments
 * straight through.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.app.Activity;

import androidx.cardview.widget.CardView;

/**
 * The native ad of a room slot: the same load and fallback as nativebanner.
 */
public class nativebannerroom {

    public static void loadAdmobAd(Activity activity, CardView cardView, boolean isbigads) {
        nativebanner.loadAdmobAd(activity, cardView, isbigads);
    }
}
