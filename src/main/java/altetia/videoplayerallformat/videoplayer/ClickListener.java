/*
 * Declares one callback with no arguments and no result for implementers to run.
 */
package altetia.videoplayerallformat.videoplayer;

public interface ClickListener {
    public void callback();
}
