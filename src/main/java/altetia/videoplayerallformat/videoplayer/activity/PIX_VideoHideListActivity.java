/*
 * Shows the videos kept in the app's private folder as a searchable, sortable list or two-column
 * grid, with banner ads placed among the items. onCreate sets up the toolbar and an empty-state
 * hint, then calls loadData, which turns each file in the folder into a VideoItem, sorts the items
 * by the saved mode and direction, and hands them to show. show builds a new VideoHideAdapter and
 * wraps it in an ad adapter that suits the layout. The menu handlers save sort, direction and
 * layout choices through PreferenceUtil and reload or rebuild the view, so the saved preferences
 * and the shared list and adapter fields tie the steps together.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.VideoHideAdapter;
import altetia.videoplayerallformat.videoplayer.admobadapters.AdmobRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.AdmobBannerRecyclerAdapterWrapper;
import altetia.videoplayerallformat.videoplayer.admobadapters.bannerads.BannerAdViewWrappingStrategyBase;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.adaptiveBanner;
import altetia.videoplayerallformat.videoplayer.lock.ChangePassword;
import altetia.videoplayerallformat.videoplayer.model.PrivateItem;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class PIX_VideoHideListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private VideoHideAdapter adapter;
    /**
     * Preference store read for sort mode, direction and layout type; loadData's comparator and
     * the menu handlers both use it, so it must be set in onCreate before loadData runs.
     */
    private PreferenceUtil util;
    /**
     * Items built by loadData and shared with the current adapter; show and the select-all action
     * read its size.
     */
    private List<VideoItem> list;
    private SearchView searchView;

    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout info_ll;
    ImageView simg;
    TextView stxt;
    NestedScrollView nestedscroll;
    CardView admframetemp;
    private AdView adView;

    /**
     * Full display width in pixels, including system bar areas, measured once in onCreate and
     * passed to every adapter that show creates.
     */
    private int widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_activity_videolist);
        // getRealMetrics gives the physical screen size rather than the size left after system
        // bars.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);

        widthPixels = outMetrics.widthPixels;

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        info_ll = findViewById(R.id.info_ll);
        simg = findViewById(R.id.simg);
        stxt = findViewById(R.id.stxt);
        simg.setImageResource(R.drawable.wallet);
        String str = "Move videos from All videos section in \nprivate\n\n\n" +
                "Steps :-\n\n" +
                "1. Open All video section and long press on item.\n\n" +
                "2. Click on lock folder icon and move videos";
        stxt.setText(str);
        getIntent().getStringExtra("name");
        setTitle("Private videos");

        Drawable drawable = toolbar.getOverflowIcon();
        // requireNonNull throws if the toolbar has no overflow icon; otherwise the three-dot icon
        // is tinted white to match the other toolbar icons.
        Objects.requireNonNull(drawable).setTint(getResources().getColor(R.color.white));
        util = PreferenceUtil.getInstance(getApplicationContext());
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // The swipe gesture is turned off, so the refresh spinner appears only when the refresh or
        // ascending menu actions turn it on.
        mSwipeRefreshLayout.setEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs after util is set, because loadData's comparator and show both read preferences
        // through it.
        loadData();

        PreferenceUtil preferanceUtil = new PreferenceUtil(this);
        // The adaptive banner at the bottom is loaded only when the saved block-ads flag is true.
        if (preferanceUtil.getBlockads()) {
            adaptiveBanner.load(this, (FrameLayout) findViewById(R.id.framefbnativeBanner));
        }
    }

    /**
     * Rebuilds list from the files on disk and redraws through show, so every refresh starts from
     * the folder's current contents rather than the old list.
     */
    public void loadData() {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(getApplicationContext());
        String lockVideo = prefUtil.getLockVideo();
        // The saved lock-video JSON is parsed into PrivateItem entries only to log each old path
        // and name; the displayed list comes from the folder alone.
        if (!lockVideo.equalsIgnoreCase("")) {
            ArrayList<PrivateItem> arrayList = new Gson().fromJson(lockVideo, new TypeToken<ArrayList<PrivateItem>>() {
            }.getType());
            for (int i = 0; i < arrayList.size(); i++) {
                Log.e("Name : " + arrayList.get(i).getOldPath(), " path : " + arrayList.get(i).getName());
            }
        }
        try {
            // Resolves an app-specific directory on external storage, named by a string resource,
            // and creates it with any parents if it is missing.
            File file = new File(String.valueOf(getExternalFilesDir(getResources().getString(R.string.private_folder_name))));
            if (!file.exists()) {
                file.mkdirs();
            }

            // A new list is assigned before the folder is scanned, so an empty folder still yields
            // an empty, non-null list for show.
            list = new ArrayList<>();

            if (file.isDirectory()) {
                File[] listFile = file.listFiles();
                for (int i = 0; i < listFile.length; i++) {
                    VideoItem videoItem = new VideoItem();
                    videoItem.setDATA(listFile[i].getAbsolutePath());
                    videoItem.setDISPLAY_NAME(listFile[i].getName());
                    videoItem.setDISPLAY_NAME(listFile[i].getName());
                    // lastModified is in milliseconds and is divided down to whole seconds, so
                    // 1,700,000,000,500 ms is stored as 1,700,000,000.
                    videoItem.setDATE(listFile[i].lastModified() / 1000);
                    videoItem.setVideoSize(listFile[i].length());
                    videoItem.setDURATION(VideoItem.durationOf(listFile[i]));
                    list.add(videoItem);
                }

                Collections.sort(list, new Comparator<VideoItem>() {
                    @Override
                    public int compare(final VideoItem object1, final VideoItem object2) {
                        // The saved sort mode (0 name ignoring case, 1 date, 2 size, 3 duration)
                        // in the saved direction.
                        int result = VideoItem.compare(util.getSortOrder(), object1, object2);
                        // Negating the result reverses the order when ascending is off; a compare
                        // of -1 for name "a" against "b" becomes 1, so "b" sorts first.
                        return util.getListAsc() ? result : -result;

                    }
                });
            }
        } catch (Exception e) {
            // Any failure while scanning is printed and then ignored, and show still runs with
            // whatever list holds.
            e.printStackTrace();
        }
        // The saved view type is passed as isList: true gives the linear list, false the
        // two-column grid.
        show(util.getViewType());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_hide_list_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeImg = searchView.findViewById(R.id.search_close_btn);
        closeImg.setColorFilter(Color.WHITE);
        // Connects the search box to this activity's searchable configuration from the system
        // search service.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search box fill the toolbar's width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Recycled views are discarded before each filter so rows from the previous result
                // set are not reused for the filtered one.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default handling in place after the
                // filter has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                return false;
            }
        });
        MenuItem item = menu.findItem(R.id.toggle);
        // The toggle icon shows the layout it will switch to: grid while the list is shown, list
        // while the grid is shown.
        if (util.getViewType())
            item.setIcon(R.drawable.grid);
        else
            item.setIcon(R.drawable.list);

        MenuItem sortItem = null;
        // Maps the saved sort code to its menu item using the same codes the comparator reads; an
        // unknown code falls back to name, so sortItem is never left null.
        switch (util.getSortOrder()) {
            case 0:
                sortItem = menu.findItem(R.id.name_sort_mode);
                break;
            case 1:
                sortItem = menu.findItem(R.id.date_taken_sort_mode);
                break;
            case 2:
                sortItem = menu.findItem(R.id.size_sort_mode);
                break;
            case 3:
                sortItem = menu.findItem(R.id.numeric_sort_mode);
                break;
            default:
                sortItem = menu.findItem(R.id.name_sort_mode);
        }
        sortItem.setChecked(true);
        menu.findItem(R.id.ascending_sort_order).setChecked(util.getListAsc());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.date_taken_sort_mode:
            case R.id.name_sort_mode:
            case R.id.numeric_sort_mode:
            case R.id.size_sort_mode:
                // Choosing the already checked mode does nothing; a new choice saves its code:
                // date 1, name 0, size 2, numeric 3.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    switch (item.getItemId()) {
                        case R.id.date_taken_sort_mode:
                            util.saveSortOrder(1);
                            break;
                        case R.id.name_sort_mode:
                            util.saveSortOrder(0);
                            break;
                        case R.id.numeric_sort_mode:
                            util.saveSortOrder(3);
                            break;
                        case R.id.size_sort_mode:
                            util.saveSortOrder(2);
                            break;
                    }
                }
                break;
            case R.id.search:
                return true;

            case R.id.ascending_sort_order:
                // Flips both the checkbox and the saved direction, so a checked item becomes
                // unchecked and ascending false.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveListAsc(true);
                } else {
                    item.setChecked(false);
                    util.saveListAsc(false);
                }
                // falls through: the list is reloaded after the order changes
            case R.id.nav_refresh:
                // The spinner is shown, the list is reloaded from disk, and the spinner is hidden
                // 500 ms later on the main thread.
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                break;
            case R.id.toggle:
                // Switches to the other layout, rebuilds the adapter through show, and saves the
                // new type so the next loadData uses it.
                if (!util.getViewType()) {
                    show(true);
                    item.setIcon(R.drawable.grid);
                    util.saveViewType(true);
                } else {
                    show(false);
                    item.setIcon(R.drawable.list);
                    util.saveViewType(false);
                }
                break;
            case R.id.nav_modify:
                startActivity(new Intent(PIX_VideoHideListActivity.this, ChangePassword.class));
                break;
            case R.id.nav_select_all:
                // Select-all is asked of the adapter only when there is at least one video.
                if (list.size() > 0) {
                    adapter.selectAllListner();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Boolean isList) {
        String[] testDeviceIds = new String[]{"D8EE7EEB4902A0BBDFCC2815252D4A15", "B3EEABB8EE11C2BE770B684D95219ECB"};
        // show builds a new adapter each time and stores it in the field, so the search listener
        // always filters the adapter currently on screen.
        recyclerView = findViewById(R.id.recv);
        recyclerView.setHasFixedSize(true);
        // The hint on how to move videos here is visible only when the private folder holds no
        // files.
        if (list.size() > 0) {
            info_ll.setVisibility(View.GONE);
        } else {
            info_ll.setVisibility(View.VISIBLE);
        }
        if (isList) {
            adapter = new VideoHideAdapter(PIX_VideoHideListActivity.this, list, widthPixels, isList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(PIX_VideoHideListActivity.this);
            recyclerView.setLayoutManager(layoutManager);

            // Decides where each banner sits inside the inflated row layout: addAdViewToWrapper
            // puts it in the framefbnativeBanner container, and recycleAdViewWrapper removes the
            // first AdView child it finds before the row is reused.
            final BannerAdViewWrappingStrategyBase strategy = new BannerAdViewWrappingStrategyBase() {
                @Override
                protected ViewGroup getAdViewWrapper(ViewGroup parent) {
                    return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.sax_activity_banner, parent, false);
                }

                @Override
                protected void recycleAdViewWrapper(ViewGroup viewWrapper, AdView adView) {
                    ViewGroup adViewContainer = viewWrapper.findViewById(R.id.framefbnativeBanner);
                    for (int i = 0; i < adViewContainer.getChildCount(); ++i) {
                        View child = adViewContainer.getChildAt(i);
                        if (child instanceof AdView) {
                            adViewContainer.removeViewAt(i);
                            break;
                        }
                    }
                }

                @Override
                protected void addAdViewToWrapper(ViewGroup adViewWrapper, AdView adView) {
                    ViewGroup adViewContainer = adViewWrapper.findViewById(R.id.framefbnativeBanner);
                    adViewContainer.addView(adView);
                }
            };
            // Ads go after every 4 items starting at index 0, with a limit of list.size() / 4
            // under integer division, so 10 videos give a limit of 2 and fewer than 4 give 0.
            AdmobBannerRecyclerAdapterWrapper adapterWrapper = AdmobBannerRecyclerAdapterWrapper.builder(PIX_VideoHideListActivity.this).setLimitOfAds(list.size() / 4).setFirstAdIndex(0).setNoOfDataBetweenAds(4).setSingleAdSize(AdSize.BANNER).setSingleAdUnitId(ADHelper.BANNER).setAdapter(adapter).setAdViewWrappingStrategy(strategy).build();
            recyclerView.setAdapter(adapterWrapper);
        } else {
            adapter = new VideoHideAdapter(PIX_VideoHideListActivity.this, list, widthPixels, isList);

            // Two columns; the span lookup below sets the span size of each position, ad or video.
            GridLayoutManager layoutManager = new GridLayoutManager(PIX_VideoHideListActivity.this, 2);
            recyclerView.setLayoutManager(layoutManager);

            // The test device ids are passed only to the grid's ad wrapper; the list mode's
            // builder does not get them.
            final AdmobRecyclerAdapterWrapper adapterWrapper = new AdmobRecyclerAdapterWrapper(PIX_VideoHideListActivity.this, testDeviceIds);
            adapterWrapper.setIsGridView(isList);
            adapterWrapper.setAdapter(adapter);
            // Uses the same spacing and limit as list mode: a limit of list.size() / 4, 4 items
            // between ads, first ad at index 0.
            adapterWrapper.setLimitOfAds(list.size() / 4);
            adapterWrapper.setNoOfDataBetweenAds(4);
            adapterWrapper.setFirstAdIndex(0);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return 1, so every position, ad or video, takes one of the two
                    // columns.
                    return (adapterWrapper.getItemViewType(position) == adapterWrapper.getViewTypeBiggestSource()) ? 1 : 1;
                }
            });
            recyclerView.setAdapter(adapterWrapper);
        }
    }
}
