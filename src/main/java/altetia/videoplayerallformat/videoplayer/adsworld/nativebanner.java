/*
 * Loads one AdMob native into a card, using the card both as the frame to fill and as the view to
 * reveal. CardView is a FrameLayout, so ADHelper's helpers accept it in either role.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.app.Activity;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * An AdMob native in a card (with its media when isbigads); on failure the Facebook native
 * (isbigads) or native banner takes the card, as AllAdCommonClass.AmNativeLoad falls back.
 */
public class nativebanner {

    public static void loadAdmobAd(final Activity activity, final CardView cardView, final boolean isbigads) {
        new AdLoader.Builder(activity, ADHelper.AM_NATIVE)
                .forUnifiedNativeAd(ad -> ADHelper.showTemplate(activity, cardView, cardView, ad, isbigads))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // isbigads decides both whether the AdMob template shows its media and
                        // which Facebook format replaces it.
                        if (isbigads) {
                            ADHelper.showFaceBookNative(activity, cardView, cardView);
                        } else {
                            ADHelper.showFaceBookNativeBanner(activity, cardView, cardView);
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }
}
