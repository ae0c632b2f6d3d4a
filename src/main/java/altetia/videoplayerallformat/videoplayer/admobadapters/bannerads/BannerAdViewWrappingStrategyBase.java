/*
 * Lets a subclass choose the view that holds each banner row. AdmobBannerRecyclerAdapterWrapper
 * calls getAdViewWrapper when a row is created, then recycleAdViewWrapper and addAdViewToWrapper,
 * in that order, on every bind.
 */
package altetia.videoplayerallformat.videoplayer.admobadapters.bannerads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * How AdmobBannerRecyclerAdapterWrapper puts a banner into an ad row: the row's view, taking the
 * banner a reused row held out of it, and adding the row's banner.
 */
public abstract class BannerAdViewWrappingStrategyBase {

    protected abstract ViewGroup getAdViewWrapper(ViewGroup parent);

    protected abstract void recycleAdViewWrapper(ViewGroup adViewWrapper, AdView adView);

    protected abstract void addAdViewToWrapper(ViewGroup adViewWrapper, AdView adView);
}
