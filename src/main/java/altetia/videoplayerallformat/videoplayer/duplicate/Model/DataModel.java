/*
 * A mutable holder pairing a group title with a list of Duplicate items.
 * SectionRecyclerViewAdapter reads the title as a section label and hands the list to that
 * section's inner adapter.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.Model;

import java.util.ArrayList;

public class DataModel {
    String titleGroup;
    ArrayList<Duplicate> listDuplicate;
    public String getTitleGroup() {
        return titleGroup;
    }

    public void setTitleGroup(String titleGroup) {
        this.titleGroup = titleGroup;
    }

    public ArrayList<Duplicate> getListDuplicate() {
        return listDuplicate;
    }

    public void setListDuplicate(ArrayList<Duplicate> listDuplicate) {
        this.listDuplicate = listDuplicate;
    }
}
