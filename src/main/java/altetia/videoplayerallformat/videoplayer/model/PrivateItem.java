/*
 * Both fields are set only in the constructor and have only getters, so an item never changes
 * after it is built.
 */
package altetia.videoplayerallformat.videoplayer.model;

/**
 * A video moved into the private folder or the recycle bin: oldPath is the full path it had before
 * the move, name its file name in that folder. Kept as a JSON list in PreferenceUtil.
 */
public class PrivateItem {
    private String oldPath;
    private String name;

    public PrivateItem(String oldPath, String name) {
        this.oldPath = oldPath;
        this.name = name;
    }

    public String getOldPath() {
        return oldPath;
    }

    public String getName() {
        return name;
    }
}
