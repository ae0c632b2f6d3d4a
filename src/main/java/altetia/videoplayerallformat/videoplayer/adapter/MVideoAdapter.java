/*
 * Binds one folder's videos to a RecyclerView and runs the selection mode that moves them out of
 * the library. allList keeps every video and list holds the ones shown after the name filter; a
 * tap plays list, while the filter always searches allList. toggle and selectAllListner change the
 * selected set, and updateSelection starts or ends an ActionMode to match. The mode's actions go
 * through act, which moves the files, stores JSON records through PreferenceUtil and removes moved
 * videos from both lists. addActions, act, onTap and reload are protected hooks a subclass can
 * override.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.model.PrivateItem;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Videos of one folder as list rows or grid tiles, filtered by name. A tap plays the shown list
 * from that video; a long press (or select all) starts a selection that moves the videos to the
 * private folder ("lock") or to the recycle bin ("delete").
 */
public class MVideoAdapter extends RecyclerView.Adapter<MVideoAdapter.ViewHolder> implements Filterable {
    private static final int ACTION_LOCK = 1;
    private static final int ACTION_DELETE = 2;

    protected final Activity activity;
    /**
     * Both fields start as the same list object; the filter replaces only list.
     */
    private final List<VideoItem> allList;
    protected List<VideoItem> list;
    private final int widthPixels;
    private final boolean isList;
    /**
     * Insertion-ordered, so act handles videos in the order they were picked.
     */
    private final Set<VideoItem> selected = new LinkedHashSet<>();
    private ActionMode actionMode;

