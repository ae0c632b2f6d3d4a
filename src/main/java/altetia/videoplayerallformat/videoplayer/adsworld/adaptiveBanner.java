/*
 * Puts one adaptive banner into a frame, replacing what the frame held, with the Facebook native
 * banner as the fallback.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * An anchored adaptive AdMob banner as wide as the screen in the frame; on failure the Facebook
 * native banner takes the frame.
 */
public class adaptiveBanner {

    public static void load(final Activity activity, final FrameLayout frameLayout) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(ADHelper.BANNER);
        // The width is converted from pixels to dp: 1080 px at density 2.625 gives 411 dp, because
        // the cast drops the fraction.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Removes the failed banner; if the Facebook load is skipped or also fails, the
                // frame stays empty.
                frameLayout.removeAllViews();
                ADHelper.showFaceBookNativeBanner(activity, frameLayout, null);
            }
        });
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
