/*
 * TimelineFragment.setData takes this value but always groups by month.
 */
package altetia.videoplayerallformat.videoplayer.swipetimeline;

/**
 * How TimelineFragment groups its objects: MONTH puts objects of the same calendar month together.
 */
public enum TimelineGroupType {
    MONTH
}
