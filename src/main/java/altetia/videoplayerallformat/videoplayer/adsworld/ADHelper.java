/*
 * Keeps the ad unit ids used across the app in static fields and shows native ads. The static
 * block fills every field with its default, so the ids are never null even before getData runs;
 * saveData stores the backend's answer, and getData later reapplies it through load. The show
 * methods try an AdMob native first and fall back to a Facebook native or native banner when it
 * fails. Each puts the ad into a FrameLayout, clearing it first, and reveals an optional CardView
 * once an ad is shown.
 */
package altetia.videoplayerallformat.videoplayer.adsworld;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Ad unit ids and placements, taken from the stored getAppInfo answer ("data" object) or the
 * defaults below when nothing usable was stored, and the native ad calls shared by the screens.
 */
public class ADHelper {
    /**
     * SharedPreferences file and key that hold the saved answer.
     */
    private static final String PREFS = "ad_helper";
    private static final String KEY_APP_INFO = "app_info";

    /**
     * Other classes read these fields directly, and they change whenever getData reloads.
     */
    public static String BANNER;
    public static String AM_NATIVE;
    public static String AMINTERTITIAL;
    public static String APPOPEN;
    // "NA" means no placement: the callers then request nothing.
    private static String FB_INTER;
    private static String FB_NATIVE;
    private static String FB_NATIVE_BANNER;

    static {
        load(new JSONObject());
    }

    public static String getFBInter() {
        return FB_INTER;
    }

    /** Keeps the backend's getAppInfo answer (its JSON text) for getData. */
    public static void saveData(Context ctx, String json) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_APP_INFO, json).apply();
    }

    /** Loads the ids from the stored answer; ids it lacks (or a bad answer) keep the defaults. */
    public static void getData(Context ctx) {
        String json = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_APP_INFO, null);
        JSONObject data = new JSONObject();
        if (json != null) {
            // Invalid JSON is ignored and data stays an empty object, so every id keeps its
            // default.
            try {
                data = new JSONObject(json).optJSONObject("data");
            } catch (JSONException ignored) {
            }
        }
        // A stored answer without a "data" object gives null above, and load then falls back to
        // every default.
        load(data == null ? new JSONObject() : data);
    }

    private static void load(JSONObject data) {
        // A key missing from data keeps its default, and a present key replaces it whatever its
        // value.
        BANNER = data.optString("admob_banner", "ca-app-pub-3940256099942544/6300978111");
        AM_NATIVE = data.optString("admob_native", "ca-app-pub-3940256099942544/2247696110");
        AMINTERTITIAL = data.optString("admob_inter", "ca-app-pub-3940256099942544/1033173712");
        APPOPEN = data.optString("admob_appopen", "ca-app-pub-3940256099942544/3419835294");
        FB_INTER = data.optString("fb_inter", "NA");
        FB_NATIVE = data.optString("fb_native", "NA");
        FB_NATIVE_BANNER = data.optString("fb_native_banner", "NA");
    }

    /** An AdMob native in the frame; on failure the Facebook native takes its place. */
    public static void showAdMobNative(final Activity activity, final FrameLayout frameLayout) {
        // Nothing is loaded while PreferenceUtil's getBlockads is false.
        if (!new PreferenceUtil(activity).getBlockads()) {
            return;
        }
        new AdLoader.Builder(activity, AM_NATIVE)
                .forUnifiedNativeAd(ad -> showTemplate(activity, frameLayout, null, ad, true))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // No card is given, so the frame is filled but nothing else is made
                        // visible.
                        showFaceBookNative(activity, frameLayout, null);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /** Fills the frame with the ad and shows the card, where one is given. */
    static void showTemplate(Activity activity, FrameLayout frameLayout, CardView cardView, UnifiedNativeAd ad, boolean withMedia) {
        TemplateView template = new TemplateView(activity);
        template.setNativeAd(ad);
        // withMedia false hides the template's media view, so the ad fits a small slot.
        template.findViewById(R.id.ad_media).setVisibility(withMedia ? View.VISIBLE : View.GONE);
        // Clearing first makes a repeated call replace the old ad instead of stacking a second
        // one.
        frameLayout.removeAllViews();
        frameLayout.addView(template);
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
    }

    public static void showFaceBookNative(Activity activity, FrameLayout frameLayout, CardView cardView) {
        loadFaceBook(activity, new NativeAd(activity, FB_NATIVE), frameLayout, cardView);
    }

    public static void showFaceBookNativeBanner(Activity activity, FrameLayout frameLayout, CardView cardView) {
        loadFaceBook(activity, new NativeBannerAd(activity, FB_NATIVE_BANNER), frameLayout, cardView);
    }

    private static void loadFaceBook(final Activity activity, final NativeAdBase nativeAd, final FrameLayout frameLayout, final CardView cardView) {
        // A placement of "NA", or getBlockads false, skips the load and leaves the frame as it
        // was.
        if ("NA".equals(nativeAd.getPlacementId()) || !new PreferenceUtil(activity).getBlockads()) {
            return;
        }
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                frameLayout.removeAllViews();
                // The renderer is chosen by the ad's class; the native banner is drawn at
                // HEIGHT_100.
                frameLayout.addView(nativeAd instanceof NativeBannerAd
                        ? NativeBannerAdView.render(activity, (NativeBannerAd) nativeAd, NativeBannerAdView.Type.HEIGHT_100)
                        : NativeAdView.render(activity, (NativeAd) nativeAd));
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }
            }

            // A failed Facebook load does nothing, so the frame keeps whatever it held.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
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