    public MVideoAdapter(Activity activity, List<VideoItem> list, int widthPixels, boolean isList) {
        this.activity = activity;
        this.allList = list;
        this.list = list;
        this.widthPixels = widthPixels;
        this.isList = isList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(isList ? R.layout.row_video_list : R.layout.row_video_grid, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (!isList) {
            // Tiles take half the width at 16:9 with integer division, for example 1080 / 2 * 9 /
            // 16 = 303 px.
            holder.thumb.getLayoutParams().height = widthPixels / 2 * 9 / 16;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoItem item = list.get(position);
        holder.name.setText(item.getDISPLAY_NAME());
        holder.duration.setText(formatDuration(item.getDURATION()));
        holder.size.setText(Formatter.formatFileSize(activity, item.getVideoSize()));
        Glide.with(activity).load(Uri.fromFile(new File(item.getDATA()))).centerCrop().into(holder.thumb);
        // Checkboxes show only while selecting; every selection change rebinds all rows.
        holder.check.setVisibility(actionMode != null ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(item));
        // While a selection is active, a tap toggles the item instead of playing it.
        holder.itemView.setOnClickListener(v -> {
            if (actionMode != null) {
                toggle(item);
            } else {
                onTap(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            toggle(item);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static String formatDuration(long ms) {
        // Seconds are truncated: 65000 ms shows "01:05", and 3725000 ms is 3725 s, shown as
        // "1:02:05".
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Plays the shown list from the tapped video. */
    protected void onTap(VideoItem item) {
        // The position in the shown list, matching the copy handed to the player.
        final int position = list.indexOf(item);
        // Copied so that later filtering or removal does not change the list handed over.
        final ArrayList<VideoItem> playList = new ArrayList<>(list);
        // The player is started from the callback passed to AllAdCommonClass.AdShowActivityQue.
        AllAdCommonClass.AdShowActivityQue(activity, () -> {
            PreferenceUtil.getInstance(activity).setIsPlayVideo(activity, true, "" + item.getDISPLAY_NAME());
            Intent intent = new Intent(activity, PIX_VideoPlayerActivity.class);
            intent.putExtra("list", (Serializable) playList);
            intent.putExtra("position", position);
            activity.startActivity(intent);
        });
    }

    protected void toggle(VideoItem item) {
        // remove returns false when the item was not selected, which makes this a toggle.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        updateSelection();
    }

    public void selectAllListner() {
        selected.addAll(list);
        updateSelection();
    }

    private void updateSelection() {
        // Finishing the mode calls onDestroyActionMode, which clears the selection and rebinds, so
        // no notify is needed here.
        if (selected.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
            return;
        }
        if (actionMode == null) {
            // The activity has to be an AppCompatActivity; if the mode cannot start it stays null
            // and the title is skipped.
            actionMode = ((AppCompatActivity) activity).startSupportActionMode(callback);
        }
        if (actionMode != null) {
            actionMode.setTitle(selected.size() + " selected");
        }
        notifyDataSetChanged();
    }

    private final ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            addActions(menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Copied first, because mode.finish below clears selected through onDestroyActionMode.
            List<VideoItem> items = new ArrayList<>(selected);
            int done = act(menuItem.getItemId(), items);
            // For example "delete: 2 of 3" when one of three files could not be moved.
            Toast.makeText(activity, menuItem.getTitle() + ": " + done + " of " + items.size(), Toast.LENGTH_SHORT).show();
            mode.finish();
            // reload does nothing here; a subclass can use it to refresh its data.
            reload();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            selected.clear();
            notifyDataSetChanged();
        }
    };

    protected void addActions(Menu menu) {
        menu.add(Menu.NONE, ACTION_LOCK, Menu.NONE, "lock").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, ACTION_DELETE, Menu.NONE, "delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /** Applies the action to the items; returns how many it was done for. */
    protected int act(int action, List<VideoItem> items) {
        // Any id other than ACTION_LOCK is treated as delete.
        boolean lock = action == ACTION_LOCK;
        PreferenceUtil util = PreferenceUtil.getInstance(activity);
        // Existing records are read first and the new ones appended, so videos locked or deleted
        // earlier stay listed.
        List<PrivateItem> records = readRecords(lock ? util.getLockVideo() : util.getRecycleVideo());
        File folder = activity.getExternalFilesDir(activity.getString(lock ? R.string.private_folder_name : R.string.recycler_folder_name));
        int done = 0;
        for (VideoItem video : items) {
            File dest = moveInto(new File(video.getDATA()), folder);
            if (dest != null) {
                // Each record pairs the original path with the name used in the folder, which may
                // carry a numeric prefix.
                records.add(new PrivateItem(video.getDATA(), dest.getName()));
                // The MediaStore row is removed, so the gallery no longer lists the old path.
                activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + " = ?", new String[]{video.getDATA()});
                allList.remove(video);
                list.remove(video);
                done++;
            }
        }
        // Written even when nothing moved; the list is then stored unchanged.
        String json = new Gson().toJson(records);
        if (lock) {
            util.saveLockVideo(json);
        } else {
            util.saveRecycleVideo(json);
        }
        return done;
    }

    protected void reload() {
    }

    static List<PrivateItem> readRecords(String json) {
        // An empty string means no records have been stored yet.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<PrivateItem>>() {
        }.getType());
    }

    /** Moves the file into the folder under a name not yet taken there; null when it fails. */
    private static File moveInto(File file, File folder) {
        if (!file.exists()) {
            return null;
        }
        // Creates the folder if it is missing.
        folder.mkdirs();
        File dest = new File(folder, file.getName());
        // When a.mp4 is taken it tries 1_a.mp4, then 2_a.mp4, until a name is free.
        for (int i = 1; dest.exists(); i++) {
            dest = new File(folder, i + "_" + file.getName());
        }
        return move(file, dest) ? dest : null;
    }

    /** Renames the file to dest, or copies it there and deletes it; false when that fails. */
    static boolean move(File file, File dest) {
        // renameTo can fail, for example across file systems, so a copy is the fallback.
        if (!file.renameTo(dest)) {
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // A partial copy is removed and the source is kept.
                dest.delete();
                return false;
            }
            // The source is deleted only after a complete copy.
            file.delete();
        }
        return true;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // performFiltering runs on a worker thread and reads allList; publishResults then
                // swaps list on the main thread.
                results.values = filterByName(allList, constraint);
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                list = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /** The videos whose display name holds the constraint, ignoring case. */
    static List<VideoItem> filterByName(List<VideoItem> all, CharSequence constraint) {
        // A null constraint becomes empty, which matches every video; Locale.ROOT keeps case
        // folding independent of the device language.
        String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        List<VideoItem> filtered = new ArrayList<>();
        for (VideoItem item : all) {
            if (item.getDISPLAY_NAME().toLowerCase(Locale.ROOT).contains(query)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView duration;
        final TextView size;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.video_thumb);
            name = itemView.findViewById(R.id.video_name);
            duration = itemView.findViewById(R.id.video_duration);
            size = itemView.findViewById(R.id.video_size);
            check = itemView.findViewById(R.id.video_check);
        }
    }
}
