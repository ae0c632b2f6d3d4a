/*
 * Coordinates interstitial, native and banner ads through static state that every screen shares.
 * AdShowActivityQue shows a loaded AdMob interstitial on alternate calls, or else a loaded
 * Facebook one, or else starts fresh loads and lets the caller continue at once. The caller's
 * MyListener is kept in a static field and runs when an ad is dismissed or skipped, or when an
 * exception is caught, so callers put their next step in it. The native loaders cache the newest
 * UnifiedNativeAd in loadedunifiedNativeAd, and showLodedNative or populateUnifiedNativeAdView
 * later bind it into views. Banners need loadBannerRequest before showAdaptivebanner.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class AllAdCommonClass {
    public static UnifiedNativeAd unifiedNativeAd;
    public static AdRequest adRequest;
    /**
     * Newest native ad. The three native loaders set it, showLodedNative and
     * populateUnifiedNativeAdView read it, and destroy() clears it.
     */
    public static UnifiedNativeAd loadedunifiedNativeAd;
    /**
     * Current AdMob interstitial. load_Admob_Interstial replaces it whenever it is null or not yet
     * loaded.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd_adm;
    private static InterstitialAd fbInterstitial;
    /**
     * Callback from the latest AdShowActivityQue call. Ad listeners created earlier read this
     * field only when they fire, so a newer call redirects their completion to the newer callback.
     */
    public static MyListener myListener;
    /**
     * Counts AdShowActivityQue calls. It is incremented after every call, including calls that
     * show nothing.
     */
    public static int count_inters = 0;
    /**
     * Show interval for the AdMob interstitial. With 2, calls made at counts 0, 2, 4 show it, and
     * calls at odd counts go straight to the callback.
     */
    public static int inter_inerstial = 2;


    /**
     * Shows at most one interstitial and always leads to the callback. If an ad is shown, its
     * dismissal listener runs the callback later; otherwise the callback runs before this method
     * returns.
     */
    public static void AdShowActivityQue(Activity activity, MyListener callback) {
        myListener = callback;
        if (new PreferenceUtil(activity).getBlockads()) {
            try {
                // The count check applies only while AdMob is ready; when it is not, a loaded
                // Facebook ad is shown whatever count_inters is. Example: at count_inters 3 with
                // AdMob loaded, 3 % 2 = 1, so the callback runs and nothing is shown; the next
                // call, at 4, shows it.
                if (interstitialAd_adm != null && interstitialAd_adm.isLoaded()) {
                    // The AdMob interstitial is shown only on every inter_inerstial-th call
                    if (count_inters % inter_inerstial == 0)
                        interstitialAd_adm.show();
                    else
                        myListener.callback();
                } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    // The dismissal listener set in loadFacebookInterstitialAD runs myListener
                    // when this ad closes.
                    fbInterstitial.show();
                } else {
                    // Nothing is ready, so this starts loads for a later call and lets the caller
                    // continue now instead of waiting.
                    loadFacebookInterstitialAD(activity);
                    myListener.callback();
                    load_Admob_Interstial(activity);
                }
            } catch (Exception e) {
                // An exception from showing or loading still reaches the callback, so the caller
                // is not left waiting.
                myListener.callback();
            }
        } else {
            // When getBlockads() is false, no ad is shown or loaded and the callback runs at once.
            myListener.callback();
        }
        // This runs on every path, so skipped and failed calls also advance the interval.
        count_inters++;
    }


    /**
     * Drops the cached native ad reference without calling its destroy(). Until a loader sets it
     * again, showLodedNative and populateUnifiedNativeAdView do nothing.
     */
    public static void destroy() {
        if (loadedunifiedNativeAd != null) {
            loadedunifiedNativeAd = null;
        }
    }


    public static void load_Admob_Interstial(Context context) {
        if (new PreferenceUtil(context).getBlockads()) {
            // An AdMob ad that is already loaded is kept. The call refreshes the Facebook
            // interstitial instead, which discards any Facebook ad already loaded.
            if (interstitialAd_adm != null && interstitialAd_adm.isLoaded()) {
                loadFacebookInterstitialAD(context);
            } else {
                // A new object replaces the old one on each load, so a shown or failed ad is never
                // reloaded in place.
                interstitialAd_adm = new com.google.android.gms.ads.InterstitialAd(context);
                interstitialAd_adm.setAdUnitId(ADHelper.AMINTERTITIAL);
                interstitialAd_adm.loadAd(new AdRequest.Builder().build());
                interstitialAd_adm.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // When AdMob fails, this falls back to loading a Facebook interstitial for
                        // the next AdShowActivityQue call.
                        loadFacebookInterstitialAD(context);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad hands control to the caller stored by the latest
                        // AdShowActivityQue. No AdMob reload starts here; the next one starts from
                        // AdShowActivityQue's fallback branch.
                        myListener.callback();
                    }
                });
            }
        }
    }


    /**
     * Replaces fbInterstitial on every call, destroying the previous one, which discards any
     * Facebook ad that was already loaded. When the placement is "NA", the object is kept but no
     * load is requested.
     */
    public static void loadFacebookInterstitialAD(Context context) {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        fbInterstitial = new InterstitialAd(context, ADHelper.getFBInter());
        if (!fbInterstitial.getPlacementId().equals("NA")) {
            // Only dismissal is handled. A failed Facebook load leaves fbInterstitial unloaded, so
            // AdShowActivityQue falls through to its reload branch.
            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    myListener.callback();
                }
            }).build());
        }
    }


    /**
     * Caches one AdMob native ad and reveals cardView but binds it to no view. On failure it hands
     * frameLayout to ADHelper's Facebook native (isbigads true) or native banner (false).
     */
    public static void AmNativeLoad(final Activity ctx, final FrameLayout frameLayout, final CardView cardView, final Boolean isbigads) {
        if (new PreferenceUtil(ctx).getBlockads()) {
            AdLoader.Builder builder = new AdLoader.Builder(ctx, ADHelper.AM_NATIVE);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    cardView.setVisibility(View.VISIBLE);
                    // Replaces the cached ad without destroying the previous one.
                    loadedunifiedNativeAd = unifiedNativeAd;
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    if (isbigads) {
                        ADHelper.showFaceBookNative(ctx, frameLayout, cardView);
                    } else {
                        ADHelper.showFaceBookNativeBanner(ctx, frameLayout, cardView);
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Only fills the cache and logs success or failure. It changes no visibility and has no
     * fallback.
     */
    public static void AmNativeLoadmiddle(final Context ctx, final CardView frameLayout, final Boolean isbigads) {
        if (new PreferenceUtil(ctx).getBlockads()) {
            AdLoader.Builder builder = new AdLoader.Builder(ctx, ADHelper.AM_NATIVE);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.v("loaded", "lodednot");
                    loadedunifiedNativeAd = unifiedNativeAd;
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.v("loadedfb", "lodednotfb");
                }
            }).build().loadAd(new AdRequest.Builder().build());

        }
    }


    /**
     * Runs without the getBlockads() check. ctx must be an Activity because of the cast. The
     * loaded ad replaces (and destroys) the cached loadedunifiedNativeAd and fills the view.
     */
    public static void loadAdmobAd(final Context ctx, final CardView frameLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(ctx, ADHelper.AM_NATIVE);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (loadedunifiedNativeAd != null) {
                    loadedunifiedNativeAd.destroy();
                }
                loadedunifiedNativeAd = unifiedNativeAd;
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) ((Activity) ctx).getLayoutInflater().inflate(R.layout.zxadmoblayout, null);
                populateUnifiedNativeAdView(unifiedNativeAdView, frameLayout);
                // populateUnifiedNativeAdView already added the view, so clearing first leaves it
                // attached exactly once.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the cached native ad into a template and shows its container. With no cached ad, both
     * are left unchanged.
     */
    public static void showLodedNative(TemplateView template, CardView frameLayout) {
        if (loadedunifiedNativeAd != null) {
            frameLayout.setVisibility(View.VISIBLE);
            template.setNativeAd(loadedunifiedNativeAd);

        }
    }


    /**
     * Must run before showAdaptivebanner. Every banner reuses the single request built here.
     */
    public static void loadBannerRequest() {
        adRequest = new AdRequest.Builder().build();

    }

    /**
     * Loads a banner only after loadBannerRequest has built the shared request; before that it
     * does nothing.
     */
    public static void showAdaptivebanner(AdSize adSize, AdView adView) {
        if (adRequest != null) {
            adView.loadAd(adRequest);
        }

    }


    /**
     * With no cached ad, nothing happens and adView is not attached. The layout must hold
     * ad_media, ad_headline, ad_call_to_action and ad_app_icon; the casts require the last two to
     * be a Button and an ImageView.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAdView adView, CardView frameLayout) {
        UnifiedNativeAd nativeAd = loadedunifiedNativeAd;
        if (nativeAd != null) {

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing call to action keeps its space (INVISIBLE), while a missing icon gives up
            // its space (GONE).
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
            // The ad is bound only after every asset view has been registered and filled.
            adView.setNativeAd(nativeAd);
            // adView must have no parent yet, because addView rejects a view that is already
            // attached elsewhere.
            frameLayout.addView(adView);
            Log.e("kdfjkdjfkfjfj", "populateUnifiedNativeAdView: " + nativeAd.getHeadline());
            nativeAd.getVideoController();
        }
    }


    /**
     * The caller supplies this continuation. It runs when the interstitial step of a call
     * finishes, whether or not an ad was shown.
     */
    public interface MyListener {
        void callback();
    }

}
