/*
 * Each value is a distinct string, so a lookup by one tag never finds another tab's fragment.
 */
package altetia.videoplayerallformat.videoplayer.util;

/**
 * Back stack tags of the dashboard's tabs.
 */
public class ScreenUtility {
    public static final String FRAG_TAG_VIDEO = "video";
    public static final String FRAG_TAG_GALLERY = "gallery";
    public static final String FRAG_TAG_ROOM = "room";
    public static final String FRAG_TAG_GAMES = "games";
    public static final String FRAG_TAG_STATUS = "status";
}
