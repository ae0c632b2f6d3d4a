/*
 * Queries the external video table of the media store through the context's content resolver and
 * turns each row into a VideoItem. getAllVideo limits rows to one bucket and maps a sort code to a
 * column for the store to sort by. getAllVideoWithName takes every row sorted by name. Both go
 * through query, which reads columns by position, so PROJECTION's order and the indexes used there
 * must stay in step.
 */
package altetia.videoplayerallformat.videoplayer.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos of the device's media store (external volume).
 */
public class MediaQuery {
    /**
     * Column order here fixes the cursor indexes 0 to 4 read in query; reordering these entries
     * would put values into the wrong setters.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };
    /**
     * Indexed by sort code; no direction is appended, so the store sorts each column ascending.
     */
    private static final String[] ORDER_COLUMNS = {
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION
    };

    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    /** The videos of one bucket, in the store's order for the sort code (0 name, 1 date, 2 size, 3 duration). */
    public List<VideoItem> getAllVideo(String bucketId, int sortOrder) {
        // Codes outside 0..3, such as -1 or 4, give a null order, which leaves the row order to
        // the store.
        String order = sortOrder >= 0 && sortOrder < ORDER_COLUMNS.length ? ORDER_COLUMNS[sortOrder] : null;
        return query(MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{bucketId}, order);
    }

    /** Every video, by name. */
    public List<VideoItem> getAllVideoWithName() {
        return query(null, null, MediaStore.Video.Media.DISPLAY_NAME);
    }

    private List<VideoItem> query(String selection, String[] args, String order) {
        List<VideoItem> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, order);
        // A null cursor yields an empty list rather than an exception.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                VideoItem item = new VideoItem();
                item.setDATA(cursor.getString(0));
                String name = cursor.getString(1);
                // When the store has no display name, the last path segment is used, e.g.
                // "/sdcard/Movies/a.mp4" gives "a.mp4".
                item.setDISPLAY_NAME(name != null ? name : new File(item.getDATA()).getName());
                item.setDATE(cursor.getLong(2));
                item.setDURATION(cursor.getLong(3));
                item.setVideoSize(cursor.getLong(4));
                list.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even when a getter throws halfway through the
            // rows.
            cursor.close();
        }
        return list;
    }
}
