/*
 * Presents an inner adapter's items with ad rows mixed in, translating every position between the
 * combined list and the inner one. Call setAdapter before the RecyclerView attaches, because
 * onAttachedToRecyclerView forwards to the inner adapter and then starts the ad chain once. Each
 * loaded ad is stored, triggers a full refresh and requests the next one. adsShown decides how
 * many ad rows exist at this moment, and isAd and itemIndex both derive from it, so the layout
 * shifts whenever an ad arrives or the inner count changes.
 */
package altetia.videoplayerallformat.videoplayer.admobadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Wraps a RecyclerView adapter and puts an AdMob native row at firstAdIndex and then after every
 * noOfDataBetweenAds items, at most limitOfAds, one per ad that loaded (ads load one after
 * another once the wrapper is attached; a failed load ends them, leaving no gap). Positions,
 * view types and holders of the items are the inner adapter's, and every change the inner
 * adapter notifies is shown.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdmobRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Ad rows use this view type. The inner adapter's own view types must differ from it, or its
    // rows would be built as ad rows.
    private static final int VIEW_TYPE_AD = Integer.MAX_VALUE - 1;

    protected final Context context;
    private final String[] testDevicesId;
    // Loaded ads in load order; ad row j binds ads.get(j).
    private final List<Object> ads = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private boolean isGridView;
    private boolean loadStarted;
    // Starts at 0, so no ad is requested until a limit is set.
    private int limitOfAds;
    private int noOfDataBetweenAds = 10;
    private int firstAdIndex;

    // Any inner change shifts the ad positions that follow it, so every event becomes a full
    // refresh instead of a ranged one.
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public AdmobRecyclerAdapterWrapper(Context context, String[] testDevicesId) {
        this.context = context;
        this.testDevicesId = testDevicesId;
    }

    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (this.adapter != null) {
            // Stops the old adapter's change events from reaching this wrapper.
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    /** In a grid the native row leaves out its media. */
    public void setIsGridView(boolean isGridView) {
        this.isGridView = isGridView;
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        // Clamped to at least 1, which also keeps the divisions in adsShown, isAd and itemIndex
        // away from zero.
        this.noOfDataBetweenAds = Math.max(1, noOfDataBetweenAds);
    }

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = Math.max(0, firstAdIndex);
    }

    public int getViewTypeBiggestSource() {
        return VIEW_TYPE_AD;
    }

    protected boolean wantsMoreAds() {
        // Ads are requested only while fewer than limitOfAds are held and PreferenceUtil's
        // getBlockads is true.
        return ads.size() < limitOfAds && new PreferenceUtil(context).getBlockads();
    }

    /** Loads the next ad while wantsMoreAds. */
    protected void loadNextAd() {
        if (!wantsMoreAds()) {
            return;
        }
        AdRequest.Builder request = new AdRequest.Builder();
        if (testDevicesId != null) {
            for (String id : testDevicesId) {
                request.addTestDevice(id);
            }
        }
        // No failure listener is set, so a failed load ends the chain.
        new AdLoader.Builder(context, ADHelper.AM_NATIVE).forUnifiedNativeAd(this::onAdLoaded).build().loadAd(request.build());
    }

    protected void onAdLoaded(Object ad) {
        // A second callback for an ad already held adds nothing and starts no further load.
        if (!ads.contains(ad)) {
            ads.add(ad);
            notifyDataSetChanged();
            loadNextAd();
        }
    }

    protected RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        TemplateView template = new TemplateView(parent.getContext());
        template.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(template) {
        };
    }

    protected void onBindAdViewHolder(RecyclerView.ViewHolder holder, Object ad) {
        ((TemplateView) holder.itemView).setNativeAd((UnifiedNativeAd) ad);
        holder.itemView.findViewById(R.id.ad_media).setVisibility(isGridView ? View.GONE : View.VISIBLE);
    }

    private int adsShown() {
        int items = adapter == null ? 0 : adapter.getItemCount();
        // An ad slot exists only when at least one item follows it. Example: firstAdIndex 2,
        // noOfDataBetweenAds 3 and 10 items give (10-2-1)/3+1 = 3 slots, with ads at combined
        // positions 2, 6 and 10 and items 8 and 9 after the last one; 8 items give only 2 slots.
        int slots = items > firstAdIndex ? (items - firstAdIndex - 1) / noOfDataBetweenAds + 1 : 0;
        return Math.min(Math.min(ads.size(), limitOfAds), slots);
    }

    private boolean isAd(int position) {
        int k = position - firstAdIndex;
        // Ads sit every noOfDataBetweenAds+1 positions from firstAdIndex, and only the first
        // adsShown of those positions are ads.
        return k >= 0 && k % (noOfDataBetweenAds + 1) == 0 && k / (noOfDataBetweenAds + 1) < adsShown();
    }

    private int itemIndex(int position) {
        int k = position - firstAdIndex;
        // Subtracts the ads that sit before this position. Example: firstAdIndex 2,
        // noOfDataBetweenAds 3 and position 7 give k = 5 and (5-1)/4+1 = 2 ads before it, so inner
        // item 5. Positions at or before firstAdIndex map to themselves.
        return k <= 0 ? position : position - Math.min(adsShown(), (k - 1) / (noOfDataBetweenAds + 1) + 1);
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount() + adsShown();
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? VIEW_TYPE_AD : adapter.getItemViewType(itemIndex(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_AD ? onCreateAdViewHolder(parent) : adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            // The j-th ad row binds the j-th loaded ad.
            onBindAdViewHolder(holder, ads.get((position - firstAdIndex) / (noOfDataBetweenAds + 1)));
        } else {
            adapter.onBindViewHolder(holder, itemIndex(position));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Ad holders are never handed to the inner adapter, which did not create them.
        if (holder.getItemViewType() != VIEW_TYPE_AD) {
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The inner adapter must already be set at this point.
        adapter.onAttachedToRecyclerView(recyclerView);
        if (!loadStarted) {
            // Attaching again, for example to a second RecyclerView, starts no second load chain.
            loadStarted = true;
            loadNextAd();
        }
    }
}
