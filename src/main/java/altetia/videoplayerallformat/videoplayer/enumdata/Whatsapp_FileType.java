/*
 * Two kinds of status file, each carrying a fixed lowercase string that getType returns for
 * storing or comparing.
 */
package altetia.videoplayerallformat.videoplayer.enumdata;

/**
 * Kind of a status file; getType() is the value stored in Whatsapp_LocalFile.
 */
public enum Whatsapp_FileType {
    IMAGE("image"),
    VIDEO("video");

    private final String type;

    Whatsapp_FileType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
