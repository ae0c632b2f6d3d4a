/*
 * Checks the dashboard, the folder video list and the player against videos staged in the media
 * store. Tests go through the dashboard: openFolder taps a folder row, reads the started intent
 * and builds a list activity from it. tapToPlay continues the same way into the player. Helpers
 * idle the main looper before reading, lay the RecyclerView out by hand, and collect TextViews by
 * id. Preference changes persist across activities, which the tests check by reopening screens.
 */
package altetia.videoplayerallformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.GradientActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_SettingsActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_TimelineListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoRecyclerListActivity;
import altetia.videoplayerallformat.videoplayer.lock.FirstActivity;
import altetia.videoplayerallformat.videoplayer.model.PrivateItem;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

@RunWith(AppTestRunner.class)
public class VideosTest {
    private Context ctx;
    /**
     * JUnit builds a new instance per test, so this starts null. openFolder creates it once and
     * then reuses it, so repeated opens tap the same dashboard.
     */
    private PIX_DashBoardActivity dashboard;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        ctx = ApplicationProvider.getApplicationContext();
    }

    /** Names sort a b c; dates c a b; sizes b c a (900 < 1000 < 20000); durations c b a (9000 < 10000 < 60000). */
    private void stageMovies() {
        TestMedia.stageVideo(ctx, "Movies", "a.mp4", 200, 60000, 20000);
        TestMedia.stageVideo(ctx, "Movies", "b.mp4", 300, 10000, 900);
        TestMedia.stageVideo(ctx, "Movies", "c.mp4", 100, 9000, 1000);
        // A second folder holding one video gives the dashboard two folders and checks that Movies
        // lists only its own three. The default size of 1024 bytes is used.
        TestMedia.stageVideo(ctx, "Camera", "clip.mp4", 400, 5000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<TextView> texts(View root, int id) {
        List<TextView> out = new ArrayList<>();
        // Pre-order, depth-first search: the list follows child order, and a matching TextView
        // nested inside a row is found too.
        if (root.getId() == id && root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static List<String> rows(Activity a, int listId, int textId) {
        // Idles first so adapter updates posted by sorts, searches or refreshes land before the
        // layout.
        idle();
        RecyclerView rv = a.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 3000);
        List<String> out = new ArrayList<>();
        for (TextView t : texts(rv, textId)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    private static String order(Activity a) {
        // Joins the names and strips .mp4, so rows a.mp4, b.mp4, c.mp4 compare as abc.
        return String.join("", rows(a, R.id.recv, R.id.video_name)).replace(".mp4", "");
    }

    private static View row(Activity a, int listId, int textId, String text) {
        // Lays the list out first, because texts sees only rows already bound.
        rows(a, listId, textId);
        for (TextView t : texts(a.findViewById(listId), textId)) {
            if (text.contentEquals(t.getText())) {
                View v = t;
                // Climbs from the matching TextView to the direct child of the list. That item
                // view owns the click and long-click listeners.
                while (v.getParent() != a.findViewById(listId)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void dashboard() {
        dashboard = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        idle();
        // Reads the oldest started intent not yet taken. The idle lets a click that posts its work
        // start the activity first.
        return shadowOf(a).getNextStartedActivity();
    }

    private PIX_VideoListActivity openFolder(String name) {
        if (dashboard == null) {
            dashboard();
        }
        row(dashboard, R.id.rv_folders, R.id.folder_name, name).performClick();
        Intent intent = next(dashboard);
        assertEquals(PIX_VideoListActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the intent but does not launch it, so a fresh list activity is built
        // from it. Every call makes a new one.
        return Robolectric.buildActivity(PIX_VideoListActivity.class, intent).setup().get();
    }

    private static void menu(Activity a, int id) {
        idle();
        ((Toolbar) a.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void dashboardListsFoldersWithCountsAndOpensThem() {
        stageMovies();
        dashboard();
        assertEquals(Arrays.asList("Camera", "Movies"), rows(dashboard, R.id.rv_folders, R.id.folder_name));
        // Folders are sorted by name. The count is singular for one video and plural otherwise.
        assertEquals(Arrays.asList("1 video", "3 videos"), rows(dashboard, R.id.rv_folders, R.id.folder_count));

        PIX_VideoListActivity list = openFolder("Movies");
        // With no saved choice, the list sorts by name ascending.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), rows(list, R.id.recv, R.id.video_name));
        assertEquals("Movies", ((Toolbar) list.findViewById(R.id.toolbar2)).getTitle().toString());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());

        int[] entries = {R.id.entry_timeline, R.id.entry_private, R.id.entry_recycle, R.id.entry_themes, R.id.entry_settings};
        Class<?>[] targets = {PIX_TimelineListActivity.class, FirstActivity.class, PIX_VideoRecyclerListActivity.class,
                GradientActivity.class, PIX_SettingsActivity.class};
        // entries[i] must start targets[i], so the two arrays stay aligned.
        for (int i = 0; i < entries.length; i++) {
            dashboard.findViewById(entries[i]).performClick();
            assertEquals(targets[i].getName(), next(dashboard).getComponent().getClassName());
        }
    }

    @Test
    public void sortOrdersAndDirectionPersist() {
        stageMovies();
        PIX_VideoListActivity list = openFolder("Movies");
        int[] modes = {R.id.date_taken_sort_mode, R.id.size_sort_mode, R.id.numeric_sort_mode, R.id.name_sort_mode};
        // Each mode traces through the staged values. Date gives cab (100, 200, 300), size gives
        // bca (900, 1000, 20000), and duration gives cba (9000, 10000, 60000).
        String[] ascending = {"cab", "bca", "cba", "abc"};
        for (int i = 0; i < modes.length; i++) {
            menu(list, modes[i]);
            assertEquals(ascending[i], order(list));
        }
        menu(list, R.id.size_sort_mode);
        // This leaves size sorted descending: 20000, 1000, 900 gives acb.
        menu(list, R.id.ascending_sort_order);
        assertEquals("acb", order(list));

        PreferenceUtil util = PreferenceUtil.getInstance(ctx);
        // The size mode is stored as 2, and the direction as false.
        assertEquals(2, util.getSortOrder());
        assertFalse(util.getListAsc());
        PIX_VideoListActivity again = openFolder("Movies");
        assertEquals("acb", order(again));
        // A reopened list restores both the order and the checked sort item.
        assertTrue(((Toolbar) again.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.size_sort_mode).isChecked());
    }

    @Test
    public void toggleSearchAndRefresh() throws Exception {
        stageMovies();
        PIX_VideoListActivity list = openFolder("Movies");
        menu(list, R.id.toggle);
        // After the toggle the view type reads false, and the list switches to a grid.
        assertFalse(PreferenceUtil.getInstance(ctx).getViewType());
        assertTrue(((RecyclerView) list.findViewById(R.id.recv)).getLayoutManager() instanceof GridLayoutManager);
        PIX_VideoListActivity again = openFolder("Movies");
        assertTrue(((RecyclerView) again.findViewById(R.id.recv)).getLayoutManager() instanceof GridLayoutManager);

        SearchView search = (SearchView) ((Toolbar) again.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("B", false);
        // Filtering may finish off the main thread, so this polls up to 500 times at 10 ms (about
        // 5 s) for a single row.
        for (int i = 0; i < 500 && rows(again, R.id.recv, R.id.video_name).size() != 1; i++) {
            Thread.sleep(10);
        }
        // The query B matches b.mp4, so matching ignores case.
        assertEquals(Arrays.asList("b.mp4"), rows(again, R.id.recv, R.id.video_name));

        // Staged after the list loaded, so it appears only once the refresh below queries the
        // provider again.
        TestMedia.stageVideo(ctx, "Movies", "d.mp4", 50, 1000);
        menu(again, R.id.nav_refresh);
        // After the refresh all four videos show in name order.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4", "d.mp4"), rows(again, R.id.recv, R.id.video_name));
    }

    @Test
    public void emptyFolderShowsNothing() {
        dashboard();
        // With nothing staged, the empty label shows and no folder rows exist.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.txt_empty_folders).getVisibility());
        assertTrue(rows(dashboard, R.id.rv_folders, R.id.folder_name).isEmpty());
        // Opens the list directly with extras that match no staged video.
        Intent intent = new Intent(ctx, PIX_VideoListActivity.class).putExtra("id", "12345").putExtra("name", "Empty");
        PIX_VideoListActivity list = Robolectric.buildActivity(PIX_VideoListActivity.class, intent).setup().get();
        // Sorting an empty list must run without error.
        menu(list, R.id.size_sort_mode);
        assertTrue(rows(list, R.id.recv, R.id.video_name).isEmpty());
    }

    private ActivityController<PIX_VideoPlayerActivity> tapToPlay(String name) {
        PIX_VideoListActivity list = openFolder("Movies");
        row(list, R.id.recv, R.id.video_name, name).performClick();
        Intent intent = next(list);
        assertEquals(PIX_VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, new File(path(intent)).getName());
        // setup() runs create, start and resume. The controller is returned so tests can pause,
        // stop and destroy the player later.
        return Robolectric.buildActivity(PIX_VideoPlayerActivity.class, intent).setup();
    }

    private static String path(Intent intent) {
        List<?> list = (List<?>) intent.getSerializableExtra("list");
        // A missing position yields -1, and get then throws.
        return ((VideoItem) list.get(intent.getIntExtra("position", -1))).getDATA();
    }

    private static VideoView videoView(Activity a) {
        return a.findViewById(R.id.video_view);
    }

    private static String playing(Activity a) {
        return new File(shadowOf(videoView(a)).getVideoPath()).getName();
    }

    private static void controllerButton(Activity a, String field) {
        // Reads the VideoView's media controller and its button from their private fields, then
        // clicks the button as a user would.
        Object controller = ReflectionHelpers.getField(videoView(a), "mMediaController");
        ((View) ReflectionHelpers.getField(controller, field)).performClick();
    }

    @Test
    public void tapPlaysAndMovesOn() {
        stageMovies();
        PIX_VideoPlayerActivity player = tapToPlay("b.mp4").get();
        assertEquals("b.mp4", playing(player));
        // The player starts playback as soon as it is set up.
        assertEquals(ShadowVideoView.START, shadowOf(videoView(player)).getCurrentVideoState());
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());

        controllerButton(player, "mNextButton");
        assertEquals("c.mp4", playing(player));
        controllerButton(player, "mNextButton");
        // Next on the last video keeps c playing; it does not wrap to a.
        assertEquals("c.mp4", playing(player));
        controllerButton(player, "mPrevButton");
        assertEquals("b.mp4", playing(player));

        shadowOf(videoView(player)).getOnCompletionListener().onCompletion(null);
        // With the default settings, completion moves on to the next video.
        assertEquals("c.mp4", playing(player));
        PreferenceUtil.getInstance(ctx).setAutoplaynext(false);
        controllerButton(player, "mPrevButton");
        shadowOf(videoView(player)).getOnCompletionListener().onCompletion(null);
        // With autoplay off, completion stays on b.
        assertEquals("b.mp4", playing(player));
    }

    @Test
    public void orientationAndResumeSettings() {
        stageMovies();
        PreferenceUtil util = PreferenceUtil.getInstance(ctx);
        util.saveOrientation(1);
        ActivityController<PIX_VideoPlayerActivity> first = tapToPlay("a.mp4");
        // Orientation setting 1 locks the player to sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, first.get().getRequestedOrientation());
        videoView(first.get()).seekTo(4000);
        first.pause().stop().destroy();

        // The position saved when the first player closed is restored for the same file.
        assertEquals(4000, videoView(tapToPlay("a.mp4").get()).getCurrentPosition());
        ActivityController<PIX_VideoPlayerActivity> ended = tapToPlay("c.mp4");
        videoView(ended.get()).seekTo(9000);
        shadowOf(videoView(ended.get())).getOnCompletionListener().onCompletion(null);
        ended.pause().stop().destroy();
        // A video that completed starts from 0 when reopened.
        assertEquals(0, videoView(tapToPlay("c.mp4").get()).getCurrentPosition());
        util.saveResumestatus(1);
        // Resume setting 1 starts at 0 even though a has a saved position.
        assertEquals(0, videoView(tapToPlay("a.mp4").get()).getCurrentPosition());

        util.saveResumestatus(2);
        PIX_VideoPlayerActivity asked = tapToPlay("a.mp4").get();
        // Resume setting 2 asks first. Confirming seeks to the saved 4000 ms, so the earlier start
        // from 0 did not erase it, and playback begins.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4000, videoView(asked).getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(videoView(asked)).getCurrentVideoState());
    }

    private static View withText(View root, String text) {
        // Depth-first search that returns the first TextView with exactly this text, or null. A
        // caller that gets null fails on its click.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void longPressMovesToPrivateFolderAndRecycleBin() {
        stageMovies();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        PIX_VideoListActivity list = openFolder("Movies");
        row(list, R.id.recv, R.id.video_name, "a.mp4").performLongClick();
        idle();
        // The long press shows its options in the activity's window, so the option is found there
        // by its label.
        withText(list.getWindow().getDecorView(), "lock").performClick();
        row(list, R.id.recv, R.id.video_name, "b.mp4").performLongClick();
        idle();
        withText(list.getWindow().getDecorView(), "delete").performClick();
        // Both moved videos leave the list at once, and only c remains.
        assertEquals(Arrays.asList("c.mp4"), rows(list, R.id.recv, R.id.video_name));

        assertFalse(new File(movies, "a.mp4").exists());
        // Locked and deleted files move into app-specific external folders.
        assertTrue(new File(ctx.getExternalFilesDir("PrivateVideos"), "a.mp4").exists());
        assertTrue(new File(ctx.getExternalFilesDir("RecycleBin"), "b.mp4").exists());
        PreferenceUtil util = PreferenceUtil.getInstance(ctx);
        PrivateItem locked = new Gson().fromJson(util.getLockVideo(), PrivateItem[].class)[0];
        // The lock record keeps the original path, so the file can be put back.
        assertEquals(new File(movies, "a.mp4").getPath(), locked.getOldPath());
        assertEquals("a.mp4", locked.getName());
        assertEquals("b.mp4", new Gson().fromJson(util.getRecycleVideo(), PrivateItem[].class)[0].getName());
        try (Cursor c = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Four rows were staged (a, b, c and clip). Removing a and b leaves c and clip, so 2
            // remain.
            assertEquals(2, c.getCount());
        }
    }
}
