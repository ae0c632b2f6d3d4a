/*
 * Binds timeline videos to a RecyclerView as rows or tiles and starts the player when one is
 * tapped. allItems keeps the full list and items the filtered view produced by
 * MVideoAdapter.filterByName, so a filter always searches every video. Row orientation and
 * thumbnail size are fixed when a holder is created, from isList and widthPixels. Unlike
 * MVideoAdapter, it has no selection mode.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * The timeline screen's video list: a row (isList) or a half-width tile per video, filtered by
 * name. A tap plays the shown list from that video.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.Holder> implements Filterable {
    private final Activity activity;
    private final List<VideoItem> allItems;
    private List<VideoItem> items;
    private final int widthPixels;
    private final boolean isList;

    public TimelineAdapter(Activity activity, List<VideoItem> list, int widthPixels, boolean isList) {
        this.activity = activity;
        this.allItems = list;
        this.items = list;
        this.widthPixels = widthPixels;
        this.isList = isList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_video_item, parent, false);
        ((LinearLayout) view).setOrientation(isList ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Thumbnails are a third of the width in rows and half in tiles, at 16:9: 1080 px gives
        // 360 x 202 or 540 x 303.
        int width = isList ? widthPixels / 3 : widthPixels / 2;
        ImageView image = view.findViewById(R.id.timeline_video_image);
        image.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.getDISPLAY_NAME());
        // A black placeholder shows until the frame loads.
        Glide.with(activity).load(item.getDATA())
                .apply(new RequestOptions().centerCrop().placeholder(android.R.color.black))
                .into(holder.image);
        holder.itemView.setOnClickListener(v -> AllAdCommonClass.AdShowActivityQue(activity, () -> {
            PreferenceUtil.getInstance(activity).setIsPlayVideo(activity, true, item.getDISPLAY_NAME());
            Intent intent = new Intent(activity, PIX_VideoPlayerActivity.class);
            // Together these flags start the player as a new task on every tap, even when one is
            // already running.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // A copy of the filtered list, so the player gets exactly what was on screen.
            intent.putExtra("list", (Serializable) new ArrayList<>(items));
            // Read at click time rather than bind time, so the index matches the copied list.
            intent.putExtra("position", holder.getAdapterPosition());
            activity.startActivity(intent);
        }));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults results = new FilterResults();
                // Uses the same case-insensitive name filter as MVideoAdapter, over all items.
                results.values = MVideoAdapter.filterByName(allItems, query);
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence query, FilterResults results) {
                items = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.timeline_video_image);
            title = view.findViewById(R.id.timeline_video_title);
        }
    }
}
