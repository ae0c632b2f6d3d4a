/*
 * Flattens the objects given to setData into one list of rows, with a month header string before
 * each run of objects from the same month. A RecyclerView shows the rows, and its adapter picks
 * the header or item layout by the row's class. Sorting newest first keeps each month's objects
 * together, so one header per month is enough. Thumbnails are left to the image loader and taps to
 * the added listeners. setData itself does not notify the adapter, so the rows present when
 * onCreateView builds it are what it first shows.
 */
package altetia.videoplayerallformat.videoplayer.swipetimeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import altetia.videoplayerallformat.videoplayer.R;

/**
 * Shows timeline objects grouped by month, newest group and newest object first, each group under
 * a header such as "December 2026". Taps and long taps go to every added listener.
 */
public class TimelineFragment extends Fragment {

    /**
     * Loads an object's image url into its thumbnail view.
     */
    public interface ImageLoadEngine {
        void onLoadImage(ImageView imageView, String uri);
    }

    /**
     * A mixed list: String entries are month headers and TimelineObject entries are items;
     * getItemViewType tells them apart by type.
     */
    private final List<Object> rows = new ArrayList<>();
    private final List<TimelineObjectClickListener> listeners = new ArrayList<>();
    private ImageLoadEngine imageLoadEngine;

    /**
     * type is not read, so grouping is always by calendar month. The input is copied, so the
     * caller's list keeps its own order.
     */
    public void setData(ArrayList<TimelineObject> data, TimelineGroupType type) {
        List<TimelineObject> sorted = new ArrayList<>(data);
        // Descending by timestamp, so all objects of one month sit together right after their
        // header.
        Collections.sort(sorted, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        rows.clear();
        // MIN_VALUE never equals a year*12+month key, so the first object always gets a header.
        int lastKey = Integer.MIN_VALUE;
        Calendar calendar = Calendar.getInstance();
        // The header uses the default locale's full month name, and the calendar uses the default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        for (TimelineObject object : sorted) {
            calendar.setTimeInMillis(object.getTimestamp());
            // year*12+month gives one number per month, with Calendar.MONTH 0-based. For example,
            // December 2026 is 2026*12+11 = 24323 and January 2027 is 24324, so a change of month
            // or of year both start a new header.
            int key = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            if (key != lastKey) {
                rows.add(format.format(new Date(object.getTimestamp())));
                lastKey = key;
            }
            rows.add(object);
        }
    }

    public void addOnClickListener(TimelineObjectClickListener listener) {
        listeners.add(listener);
    }

    public void setImageLoadEngine(ImageLoadEngine engine) {
        imageLoadEngine = engine;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.sax_fragment_timeline, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RowAdapter());
        return recyclerView;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // 0 for header rows and 1 for objects; onCreateViewHolder picks the layout by the same
            // codes.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.timeline_header : R.layout.timeline_item;
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; it caches no
            // child views, so they are looked up on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                ((TextView) holder.itemView).setText((String) row);
                return;
            }
            final TimelineObject object = (TimelineObject) row;
            ((TextView) holder.itemView.findViewById(R.id.timeline_item_title)).setText(object.getTitle());
            if (imageLoadEngine != null) {
                imageLoadEngine.onLoadImage((ImageView) holder.itemView.findViewById(R.id.timeline_item_image), object.getImageUrl());
            }
            // Listeners are set again on every bind, so a recycled view reports the object now
            // bound to it rather than an earlier one.
            holder.itemView.setOnClickListener(v -> {
                for (TimelineObjectClickListener listener : listeners) {
                    listener.onTimelineObjectClicked(object);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                for (TimelineObjectClickListener listener : listeners) {
                    listener.onTimelineObjectLongClicked(object);
                }
                // Returning true consumes the long tap, so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
