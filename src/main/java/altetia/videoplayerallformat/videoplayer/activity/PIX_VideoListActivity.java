/*
 * Shows the videos of one media bucket, chosen by the "id" intent extra and titled with the "name"
 * extra, as a list or a two-column grid with ad rows mixed in. On every onResume, loadVideoList
 * queries MediaQuery, sorts the result in memory by the sort order and direction stored in
 * PreferenceUtil, and installs a new MVideoAdapter wrapped in an ad adapter. The options menu is
 * built from the same stored preferences; choosing a view type, sort key or direction saves it and
 * calls loadVideoList again. Search text goes to the current MVideoAdapter's filter, and Back and
 * Up both finish only through the AllAdCommonClass callback.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.MVideoAdapter;
import altetia.videoplayerallformat.videoplayer.admobadapters.AdmobRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.AdmobBannerRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.BannerAdViewWrappingStrategyBase;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.adaptiveBanner;
import altetia.videoplayerallformat.videoplayer.lock.FirstActivity;
import altetia.videoplayerallformat.videoplayer.model.MediaQuery;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class PIX_VideoListActivity extends BaseActivity {
    private static final String TAG = "VideoListActivity";

    private RecyclerView recyclerView;
    /**
     * Full physical display width from getRealMetrics, which includes system bar areas; each new
     * MVideoAdapter receives it.
     */
    private int widthPixels;
    /**
     * Container that loadBanner adds its AdView to.
     */
    private FrameLayout adfrm;
    private AdView adView;
    private PreferenceUtil util;
    private MediaQuery mediaQuery;
    /**
     * Replaced on every loadVideoList call; the search listener always filters whichever instance
     * is current at that moment.
     */
    private MVideoAdapter mVideoAdapter;
    /**
     * Sorted query result handed to the adapter; its size also sets how many ads the wrappers may
     * insert.
     */
    private List<VideoItem> list;
    /**
     * Bucket id taken from the intent; it is null when the extra is absent, and it is passed
     * unchanged to MediaQuery.getAllVideo.
     */
    private String id;
    private SearchView searchView;
    NestedScrollView nestedscroll;
    CardView admframetemp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_activity_videolist);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics reports the whole screen size, unlike the getMetrics call in getAdSize.
        display.getRealMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);


        adfrm = findViewById(R.id.adsfrm);
        String name = getIntent().getStringExtra("name");
        Log.e("name ", " : " + name);

        setTitle(name);
        // requireNonNull throws NullPointerException if the toolbar has no overflow icon, so a
        // menu layout with no overflow items would crash here.
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.white));


        util = PreferenceUtil.getInstance(getApplicationContext());
        SwipeRefreshLayout swipe = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is turned off; the list is reloaded only by onResume or the nav_refresh
        // menu item.
        swipe.setEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //getting bucket id
        id = getIntent().getStringExtra("id");
        Log.e("iddkf", "onCreate: " + id);

        Log.e(TAG, "onCreate: ===============<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>" + id);
        // The adaptive banner in framefbnativeBanner is loaded only when getBlockads() returns
        // true.
        if (new PreferenceUtil(this).getBlockads()){
            adaptiveBanner.load(this,findViewById(R.id.framefbnativeBanner));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume means the list, sort and view type reflect the query result
        // and the stored preferences each time this screen returns to the foreground.
        loadVideoList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it takes the same ad-queue path before
        // finishing.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only from inside the callback; if AdShowActivityQue never calls it
        // back, the screen stays open.
        AllAdCommonClass.AdShowActivityQue(this, new AllAdCommonClass.MyListener() {
            @Override
            public void callback() {
                finish();
            }
        });
    }

    /**
     * Builds a standard-size banner with the ADHelper.BANNER unit id inside adfrm; both listener
     * callbacks do nothing beyond the superclass call.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(ADHelper.BANNER);
        adfrm.addView(adView);
        adView.setAdSize(AdSize.BANNER);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner, e.g. 1080 px at
     * density 2.75 gives 392.7, truncated by the int cast to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.video_list_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        // The SearchView's inner text field and close button are looked up by id so the text, hint
        // and icon can be drawn white on the toolbar.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButtonImage = searchView.findViewById(R.id.search_close_btn);
        closeButtonImage.setColorFilter(Color.WHITE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Removes the default width cap so the expanded search field can span the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Cached row views are discarded before each filter pass; the filter targets
                // MVideoAdapter itself rather than the ad wrapper around it, and returning false
                // leaves default handling to the SearchView.
                recyclerView.getRecycledViewPool().clear();
                mVideoAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerView.getRecycledViewPool().clear();
                mVideoAdapter.getFilter().filter(newText);
                return false;
            }
        });
        MenuItem toggle = menu.findItem(R.id.toggle);
        // getViewType() true means list mode in loadVideoList, so the icon shows the layout a tap
        // would switch to: grid while in list mode, list while in grid mode.
        if (util.getViewType()) {
            toggle.setIcon(R.drawable.grid);
        } else {
            toggle.setIcon(R.drawable.list);
        }
        MenuItem sortMode = null;
        // Maps the stored order to its menu item: 0 name, 1 date taken, 2 size, 3 numeric (which
        // loadVideoList sorts by getDURATION()); any other stored value checks the name item.
        switch (util.getSortOrder()) {
            case 0:
                sortMode = menu.findItem(R.id.name_sort_mode);
                break;
            case 1:
                sortMode = menu.findItem(R.id.date_taken_sort_mode);
                break;
            case 2:
                sortMode = menu.findItem(R.id.size_sort_mode);
                break;
            case 3:
                sortMode = menu.findItem(R.id.numeric_sort_mode);
                break;
            default:
                sortMode = menu.findItem(R.id.name_sort_mode);
                break;

        }
        sortMode.setChecked(true);
        MenuItem ascending = menu.findItem(R.id.ascending_sort_order);
        // The ascending checkbox mirrors the stored direction flag.
        ascending.setChecked(util.getListAsc());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // This local id shadows the bucket id field; only the menu item id is read in this method.
        int id = item.getItemId();
        switch (id) {
            // Consumed here; the SearchView action view handles the query itself.
            case R.id.search: {
                return true;
            }
            case R.id.toggle: {
                // Flips the stored view type, rebuilds the list in the new layout and swaps the
                // icon to match the mapping used in onCreateOptionsMenu.
                if (!util.getViewType()) {
                    util.saveViewType(true);
                    loadVideoList();
                    item.setIcon(R.drawable.grid);
                    util.saveViewType(true);
                } else {
                    util.saveViewType(false);
                    loadVideoList();
                    item.setIcon(R.drawable.list);
                    util.saveViewType(false);
                }
                break;
            }
            case R.id.name_sort_mode: {
                // Each sort item acts only when it is not already checked, so choosing the current
                // sort again neither saves nor reloads.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(0);
                    loadVideoList();
                }
                break;
            }
            case R.id.date_taken_sort_mode: {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(1);
                    loadVideoList();
                }
                break;
            }
            case R.id.size_sort_mode: {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(2);
                    loadVideoList();
                }
                break;
            }
            case R.id.numeric_sort_mode: {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(3);
                    loadVideoList();
                }
                break;
            }
            case R.id.ascending_sort_order: {
                // Toggles the checkbox and the stored direction together, then rebuilds the list
                // in the new order.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveListAsc(true);
                    loadVideoList();
                    loadVideoList();
                } else {
                    item.setChecked(false);
                    util.saveListAsc(false);
                    loadVideoList();
                    loadVideoList();
                }
                break;
            }
            // Opens FirstActivity with an empty "screen" extra and returns true directly, so
            // super.onOptionsItemSelected is not called for this item.
            case R.id.hide_videos: {

                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(getApplicationContext());
                preferenceUtil.getPinLock();
                Intent intent = new Intent(this, FirstActivity.class);
                intent.putExtra("screen", "");
                startActivity(intent);

                return (true);
            }
            case R.id.nav_setting: {
                startActivity(new Intent(this, PIX_SettingsActivity.class));
                break;
            }
            // Writes the launcher icon as a PNG at quality 100 into the external cache, then
            // shares it through FileProvider together with the app name and a store listing link
            // built from the package name. The authority packageName + ".provider" must match the
            // provider declared for the app. Any exception during the write or share is printed,
            // and nothing is shared.
            case R.id.nav_share_app: {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher2);
                    File file = new File(getExternalCacheDir() + "/music_player.png");
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PIX_VideoListActivity.this, getPackageName() + ".provider", file));
                    startActivity(Intent.createChooser(intent, "Share Image using"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.nav_refresh: {
                loadVideoList();
                break;
            }
        }
        // Every item except search and hide_videos also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call creates a new MediaQuery, queries and sorts the bucket, and installs a fresh
     * adapter and ad wrapper, replacing the previous ones.
     */
    private void loadVideoList() {
        mediaQuery = new MediaQuery(getApplicationContext());
        Boolean isList = util.getViewType();
        int sortOrder = util.getSortOrder();
        boolean isAscending = util.getListAsc();
        // The sort order is passed to the query as well, and the list is then sorted again below
        // by the chosen key and direction.
        list = mediaQuery.getAllVideo(id, util.getSortOrder());

        // The descending branches swap the comparator arguments instead of negating the result.
        // Collections.sort is stable, so items with equal keys keep the order the query returned.
        if (sortOrder == 0) {
            if (isAscending) Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return s1.getDISPLAY_NAME().compareTo(s2.getDISPLAY_NAME());
                }
            });
            else Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return s2.getDISPLAY_NAME().compareTo(s1.getDISPLAY_NAME());
                }
            });
        } else if (sortOrder == 1) {
            if (isAscending) Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return s1.getDATE().compareTo(s2.getDATE());
                }
            });
            else Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return s2.getDATE().compareTo(s1.getDATE());
                }
            });
        } else if (sortOrder == 2) {
            // Sizes are compared as long values, e.g. 5,000,000 against 12,000,000 puts the
            // 5,000,000-byte video first when ascending and last when descending.
            if (isAscending) Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return Long.valueOf(s1.getVideoSize()).compareTo(Long.valueOf(s2.getVideoSize()));
                }
            });
            else Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return Long.valueOf(s2.getVideoSize()).compareTo(Long.valueOf(s1.getVideoSize()));
                }
            });
        } else if (sortOrder == 3) {
            if (isAscending) Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return s1.getDURATION().compareTo(s2.getDURATION());
                }
            });
            else Collections.sort(list, new Comparator<VideoItem>() {
                public int compare(VideoItem s1, VideoItem s2) {
                    return s2.getDURATION().compareTo(s1.getDURATION());
                }
            });
        }

        recyclerView = findViewById(R.id.recv);
        // The item size does not depend on the adapter's contents, so RecyclerView can skip
        // relayout when those contents change.
        recyclerView.setHasFixedSize(true);
        // This array is passed only to the grid-mode wrapper.
        String[] TEST_DEVICES_ID = new String[2];
        TEST_DEVICES_ID[0] = "D8EE7EEB4902A0BBDFCC2815252D4A15";
        TEST_DEVICES_ID[1] = "B3EEABB8EE11C2BE770B684D95219ECB";

        // List mode uses a vertical LinearLayoutManager and the banner wrapper; grid mode uses two
        // columns and AdmobRecyclerAdapterWrapper.
        if (isList) {
            mVideoAdapter = new MVideoAdapter(this, list, widthPixels, true);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);


            // The ad limit uses integer division, so 10 videos allow 2 ads and 3 videos allow
            // none; the wrapper is also given a first ad index of 0 and 4 data rows between ads.
            AdmobBannerRecyclerAdapterWrapper adapterWrapper = AdmobBannerRecyclerAdapterWrapper.builder(this)
                    .setLimitOfAds(list.size() / 4)
                    .setFirstAdIndex(0)
                    .setNoOfDataBetweenAds(4)
                    .setSingleAdSize(AdSize.BANNER)
                    .setSingleAdUnitId(ADHelper.BANNER)
                    .setAdapter(mVideoAdapter)
                    .setAdViewWrappingStrategy(new BannerAdViewWrappingStrategyBase() {
                        @Override
                        protected ViewGroup getAdViewWrapper(ViewGroup parent) {
                            return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.sax_activity_banner, parent, false);
                        }

                        @Override
                        protected void recycleAdViewWrapper(ViewGroup adViewWrapper, AdView adView) {
                            ViewGroup vg = adViewWrapper.findViewById(R.id.framefbnativeBanner);
                            for (int index = 0, count = vg.getChildCount(); index < count; ++index) {
                                View child = vg.getChildAt(index);
                                if (child instanceof AdView) {
                                    vg.removeViewAt(index);
                                    break;
                                }
                            }
                        }

                        @Override
                        protected void addAdViewToWrapper(ViewGroup adViewWrapper, AdView adView) {
                            ViewGroup vg = adViewWrapper.findViewById(R.id.framefbnativeBanner);
                            vg.addView(adView);
                        }
                    })
                    .build();
            recyclerView.setAdapter(adapterWrapper);
        } else {
            mVideoAdapter = new MVideoAdapter(this, list, widthPixels, false);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);


            AdmobRecyclerAdapterWrapper adapterWrapper = new AdmobRecyclerAdapterWrapper(this, TEST_DEVICES_ID);
            // Receives isList, which is always false on this branch.
            adapterWrapper.setIsGridView(isList);
            adapterWrapper.setAdapter(mVideoAdapter);
            // Uses the same limit rule as the list branch: one ad for every four videos, rounded
            // down.
            adapterWrapper.setLimitOfAds(list.size() / 4);
            adapterWrapper.setNoOfDataBetweenAds(4);
            adapterWrapper.setFirstAdIndex(0);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return 1, so every cell, ads included, takes one of the two
                    // grid columns.
                    if (adapterWrapper.getItemViewType(position) == adapterWrapper.getViewTypeBiggestSource()) {
                        // AdView Item
                        return 1;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setAdapter(adapterWrapper);
        }
    }


}
