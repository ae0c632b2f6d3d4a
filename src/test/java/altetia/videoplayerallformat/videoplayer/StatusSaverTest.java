/*
 * Covers the status saver tab's Image, Video and Saved pages, the image and video viewers, Save
 * and Delete, and the Saved screen. stage writes a file under external storage whose content is
 * its own name and whose modified time sets its order; stageAll spreads images and videos over
 * four status folders. setUp makes RxJava's io work run synchronously and clears FileProvider's
 * cached roots; tearDown restores the schedulers. openTab builds a fresh dashboard and stores it
 * in dash, which clickRow then reads intents from, so clickRow must come after openTab. The
 * viewers read Whatsapp_StatusData's static lists, which the tab fills.
 */
package altetia.videoplayerallformat.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_ImageViewActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_StatusSavedActivity;
import altetia.videoplayerallformat.videoplayer.activity.Whatsapp_VideoViewActivity;
import altetia.videoplayerallformat.videoplayer.adapter.Whatsapp_MainActivityPagerAdapter;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The status saver tab, its viewers, Save into the saved folder and the Saved screen. */
@RunWith(AppTestRunner.class)
public class StatusSaverTest {
    /**
     * Old and new locations for the regular and business app; images and videos from all four are
     * listed together.
     */
    private static final String WA_OLD = "WhatsApp/Media/.Statuses";
    private static final String WA_NEW = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    private static final String BIZ_OLD = "WhatsApp Business/Media/.Statuses";
    private static final String BIZ_NEW = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

