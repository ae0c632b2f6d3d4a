/*
 * Queries every image in external storage, newest first, and groups the rows into albums by bucket
 * id. Rows arrive in descending date-taken order, so each album's first photo is its newest and
 * becomes the cover. Albums come out in the order of their newest photo. Any failure during the
 * query is logged, and the albums gathered up to that point are returned.
 */
package altetia.videoplayerallformat.videoplayer.gallary;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore.Images and groups them into albums (buckets).
 */
public class PhoneMediaControl {

    /**
     * One image: its media store id, used to build a content URI, and its file path from the DATA
     * column.
     */
    public static class PhotoEntry {
        public final long imageId;
        public final String path;

        public PhotoEntry(long imageId, String path) {
            this.imageId = imageId;
            this.path = path;
        }
    }

    /**
     * An album: its bucket, its name, its newest photo as cover and all its photos, newest first.
     */
    public static class AlbumEntry {
        public final int bucketId;
        public final String bucketName;
        public PhotoEntry coverPhoto;
        public final ArrayList<PhotoEntry> photos = new ArrayList<>();

        public AlbumEntry(int bucketId, String bucketName) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
        }

        /**
         * Only the first photo added becomes the cover, so the cover is the newest only when
         * photos are added newest first.
         */
        public void addPhoto(PhotoEntry photo) {
            if (coverPhoto == null) {
                coverPhoto = photo;
            }
            photos.add(photo);
        }
    }

    /**
     * All albums in the order of their newest photo; empty when nothing can be read.
     */
    public static ArrayList<AlbumEntry> loadGalleryPhotosAlbums(Context context) {
        Map<Integer, AlbumEntry> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor even when reading fails, and a null cursor is
        // skipped by the loop condition.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns follow the projection: 0 is the image id, 1 the bucket id, 2 the bucket
                // name and 3 the path.
                int bucketId = cursor.getInt(1);
                AlbumEntry album = albums.get(bucketId);
                if (album == null) {
                    album = new AlbumEntry(bucketId, cursor.getString(2));
                    albums.put(bucketId, album);
                }
                album.addPhoto(new PhotoEntry(cursor.getLong(0), cursor.getString(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(albums.values());
    }
}
