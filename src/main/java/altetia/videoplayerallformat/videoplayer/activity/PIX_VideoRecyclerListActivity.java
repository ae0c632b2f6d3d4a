/*
 * Lists the files in a recycle-bin folder under the app's external files directory, as a
 * one-column list or a two-column grid, with ad rows mixed into the items. loadData scans that
 * folder into VideoItem objects and sorts them by the saved order and direction. It then calls
 * show, which builds a new VideoRecyclerAdapter and wraps it in an ad adapter that suits the
 * chosen layout. The options menu reads and writes the same PreferenceUtil settings (view type,
 * sort order, ascending flag) and calls loadData or show again when it needs to rebuild the list.
 * Leaving the screen, by back or by the up arrow, first goes through AllAdCommonClass's ad queue.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.VideoRecyclerAdapter;
import altetia.videoplayerallformat.videoplayer.admobadapters.AdmobRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.AdmobBannerRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.BannerAdViewWrappingStrategyBase;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.adaptiveBanner;
import altetia.videoplayerallformat.videoplayer.model.PrivateItem;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class PIX_VideoRecyclerListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private VideoRecyclerAdapter adapter;
    /**
     * Items scanned by loadData. Each call replaces the whole list, and show passes it to the
     * adapter and uses its size to set how many ads appear.
     */
    private List<VideoItem> list;
    private SearchView searchView;
    private PreferenceUtil util;
    /**
     * Full physical screen width in pixels, read once in onCreate and given to every adapter that
     * show creates.
     */
    private int widthPixels;
    /**
     * The pull gesture is turned off in onCreate, so this spinner only appears while the menu's
     * refresh or sort-direction actions run.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FrameLayout adfrm;
    private AdView adView;

    /**
     * Empty-state block with an image and text, shown by show only when list has no items.
     */
    LinearLayout info_ll;
    ImageView simg;
    TextView stxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_activity_videolist);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the whole display, including the area used by system bars, so this
        // width can be larger than the one getAdSize reads.
        display.getRealMetrics(metrics);
        widthPixels = metrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getIntent().getStringExtra("name");
        setTitle("Recycle Bin");
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.white));
        util = PreferenceUtil.getInstance(getApplicationContext());
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setEnabled(false);
        adfrm = findViewById(R.id.adsfrm);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        info_ll = findViewById(R.id.info_ll);
        simg = findViewById(R.id.simg);
        stxt = findViewById(R.id.stxt);
        simg.setImageResource(R.drawable.recyclebin2);
        // Fills list and builds the adapter before the menu is created, because the search and
        // select-all handlers use adapter and list.
        loadData();

        PreferenceUtil preferenceUtil = new PreferenceUtil(PIX_VideoRecyclerListActivity.this);
        Boolean disableads = preferenceUtil.getBlockads();
        // An adaptive banner is loaded into framefbnativeBanner only when getBlockads returns
        // true.
        if (disableads) {
            FrameLayout framefbnativeBanner = findViewById(R.id.framefbnativeBanner);
            adaptiveBanner.load(this, framefbnativeBanner);
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up arrow as handled; it goes through the same ad queue as the
        // back key.
        onBackPressed();
        return true;
    }


    /**
     * Reloads the recycle folder and redraws it. Each call builds a fresh list and adapter, so the
     * refresh and sort-direction actions both depend on it.
     */
    public void loadData() {
        String json = PreferenceUtil.getInstance(getApplicationContext()).getRecycleVideo();
        // The saved JSON of PrivateItem entries is only parsed and logged here. It plays no part
        // in what the list shows, which comes from the folder scan below.
        if (!json.equalsIgnoreCase("")) {
            List<PrivateItem> list;
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<PrivateItem>>() {
            }.getType();
            list = gson.fromJson(json, type);
            for (int i = 0; i < list.size(); i++) {
                Log.e("Name : " + list.get(i).getOldPath(), " path : " + list.get(i).getName());
            }
        }
        try {
            // The folder is a named subfolder of the app's external files directory. It is created
            // on first use so that the scan below finds an existing, empty folder instead of none.
            File directory = new File(String.valueOf(getExternalFilesDir(getResources().getString(R.string.recycler_folder_name))));
            if (!directory.exists())
                directory.mkdirs();
            list = new ArrayList<>();
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                // listFiles returns null when the folder cannot be read. requireNonNull then
                // throws, and the catch below swallows it, so show is not called and the old view
                // stays on screen.
                for (int i = 0; i < Objects.requireNonNull(files).length; i++) {
                    VideoItem item = new VideoItem();
                    item.setDATA(files[i].getAbsolutePath());
                    item.setDISPLAY_NAME(files[i].getName());
                    item.setDISPLAY_NAME(files[i].getName());
                    // File times are in milliseconds and are stored here as whole seconds; for
                    // example, 5500 ms becomes 5.
                    item.setDATE(files[i].lastModified() / 1000);
                    item.setVideoSize(files[i].length());
                    item.setDURATION(VideoItem.durationOf(files[i]));
                    list.add(item);
                }
                // Sorts by the saved sort order (0 name ignoring case, 1 date, 2 size, 3 duration)
                // in the saved direction. A null name compares equal to anything.
                Collections.sort(list, new Comparator<VideoItem>() {
                    @Override
                    public int compare(VideoItem first, VideoItem second) {
                        if (second.getDISPLAY_NAME() != null && first.getDISPLAY_NAME() != null) {
                            int result = VideoItem.compare(util.getSortOrder(), first, second);
                            // Negating the result turns the ascending comparison into a descending
                            // one. For example, a result of -1 (first before second) becomes 1
                            // when the saved direction is not ascending.
                            return util.getListAsc() ? result : -result;
                        }
                        return 0;
                    }
                });
            }
            // A saved view type of true means the one-column list and false means the two-column
            // grid.
            show(util.getViewType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The super call is left out, so the activity closes only when the ad queue calls back and
        // finish runs.
        AllAdCommonClass.AdShowActivityQue(this, new AllAdCommonClass.MyListener() {
            @Override
            public void callback() {
                PIX_VideoRecyclerListActivity.this.finish();
            }
        });
    }

    /**
     * Builds an anchored adaptive banner size from the usable screen width in dp. getMetrics
     * leaves out system decorations, unlike the getRealMetrics call in onCreate.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, dropping the fraction. For example, 1080 px at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.video_hide_list_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeImg = searchView.findViewById(R.id.search_close_btn);
        closeImg.setColorFilter(Color.WHITE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Without a maximum width the SearchView keeps its default cap; Integer.MAX_VALUE lets it
        // stretch across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Emptying the recycled view pool makes the filtered rows get new view holders
                // rather than reusing pooled ones.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(s);
                // Returning false leaves the SearchView to run its own default handling after the
                // filter starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(s);
                return false;
            }
        });

        MenuItem togleBtn = menu.findItem(R.id.toggle);

        // The icon shows the layout the toggle will switch to: the grid icon while the list is
        // shown, the list icon while the grid is shown.
        if (util.getViewType()) {
            togleBtn.setIcon(R.drawable.grid);
        } else {
            togleBtn.setIcon(R.drawable.list);
        }
        MenuItem sort;
        switch (util.getSortOrder()) {
            case 0:
                sort = menu.findItem(R.id.name_sort_mode);
                break;
            case 1:
                sort = menu.findItem(R.id.date_taken_sort_mode);
                break;
            case 2:
                sort = menu.findItem(R.id.size_sort_mode);
                break;
            case 3:
                sort = menu.findItem(R.id.numeric_sort_mode);
                break;
            // An unknown saved sort order checks the name item, which matches VideoItem.compare
            // being given order 0 only when the saved value really is 0.
            default:
                sort = menu.findItem(R.id.name_sort_mode);
                break;
        }
        sort.setChecked(true);
        menu.findItem(R.id.ascending_sort_order).setChecked(util.getListAsc());
        // This screen hides the modify action that the shared menu resource otherwise offers.
        menu.findItem(R.id.nav_modify).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.search:
                // Returns early so a tap on search skips the super call at the end.
                return true;

            case R.id.nav_refresh:

                // loadData runs on the main thread before the delay is posted, so the spinner
                // stays up for about 500 ms after the reload has finished.
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);

                break;

            case R.id.nav_select_all:
                // Select-all is skipped when the folder is empty.
                if (list.size() > 0) {
                    adapter.selectAllListner();
                }
                break;

            case R.id.toggle:
                // Flips the saved layout, rebuilds the adapter for the new layout at once and
                // saves the choice so the next load uses it too.
                boolean type = util.getViewType();
                if (!type) {
                    show(true);
                    item.setIcon(R.drawable.grid);
                    util.saveViewType(true);
                } else {
                    show(false);
                    item.setIcon(R.drawable.list);
                    util.saveViewType(false);
                }
                break;

            case R.id.name_sort_mode:
                // Picking a sort mode only checks the item and saves the order. The list on screen
                // keeps its current order until loadData runs again, through refresh or a change
                // of direction.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(0);
                }
                break;

            case R.id.date_taken_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(1);
                }
                break;
            case R.id.size_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(2);
                }
                break;
            case R.id.numeric_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(3);
                }
                break;

            case R.id.ascending_sort_order:
                // The checkbox works as a toggle: each tap flips the saved direction and then
                // reloads, so the new order shows at once.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveListAsc(true);
                } else {
                    item.setChecked(false);
                    util.saveListAsc(false);
                }

                // Reload the list after changing the sort direction
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);

                break;

        }
        // Every branch, handled or not, falls through to the superclass, and its result is what
        // gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the adapter, layout manager and ad wrapper from list. true gives the one-column
     * list with banner rows, and false gives the two-column grid.
     */
    private void show(Boolean isList) {

        // The view is looked up again on every call, so show works even when it runs before any
        // other code has set recyclerView.
        recyclerView = findViewById(R.id.recv);
        if (list.size() > 0) {
            info_ll.setVisibility(View.GONE);
        } else {
            info_ll.setVisibility(View.VISIBLE);
        }
        String[] testDeviceIds = {"D894A007EE952FD17F5DCB539D540C01", "B3EEABB8EE11C2BE770B684D95219ECB"};

        // In the list layout, ads are inserted through a builder-based banner wrapper that uses a
        // custom row layout.
        if (isList) {
            adapter = new VideoRecyclerAdapter(this, list, widthPixels, true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);



            AdmobBannerRecyclerAdapterWrapper adapterWrapper =
                AdmobBannerRecyclerAdapterWrapper.builder(PIX_VideoRecyclerListActivity.this)
                    .setLimitOfAds(list.size() / 4)
                    .setFirstAdIndex(0)
                    .setNoOfDataBetweenAds(4)
                    .setSingleAdSize(AdSize.BANNER)
                    .setSingleAdUnitId(ADHelper.BANNER)
                    .setAdapter(adapter)
                    .setAdViewWrappingStrategy(new BannerAdViewWrappingStrategyBase() {
                        @Override
                        protected ViewGroup getAdViewWrapper(ViewGroup parent) {
                            return (ViewGroup) LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.sax_activity_banner, parent, false);
                        }

                        @Override
                        protected void recycleAdViewWrapper(ViewGroup adViewWrapper, AdView adView) {
                            ViewGroup frame = adViewWrapper.findViewById(R.id.framefbnativeBanner);
                            for (int i = 0; i < frame.getChildCount(); ++i) {
                                if (frame.getChildAt(i) instanceof AdView) {
                                    frame.removeViewAt(i);
                                    break;
                                }
                            }
                        }

                        @Override
                        protected void addAdViewToWrapper(ViewGroup adViewWrapper, AdView adView) {
                            ViewGroup frame = adViewWrapper.findViewById(R.id.framefbnativeBanner);
                            frame.addView(adView);
                        }
                    })
                    .build();

            recyclerView.setAdapter(adapterWrapper);

        } else {
            adapter = new VideoRecyclerAdapter(this, list, widthPixels, false);
            // In the grid layout, two columns are used with the older wrapper, which gets the same
            // ad limit and spacing as the list layout.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            AdmobRecyclerAdapterWrapper adapterWrapper = new AdmobRecyclerAdapterWrapper(PIX_VideoRecyclerListActivity.this, testDeviceIds);
            // isList is always false in this branch, so the wrapper is told it is in grid mode.
            adapterWrapper.setIsGridView(isList);
            adapterWrapper.setAdapter(adapter);
            adapterWrapper.setLimitOfAds(list.size() / 4);
            adapterWrapper.setNoOfDataBetweenAds(4);
            adapterWrapper.setFirstAdIndex(0);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position, ad or item, takes a single column instead of stretching
                    // across both.
                    return 1;
                }
            });
            recyclerView.setAdapter(adapterWrapper);
        }
    }

}
