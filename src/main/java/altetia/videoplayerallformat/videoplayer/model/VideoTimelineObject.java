/*
 * An immutable adapter that lets a video be shown by TimelineFragment. The three constructor
 * values come back unchanged from the TimelineObject getters, so the timestamp must be in
 * milliseconds for the month grouping to be right.
 */
package altetia.videoplayerallformat.videoplayer.model;

import altetia.videoplayerallformat.videoplayer.swipetimeline.TimelineObject;

/**
 * A timeline entry for one video: its time, its file name and its path, which is also the image
 * the thumbnail is loaded from.
 */
public class VideoTimelineObject implements TimelineObject {
    private final long timestamp;
    private final String title;
    private final String imageUrl;

    public VideoTimelineObject(long timestamp, String title, String imageUrl) {
        this.timestamp = timestamp;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
