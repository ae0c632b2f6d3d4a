/*
 * Scans fixed folders under external storage for status images or videos. Each public getter picks
 * a folder pair (WhatsApp or WhatsApp Business), or the single saved folder, plus a type. list
 * then collects the matching files from all of those folders and sorts them newest first. None of
 * the getters read their context argument, and nothing here writes the three shared static lists.
 */
package altetia.videoplayerallformat.videoplayer.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import altetia.videoplayerallformat.videoplayer.enumdata.Whatsapp_FileType;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;

/**
 * Reads status files from the WhatsApp and WhatsApp Business status folders (old and Android/media
 * layouts) and from the app's saved folder, newest first. The shared lists back the viewers' pagers.
 */
public class Whatsapp_StatusData {
    public static ArrayList<Whatsapp_LocalFile> AllImages = new ArrayList<>();
    public static ArrayList<Whatsapp_LocalFile> AllVideos = new ArrayList<>();
    public static ArrayList<Whatsapp_LocalFile> AllSavedStatus = new ArrayList<>();

    /**
     * folders reads exactly indexes 0 and 1, so each of these arrays must keep two entries.
     */
    private static final String[] WHATSAPP = {"WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};
    private static final String[] BUSINESS = {"WhatsApp Business/Media/.Statuses",
            "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"};

    public static File getSavedFolder() {
        // The same folder that Whatsapp_Utils copies into and deletes from.
        return new File(Environment.getExternalStorageDirectory(), "StatusSaver");
    }

    public static ArrayList<Whatsapp_LocalFile> getRecentImages(Context context) {
        return list(folders(WHATSAPP), Whatsapp_FileType.IMAGE);
    }

    public static ArrayList<Whatsapp_LocalFile> getBusinessRecentImages(Context context) {
        return list(folders(BUSINESS), Whatsapp_FileType.IMAGE);
    }

    public static ArrayList<Whatsapp_LocalFile> getRecentVideo(Context context) {
        return list(folders(WHATSAPP), Whatsapp_FileType.VIDEO);
    }

    public static ArrayList<Whatsapp_LocalFile> getBusinessRecentVideo(Context context) {
        return list(folders(BUSINESS), Whatsapp_FileType.VIDEO);
    }

    public static ArrayList<Whatsapp_LocalFile> getSavedImages(Context context) {
        return list(new File[]{getSavedFolder()}, Whatsapp_FileType.IMAGE);
    }

    public static ArrayList<Whatsapp_LocalFile> getSavedVideo(Context context) {
        return list(new File[]{getSavedFolder()}, Whatsapp_FileType.VIDEO);
    }

    private static File[] folders(String[] paths) {
        File root = Environment.getExternalStorageDirectory();
        return new File[]{new File(root, paths[0]), new File(root, paths[1])};
    }

    /**
     * The type a file name's extension gives, or null for other files (such as .nomedia).
     */
    static Whatsapp_FileType typeOf(String name) {
        // Lowercased so that "CLIP.MP4" matches ".mp4"; toLowerCase uses the default locale.
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif") || n.endsWith(".webp")) {
            return Whatsapp_FileType.IMAGE;
        }
        // The image and video extension lists do not overlap, so a name maps to at most one type.
        if (n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mkv") || n.endsWith(".webm")) {
            return Whatsapp_FileType.VIDEO;
        }
        return null;
    }

    private static ArrayList<Whatsapp_LocalFile> list(File[] folders, Whatsapp_FileType type) {
        ArrayList<File> files = new ArrayList<>();
        for (File folder : folders) {
            File[] found = folder.listFiles();
            // listFiles gives null when the folder is missing or cannot be read, e.g. when only
            // one of the two layouts exists, and that folder is skipped.
            if (found == null) {
                continue;
            }
            for (File f : found) {
                // Directories are skipped. == is enough, because each enum constant is a single
                // object, and a null from typeOf never equals the requested type.
                if (f.isFile() && typeOf(f.getName()) == type) {
                    files.add(f);
                }
            }
        }
        // Sorting by lastModified descending, over the files of both folders together, puts the
        // newest status first whichever folder it came from; a file found in both folders appears
        // twice.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<Whatsapp_LocalFile> result = new ArrayList<>();
        for (File f : files) {
            result.add(new Whatsapp_LocalFile(f.getAbsolutePath(), type.getType()));
        }
        return result;
    }
}
