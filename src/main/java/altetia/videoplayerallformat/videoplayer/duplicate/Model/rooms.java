/*
 * A mutable value object holding a room number string, an int icon, an int card colour and the
 * string oninenum. The constructor sets all four, and each has a getter and setter.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.Model;

public class rooms {

    private String roomNumber;
    private int cardcolor;
    int roomIcon;
    String oninenum;

    /**
     * roomIcon and cardcolor are both ints, passed second and third, so swapping them compiles
     * without error and only shows up in what gets displayed.
     */
    public rooms(String roomNumber, int roomIcon, int cardcolor, String oninenum){
        this.roomNumber = roomNumber;
        this.roomIcon = roomIcon;
        this.cardcolor = cardcolor;
        this.oninenum = oninenum;

    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
    /**
     * The accessors for oninenum are named getonlineNum and setonlineNum, not after the field, so
     * search for those names to find its uses.
     */
    public String getonlineNum() {
        return oninenum;
    }

    public void setonlineNum(String oninenum) {
        this.oninenum = oninenum;
    }


    public int getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(int roomIcon) {
        this.roomIcon = roomIcon;
    }


    public int getCardcolor() {
        return cardcolor;
    }

    public void setCardcolor(int cardcolor) {
        this.cardcolor = cardcolor;
    }
}
