package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import java.util.Set;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoHideListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.model.PrivateItem;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Rows of the private folder. A tap plays the video; a long press (or select all) starts a
 * selection whose action moves the videos back to the paths recorded in getLockVideo.
 */
public class VideoHideAdapter extends RecyclerView.Adapter<VideoHideAdapter.ViewHolder> implements Filterable {
    protected static final int ACTION_UNHIDE = 1;
    protected static final int ACTION_RESTORE = 2;
    protected static final int ACTION_DELETE = 3;

    protected final Activity activity;
    private final List<VideoItem> allList;
    private List<VideoItem> list;
    private final int widthPixels;
    private final boolean isList;
    private final Set<VideoItem> selected = new LinkedHashSet<>();
    private ActionMode actionMode;

    public VideoHideAdapter(Activity activity, List<VideoItem> list, int widthPixels, boolean isList) {
        this.activity = activity;
        this.allList = list;
        this.list = list;
        this.widthPixels = widthPixels;
        this.isList = isList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(isList ? R.layout.row_video_hide_list : R.layout.row_video_hide_grid, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (!isList) {
            // Two columns: each thumbnail is half the screen wide at 16:9.
            holder.thumb.getLayoutParams().height = widthPixels / 2 * 9 / 16;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoItem item = list.get(position);
        File file = new File(item.getDATA());
        holder.name.setText(item.getDISPLAY_NAME());
        holder.size.setText(Formatter.formatFileSize(activity, file.length()));
        Glide.with(activity).load(Uri.fromFile(file)).centerCrop().into(holder.thumb);
        holder.check.setVisibility(actionMode != null ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(item));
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

    /** Plays the tapped video with the shown list. */
    protected void onTap(VideoItem item) {
        final int position = list.indexOf(item);
        AllAdCommonClass.AdShowActivityQue(activity, new AllAdCommonClass.MyListener() {
            @Override
            public void callback() {
                PreferenceUtil.getInstance(activity).setIsPlayVideo(activity, true, "" + list.get(position).getDISPLAY_NAME());
                Intent intent = new Intent(activity, PIX_VideoPlayerActivity.class);
                intent.putExtra("list", (Serializable) new ArrayList<>(list));
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });
    }

    protected void toggle(VideoItem item) {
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
        if (selected.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
            return;
        }
        if (actionMode == null) {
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
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            List<VideoItem> items = new ArrayList<>(selected);
            List<PrivateItem> records = readRecords();
            int done = 0;
            for (VideoItem video : items) {
                File file = new File(video.getDATA());
                PrivateItem record = null;
                for (PrivateItem r : records) {
                    if (file.getName().equals(r.getName())) {
                        record = r;
                        break;
                    }
                }
                if (item.getItemId() == ACTION_DELETE ? (file.delete() || !file.exists()) : moveBack(file, record)) {
                    records.remove(record);
                    done++;
                }
            }
            saveRecords(records.isEmpty() ? "" : new Gson().toJson(records));
            Toast.makeText(activity, item.getTitle() + ": " + done + " of " + items.size(), Toast.LENGTH_SHORT).show();
            mode.finish();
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
        menu.add(Menu.NONE, ACTION_UNHIDE, Menu.NONE, "Unhide").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    protected String records() {
        return PreferenceUtil.getInstance(activity).getLockVideo();
    }

    protected void saveRecords(String json) {
        PreferenceUtil.getInstance(activity).saveLockVideo(json);
    }

    protected void reload() {
        ((PIX_VideoHideListActivity) activity).loadData();
    }

    private List<PrivateItem> readRecords() {
        String json = records();
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<PrivateItem>>() {
        }.getType());
    }

    /** Moves the file back to its recorded path; never over an existing file. */
    private boolean moveBack(File file, PrivateItem record) {
        if (record == null) {
            return false;
        }
        File dest = new File(record.getOldPath());
        if (dest.exists()) {
            return false;
        }
        dest.getParentFile().mkdirs();
        if (!file.renameTo(dest)) {
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                dest.delete();
                return false;
            }
            file.delete();
        }
        MediaScannerConnection.scanFile(activity, new String[]{dest.getPath()}, null, null);
        return true;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                List<VideoItem> filtered = new ArrayList<>();
                for (VideoItem item : allList) {
                    if (item.getDISPLAY_NAME().toLowerCase().contains(query)) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView size;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.hide_thumb);
            name = itemView.findViewById(R.id.hide_name);
            size = itemView.findViewById(R.id.hide_size);
            check = itemView.findViewById(R.id.hide_check);
        }
    }
}
