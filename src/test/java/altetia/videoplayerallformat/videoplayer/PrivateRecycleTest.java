/*
 * Exercises locking videos into a private folder behind a PIN, the recycle bin, sorting in both
 * lists, and setting and changing the PIN, by driving the real activities under Robolectric. setUp
 * registers the stub media provider and stores empty lock and recycle lists before any activity is
 * built. The helpers lay the RecyclerView out at a fixed size so rows are bound, find rows and
 * buttons by their text, and fire selection-bar actions and toolbar menu items. Each test stages
 * files, acts through the UI, then checks the files on disk, the listed rows and the saved
 * preferences.
 */
package altetia.videoplayerallformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoHideListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoRecyclerListActivity;
import altetia.videoplayerallformat.videoplayer.lock.ChangePassword;
import altetia.videoplayerallformat.videoplayer.lock.FirstActivity;
import altetia.videoplayerallformat.videoplayer.lock.Utils;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

@RunWith(AppTestRunner.class)
public class PrivateRecycleTest {
    private Context ctx;
    /**
     * Clips folder under external storage; openClips lists it and TestMedia stages files into it.
     */
    private File clips;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        ctx = ApplicationProvider.getApplicationContext();
        PreferenceUtil.getInstance(ctx).saveLockVideo("");
        PreferenceUtil.getInstance(ctx).saveRecycleVideo("");
        clips = new File(Environment.getExternalStorageDirectory(), "Clips");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, depth-first, every TextView under root that passes both filters: id 0 matches any
     * id, and a null text matches any text. contentEquals compares the shown CharSequence exactly,
     * so find(rv, "a.mp4", R.id.video_name, out) keeps only name labels reading exactly a.mp4.
     */
    private static void find(View root, String text, int id, List<View> out) {
        if (root instanceof TextView && (id == 0 || root.getId() == id)
                && (text == null || text.contentEquals(((TextView) root).getText()))) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), text, id, out);
        }
    }

    /** Lays the list out and gives the texts of nameId in its rows. */
    private static List<String> rows(Activity a, int nameId) {
        // Runs pending work, then measures and lays the list out at 360 by 3000 px so the adapter
        // binds rows; without a layout pass the list has no row views to search. The 3000 px
        // height leaves room for every row these tests stage.
        idle();
        RecyclerView rv = a.findViewById(R.id.recv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 3000);
        List<View> views = new ArrayList<>();
        find(rv, null, nameId, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * Takes the first label with this name and climbs its parents until the parent is the
     * RecyclerView, giving the row view that the tests click. views.get(0) throws if no row shows
     * that name.
     */
    private static View row(Activity a, int nameId, String name) {
        rows(a, nameId);
        List<View> views = new ArrayList<>();
        find(a.findViewById(R.id.recv), name, nameId, views);
        View v = views.get(0);
        while (v.getParent() != a.findViewById(R.id.recv)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the selection bar's action with this title. */
    private static void action(Activity a, String title) {
        // Idles before, so the selection bar exists, and after, so the action's work has run. Any
        // TextView in the window with exactly this title matches, and the first one found is
        // clicked.
        idle();
        List<View> views = new ArrayList<>();
        find(a.getWindow().getDecorView(), title, 0, views);
        views.get(0).performClick();
        idle();
    }

    private static void menu(Activity a, int id) {
        idle();
        ((Toolbar) a.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Unlike AppFlowTest's helper, this returns component-less intents too.
     */
    private static Intent next(Activity a) {
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void enterPin(Activity a, int fieldId, String pin) {
        ((EditText) a.findViewById(fieldId)).setText(pin);
    }

    private static void pin(Activity a, String pin) {
        enterPin(a, R.id.etPin, pin);
        a.findViewById(R.id.btnPinOk).performClick();
    }

    private PIX_VideoListActivity openClips() {
        // The folder is picked by the string form of the hashCode of its lower-cased absolute
        // path; the name extra is "Clips".
        Intent intent = new Intent(ctx, PIX_VideoListActivity.class)
                .putExtra("id", "" + clips.getAbsolutePath().toLowerCase().hashCode()).putExtra("name", "Clips");
        return Robolectric.buildActivity(PIX_VideoListActivity.class, intent).setup().get();
    }

    @Test
    public void lockedVideoIsShownInPrivateBehindThePinAndUnhideMovesItBack() {
        File secret = TestMedia.stageVideo(ctx, "Clips", "secret.mp4", 100, 5000);
        TestMedia.stageVideo(ctx, "Clips", "open.mp4", 200, 5000);
        PIX_VideoListActivity folder = openClips();
        // A long press starts selection with this row. lock then removes the file from Clips, so
        // only open.mp4 is still listed.
        row(folder, R.id.video_name, "secret.mp4").performLongClick();
        action(folder, "lock");
        assertFalse(secret.exists());
        assertEquals(Collections.singletonList("open.mp4"), rows(folder, R.id.video_name));

        // No PIN is saved yet, so FirstActivity asks for a PIN and then for the same PIN again.
        // Only after both match is "1234" stored under "password" and the private list started.
        menu(folder, R.id.hide_videos);
        Intent intent = next(folder);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        pin(first, "1234");
        assertEquals("Confirm your PIN", ((TextView) first.findViewById(R.id.tvPinTitle)).getText().toString());
        pin(first, "1234");
        assertEquals("1234", Utils.getFromUserDefaults(ctx, "password"));
        assertTrue(first.isFinishing());
        assertEquals(PIX_VideoHideListActivity.class.getName(), next(first).getComponent().getClassName());

        // Built again from the same intent; with a PIN now saved it asks once, and the right PIN
        // opens the private list.
        first = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        assertEquals("Enter your PIN", ((TextView) first.findViewById(R.id.tvPinTitle)).getText().toString());
        pin(first, "1234");
        Intent open = next(first);
        assertEquals(PIX_VideoHideListActivity.class.getName(), open.getComponent().getClassName());
        PIX_VideoHideListActivity hidden = Robolectric.buildActivity(PIX_VideoHideListActivity.class, open).setup().get();
        assertEquals(Collections.singletonList("secret.mp4"), rows(hidden, R.id.video_name));
        // The info panel is hidden while the list has rows and shown again once it is empty.
        assertEquals(View.GONE, hidden.findViewById(R.id.info_ll).getVisibility());

        row(hidden, R.id.video_name, "secret.mp4").performClick();
        Intent play = next(hidden);
        assertEquals(PIX_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the whole list and the tapped index; the -1 default would make get
        // throw if position were absent.
        List<?> list = (List<?>) play.getSerializableExtra("list");
        assertEquals("secret.mp4", ((VideoItem) list.get(play.getIntExtra("position", -1))).getDISPLAY_NAME());

        // Unhide puts the file back in Clips, empties the list and leaves the saved lock list
        // empty.
        row(hidden, R.id.video_name, "secret.mp4").performLongClick();
        action(hidden, "Unhide");
        assertTrue(secret.exists());
        assertTrue(rows(hidden, R.id.video_name).isEmpty());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.info_ll).getVisibility());
        assertEquals("", PreferenceUtil.getInstance(ctx).getLockVideo());
    }

    @Test
    public void deletedVideosAreRestoredOrDeletedForGoodFromTheBin() {
        File keep = TestMedia.stageVideo(ctx, "Clips", "keep.mp4", 100, 5000);
        File junk = TestMedia.stageVideo(ctx, "Clips", "junk.mp4", 200, 5000);
        PIX_VideoListActivity folder = openClips();
        // The long press selects keep.mp4; a plain click during selection adds junk.mp4, so delete
        // acts on both files.
        row(folder, R.id.video_name, "keep.mp4").performLongClick();
        row(folder, R.id.video_name, "junk.mp4").performClick();
        action(folder, "delete");
        assertFalse(keep.exists() || junk.exists());

        PIX_VideoRecyclerListActivity bin = Robolectric.buildActivity(PIX_VideoRecyclerListActivity.class).setup().get();
        assertEquals(Arrays.asList("junk.mp4", "keep.mp4"), rows(bin, R.id.video_name));
        row(bin, R.id.video_name, "keep.mp4").performClick();
        action(bin, "Restore");
        assertTrue(keep.exists());
        assertEquals(Collections.singletonList("junk.mp4"), rows(bin, R.id.video_name));

        // Binned files sit in the app's external files folder named by recycler_folder_name.
        File binned = new File(ctx.getExternalFilesDir(ctx.getString(R.string.recycler_folder_name)), "junk.mp4");
        assertTrue(binned.exists());
        // Select all then Delete removes the remaining video for good: neither the bin copy nor
        // the original file is left.
        menu(bin, R.id.nav_select_all);
        action(bin, "Delete");
        assertFalse(binned.exists() || junk.exists());
        assertTrue(rows(bin, R.id.video_name).isEmpty());
        assertEquals("", PreferenceUtil.getInstance(ctx).getRecycleVideo());
    }

    /**
     * Writes a file of size zero bytes and sets its modified time from seconds. It registers the
     * duration with ShadowMediaMetadataRetriever so that reading METADATA_KEY_DURATION for this
     * path returns durationMs. For example, ("a.mp4", 300, 3000, "2000") gives 300 bytes, modified
     * at 3,000,000 ms, and a duration of 2000 ms.
     */
    private static void stageFile(File dir, String name, int size, long modifiedSeconds, String durationMs) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modifiedSeconds * 1000);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
    }

    @Test
    public void privateAndBinListsFollowTheSavedSortModeAndDirection() throws Exception {
        // The same three files go into both folders: a.mp4 with 300 B, time 3000 and 2000 ms;
        // B.mp4 with 100 B, time 1000 and 3000 ms; c.mp4 with 200 B, time 2000 and 1000 ms.
        for (int folder : new int[]{R.string.private_folder_name, R.string.recycler_folder_name}) {
            File dir = ctx.getExternalFilesDir(ctx.getString(folder));
            stageFile(dir, "a.mp4", 300, 3000, "2000");
            stageFile(dir, "B.mp4", 100, 1000, "3000");
            stageFile(dir, "c.mp4", 200, 2000, "1000");
        }
        PIX_VideoHideListActivity hidden = Robolectric.buildActivity(PIX_VideoHideListActivity.class).setup().get();
        // a, B, c is name order ignoring case; plain character order would put B first.
        assertEquals(Arrays.asList("a.mp4", "B.mp4", "c.mp4"), rows(hidden, R.id.video_name));
        menu(hidden, R.id.size_sort_mode);
        menu(hidden, R.id.ascending_sort_order);
        // Size order a 300, c 200, B 100: largest first.
        assertEquals(Arrays.asList("a.mp4", "c.mp4", "B.mp4"), rows(hidden, R.id.video_name));
        menu(hidden, R.id.date_taken_sort_mode);
        menu(hidden, R.id.ascending_sort_order);
        // Date order B 1000, c 2000, a 3000: oldest first.
        assertEquals(Arrays.asList("B.mp4", "c.mp4", "a.mp4"), rows(hidden, R.id.video_name));

        PIX_VideoRecyclerListActivity bin = Robolectric.buildActivity(PIX_VideoRecyclerListActivity.class).setup().get();
        // The bin opens with the date order last chosen in the private list, so the choice is
        // shared and kept.
        assertEquals(Arrays.asList("B.mp4", "c.mp4", "a.mp4"), rows(bin, R.id.video_name));
        menu(bin, R.id.numeric_sort_mode);
        menu(bin, R.id.ascending_sort_order);
        // B, a, c matches durations 3000, 2000 and 1000 ms: longest first.
        assertEquals(Arrays.asList("B.mp4", "a.mp4", "c.mp4"), rows(bin, R.id.video_name));
    }

    @Test
    public void wrongOrEmptyPinSaysSoAndStays() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // With no saved PIN, a second entry of 4321 does not match 1234. Nothing is stored and the
        // title goes back to "Set a PIN".
        pin(first, "1234");
        pin(first, "4321");
        assertEquals("PINs do not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getFromUserDefaults(ctx, "password"));
        assertEquals("Set a PIN", ((TextView) first.findViewById(R.id.tvPinTitle)).getText().toString());

        // Once a PIN is saved, wrong and empty entries only show a toast: nothing is started and
        // the activity stays open.
        Utils.saveToUserDefaults(ctx, "password", "1234");
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        pin(first, "9999");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        pin(first, "");
        assertEquals("Please enter the PIN", ShadowToast.getTextOfLatestToast());
        assertNull(next(first));
        assertFalse(first.isFinishing());
    }

    @Test
    public void changedPinIsSavedOnlyWithTheRightOldPin() {
        Utils.saveToUserDefaults(ctx, "password", "1234");
        PIX_VideoHideListActivity hidden = Robolectric.buildActivity(PIX_VideoHideListActivity.class).setup().get();
        menu(hidden, R.id.nav_modify);
        Intent intent = next(hidden);
        assertEquals(ChangePassword.class.getName(), intent.getComponent().getClassName());
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class, intent).setup().get();
        // A wrong old PIN leaves the stored PIN unchanged; the new-PIN field keeps 5555 for the
        // retry.
        enterPin(change, R.id.etOldPin, "1111");
        enterPin(change, R.id.etNewPin, "5555");
        change.findViewById(R.id.btnChangePin).performClick();
        assertEquals("Old PIN is wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", Utils.getFromUserDefaults(ctx, "password"));

        // Only the old PIN is corrected. The retry stores 5555 and finishes, after which 1234 is
        // rejected and 5555 opens the private list.
        enterPin(change, R.id.etOldPin, "1234");
        change.findViewById(R.id.btnChangePin).performClick();
        assertTrue(change.isFinishing());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        pin(first, "1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        pin(first, "5555");
        assertEquals(PIX_VideoHideListActivity.class.getName(), next(first).getComponent().getClassName());
    }

    @Test
    public void emptyFoldersShowTheirInfoPanel() {
        PIX_VideoHideListActivity hidden = Robolectric.buildActivity(PIX_VideoHideListActivity.class).setup().get();
        assertEquals("Private videos", ((Toolbar) hidden.findViewById(R.id.toolbar2)).getTitle().toString());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.info_ll).getVisibility());
        assertTrue(((TextView) hidden.findViewById(R.id.stxt)).getText().toString().contains("long press"));
        // With nothing listed, select all opens no selection bar.
        menu(hidden, R.id.nav_select_all);
        assertNull(hidden.getWindow().getDecorView().findViewById(R.id.action_mode_bar));
        PIX_VideoRecyclerListActivity bin = Robolectric.buildActivity(PIX_VideoRecyclerListActivity.class).setup().get();
        assertEquals("Recycle Bin", ((Toolbar) bin.findViewById(R.id.toolbar2)).getTitle().toString());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.info_ll).getVisibility());
        assertTrue(rows(bin, R.id.video_name).isEmpty());
    }
}
