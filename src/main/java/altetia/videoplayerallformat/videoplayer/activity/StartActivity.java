/*
 * Start screen: the button first runs AllAdCommonClass's ad queue and then opens HomeActivity.
 * When it opens, it loads a native ad into one frame and an AdMob banner into another; if the
 * banner fails to load, a Facebook native banner takes its place in that frame. Back closes every
 * activity in the task and opens MoreAppActivity. loadAdmobNative, a separate path, loads a
 * unified native ad into a native template view.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import altetia.videoplayerallformat.videoplayer.MoreAppActivity;
import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;

public class StartActivity extends BaseActivity {

    private FrameLayout adframe;
    private FrameLayout adframe2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity starts only when the ad queue calls back, and this screen stays
                // open underneath it.
                AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                    @Override
                    public void callback() {
                        startActivity(new Intent(StartActivity.this, HomeActivity.class));
                    }
                });
            }
        });

        // The assignment inside the call both stores adView2 in adframe2 and passes it to the
        // native ad helper.
        ADHelper.showAdMobNative(this, adframe2 = findViewById(R.id.adView2));
        // adframe must be set before loadbanner runs, because loadbanner adds views to it and, on
        // failure, clears it.
        adframe = findViewById(R.id.adview);
        loadbanner();
    }


    /****************************************All Ads work****************************************/
    public void loadbanner() {
        // Any exception while building or loading the banner is caught and ignored, and the frame
        // is left as it is.
        try {

            // The AdView is created with the application context instead of the activity.
            final AdView adView = new AdView(getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(ADHelper.BANNER);
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(adRequest);
            adframe.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failed AdView is removed first, so the fallback native banner is the
                    // only thing in the frame.
                    adframe.removeAllViews();
                    ADHelper.showFaceBookNativeBanner(StartActivity.this, adframe, null);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this screen, MoreAppActivity is then started, and finishAffinity
        // closes every activity below this one in the same task.
        super.onBackPressed();
        startActivity(new Intent(StartActivity.this, MoreAppActivity.class));
        finishAffinity();
    }

    public void loadAdmobNative() {
        // The completion callback does nothing, and the load below starts without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Asks for a unified native ad using the ADHelper.AM_NATIVE unit ID.
        AdLoader.Builder builder = new AdLoader.Builder(StartActivity.this, ADHelper.AM_NATIVE);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                               @Override
                               public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                   // The template is made visible only after an ad arrives, so
                                   // nothing shows while it loads or if it fails.
                                   findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                                   NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                   TemplateView template = findViewById(R.id.admobnativetemplate);
                                   template.setStyles(styles);
                                   template.setNativeAd(unifiedNativeAd);
                               }
                           }

        );
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
