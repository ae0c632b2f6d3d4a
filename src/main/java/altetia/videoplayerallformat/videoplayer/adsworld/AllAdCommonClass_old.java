/*
 * Holds static ad fields and binds a cached AdMob native ad into a UnifiedNativeAdView.
 * populateUnifiedNativeAdView reads loadedunifiedNativeAd, which nothing in this class assigns, so
 * a caller must set it first.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import altetia.videoplayerallformat.videoplayer.R;

public class AllAdCommonClass_old {
    public static UnifiedNativeAd unifiedNativeAd;
    public static AdRequest adRequest;
    public static UnifiedNativeAd loadedunifiedNativeAd;
    public static InterstitialAd interstitialAd_adm;

    public static MyListener myListener;
    public static boolean shouldShowAd = true;
    public static int count_inters = 0;
    public static int inter_inerstial = 2;


    /**
     * Does nothing when no ad is cached. Otherwise it registers the layout's asset views, fills
     * the headline, call to action and icon, binds the ad and appends adView to frameLayout. The
     * casts require ad_call_to_action to be a Button and ad_app_icon an ImageView.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAdView adView, CardView frameLayout) {
        UnifiedNativeAd nativeAd = loadedunifiedNativeAd;
        if (nativeAd != null) {

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing call to action is hidden but keeps its space, while a missing icon is
            // removed from the layout.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
            // adView must have no parent yet, because addView rejects a view that is already
            // attached.
            frameLayout.addView(adView);
            Log.e("kdfjkdjfkfjfj", "populateUnifiedNativeAdView: " + nativeAd.getHeadline());
            nativeAd.getVideoController();
        }
    }


    /**
     * Single-method callback for code that continues after an ad step.
     */
    public interface MyListener {
        void callback();
    }

}
