// Stand-in for the Audience Network SDK (com.facebook.ads), used because its real code is a dex file
// that cannot load on a JVM. Only the members the app calls; no ad ever loads (loads end in onError).
package com.facebook.ads;

/** Empty callbacks, to override only those needed. */
public abstract class AbstractAdListener implements InterstitialAdListener {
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
