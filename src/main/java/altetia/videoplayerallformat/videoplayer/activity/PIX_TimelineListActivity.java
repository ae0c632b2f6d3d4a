/*
 * Shows the device's videos in two ways: a timeline fragment grouped by month, built once in
 * onCreate from file modification times, and a RecyclerView list rebuilt on every resume and every
 * change in the menu. PreferenceUtil keeps the view type, sort order and sort direction between
 * launches: onCreateOptionsMenu reads them to set the toggle icon and the checked items, and
 * onOptionsItemSelected writes them and calls loadVideoList. A tap on the timeline finds the
 * tapped file in vlist by its path, shows a queued interstitial, and then opens the player with
 * all of vlist and that index. A banner is added only when getBlockads() returns true.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.annotation.SuppressLint;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.TimelineAdapter;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.lock.FirstActivity;
import altetia.videoplayerallformat.videoplayer.model.ImageLoad;
import altetia.videoplayerallformat.videoplayer.model.MediaQuery;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.model.VideoTimelineObject;
import altetia.videoplayerallformat.videoplayer.swipetimeline.TimelineFragment;
import altetia.videoplayerallformat.videoplayer.swipetimeline.TimelineGroupType;
import altetia.videoplayerallformat.videoplayer.swipetimeline.TimelineObject;
import altetia.videoplayerallformat.videoplayer.swipetimeline.TimelineObjectClickListener;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

//Activity for Timeline
public class PIX_TimelineListActivity extends BaseActivity implements TimelineObjectClickListener {
    /**
     * Unsorted query result behind the timeline; click lookups and the list handed to the player
     * use this list, never the sorted one.
     */
    private List<VideoItem> vlist;
    /**
     * Real display width including system bars, measured once and passed to every TimelineAdapter.
     */
    private int widthPixels;
    private SearchView searchView;
    /**
     * Replaced on every loadVideoList call; the search listener filters whichever adapter is
     * current at the time.
     */
    private TimelineAdapter adapter;
    /**
     * Fresh query result, sorted in place by loadVideoList and backing the current adapter.
     */
    private List<VideoItem> list;
    private RecyclerView recyclerView;
    /**
     * Assigned in onCreate, before onResume calls loadVideoList, which reads its preferences.
     */
    private PreferenceUtil util;
    private MediaQuery mediaQuery;
    private TimelineFragment mFragment;
    private FrameLayout adfrm;
    private AdView adView;

    /**
     * Suppresses the API-level lint warning for getRealMetrics, which exists only from API 17.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sax_activity_timelinelist);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Unlike getMetrics in getAdSize, getRealMetrics counts the navigation bar area in the
        // width.
        display.getRealMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        setTitle("Timeline");
        // requireNonNull throws if the toolbar has no overflow icon, rather than failing later at
        // setTint.
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.white));
        adfrm = findViewById(R.id.adsfrm);
        mediaQuery = new MediaQuery(getApplicationContext());
        mFragment = new TimelineFragment();
        // The timeline data is loaded only here, so unlike the list it does not refresh on
        // onResume.
        final ArrayList<TimelineObject> dataObject = loadDataInTimeline();
        mFragment.setData(dataObject, TimelineGroupType.MONTH);
        mFragment.addOnClickListener(this);
        mFragment.setImageLoadEngine(new ImageLoad(PIX_TimelineListActivity.this));
        loadFragment(mFragment);
        util = PreferenceUtil.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeView = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is disabled; the refresh menu item is also hidden, so onResume is the
        // only refresh.
        swipeView.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // A separate PreferenceUtil is built here rather than the util field; the banner loads
        // only when getBlockads() is true.
        if (new PreferenceUtil(this).getBlockads())
            loadBanner();
    }
    /**
     * Turns each VideoItem into a VideoTimelineObject holding the file's lastModified time (0 when
     * the file does not exist), its name and its full path; for example, a path ending in
     * "/clip.mp4" gets the name "clip.mp4". The path is the key that onTimelineObjectClicked later
     * matches against vlist.
     */
    private ArrayList<TimelineObject> loadDataInTimeline(){
        vlist = mediaQuery.getAllVideoWithName();
        ArrayList<TimelineObject> mData= new ArrayList<>();
        for (int i = 0; i < vlist.size(); i++) {
            File file = new File(vlist.get(i).getDATA());
            mData.add(new VideoTimelineObject(file.lastModified(), file.getName(), vlist.get(i).getDATA()));
        }
        return mData;
    }

    /**
     * replace clears whatever is already in the container; commit is asynchronous, so the fragment
     * attaches after onCreate returns.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }
    /**
     * The ad unit comes from ADHelper.BANNER, and both the unit and the size are set before
     * loadAd; the listener only calls super and ignores failures.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(ADHelper.BANNER);
        adfrm.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int adError) {
            }
        });
    }
    /**
     * Converts the pixel width to dp for an anchored adaptive banner; for example, 1080 px at
     * density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this, adWidth);
    }
    /**
     * The list is queried again on every resume, so changes on disk made while in settings or the
     * player show up on return.
     */
    protected void onResume() {
        super.onResume();
        loadVideoList();
    }
    /**
     * The toolbar's up arrow behaves like the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed(); return true;
    }
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Search, toggle, sort and refresh items are hidden here, yet their state is still set from
     * preferences so the menu stays in line with the list.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_list_toolbar, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextColor(Color.WHITE);
        et.setHintTextColor(Color.WHITE);
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setColorFilter(Color.WHITE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // Both callbacks clear the recycled view pool and filter the current adapter; returning
        // false leaves the rest to the SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        menu.findItem(R.id.search).setVisible(false);
        MenuItem toggle = menu.findItem(R.id.toggle);
        menu.findItem(R.id.mainsort).setVisible(false);
        menu.findItem(R.id.nav_refresh).setVisible(false);
        toggle.setVisible(false);
        // true selects the linear layout in loadVideoList, so the icon then shows grid, the layout
        // the toggle switches to.
        boolean viewType = util.getViewType();
        if (viewType ==true){
            toggle.setIcon(R.drawable.grid);
        }
        else {
            toggle.setIcon(R.drawable.list);
        }
        // Codes map to items as 0 name, 1 date, 2 size and 3 numeric, which loadVideoList sorts by
        // duration; an unknown code checks the name item.
        int sorting = util.getSortOrder();
        MenuItem sort;
        switch (sorting) {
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
            default:
                sort = menu.findItem(R.id.name_sort_mode);
                break;
        }
        sort.setChecked(true);
        // The ascending item's check mark mirrors the saved direction.
        menu.findItem(R.id.ascending_sort_order).setChecked(util.getListAsc());
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Flips the saved view type, rebuilds the list and swaps the icon to match.
            case R.id.toggle:
                if (util.getViewType() == false) {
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
            case R.id.nav_setting:
                startActivity(new Intent(this, PIX_SettingsActivity.class));
                break;
            case R.id.nav_share_app:
                try {
                    // Writes the launcher icon as a PNG into the external cache, then shares it
                    // through FileProvider with the authority package name + ".provider", which
                    // has to match a provider declared in the manifest; any failure is only
                    // printed and no chooser opens.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher2);
                    File cachePath = new File(getExternalCacheDir() + "/music_player.png");
                    try (FileOutputStream stream = new FileOutputStream(cachePath)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName()+ ".provider", cachePath));
                    startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.name_sort_mode:
                // Each sort mode acts only when it is not already checked, so choosing the current
                // mode again does not query again.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(0);
                    loadVideoList();
                }
                break;
            // Toggles the direction: an unchecked item becomes checked and saves true, and a
            // checked one becomes unchecked and saves false.
            case R.id.ascending_sort_order:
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
            case R.id.date_taken_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(1);
                    loadVideoList();
                }
                break;
            case R.id.nav_refresh:
                loadVideoList();
                break;
            case R.id.size_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(2);
                    loadVideoList();
                }
                break;
            case R.id.numeric_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    util.saveSortOrder(3);
                    loadVideoList();
                }
                break;
            // Opens FirstActivity with an empty "screen" extra; returning true consumes the event
            // without calling super.
            case R.id.hide_videos:
                PreferenceUtil.getInstance(getApplicationContext()).getPinLock();
                Intent intent = new Intent(this, FirstActivity.class);
                intent.putExtra("screen", "");
                startActivity(intent);
                return true;
            // Consumed here; the SearchView action view handles its own expansion.
            case R.id.search: return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads the three preferences, queries afresh, sorts, then builds a new adapter and layout
     * manager; for example, sort 2 descending turns sizes [5, 20, 10] into [20, 10, 5].
     */
    private void loadVideoList() {
        // The boxed Boolean is unboxed at the if statement below.
        Boolean viewType = util.getViewType();
        int sorting = util.getSortOrder();
        boolean ascending = util.getListAsc();
        list = mediaQuery.getAllVideoWithName();
        // Descending branches swap the comparator's arguments instead of reversing afterwards; a
        // code outside 0 to 3 leaves the query order.
        switch (sorting) {
            case 0:
                if (ascending) {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return object1.getDISPLAY_NAME().compareTo(object2.getDISPLAY_NAME());
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return object2.getDISPLAY_NAME().compareTo(object1.getDISPLAY_NAME());
                        }
                    });
                }
                break;
            case 1:
                if (ascending) {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return object1.getDATE().compareTo(object2.getDATE());
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return object2.getDATE().compareTo(object1.getDATE());
                        }
                    });
                }
                break;
            case 2:
                if (ascending) {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            // Long.valueOf boxes the first size, and the second is autoboxed for
                            // compareTo.
                            return Long.valueOf(object1.getVideoSize()).compareTo(object2.getVideoSize());
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return Long.valueOf(object2.getVideoSize()).compareTo(object1.getVideoSize());
                        }
                    });
                }
                break;
            case 3:
                if (ascending) {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return object1.getDURATION().compareTo(object2.getDURATION());
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<VideoItem>() {
                        @Override
                        public int compare(final VideoItem object1, final VideoItem object2) {
                            return object2.getDURATION().compareTo(object1.getDURATION());
                        }
                    });
                }
                break;
        }
        recyclerView = findViewById(R.id.recv);
        // Tells RecyclerView that adapter changes will not resize the view itself, which avoids
        // extra layout passes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager;
        GridLayoutManager gridLayoutManager;
        // true gives a single-column linear list, and false gives a two-column grid; the adapter
        // receives the same flag.
        if (viewType) {
            adapter = new TimelineAdapter(this, list, widthPixels, true);
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);

        } else {
            adapter = new TimelineAdapter(this, list, widthPixels, false);
            gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Long presses on timeline items are ignored.
     */
    @Override
    public void onTimelineObjectLongClicked(TimelineObject timelineObject) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onTimelineObjectClicked(final TimelineObject timelineObject) {
        // Linear search by path in vlist; when nothing matches, position stays 0 and the player
        // opens at the first video.
        int position = 0;
        for (int l=0;l<vlist.size();l++){
            if(timelineObject.getImageUrl().equals(vlist.get(l).getDATA())){
                position= l;
                Log.e("kfdfknniehhd",vlist.get(l).getDATA()+" onTimelineObjectClicked:\n "+timelineObject.getImageUrl());
                break;
            }
        }
        // The loop reassigns position, so it is copied into an effectively final local that the
        // anonymous listener can capture.
        int clickedPosition = position;
        AllAdCommonClass.AdShowActivityQue(this, new AllAdCommonClass.MyListener() {
            @Override
            public void callback() {
                // Marks a video as playing, with the tapped item's title, before the player
                // starts.
                PreferenceUtil.getInstance(PIX_TimelineListActivity.this).setIsPlayVideo(PIX_TimelineListActivity.this,true,""+timelineObject.getTitle());
                Intent intent = new Intent(PIX_TimelineListActivity.this, PIX_VideoPlayerActivity.class);
                // NEW_TASK together with MULTIPLE_TASK starts the player in a new task on every
                // tap instead of reusing an existing one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The index refers to the unsorted vlist sent here, not to the sorted list shown
                // in the RecyclerView.
                intent.putExtra("list", (Serializable) vlist);
                intent.putExtra("position", clickedPosition);
                startActivity(intent);
            }
        });
    }
}
