/*
 * Drives the games screen, the dashboard's games and rooms tabs, the section adapter, the
 * JavaScript bridge, the connectivity check and the splash callback under Robolectric, with every
 * window laid out at 720 by 1280. Each test builds its activities from scratch, and setUp
 * registers the media provider stub before any dashboard is created. The layout helper must run
 * after every click that changes fragments, because RecyclerViews only bind view holders during
 * layout. nextStarted pops intents from the application's queue in the order they were fired, so
 * each check consumes exactly the intent the click before it produced.
 */
package altetia.videoplayerallformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.GamesActivity;
import altetia.videoplayerallformat.videoplayer.activity.HomeActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_RandomVideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_SplashScreenActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllKeyStore;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.DataModel;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.Duplicate;
import altetia.videoplayerallformat.videoplayer.duplicate.adapter.RecyclerViewType;
import altetia.videoplayerallformat.videoplayer.duplicate.adapter.SectionRecyclerViewAdapter;
import altetia.videoplayerallformat.videoplayer.fragments.GamesFragment;
import altetia.videoplayerallformat.videoplayer.fragments.RandomRoomFragment;

@RunWith(AppTestRunner.class)
public class RoomsGamesTest {

    /**
     * Set in setUp; its shadow records every activity start, which nextStarted and assertCustomTab
     * read back.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered under the "media" authority so media queries made while a dashboard starts
        // resolve to the stub provider.
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
    }

    private static void layout(Activity activity) {
        // Drains queued main-looper work first, such as fragment transactions and posted adapter
        // updates, so the measure pass sees the final view tree.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Exact 720 by 1280 specs fix how many rows fit; rows beyond these bounds get no view
        // holder, so lookups for them return null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The row must be on screen after layout: for an unbound position
     * findViewHolderForAdapterPosition returns null and this throws NullPointerException.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Consumes one queued intent. The session extra is what CustomTabsIntent puts on its intent,
     * which separates a Custom Tab from a plain ACTION_VIEW.
     */
    private void assertCustomTab(String url) {
        Intent tab = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    /**
     * The click's fragment transaction runs on the main looper, so layout must run before the
     * content container holds the new tab's fragment.
     */
    private Fragment openTab(PIX_DashBoardActivity dash, int tabId) {
        dash.findViewById(tabId).performClick();
        layout(dash);
        return dash.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void playOpensGamesScreenWhoseTilesAndViewMoreOpenCustomTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnPlay).performClick();
        // The recorded intent is passed to buildActivity so the games screen starts with the same
        // extras the Play button gave it.
        Intent games = nextStarted();
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());

        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class, games).setup().get();
        layout(activity);
        assertEquals("Games", ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle().toString());
        RecyclerView rv = activity.findViewById(R.id.rv_moredata);
        // 19 tiles in a grid of 3 columns; position 1 is checked so that the first tile's special
        // case, if any, plays no part.
        assertEquals(19, rv.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("Escape Run", text(rv, 1, R.id.iv_ads_title));
        assertEquals("589 K Plays", text(rv, 1, R.id.iv_ads_description));

        // The click goes to the tile's cardview child, and the tab it opens must carry a session.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardview).performClick();
        assertCustomTab("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
        // The view_more link also opens as a Custom Tab, with an address different from the
        // tiles'.
        activity.findViewById(R.id.view_more).performClick();
        assertCustomTab("https://YOUR_PUBLISHER_ID.win.qureka.com/");
    }

    @Test
    public void gamesTabShowsTilesAndOpensTheirUrls() {
        PIX_DashBoardActivity dash = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
        Fragment tab = openTab(dash, R.id.btn_games);
        assertTrue(tab instanceof GamesFragment);
        RecyclerView rv = tab.getView().findViewById(R.id.rv_moredata);
        // The dashboard's games tab has its own list of 15 tiles, distinct from GamesActivity's
        // 19.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("Catch Pult", text(rv, 1, R.id.iv_ads_title));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        assertCustomTab("https://739.win.qureka.com/");
        // This view_more starts a plain view intent, so only its action and data are checked and
        // no session extra is required.
        tab.getView().findViewById(R.id.view_more).performClick();
        Intent quiz = nextStarted();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals("https://739.win.qureka.com/intro/question", quiz.getDataString());
    }

    @Test
    public void roomsTabShowsCardsAndAdSlotsAppendsAtTheEndAndPlaysTheRoomsClip() {
        PIX_DashBoardActivity dash = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
        Fragment tab = openTab(dash, R.id.btn_room);
        assertTrue(tab instanceof RandomRoomFragment);
        RecyclerView rv = tab.getView().findViewById(R.id.recvideo);
        // 15 rows at first: position 0 holds an ad frame and position 1 a room card.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertNotNull(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.admframe));
        assertEquals("Chat Room", text(rv, 1, R.id.tv_roomNo));
        assertEquals("6029 Online", text(rv, 1, R.id.tv_onlineNum));

        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Confirms the last row is off screen before scrolling, so any later append comes from the
        // scroll and not from the first layout.
        assertTrue(lm.findLastVisibleItemPosition() < 14);
        List<String> changes = new ArrayList<>();
        // Records only range changes and insertions, so the final check proves that exactly two
        // inserts of 15 happened and no range was marked changed.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changes.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        // Scrolling far past the end reaches row 14 and appends a batch: 15 becomes 30, logged as
        // "inserted 15+15".
        rv.scrollBy(0, 100000);
        layout(dash);
        assertEquals(30, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100000);
        layout(dash);
        // the appended batch is on screen and reaching its end asks for one more batch only
        assertEquals("596 Online", text(rv, 29, R.id.tv_onlineNum));
        assertEquals(45, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("inserted 15+15", "inserted 30+15"), changes);

        // Row 29 is the last card of the appended batch; its click passes Cardcolor 9, and the
        // player uses that number to pick raw clip room_clip9.
        rv.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.ll_card).performClick();
        Intent play = nextStarted();
        assertEquals(PIX_RandomVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(9, play.getIntExtra("Cardcolor", -1));
        PIX_RandomVideoPlayerActivity player = Robolectric.buildActivity(PIX_RandomVideoPlayerActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.room_clip9,
                shadowOf(video).getVideoURIString());
    }

    @Test
    public void sectionAdapterBindsTitlesAndItemsInEachType() {
        // Two files in different folders that share the name clip.mp4, reused by every adapter
        // type.
        DataModel section = new DataModel();
        section.setTitleGroup("Videos");
        section.setListDuplicate(new ArrayList<>(Arrays.asList(new Duplicate("/sdcard/a/clip.mp4"), new Duplicate("/sdcard/b/clip.mp4"))));
        // Each RecyclerViewType gets a fresh activity, so views from an earlier iteration cannot
        // be counted.
        for (RecyclerViewType type : RecyclerViewType.values()) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecyclerView outer = new RecyclerView(activity);
            outer.setLayoutManager(new LinearLayoutManager(activity));
            outer.setAdapter(new SectionRecyclerViewAdapter(activity, type, new ArrayList<>(Arrays.asList(section))));
            activity.setContentView(outer);
            layout(activity);

            View row = outer.getChildAt(0);
            assertEquals("Videos", ((TextView) row.findViewById(R.id.section_label)).getText().toString());
            RecyclerView items = row.findViewById(R.id.item_recycler_view);
            assertEquals(2, items.getChildCount());
            // Item rows show only the file name: both paths end in clip.mp4, so the folder part is
            // dropped.
            assertEquals("clip.mp4", ((TextView) items.getChildAt(1)).getText().toString());
            RecyclerView.LayoutManager lm = items.getLayoutManager();
            // Only GRID uses a GridLayoutManager and only LINEAR_HORIZONTAL scrolls sideways;
            // LINEAR_VERTICAL passes both checks as false.
            assertEquals(type == RecyclerViewType.GRID, lm instanceof GridLayoutManager);
            assertEquals(type == RecyclerViewType.LINEAR_HORIZONTAL, lm.canScrollHorizontally());
        }
    }

    @Test
    public void javascriptWrapperToastsAndStoresValues() throws Exception {
        // Loaded by name and made accessible, so the test does not depend on the class or
        // constructor being visible from this package.
        java.lang.reflect.Constructor<?> c = Class.forName(
                "altetia.videoplayerallformat.videoplayer.fragments.JavascriptWrapper").getDeclaredConstructor(Context.class);
        c.setAccessible(true);
        Object js = c.newInstance(app);
        // getMethod only finds public methods, so each bridge method must be public.
        js.getClass().getMethod("showToast", String.class).invoke(js, "hello");
        js.getClass().getMethod("sendDataApi", String.class).invoke(js, "p42");
        js.getClass().getMethod("saveName", String.class).invoke(js, "Ann");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // sendDataApi writes under preferences "user" with key userid and saveName under "patient"
        // with key name; mode 0 is MODE_PRIVATE.
        assertEquals("p42", app.getSharedPreferences("user", 0).getString("userid", null));
        assertEquals("Ann", app.getSharedPreferences("patient", 0).getString("name", null));
    }

    @Test
    public void isNetworkConnectedFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype, availability and state; only the
        // state changes between the two calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AllKeyStore.isNetworkConnected(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AllKeyStore.isNetworkConnected(app));
        // With no active network at all, isNetworkConnected must return false instead of failing
        // on null.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AllKeyStore.isNetworkConnected(app));
    }

    @Test
    public void splashClickListenerCallbackShowsItsToast() {
        // Only create() is run; the splash activity itself implements ClickListener, so its
        // callback can be called without resuming the screen.
        ClickListener listener = Robolectric.buildActivity(PIX_SplashScreenActivity.class).create().get();
        listener.callback();
        assertEquals("Clicke", ShadowToast.getTextOfLatestToast());
    }
}
