// A stand-in for the device's media store provider (authority "media"), used because Robolectric
// has none: rows live in SQLite, one table per path such as external/video/media.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String BASE_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " _display_name TEXT, title TEXT, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
            + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER,"
            + " duration INTEGER, width INTEGER, height INTEGER";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media_store_stand_in.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table of a path (an item uri's trailing id dropped), created on first use. */
    private String table(SQLiteDatabase db, Uri uri) {
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        if (!segments.isEmpty() && TextUtils.isDigitsOnly(segments.get(segments.size() - 1))) {
            segments.remove(segments.size() - 1);
        }
        String name = TextUtils.join("_", segments).replaceAll("[^A-Za-z0-9_]", "_");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + BASE_COLUMNS + ")");
        return name;
    }

    private static String itemSelection(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !TextUtils.isDigitsOnly(last)) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(last);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private static void addMissingColumns(SQLiteDatabase db, String table, ContentValues values) {
        Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        List<String> have = new ArrayList<>();
        for (String column : c.getColumnNames()) {
            have.add(column.toLowerCase());
        }
        c.close();
        for (String key : values.keySet()) {
            if (!have.contains(key.toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key.replace("\"", "") + "\"");
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(table(db, uri), projection, itemSelection(uri, selection), selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the platform's media provider reports MIME types for media uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(db, uri);
        addMissingColumns(db, table, values);
        // Stores only the values given; the platform provider also fills in columns such as
        // date_added itself.
        long id = db.insert(table, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes only rows; the platform provider also removes the media files behind them.
        int count = db.delete(table(db, uri), itemSelection(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(db, uri);
        addMissingColumns(db, table, values);
        int count = db.update(table, values, itemSelection(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
