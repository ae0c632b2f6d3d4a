/*
 * Recycle-bin form of VideoHideAdapter: the rows and the act loop are the same, but a tap only
 * toggles selection and the menu offers restore and delete. records, saveRecords and reload point
 * at the recycle list and its screen. Restore goes through moveBack because act treats every id
 * other than ACTION_DELETE as a move.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoRecyclerListActivity;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Rows of the recycle bin: a tap or long press selects; the selection is restored to the paths
 * recorded in getRecycleVideo or deleted for good.
 */
public class VideoRecyclerAdapter extends VideoHideAdapter {

    public VideoRecyclerAdapter(Activity activity, List<VideoItem> list, int widthPixels, boolean isList) {
        super(activity, list, widthPixels, isList);
    }

    @Override
    protected void onTap(VideoItem item) {
        // A tap never plays the video here; it only adds the item to the selection or removes it.
        toggle(item);
    }

    @Override
    protected void addActions(Menu menu) {
        menu.add(Menu.NONE, ACTION_RESTORE, Menu.NONE, "Restore").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, ACTION_DELETE, Menu.NONE, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected String records() {
        return PreferenceUtil.getInstance(activity).getRecycleVideo();
    }

    @Override
    protected void saveRecords(String json) {
        PreferenceUtil.getInstance(activity).saveRecycleVideo(json);
    }

    @Override
    protected void reload() {
        ((PIX_VideoRecyclerListActivity) activity).loadData();
    }
}
