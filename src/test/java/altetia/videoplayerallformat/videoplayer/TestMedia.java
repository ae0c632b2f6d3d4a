/*
 * Stages media by writing zero-filled files under external storage and inserting matching media
 * store rows through the content resolver. Each staging method calls writeFile before common,
 * because common reads the size from the file just written. Video staging also registers the path
 * with Robolectric's media player shadow.
 */
package altetia.videoplayerallformat.videoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stages media files under external storage with their rows in the media store stand-in. */
public final class TestMedia {
    private TestMedia() {
    }

    /**
     * Same as the six-argument form, with a 1024-byte file.
     */
    static File stageVideo(Context ctx, String folderName, String fileName, long dateAddedSeconds, long durationMs) {
        return stageVideo(ctx, folderName, fileName, dateAddedSeconds, durationMs, 1024);
    }

    static File stageVideo(Context ctx, String folderName, String fileName, long dateAddedSeconds, long durationMs,
                           int sizeBytes) {
        // The file is written first because common reads file.length(): a 900-byte request gives a
        // SIZE of 900.
        File file = writeFile(folderName, fileName, sizeBytes);
        ContentValues v = common(file);
        v.put(MediaStore.Video.Media.DATE_ADDED, dateAddedSeconds);
        v.put(MediaStore.Video.Media.DATE_MODIFIED, dateAddedSeconds);
        v.put(MediaStore.Video.Media.DURATION, durationMs);
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // A player given this path reports durationMs as its duration, cast to int, and prepares
        // with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        return file;
    }

    static File stageImage(Context ctx, String folderName, String fileName, long dateTakenMs) {
        File file = writeFile(folderName, fileName, 1024);
        ContentValues v = common(file);
        v.put(MediaStore.Images.Media.DATE_TAKEN, dateTakenMs);
        // DATE_ADDED is in seconds and DATE_TAKEN is in milliseconds, so 1500 ms stores 1 s.
        // Integer division drops the remainder.
        v.put(MediaStore.Images.Media.DATE_ADDED, dateTakenMs / 1000);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    private static File writeFile(String folderName, String fileName, int sizeBytes) {
        File dir = new File(Environment.getExternalStorageDirectory(), folderName);
        dir.mkdirs();
        File file = new File(dir, fileName);
        // Creates or overwrites the file with sizeBytes zero bytes. An IOException is rethrown
        // unchecked, so callers declare nothing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[sizeBytes]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    private static ContentValues common(File file) {
        File dir = file.getParentFile();
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Only the last extension is dropped: clip.mp4 gives clip, a.b.mp4 gives a.b, and a name
        // with no dot stays whole.
        v.put(MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        // All files in one folder share a bucket, keyed by the hash of the lower-cased folder
        // path. The bucket is named by the last path segment, so DCIM/Camera shows as Camera.
        v.put("bucket_id", dir.getAbsolutePath().toLowerCase().hashCode());
        v.put("bucket_display_name", dir.getName());
        return v;
    }
}
