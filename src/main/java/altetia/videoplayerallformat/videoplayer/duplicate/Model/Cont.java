/*
 * Six public int constants with distinct values 0 through 5, in declaration order.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.Model;

public class  Cont {

    public static final int ALLFILE=0;
    public static final int IMAGE=1;
    public static final int VIDEO=2;
    public static final int AUDIO=3;
    public static final int DOCCUNMENT=4;
    public static final int OTHERFILE=5;

}