    private PIX_DashBoardActivity dash;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each io task at once on the subscribing thread, so lists are filled
        // before idle returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // FileProvider keeps its roots across tests, and each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the synchronous handler does not leak into other
        // tests.
        RxJavaPlugins.reset();
    }

    private static File stage(String folder, String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // The content is the file's own name, so a saved copy can be checked by reading it back.
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    private static void stageAll() throws Exception {
        stage(WA_OLD, "a.jpg", 1000000);
        stage(BIZ_NEW, "b.png", 2000000);
        stage(WA_NEW, "c.mp4", 3000000);
        stage(BIZ_OLD, "d.mp4", 4000000);
        // Newest of all, yet never listed, since .nomedia is not an image or video.
        stage(WA_OLD, ".nomedia", 5000000);
    }

    private static void idle() {
        // idleFor also runs tasks posted with up to 100 ms delay, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the dashboard's status tab and shows page 0 (Image), 1 (Video) or 2 (Saved). */
    private View openTab(int page) {
        dash = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
        dash.findViewById(R.id.btn_statusaver).performClick();
        idle();
        dash.findViewById(new int[]{R.id.txtImage, R.id.txtVideo, R.id.txtSaved}[page]).performClick();
        idle();
        ViewPager pager = dash.findViewById(R.id.vpRecent);
        // getRegisteredFragment returns the instance the pager created for that page.
        Fragment fragment = ((Whatsapp_MainActivityPagerAdapter) pager.getAdapter()).getRegisteredFragment(page);
        return fragment.getView();
    }

    private static List<String> names(List<Whatsapp_LocalFile> files) {
        List<String> names = new ArrayList<>();
        for (Whatsapp_LocalFile f : files) {
            names.add(new File(f.getFile()).getName());
        }
        return names;
    }

    private static int count(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Clicks row position of the page's grid and returns the screen that click started. */
    private Intent clickRow(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // The list is measured and laid out on its own so view holders exist for the clicked
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview).performClick();
        idle();
        return shadowOf(dash).getNextStartedActivity();
    }

    private static Menu menu(Activity activity) {
        idle();
        // Idles first so the toolbar's menu is inflated and updated before it is returned.
        return ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu();
    }

    @Test
    public void tabsListStatusesOfBothAppsInBothLayouts() throws Exception {
        stageAll();
        View images = openTab(0);
        assertEquals(2, count(images, R.id.rvImages));
        // b.png is newer but comes after a.jpg, so the regular app's statuses come ahead of the
        // business app's; the progress and empty views are hidden once loading ends.
        assertEquals(Arrays.asList("a.jpg", "b.png"), names(Whatsapp_StatusData.AllImages));
        assertEquals(View.GONE, images.findViewById(R.id.flProgressLayout).getVisibility());
        assertEquals(View.GONE, images.findViewById(R.id.txtEmptyView).getVisibility());

        View videos = openTab(1);
        assertEquals(2, count(videos, R.id.rvVideos));
        assertEquals(Arrays.asList("c.mp4", "d.mp4"), names(Whatsapp_StatusData.AllVideos));

        // Another tab takes the tab's pages with it; coming back shows them again.
        dash.findViewById(R.id.btn_games).performClick();
        idle();
        // No fragment whose class name starts with Whatsapp_ stays attached after switching tabs.
        for (Fragment fragment : dash.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment.getClass().getSimpleName().startsWith("Whatsapp_"));
        }
        dash.findViewById(R.id.btn_statusaver).performClick();
        idle();
        ViewPager pager = dash.findViewById(R.id.vpRecent);
        images = ((Whatsapp_MainActivityPagerAdapter) pager.getAdapter()).getRegisteredFragment(0).getView();
        // Returning to the tab attaches the image page to the pager again, with its 2 rows.
        assertEquals(pager, images.getParent());
        assertEquals(2, count(images, R.id.rvImages));
    }

    @Test
    public void imageOpensSaveCopiesItAndSavedOpensItsScreen() throws Exception {
        stageAll();
        // Row 1 is b.png; the viewer opens on page 1 of 2.
        Intent open = clickRow(openTab(0), R.id.rvImages, 1);
        assertEquals(PIX_Whatsapp_ImageViewActivity.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(PIX_Whatsapp_ImageViewActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Menu menu = menu(viewer);
        // Before saving, Save is shown and Delete hidden; saving swaps them.
        assertTrue(menu.findItem(R.id.menu_save).isVisible());
        assertFalse(menu.findItem(R.id.menu_delete).isVisible());

        menu.performIdentifierAction(R.id.menu_save, 0);
        // The copy keeps the source name and bytes, so its content reads "b.png".
        File saved = new File(Whatsapp_StatusData.getSavedFolder(), "b.png");
        assertEquals("b.png", new String(Files.readAllBytes(saved.toPath())));
        assertFalse(menu.findItem(R.id.menu_save).isVisible());
        assertTrue(menu.findItem(R.id.menu_delete).isVisible());

        View savedPage = openTab(2);
        assertEquals(1, count(savedPage, R.id.rvSaved));
        assertEquals(View.GONE, savedPage.findViewById(R.id.txtEmptyView).getVisibility());
        Intent openSaved = clickRow(savedPage, R.id.rvSaved, 0);
        assertEquals(PIX_Whatsapp_StatusSavedActivity.class.getName(), openSaved.getComponent().getClassName());
        Activity savedScreen = Robolectric.buildActivity(PIX_Whatsapp_StatusSavedActivity.class, openSaved).setup().get();
        assertEquals("Saved items", ((Toolbar) savedScreen.findViewById(R.id.toolbar2)).getTitle().toString());
        menu(savedScreen).performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(savedScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The stream is a content URI from the package's ".provider" authority, and the read-grant
        // flag lets the receiving app open it.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(FileProvider.getUriForFile(savedScreen, savedScreen.getPackageName() + ".provider", saved),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete in the image viewer removes the saved copy and offers Save again.
        menu.performIdentifierAction(R.id.menu_delete, 0);
        assertFalse(saved.exists());
        assertTrue(menu.findItem(R.id.menu_save).isVisible());
    }

    @Test
    public void videoOpensInItsPagerAndEachPagePlaysItsOwnFile() throws Exception {
        stageAll();
        Intent open = clickRow(openTab(1), R.id.rvVideos, 0);
        assertEquals(Whatsapp_VideoViewActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the screen can be recreated later in the test.
        ActivityController<Whatsapp_VideoViewActivity> controller = Robolectric.buildActivity(Whatsapp_VideoViewActivity.class, open).setup();
        Activity viewer = controller.get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertTrue(playing(viewer).endsWith("c.mp4"));

        // Changing page resumes the other fragment, so playing reports d.mp4.
        pager.setCurrentItem(1);
        idle();
        assertTrue(playing(viewer).endsWith("d.mp4"));

        // Restored with the shared list empty, as after the process was killed: it closes.
        Whatsapp_StatusData.AllVideos.clear();
        controller.recreate();
        idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void savedScreenPagesPlayTheirOwnFile() throws Exception {
        // Staged by folder name only, so the saved folder must sit directly under external
        // storage; x.mp4 is newer and opens first.
        stage(Whatsapp_StatusData.getSavedFolder().getName(), "x.mp4", 2000000);
        stage(Whatsapp_StatusData.getSavedFolder().getName(), "y.mp4", 1000000);
        Intent open = clickRow(openTab(2), R.id.rvSaved, 0);
        ActivityController<PIX_Whatsapp_StatusSavedActivity> controller = Robolectric.buildActivity(PIX_Whatsapp_StatusSavedActivity.class, open).setup();
        Activity saved = controller.get();
        assertTrue(playing(saved).endsWith("x.mp4"));
        ((ViewPager) saved.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertTrue(playing(saved).endsWith("y.mp4"));

        // Restored with the shared list empty, as after the process was killed: it closes.
        Whatsapp_StatusData.AllSavedStatus.clear();
        controller.recreate();
        idle();
        assertTrue(controller.get().isFinishing());
    }

    /** The path the resumed page (only the current one is resumed) gave its video view. */
    private static String playing(Activity viewer) {
        for (Fragment f : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) {
                return shadowOf((VideoView) f.getView().findViewById(R.id.videoView)).getVideoPath();
            }
        }
        // Null when no fragment is resumed; callers would then fail on endsWith.
        return null;
    }

    @Test
    public void noStatusFolderShowsTheEmptyView() {
        // Nothing is staged, so the list is empty, the empty view shows and the progress view is
        // hidden.
        View images = openTab(0);
        assertEquals(0, count(images, R.id.rvImages));
        assertEquals(View.VISIBLE, images.findViewById(R.id.txtEmptyView).getVisibility());
        assertEquals(View.GONE, images.findViewById(R.id.flProgressLayout).getVisibility());
    }

    @Test
    public void filesSplitByTypeNewestFirst() throws Exception {
        stage(WA_OLD, "old.jpg", 1000000);
        stage(WA_OLD, "new.JPEG", 3000000);
        stage(WA_NEW, "clip.mp4", 2000000);
        stage(WA_OLD, "notes.txt", 4000000);
        stage(WA_OLD, ".nomedia", 4000000);
        ArrayList<Whatsapp_LocalFile> images = Whatsapp_StatusData.getRecentImages(null);
        ArrayList<Whatsapp_LocalFile> videos = Whatsapp_StatusData.getRecentVideo(null);
        // Extensions match regardless of case (JPEG), notes.txt and .nomedia are skipped, images
        // and videos come from separate lists, and new.JPEG at 3000000 precedes old.jpg at
        // 1000000.
        assertEquals(Arrays.asList("new.JPEG", "old.jpg"), names(images));
        assertEquals(Arrays.asList("clip.mp4"), names(videos));
        assertEquals("image", images.get(0).getFileType());
        assertEquals("video", videos.get(0).getFileType());
        // Only the regular app's folders were staged, so the business image list is empty.
        assertTrue(Whatsapp_StatusData.getBusinessRecentImages(null).isEmpty());
    }
}
