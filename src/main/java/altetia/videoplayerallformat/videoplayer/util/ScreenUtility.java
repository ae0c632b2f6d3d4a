package altetia.videoplayerallformat.videoplayer.util;

/**
 * Back stack tags of the dashboard's tabs.
 */
public class ScreenUtility {
    public static final String FRAG_TAG_VIDEO = "video";
    public static final String FRAG_TAG_AFFIRMATION = "gallery";
    public static final String FRAG_TAG_ROOM = "room";
    public static final String FRAG_TAG_ACCOUNT = "games";
    public static final String FRAG_TAG_SEARCH = "status";
}
