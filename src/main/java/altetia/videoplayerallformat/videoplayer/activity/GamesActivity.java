/*
 * Shows a three-column grid of fixed game and quiz entries, plus a separate card that opens a web
 * page in a Custom Tab. onCreate builds the toolbar, fills backMoreAppData through MoreAppData,
 * optionally loads banner and native ads, and binds the list to a GameApp_Adapter. Tapping the
 * card goes through AllAdCommonClassEveryClick.AdShowActivityQue, whose callback calls
 * openChromeCustomTabUrl. That method uses appInstalledOrNot to decide whether to pin the tab to
 * one browser package or let the system pick. Theme and window gradient come from
 * BaseActivity.onCreate, which runs first.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.GameApp_Adapter;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.adsworld.nativebanner;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.MoreApps;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class GamesActivity extends BaseActivity {

    /**
     * Adapter for the grid; it is given backMoreAppData itself, so the grid shows that list's
     * contents in order.
     */
    GameApp_Adapter backAdsAdapter;
    RecyclerView rv_moredata;
    ArrayList<MoreApps> backMoreAppDataFinal;
    /**
     * Backing list for the grid; MoreAppData only appends, so the list is cleared before filling
     * to keep entries from doubling.
     */
    ArrayList<MoreApps> backMoreAppData = new ArrayList<>();
    CardView view_more;
    /**
     * Set to this activity in onCreate; the card's click handler casts it back to Activity.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate sets the theme and window gradient, so it must come before
        // setContentView inflates the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_games);
        backMoreAppDataFinal = new ArrayList<>();
        context = GamesActivity.this;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        setTitle("Games");
        Drawable overflow = toolbar.getOverflowIcon();
        // requireNonNull throws a NullPointerException if the toolbar has no overflow icon, so
        // that case stops onCreate here instead of failing on setTint.
        Objects.requireNonNull(overflow).setTint(getResources().getColor(R.color.white));
        rv_moredata = findViewById(R.id.rv_moredata);
        view_more = findViewById(R.id.view_more);
        view_more.setVisibility(View.VISIBLE);
        // Clearing first keeps the list at exactly the 19 entries MoreAppData adds.
        backMoreAppData.clear();
        MoreAppData();
        // Ads are requested only when getBlockads() returns true; otherwise the banner and the
        // native card are left as inflated.
        if (new PreferenceUtil(GamesActivity.this).getBlockads()) {
            AllAdCommonClass.loadBannerRequest();
            nativebanner.loadAdmobAd(GamesActivity.this, (CardView) findViewById(R.id.framefbnativeBanner), true);
        }
        backMoreAppDataFinal.clear();
        backAdsAdapter = new GameApp_Adapter(GamesActivity.this, backMoreAppData);
        // Three columns: the 19 entries fill six full rows (6 × 3 = 18) and leave one item alone
        // in a seventh row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        rv_moredata.setLayoutManager(mLayoutManager);
        rv_moredata.setAdapter(backAdsAdapter);
        view_more.setOnClickListener(v -> {
            // The cast holds because context was set to this activity. The page opens only when
            // AdShowActivityQue runs the callback passed here, and any exception inside it is
            // printed and swallowed.
            AllAdCommonClassEveryClick.AdShowActivityQue((Activity) context, () -> {
                try {
                    openChromeCustomTabUrl("https://YOUR_PUBLISHER_ID.win.qureka.com/");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Returns true only if a package with this name is installed. NameNotFoundException is the
     * normal "not installed" result, so it is swallowed and the method falls through to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Opens url in a Custom Tab with a fixed toolbar color and slide animations. When the package
     * named in packageName is installed, the intent is pinned to it. Otherwise no package is set
     * and the system picks any app that handles the URL. Apart from that, the two branches build
     * the same intent.
     */
    public void openChromeCustomTabUrl(String url) {
        try {
            String packageName = "com.android.chrome";
            if (appInstalledOrNot(packageName)) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#ff0011"));
                builder.setStartAnimations(this.getApplicationContext(), R.anim.slide_in_left, R.anim.slide_in_right);
                builder.setExitAnimations(this.getApplicationContext(), R.anim.slide_out_left, R.anim.slide_out_right);

                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the package makes launchUrl open only in that app, skipping any chooser
                // or default-handler choice.
                customTabsIntent.intent.setPackage(packageName);
                // FLAG_ACTIVITY_NEW_TASK is needed because the tab is started from the application
                // context, not from an activity, and starting an activity from a non-activity
                // context without it fails.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(this.getApplicationContext(), Uri.parse(url));
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#ff0011"));
                builder.setStartAnimations(this.getApplicationContext(), R.anim.slide_in_left, R.anim.slide_in_right);
                builder.setExitAnimations(this.getApplicationContext(), R.anim.slide_out_left, R.anim.slide_out_right);

                CustomTabsIntent customTabsIntent = builder.build();
                // Same flag for the same reason: this branch also launches from the application
                // context.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(this.getApplicationContext(), Uri.parse(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the grid entries in display order. Each MoreApps gets four values: a title (a
     * literal or a string resource), a drawable id, a URL and a short label. Several entries
     * repeat the same values, so the same tile appears more than once in the grid.
     */
    private void MoreAppData() {

        // Entries 0 to 2 form the first row of the three-column grid.
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka1, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 6.7 lakh"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game8), R.drawable.escape_run, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", "589 K Plays"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game18), R.drawable.ic_exoplanetexpress, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","2.8M Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka2, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 10 lakh"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka1, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 6.7 lakh"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka2, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 10 lakh"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game18), R.drawable.ic_exoplanetexpress, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","2.8M Plays"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game1), R.drawable.catch_pult, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","1.27M plays"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game5), R.drawable.pandalove, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","696K Plays"));
        // Entry 9 starts the fourth row (9 / 3 = 3, zero-based).
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka1, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 10 lakhs"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game8), R.drawable.escape_run, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","589 K Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka6, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 50k"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game13), R.drawable.ic_greedygnomes, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","19k Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka5, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 3.2k"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game17), R.drawable.ic_sirbottomtight, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", "589 K Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka2, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 45 lakhs"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka4, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 2 lakhs"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game18), R.drawable.ic_exoplanetexpress, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID","2.8M Plays"));
        // Nineteenth and last entry; it sits alone in the seventh row.
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka2, "https://YOUR_PUBLISHER_ID.win.qureka.com/", "Win 45 lakhs"));
    }
}
