/*
 * Fills the base wrapper's ad rows with banner views. loadNextAd builds and loads one AdView per
 * slot, with the size and unit id set through the Builder, and hands it to onAdLoaded, which keeps
 * it and requests the next. Each ad row's view comes from the wrapping strategy, and binding moves
 * the row's banner into that view. Set the strategy before the list shows ad rows, and set the
 * unit id before the wrapper attaches, since attaching starts the loads.
 */
package altetia.videoplayerallformat.videoplayer.admobadapters.bannerads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import altetia.videoplayerallformat.videoplayer.admobadapters.AdmobRecyclerAdapterWrapper;

/**
 * AdmobRecyclerAdapterWrapper with AdMob banners as the ad rows, each put into a row by the
 * wrapping strategy. Built with builder(context).
 */
public class AdmobBannerRecyclerAdapterWrapper extends AdmobRecyclerAdapterWrapper {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private BannerAdViewWrappingStrategyBase strategy;

    private AdmobBannerRecyclerAdapterWrapper(Context context) {
        // No test devices are passed; this class builds its own plain requests.
        super(context, null);
    }

    public static Builder builder(Context context) {
        return new Builder(new AdmobBannerRecyclerAdapterWrapper(context));
    }

    @Override
    protected void loadNextAd() {
        if (!wantsMoreAds()) {
            return;
        }
        final AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // Only success is handled, so a failed banner ends the load chain, as in the base class.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdmobBannerRecyclerAdapterWrapper.this.onAdLoaded(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(strategy.getAdViewWrapper(parent)) {
        };
    }

    @Override
    protected void onBindAdViewHolder(RecyclerView.ViewHolder holder, Object ad) {
        AdView adView = (AdView) ad;
        ViewGroup wrapper = (ViewGroup) holder.itemView;
        // Lets the strategy clear whatever banner a reused row still holds.
        strategy.recycleAdViewWrapper(wrapper, adView);
        // A view can have only one parent, so the banner is detached from whatever row last showed
        // it before it is added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        strategy.addAdViewToWrapper(wrapper, adView);
    }

    public static class Builder {
        private final AdmobBannerRecyclerAdapterWrapper wrapper;

        /**
         * Package-private: builder(context) is the way to get a Builder.
         */
        Builder(AdmobBannerRecyclerAdapterWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public Builder setLimitOfAds(int limitOfAds) {
            wrapper.setLimitOfAds(limitOfAds);
            return this;
        }

        public Builder setFirstAdIndex(int firstAdIndex) {
            wrapper.setFirstAdIndex(firstAdIndex);
            return this;
        }

        public Builder setNoOfDataBetweenAds(int noOfDataBetweenAds) {
            wrapper.setNoOfDataBetweenAds(noOfDataBetweenAds);
            return this;
        }

        public Builder setSingleAdSize(AdSize adSize) {
            wrapper.adSize = adSize;
            return this;
        }

        public Builder setSingleAdUnitId(String adUnitId) {
            wrapper.adUnitId = adUnitId;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
            wrapper.setAdapter(adapter);
            return this;
        }

        public Builder setAdViewWrappingStrategy(BannerAdViewWrappingStrategyBase strategy) {
            wrapper.strategy = strategy;
            return this;
        }

        /**
         * Returns the wrapper the setters changed; every call to build on one Builder returns that
         * same object.
         */
        public AdmobBannerRecyclerAdapterWrapper build() {
            return wrapper;
        }
    }
}
