/*
 * Drives the app's first screens under Robolectric and checks where each tap or back press leads:
 * the splash screen's storage request, then the Start, exit, Home and Dashboard screens. Each test
 * builds one activity, acts on it, and reads the intent it started through next, which first runs
 * pending main-looper work and skips intents without a component. The launch test starts a local
 * BackendServer, sets backend.url before any activity is built, and stops the server in finally.
 * The Dashboard test reads the fragment in R.id.content after each click, so the looper is idled
 * before every check.
 */
package altetia.videoplayerallformat.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import altetia.videoplayerallformat.videoplayer.activity.GamesActivity;
import altetia.videoplayerallformat.videoplayer.activity.HomeActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_SplashScreenActivity;
import altetia.videoplayerallformat.videoplayer.activity.StartActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.fragments.GalleryFragment;
import altetia.videoplayerallformat.videoplayer.fragments.GamesFragment;
import altetia.videoplayerallformat.videoplayer.fragments.MainActivityFragment;
import altetia.videoplayerallformat.videoplayer.fragments.RandomRoomFragment;
import altetia.videoplayerallformat.videoplayer.fragments.WhatsappsaverFragment;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, Start and exit screens, Home, and the Dashboard's tabs. */
@RunWith(AppTestRunner.class)
public class AppFlowTest {
    /**
     * Both storage permissions; the result arrays passed with it hold one entry per permission, in
     * this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns the next activity intent the activity started, or null when none is queued. Idling
     * the main looper first lets posted starts run before the queue is read. It recurses past
     * intents with no component, so one call may consume several queued intents.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The permission request is started as an activity of the system's: skip it.
        return intent != null && intent.getComponent() == null ? next(activity) : intent;
    }

    /**
     * Throws NullPointerException when next found nothing, which turns a missing navigation into a
     * test failure.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launchAsksForStorageAndLandsOnStartScreen() throws Exception {
        // Port 0 lets the server pick a free port; the property is set before the splash is built
        // so it is in place when the activity starts.
        BackendServer backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        try {
            Activity splash = Robolectric.buildActivity(PIX_SplashScreenActivity.class).setup().get();
            // setup() takes the splash through create, start and resume, and by then it must have
            // asked for storage.
            assertTrue(java.util.Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
            // Granting in the shadow application before delivering the result keeps later
            // permission checks in line with the granted result array.
            shadowOf(splash.getApplication()).grantPermissions(STORAGE);
            splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Intent intent = null;
            // Polls for up to 20 seconds in 100 ms steps, because the splash may start the next
            // screen only after work that idling the looper alone does not complete.
            for (long end = System.currentTimeMillis() + 20000; intent == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                intent = next(splash);
            }
            // If the 20 seconds ran out, intent is null and target throws, failing the test.
            assertEquals(StartActivity.class.getName(), target(intent));
            assertTrue(splash.isFinishing());

            // Backing out during the splash's wait opens nothing afterwards.
            AllAdCommonClassEveryClick.interstitialAd_adm2 = null;
            ActivityController<PIX_SplashScreenActivity> left = Robolectric.buildActivity(PIX_SplashScreenActivity.class).setup();
            // Waits until interstitialAd_adm2 is filled or 10 seconds pass, idling every 50 ms, so
            // the back press lands while the splash is still waiting.
            for (long end = System.currentTimeMillis() + 10000; AllAdCommonClassEveryClick.interstitialAd_adm2 == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            left.get().onBackPressed();
            left.pause().stop().destroy();
            // Gives any delayed start from the torn-down splash time to fire; next must still find
            // nothing afterwards.
            Thread.sleep(5000);
            assertTrue(left.get().isFinishing());
            assertNull(next(left.get()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void deniedPermissionToastsAndCloses() {
        Activity splash = Robolectric.buildActivity(PIX_SplashScreenActivity.class).setup().get();
        // Denied results are delivered without granting anything in the shadow application.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void startOpensHomeAndBackOpensExitScreen() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        assertEquals(HomeActivity.class.getName(), target(next(start)));
        // Back on Start opens the exit screen and finishes Start.
        start.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), target(next(start)));
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenYesClosesAndNoReturnsToStart() {
        Activity yes = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        assertNull(next(yes));

        Activity no = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // A back press on the exit screen does not finish it.
        no.onBackPressed();
        assertTrue(!no.isFinishing());
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(StartActivity.class.getName(), target(next(no)));
        assertTrue(no.isFinishing());
    }

    @Test
    public void homeOpensGamesAndDashboard() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both buttons are clicked on the same Home instance; each next call takes only the intent
        // that click started.
        home.findViewById(R.id.btnPlay).performClick();
        assertEquals(GamesActivity.class.getName(), target(next(home)));
        home.findViewById(R.id.btnWatch).performClick();
        assertEquals(PIX_DashBoardActivity.class.getName(), target(next(home)));
    }

    @Test
    public void dashboardTabsShowTheirFragmentTintedAndIgnoreARepeat() {
        PIX_DashBoardActivity dash = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
        // Lets the initial fragment transaction commit, so content finds MainActivityFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(dash) instanceof MainActivityFragment);
        // tabs and shown are parallel: clicking tabs[i] must put an instance of shown[i] in
        // R.id.content. The last click goes back to the player tab, which sets up the repeat click
        // after the loop.
        int[] tabs = {R.id.btn_gallary, R.id.btn_room, R.id.btn_games, R.id.btn_statusaver, R.id.btn_player};
        Class<?>[] shown = {GalleryFragment.class, RandomRoomFragment.class, GamesFragment.class, WhatsappsaverFragment.class, MainActivityFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            dash.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], content(dash).getClass());
            // Only these four tabs are checked for tint: the clicked one must use colorPrimary,
            // the others colorPrimarylight. btn_room is not in this list, so after the room click
            // (i = 1) all four are expected light.
            for (int tab : new int[]{R.id.btn_player, R.id.btn_gallary, R.id.btn_games, R.id.btn_statusaver}) {
                int color = ContextCompat.getColor(dash, tab == tabs[i] ? R.color.colorPrimary : R.color.colorPrimarylight);
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), ((ImageView) dash.findViewById(tab)).getColorFilter());
            }
        }
        // Clicking the player tab while it is already shown must keep the same fragment instance,
        // with its view still present.
        Fragment before = content(dash);
        dash.findViewById(R.id.btn_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, content(dash));
        assertNotNull(before.getView());
    }

    /**
     * Fragment now in the R.id.content container, or null when none is committed.
     */
    private static Fragment content(PIX_DashBoardActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
