/*
 * Holds one file path of a duplicate group; ItemRecyclerViewAdapter shows only the name part of
 * it.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.Model;

/**
 * One file of a duplicate section, by its path.
 */
public class Duplicate {
    private String path;

    public Duplicate(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
