/*
 * Shows a preloaded app-open ad each time the process returns to the foreground, and preloads the
 * next one. Activity callbacks keep currentActivity pointing at the latest started or resumed
 * activity. onStart, run on process ON_START, uses that activity to lay an AppOpenAdView over its
 * content, and fetchAd fills appOpenAd in the background. isLoadingAd and isShowingAd allow at
 * most one pending load and one shown ad at a time. appOpenAd is cleared as soon as it is handed
 * to a view, so the same ad is never shown twice.
 */
package altetia.videoplayerallformat.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * The app-open ad: each time the app comes to the foreground (ON_START of the process lifecycle,
 * through AppOpenManager_LifecycleAdapter) it shows a loaded ad over the current activity, or
 * else loads one for the next time.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * The loaded ad waiting to be shown; null until a load succeeds, and null again once onStart
     * hands it to a view.
     */
    AppOpenAd appOpenAd;
    private Activity currentActivity;
    private boolean isLoadingAd;
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        // Both registrations are needed: the activity callbacks supply currentActivity and the
        // process lifecycle supplies onStart.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With no ad ready, an ad already on screen or no activity to draw over, it only starts a
        // load; fetchAd ignores the call while a load is pending or an ad is held.
        if (isShowingAd || appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        final ViewGroup content = currentActivity.findViewById(android.R.id.content);
        final AppOpenAdView adView = new AppOpenAdView(currentActivity);
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                content.removeView(adView);
                isShowingAd = false;
                fetchAd();
            }
        });
        adView.setAppOpenAd(appOpenAd);
        // Cleared before the view is added, so a later ON_START cannot reuse the same ad.
        appOpenAd = null;
        isShowingAd = true;
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void fetchAd() {
        // Loads only when no ad is held, none is loading and getBlockads() returns true.
        if (appOpenAd != null || isLoadingAd || !new PreferenceUtil(application).getBlockads()) {
            return;
        }
        isLoadingAd = true;
        // ADHelper.getData runs before ADHelper.APPOPEN is read on the next line.
        ADHelper.getData(application);
        AppOpenAd.load(application, ADHelper.APPOPEN, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // Failure only clears the flag; the next ON_START or ad close tries again.
                        isLoadingAd = false;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so a newer activity that
        // has already started stays tracked and a destroyed one is never drawn over.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
