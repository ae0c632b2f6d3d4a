/*
 * Drives interstitial, native and banner ads from static state that every caller shares.
 * AdShowActivityQue shows a loaded AdMob interstitial whenever one is ready, or else a loaded
 * Facebook one, or else starts both loads and lets the caller continue. The caller's MyListener is
 * kept in a static field and runs on dismissal, on skip or when an exception is caught. Closing an
 * AdMob interstitial starts the next AdMob load at once, and an AdMob load failure falls back to
 * loading Facebook. Native loaders cache the newest UnifiedNativeAd for showLodedNative and
 * populateUnifiedNativeAdView, and banners need loadBannerRequest before showAdaptivebanner.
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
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

public class AllAdCommonClassEveryClick {
    public static UnifiedNativeAd unifiedNativeAd;
    public static AdRequest adRequest;
    /**
     * Newest native ad. The three native loaders set it, showLodedNative and
     * populateUnifiedNativeAdView read it, and destroy() clears it.
     */
    public static UnifiedNativeAd loadedunifiedNativeAd;
    /**
     * AdMob interstitial that every caller shares. It is replaced when a load starts and reloaded
     * after each close.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd_adm2;
    private static InterstitialAd fb_Interstitial;

    /**
     * Callback from the latest AdShowActivityQue call. Listeners read it only when they fire, so a
     * newer call redirects pending completions.
     */
    public static MyListener myListener;


    /**
     * Shows an interstitial on every call where one is ready, preferring AdMob. The callback then
     * comes from that ad's dismissal listener; otherwise it runs before this method returns.
     */
    public static void AdShowActivityQue(Activity activity, MyListener callback) {
        myListener = callback;
        if (new PreferenceUtil(activity).getBlockads()) {
            try {
                if (interstitialAd_adm2 != null && interstitialAd_adm2.isLoaded()) {
                    interstitialAd_adm2.show();
                } else if (fb_Interstitial != null && fb_Interstitial.isAdLoaded()) {
                    fb_Interstitial.show();
                } else {
                    // Nothing is ready, so this refreshes Facebook, lets the caller continue now
                    // and starts an AdMob load so that a later call can show an ad.
                    load_Facebook_InterstitialAD(activity);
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
    }


    /**
     * Drops the cached native ad reference without calling its destroy(). Until a loader sets it
     * again, the show methods do nothing.
     */
    public static void destroy() {

        if (loadedunifiedNativeAd != null) {
            loadedunifiedNativeAd = null;
        }

    }


    /**
     * Starts a new AdMob load only when none is loaded, so a ready ad is never thrown away. If one
     * is already loaded, the call does nothing.
     */
    public static void load_Admob_Interstial(Context context) {
        if (new PreferenceUtil(context).getBlockads()) {
            if (interstitialAd_adm2 == null || !interstitialAd_adm2.isLoaded()) {
                interstitialAd_adm2 = new com.google.android.gms.ads.InterstitialAd(context);
                interstitialAd_adm2.setAdUnitId(ADHelper.AMINTERTITIAL);
                // The request marks the device given by AllKeyStore.AdmobTestKey as a test device,
                // so that device receives test ads.
                interstitialAd_adm2.loadAd(new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build());
                interstitialAd_adm2.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // When AdMob fails, this falls back to loading a Facebook interstitial for
                        // the next call.
                        load_Facebook_InterstitialAD(context);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        // Starts the next load before handing control back, so an ad can be ready
                        // for the following call. The shown ad is no longer loaded, so this
                        // replaces interstitialAd_adm2.
                        load_Admob_Interstial(context);
                        myListener.callback();
                    }
                });
            }
        }
    }


    /**
     * Replaces fb_Interstitial on every call, destroying the previous one, which discards any
     * loaded Facebook ad. Nothing is loaded when the placement is "NA".
     */
    public static void load_Facebook_InterstitialAD(Context context) {
        if (fb_Interstitial != null) {
            fb_Interstitial.destroy();
        }
        fb_Interstitial = new InterstitialAd(context, ADHelper.getFBInter());
        if (!fb_Interstitial.getPlacementId().equals("NA")) {
            // Only dismissal has an effect, and the other callbacks, onError included, are empty.
            // A failed load just leaves fb_Interstitial unloaded, and AdShowActivityQue then
            // reloads.
            fb_Interstitial.loadAd(fb_Interstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Hands control back after a Facebook ad closes, using whichever listener is
                    // current at that moment.
                    myListener.callback();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).build());
        }
    }


    /**
     * When an AdMob native ad arrives, this fills the cache and reveals cardView. On failure
     * nothing happens and cardView keeps its current visibility.
     */
    public static void AmNativeLoad(final Context context, final FrameLayout frameLayout, final CardView cardView, final Boolean isbigads) {
        if (new PreferenceUtil(context).getBlockads()) {
            AdLoader.Builder builder = new AdLoader.Builder(context, ADHelper.AM_NATIVE);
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
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Only updates the cache and logs success or failure; nothing is shown.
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
     * Runs without the getBlockads() check. ctx must be an Activity. The loaded ad replaces (and
     * destroys) the cached one and fills the view.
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
                // populateUnifiedNativeAdView has already attached the view, so clearing before
                // re-adding leaves exactly one copy in the card.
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
     * Binds the cached ad into a template and shows its container. With no cached ad, both are
     * left unchanged.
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
     * With no cached ad, nothing happens and adView is not attached. The casts require
     * ad_call_to_action to be a Button and ad_app_icon to be an ImageView.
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
            adView.setNativeAd(nativeAd);
            // adView must have no parent yet, because addView rejects a view that is already
            // attached.
            frameLayout.addView(adView);
            Log.e("kdfjkdjfkfjfj", "populateUnifiedNativeAdView: " + nativeAd.getHeadline());
            nativeAd.getVideoController();
        }
    }


    /**
     * The caller supplies this continuation. It runs when the interstitial step finishes, whether
     * or not an ad was shown.
     */
    public interface MyListener {
        void callback();
    }

}
