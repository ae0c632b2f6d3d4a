/*
 * Robolectric tests of the ad plumbing. They run the splash screen against BackendServer or an
 * unreachable address and check the ad unit ids it leaves in ADHelper and both interstitial
 * classes. They drive the two interstitial queues through a shadowed InterstitialAd whose loaded
 * state the test sets. They open the video list in both layouts over MediaStoreProvider and check
 * the wrapping adapter and search, and they check that the app-open manager shows an ad on start
 * only when it holds one.
 */
package altetia.videoplayerallformat.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdView;
import com.google.android.gms.internal.ads.zzrm;
import com.google.android.gms.internal.ads.zzvx;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;
import java.time.Duration;

import altetia.videoplayerallformat.videoplayer.activity.PIX_SplashScreenActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoListActivity;
import altetia.videoplayerallformat.videoplayer.activity.StartActivity;
import altetia.videoplayerallformat.videoplayer.admobadapters.AdmobRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.AdmobBannerRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-config answer and its ids, the interstitial queues, the list wrappers, the app-open ad. */
@RunWith(AppTestRunner.class)
@Config(shadows = AdsTest.ShadowInterstitialAd.class)
public class AdsTest {

    /** An AdMob interstitial that the test marks loaded; shows are counted. */
    @Implements(InterstitialAd.class)
    public static class ShadowInterstitialAd {
        /**
         * Static so the test body can set it for the shadow; reset clears it before each test.
         */
        static boolean loaded;
        static int shows;

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected void show() {
            // Counts calls instead of showing anything, so a test can tell whether a queue chose
            // to show.
            shows++;
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void reset() {
        // The ad classes keep their counters and loaded ads in static fields, which would
        // otherwise carry over from an earlier test in the same process.
        ShadowInterstitialAd.loaded = false;
        ShadowInterstitialAd.shows = 0;
        AllAdCommonClass.count_inters = 0;
        AllAdCommonClass.interstitialAd_adm = null;
        AllAdCommonClassEveryClick.interstitialAd_adm2 = null;
    }

    /**
     * Passes the backend address through a system property and grants the storage permissions. It
     * then runs the splash and returns the first activity start it records.
     */
    private Intent runSplash(String backendUrl) throws Exception {
        System.setProperty("backend.url", backendUrl);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(PIX_SplashScreenActivity.class).setup().get();
        Intent next = null;
        // Sleeping lets other threads make progress and idling runs what they posted to the main
        // looper; this repeats until an activity start is recorded or 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void splashStoresTheBackendAnswerAndTheAdsUseItsIds() throws Exception {
        BackendServer backend = BackendServer.start(0);
        try {
            assertEquals(StartActivity.class.getName(), runSplash(backend.url()).getComponent().getClassName());
        } finally {
            // Stopped in finally, so the server is shut down even when the splash check fails.
            backend.stop();
        }
        JsonObject data;
        // The expected ids are read from appinfo.json rather than written into the test, so
        // editing that file does not break the assertions.
        try (FileReader file = new FileReader("stubs/backend/appinfo.json")) {
            data = JsonParser.parseReader(file).getAsJsonObject().getAsJsonObject("apps")
                    .getAsJsonObject("com.example.videoapp.altetia").getAsJsonObject("data");
        }
        assertEquals(data.get("admob_banner").getAsString(), ADHelper.BANNER);
        assertEquals(data.get("admob_native").getAsString(), ADHelper.AM_NATIVE);
        assertEquals(data.get("fb_inter").getAsString(), ADHelper.getFBInter());
        // Interstitial ids are read from the loaded ad objects, so the splash must have created
        // both of them.
        assertEquals(data.get("admob_inter").getAsString(), AllAdCommonClass.interstitialAd_adm.getAdUnitId());
        assertEquals(data.get("admob_inter").getAsString(), AllAdCommonClassEveryClick.interstitialAd_adm2.getAdUnitId());
    }

    @Test
    public void splashMovesOnWithDefaultIdsWhenTheBackendIsDown() throws Exception {
        int closedPort;
        // Binding a ServerSocket to port 0 takes a free port; closing it leaves that port with no
        // listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Intent next = runSplash("http://127.0.0.1:" + closedPort + "/CommonAPI/api/appData/");
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // These are the defaults the app keeps when no backend answer arrives.
        assertEquals("ca-app-pub-3940256099942544/6300978111", ADHelper.BANNER);
        assertEquals("ca-app-pub-3940256099942544/1033173712", AllAdCommonClass.interstitialAd_adm.getAdUnitId());
        assertEquals("NA", ADHelper.getFBInter());

        // A backend that takes the request and never answers: it times out and the splash goes on.
        try (ServerSocket silent = new ServerSocket(0)) {
            // For next to be non-null, the request's time-out plus the splash's own wait must end
            // within runSplash's 20-second poll.
            next = runSplash("http://127.0.0.1:" + silent.getLocalPort() + "/CommonAPI/api/appData/");
            assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void queuesShowALoadedInterstitialOnTheirTurnAndAlwaysCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array, so the lambdas can increment a count held in a local they may not reassign.
        int[] callbacks = {0};
        AllAdCommonClass.load_Admob_Interstial(activity);
        AllAdCommonClassEveryClick.load_Admob_Interstial(activity);
        // Set after loading, so both queues find a ready ad when asked to show.
        ShadowInterstitialAd.loaded = true;

        // AllAdCommonClass: shown on the 1st and 3rd call, the caller goes on at once on the others.
        for (int call = 1; call <= 4; call++) {
            int shown = ShadowInterstitialAd.shows;
            AllAdCommonClass.AdShowActivityQue(activity, () -> callbacks[0]++);
            // Odd calls (1 and 3) must show and even calls (2 and 4) must not; on call 2 shows
            // stays the same, so the callback has to run at once.
            assertEquals(call % 2 == 1, ShadowInterstitialAd.shows > shown);
            if (ShadowInterstitialAd.shows > shown) {
                // While the ad is up, this call's callback has not run yet; on call 3 only calls 1
                // and 2 have called back.
                assertEquals(call - 1, callbacks[0]);
                // Acts as the user closing the ad, which must run the pending callback.
                AllAdCommonClass.interstitialAd_adm.getAdListener().onAdClosed();
            }
            // After each call, exactly one callback per call has run, whether an ad was shown or
            // not.
            assertEquals(call, callbacks[0]);
        }

        // EveryClick: shown on every call, closing it hands back.
        callbacks[0] = 0;
        ShadowInterstitialAd.shows = 0;
        for (int call = 1; call <= 3; call++) {
            AllAdCommonClassEveryClick.AdShowActivityQue(activity, () -> callbacks[0]++);
            assertEquals(call, ShadowInterstitialAd.shows);
            // The same close for the EveryClick ad, which must hand back to the caller.
            AllAdCommonClassEveryClick.interstitialAd_adm2.getAdListener().onAdClosed();
            assertEquals(call, callbacks[0]);
        }

        // Nothing loaded: both go on at once.
        ShadowInterstitialAd.loaded = false;
        callbacks[0] = 0;
        AllAdCommonClass.AdShowActivityQue(activity, () -> callbacks[0]++);
        AllAdCommonClassEveryClick.AdShowActivityQue(activity, () -> callbacks[0]++);
        assertEquals(2, callbacks[0]);
        // Still 3 from the EveryClick loop, so neither queue showed anything with nothing loaded.
        assertEquals(3, ShadowInterstitialAd.shows);
    }

    @Test
    public void listWrappersShowTheInnerListAndItsSearchResults() throws Exception {
        // Registers MediaStoreProvider under the "media" authority, so media store queries read
        // the staged videos.
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        File video = null;
        for (String name : new String[]{"alpha.mp4", "beta.mp4", "gamma.mp4", "delta.mp4", "omega.mp4"}) {
            video = TestMedia.stageVideo(app, "AdsTest", name, 1000, 5000);
        }
        // Follows the media store's bucket id rule, the hash of the lowercased parent folder path;
        // all five videos share one folder, so the last one's parent is enough.
        String bucketId = String.valueOf(video.getParentFile().getAbsolutePath().toLowerCase().hashCode());
        for (boolean list : new boolean[]{true, false}) {
            // Both layouts are run; the saved view type decides which wrapper class is expected
            // below.
            PreferenceUtil.getInstance(app).saveViewType(list);
            Intent intent = new Intent(app, PIX_VideoListActivity.class).putExtra("id", bucketId).putExtra("name", "AdsTest");
            PIX_VideoListActivity activity = Robolectric.buildActivity(PIX_VideoListActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView recv = activity.findViewById(R.id.recv);
            // The list layout must use the banner wrapper and the grid the plain wrapper.
            assertSame(list ? AdmobBannerRecyclerAdapterWrapper.class : AdmobRecyclerAdapterWrapper.class, recv.getAdapter().getClass());
            // Counts child views laid out, not adapter items, so five means each staged video is
            // on screen.
            assertEquals(5, rowsShown(recv));

            SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.search).getActionView();
            // "mega" occurs only inside "omega", so exactly one row should remain; false sets the
            // query without submitting it.
            search.setQuery("mega", false);
            // Polls for up to 5 seconds, because the filtered rows arrive only after posted work
            // runs.
            for (long end = System.currentTimeMillis() + 5000; rowsShown(recv) != 1 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertEquals(1, rowsShown(recv));
        }
    }

    private static int rowsShown(RecyclerView recv) {
        // Runs 50 ms of main looper time so posted layout and filter results land before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return recv.getChildCount();
    }

    /** An app-open ad as the SDK hands it over (its internal view is left out). */
    private static class LoadedAppOpenAd extends AppOpenAd {
        @Override
        protected zzvx zzdr() {
            return null;
        }

        @Override
        protected void zza(zzrm callback) {
        }
    }

    @Test
    public void appOpenAdShowsOnStartOnlyWhenOneIsLoaded() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppOpenManager manager = ((MyApplication) activity.getApplication()).appOpenManager;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before an ad is set, the content view's top child is not an app-open view.
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof AppOpenAdView);

        manager.appOpenAd = new LoadedAppOpenAd();
        // A new observer is brought up to the activity's state, so it gets ON_START through the
        // generated adapter, as the process lifecycle delivers it.
        activity.getLifecycle().addObserver(manager);
        // The ad view must be added as the content view's last child.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AppOpenAdView);
        // The manager drops its ad after showing it, so the same ad is not shown twice.
        assertNull(manager.appOpenAd);
    }
}
