/*
 * A mutable holder that MediaQuery fills from one media-store row, with static helpers that order
 * two items by a sort code and read a file's duration straight from its metadata. It implements
 * Serializable, so an item can be written out whole with Java serialization.
 */
package altetia.videoplayerallformat.videoplayer.model;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.Serializable;

/**
 * One video of the media store: path, display name, date added (seconds), duration (ms) and size
 * (bytes).
 */
public class VideoItem implements Serializable {
    private String DATA;
    private String DISPLAY_NAME;
    /**
     * DATE and DURATION start at 0 rather than null, so compare's compareTo has a value to unbox
     * even for an item whose setters were never called.
     */
    private Long DATE = 0L;
    private Long DURATION = 0L;
    private long videoSize;

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public Long getDATE() {
        return DATE;
    }

    public void setDATE(Long DATE) {
        this.DATE = DATE;
    }

    public Long getDURATION() {
        return DURATION;
    }

    public void setDURATION(Long DURATION) {
        this.DURATION = DURATION;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Orders two videos by a saved sort order: 1 date, 2 size, 3 duration, any other value the
     * name ignoring case.
     */
    public static int compare(int sortOrder, VideoItem first, VideoItem second) {
        switch (sortOrder) {
            case 1:
                // Ascending, so an older date added sorts first; a descending list has to reverse
                // the result.
                return first.getDATE().compareTo(second.getDATE());
            case 2:
                return Long.compare(first.getVideoSize(), second.getVideoSize());
            case 3:
                return first.getDURATION().compareTo(second.getDURATION());
            default:
                // For example, "apple" against "Banana" gives a negative value, so apple comes
                // first whatever the case of the letters.
                return first.getDISPLAY_NAME().compareToIgnoreCase(second.getDISPLAY_NAME());
        }
    }

    /**
     * The duration (ms) that a video file's metadata gives, or 0 when it can't be read.
     */
    public static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // extractMetadata gives the duration as a decimal string in milliseconds; a null or
            // non-numeric value makes parseLong throw, which the catch turns into 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Runs in finally, so the retriever's native resources are freed on both the
                // success and the failure path; a failure while releasing is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
