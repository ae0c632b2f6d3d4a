/*
 * Fixed integer ids for the data binding variables _all, activity and fragment.
 */
package altetia.videoplayerallformat.videoplayer;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int fragment = 2;
}
