/*
 * An immutable value built by Whatsapp_StatusData.list, where file is an absolute path and
 * fileType is the string that the file type's getType returns.
 */
package altetia.videoplayerallformat.videoplayer.model;

/**
 * One status or saved file: its path and its Whatsapp_FileType type.
 */
public class Whatsapp_LocalFile {
    private final String file;
    private final String fileType;

    public Whatsapp_LocalFile(String file, String fileType) {
        this.file = file;
        this.fileType = fileType;
    }

    public String getFile() {
        return file;
    }

    public String getFileType() {
        return fileType;
    }
}
