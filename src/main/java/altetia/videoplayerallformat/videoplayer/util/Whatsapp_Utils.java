/*
 * Copies a status file byte for byte into the saved folder under the same name, and deletes such
 * copies. After each success it asks the media scanner to index the changed path.
 */
package altetia.videoplayerallformat.videoplayer.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a status into the saved folder and removes the saved copy, telling the media scanner.
 */
public class Whatsapp_Utils {

    public static void addImageToGallery(Context context, String path) {
        File source = new File(path);
        File target = new File(Whatsapp_StatusData.getSavedFolder(), source.getName());
        // Creates the saved folder on the first save; an existing file of the same name is
        // overwritten by the output stream.
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read gives -1 at the end of the file, which stops the loop; each pass copies up to 8
            // KB.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the media scan when the copy failed.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
    }

    /**
     * Deletes the saved copy of file (same name in the saved folder); file may be the copy itself.
     */
    public static void deleteImageToSave(Context context, File file) {
        File target = new File(Whatsapp_StatusData.getSavedFolder(), file.getName());
        // Scans only when a file was actually deleted; a missing copy is a silent no-op.
        if (target.delete()) {
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        }
    }
}
