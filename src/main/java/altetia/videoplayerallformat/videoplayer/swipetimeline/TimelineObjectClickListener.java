/*
 * Receives the object of a tapped item row; header rows are never reported.
 */
package altetia.videoplayerallformat.videoplayer.swipetimeline;

public interface TimelineObjectClickListener {
    void onTimelineObjectClicked(TimelineObject timelineObject);

    void onTimelineObjectLongClicked(TimelineObject timelineObject);
}
