/*
 * Shows the private folder's videos and moves a chosen set back out. onBindViewHolder reuses
 * MVideoAdapter's row but shows the file's size on disk in place of its duration. addActions
 * builds the selection menu, and act runs the chosen action over the selected items against the
 * list read through records(). act then writes the shrunk list back through saveRecords and
 * returns how many items succeeded. records, saveRecords and reload are the hooks a subclass
 * overrides to work on another stored list and screen.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoHideListActivity;
import altetia.videoplayerallformat.videoplayer.model.PrivateItem;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Rows of the private folder (file size, no duration). A tap plays the video; a long press (or
 * select all) starts a selection whose action moves the videos back to the paths recorded in
 * getLockVideo.
 */
public class VideoHideAdapter extends MVideoAdapter {
    /**
     * Menu item ids passed to act. Any id other than ACTION_DELETE makes act move files back, so
     * UNHIDE and RESTORE behave alike.
     */
    protected static final int ACTION_UNHIDE = 1;
    protected static final int ACTION_RESTORE = 2;
    protected static final int ACTION_DELETE = 3;

    public VideoHideAdapter(Activity activity, List<VideoItem> list, int widthPixels, boolean isList) {
        super(activity, list, widthPixels, isList);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.duration.setVisibility(View.GONE);
        // The size is read from the file at every bind; a missing file has length 0, so its row
        // shows a zero size.
        holder.size.setText(Formatter.formatFileSize(activity, new File(list.get(position).getDATA()).length()));
    }

    @Override
    protected void addActions(Menu menu) {
        menu.add(Menu.NONE, ACTION_UNHIDE, Menu.NONE, "Unhide").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected int act(int action, List<VideoItem> items) {
        // Records are matched by file name only, so two hidden files with the same name both use
        // the first matching record.
        List<PrivateItem> records = readRecords(records());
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
            // A delete counts as done once the file is gone, even when delete() failed because the
            // file was already missing; a move needs a matching record and a free destination.
            // Only a success drops its record, so failed items keep theirs for a later try.
            if (action == ACTION_DELETE ? (file.delete() || !file.exists()) : moveBack(file, record)) {
                records.remove(record);
                done++;
            }
        }
        // An empty list is stored as an empty string, not as an empty JSON array.
        saveRecords(records.isEmpty() ? "" : new Gson().toJson(records));
        return done;
    }

    protected String records() {
        return PreferenceUtil.getInstance(activity).getLockVideo();
    }

    protected void saveRecords(String json) {
        PreferenceUtil.getInstance(activity).saveLockVideo(json);
    }

    @Override
    protected void reload() {
        ((PIX_VideoHideListActivity) activity).loadData();
    }

    /** Moves the file back to its recorded path; never over an existing file. */
    private boolean moveBack(File file, PrivateItem record) {
        // Without a record there is no path to return to, so the file stays where it is.
        if (record == null) {
            return false;
        }
        File dest = new File(record.getOldPath());
        if (dest.exists()) {
            return false;
        }
        // Recreates the recorded folder in case it was removed after hiding.
        dest.getParentFile().mkdirs();
        if (!move(file, dest)) {
            return false;
        }
        // Asks the media scanner to index the file at its restored path, so media queries list it
        // again.
        MediaScannerConnection.scanFile(activity, new String[]{dest.getPath()}, null, null);
        return true;
    }
}
