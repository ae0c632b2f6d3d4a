/*
 * TimelineFragment sorts and groups by getTimestamp, shows getTitle, and passes getImageUrl to its
 * image loader.
 */
package altetia.videoplayerallformat.videoplayer.swipetimeline;

/**
 * One entry of the timeline: its time in milliseconds, the title shown and the image loaded as its
 * thumbnail.
 */
public interface TimelineObject {
    long getTimestamp();

    String getTitle();

    String getImageUrl();
}
