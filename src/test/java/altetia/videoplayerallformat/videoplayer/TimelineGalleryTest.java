/*
 * Checks the timeline screen and the gallery tab against videos and images staged in the media
 * store. Each test registers the media provider, stages files with controlled dates, builds an
 * activity, and idles the main looper so fragments and loads settle. It then lays the RecyclerView
 * out by hand and reads row texts. Taps are checked through the intents they start.
 */
package altetia.videoplayerallformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_TimelineListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;

@RunWith(AppTestRunner.class)
public class TimelineGalleryTest {
    private Context ctx;

    @Before
    public void setUp() {
        // Registers the provider under the media authority before anything is staged, so the
        // inserts in TestMedia and the app's queries reach the same store.
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        ctx = RuntimeEnvironment.getApplication();
    }

    private static long time(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so each call is reproducible. The
        // local time zone still applies.
        c.clear();
        // The month argument is 1-based and Calendar's is 0-based, so 12 becomes 11. The minute is
        // fixed at 30.
        c.set(year, month - 1, day, hour, 30, 0);
        return c.getTimeInMillis();
    }

    private File video(String name, long time) {
        // The date is stored in seconds, so 1,500 ms becomes 1, and every video lasts 5000 ms.
        File file = TestMedia.stageVideo(ctx, "Movies", name, time / 1000, 5000);
        // Sets the file's modification time to the same instant as the staged date, so both
        // sources agree on the month.
        file.setLastModified(time);
        return file;
    }

    /** Lays the list out and reads its rows: a header as "# text", an item by the text of textId. */
    private static List<String> rows(RecyclerView rv, int textId) {
        // Exact measure and layout make the RecyclerView bind its rows without a window. Only rows
        // that fit in the 2000-pixel height are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // A header row is a bare TextView. An item row is a container whose textId child holds
            // the name.
            rows.add(child instanceof TextView ? "# " + ((TextView) child).getText()
                    : ((TextView) child.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    /**
     * Searches only the children laid out by the last rows call, so call rows first. Headers are
     * skipped because findViewById on them returns null.
     */
    private static View row(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private RecyclerView timeline(FragmentActivity activity) {
        // Runs the fragment transaction and any load posted to the main thread before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view is cast straight to RecyclerView.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void timelineGroupsVideosByMonthAndTapPlaysIt() {
        video("a.mp4", time(2026, 11, 5, 10));
        File b = video("b.mp4", time(2026, 12, 20, 10));
        video("c.mp4", time(2026, 12, 2, 10));
        PIX_TimelineListActivity activity = Robolectric.buildActivity(PIX_TimelineListActivity.class).setup().get();
        RecyclerView rv = timeline(activity);
        // Months run newest first, and so do items within a month: b on the 20th comes before c on
        // the 2nd.
        assertEquals(Arrays.asList("# December 2026", "b.mp4", "c.mp4", "# November 2026", "a.mp4"),
                rows(rv, R.id.timeline_item_title));

        row(rv, R.id.timeline_item_title, "b.mp4").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PIX_VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<VideoItem> list = (List<VideoItem>) intent.getSerializableExtra("list");
        assertEquals(3, list.size());
        // The player receives all three videos, across both months, with position pointing at b. A
        // missing position yields -1 and the lookup throws.
        assertEquals(b.getAbsolutePath(), list.get(intent.getIntExtra("position", -1)).getDATA());
    }

    @Test
    public void monthGroupsSplitAtTheYearBoundary() {
        // With the minute fixed at 30, these two times are one hour apart, yet they land in
        // different years.
        video("a.mp4", time(2025, 12, 31, 23));
        video("b.mp4", time(2026, 1, 1, 0));
        video("c.mp4", time(2025, 12, 1, 0));
        RecyclerView rv = timeline(Robolectric.buildActivity(PIX_TimelineListActivity.class).setup().get());
        // December 2025 lists the 31st before the 1st, newest first.
        assertEquals(Arrays.asList("# January 2026", "b.mp4", "# December 2025", "a.mp4", "c.mp4"),
                rows(rv, R.id.timeline_item_title));
    }

    private long imageId(File file) {
        // Looks up the row by file path and assumes it exists. The result of moveToFirst is not
        // checked.
        try (Cursor c = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void galleryTabListsAlbumsAndAnAlbumItsPhotos() {
        // DCIM/Camera shows as Camera because the album name is the bucket's last folder name.
        TestMedia.stageImage(ctx, "DCIM/Camera", "cam.jpg", time(2026, 1, 1, 10));
        TestMedia.stageImage(ctx, "Holidays", "h1.jpg", time(2026, 3, 1, 10));
        File h2 = TestMedia.stageImage(ctx, "Holidays", "h2.jpg", time(2026, 3, 2, 10));
        PIX_DashBoardActivity activity = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
        // Switches the dashboard to the gallery tab. The idle lets the fragment attach to
        // R.id.content before its view is read.
        activity.findViewById(R.id.btn_gallary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        RecyclerView rv = root.findViewById(R.id.gallery_recycler);
        TextView title = root.findViewById(R.id.gallery_title);

        // The camera album comes first although the other album holds newer photos.
        assertEquals(Arrays.asList("Camera", "Holidays"), rows(rv, R.id.gallery_item_name));
        // The album row shows how many photos it holds. Holidays has h1 and h2.
        assertEquals("2", ((TextView) row(rv, R.id.gallery_item_name, "Holidays")
                .findViewById(R.id.gallery_item_count)).getText().toString());
        assertEquals("Albums", title.getText().toString());

        row(rv, R.id.gallery_item_name, "Holidays").performClick();
        // Opening an album swaps the same RecyclerView's contents in place and puts the album name
        // in the title.
        assertEquals("Holidays", title.getText().toString());
        // Photos are newest first: h2 was taken a day after h1.
        assertEquals(Arrays.asList("h2.jpg", "h1.jpg"), rows(rv, R.id.gallery_item_name));

        row(rv, R.id.gallery_item_name, "h2.jpg").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping a photo opens it by its media store content URI. The URI is built from the _ID
        // the provider assigned, not from the file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId(h2)),
                view.getData());

        // Back returns the same RecyclerView to the album list.
        root.findViewById(R.id.gallery_back).performClick();
        assertEquals(Arrays.asList("Camera", "Holidays"), rows(rv, R.id.gallery_item_name));
    }
}
