/*
 * Holds a status string and a list of app entries, each carrying a name, icon and link.
 */
package altetia.videoplayerallformat.videoplayer;

import java.util.ArrayList;

public class ADModel {

    public String status;
    public ArrayList<Content> content = new ArrayList<>();

    public static class Content {
        public String app_name;
        public String app_icon;
        public String app_link;
    }
}
