/*
 * Pages through the entries of the shared static list Whatsapp_StatusData.AllSavedStatus in a
 * ViewPager, starting at the index passed in the "position" extra. The static pagerposition tracks
 * the page on screen; setPrimaryItem and onPageSelected both update it. The menu keeps save and
 * delete hidden, and share sends the current file to another app as a content URI. If the shared
 * list is empty when the menu is built, the screen closes itself.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityStatussavedViewBinding;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_StatusViewpagerFragment;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_Utils;

public class PIX_Whatsapp_StatusSavedActivity extends BaseActivity {

    ActivityStatussavedViewBinding binding;
    /**
     * Index of the page on screen, set from the intent, by setPrimaryItem and by onPageSelected.
     * Because it is static, every instance shares one value.
     */
    public static int pagerposition;
    /**
     * Only the values "recent" and "saved" change what happens after a delete. At its initial
     * empty value, a delete removes the file and does nothing else.
     */
    String call = "";
    int f = 0;
    /**
     * Stays null until onCreateOptionsMenu runs, and hideAndShow needs it.
     */
    Menu menu = null;

    /**
     * Builds a plain launch intent. Callers add the "position" extra that onCreate reads.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PIX_Whatsapp_StatusSavedActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(PIX_Whatsapp_StatusSavedActivity.this, R.layout.activity_statussaved_view);
        binding.setActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle("Saved items");

        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.white));

        // Falls back to 0 when no position was sent.
        int position = getIntent().getIntExtra("position", 0);
        pagerposition = position;

        // The adapter holds the shared list itself, so the page count follows that list. With this
        // behavior, only the fragment on screen reaches the resumed state.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, Whatsapp_StatusData.AllSavedStatus);

        // The navigation click is handled here, because onOptionsItemSelected returns true for
        // every item without calling super.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.viewpager.setAdapter(pagerAdapter);
        // ViewPager clamps an index beyond the last page, so a stale position opens the last page
        // instead.
        binding.viewpager.setCurrentItem(position);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerposition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.saved_menu, menu);

        // Kept so that hideAndShow can change item visibility again after a save.
        this.menu = menu;

        hideAndShow();

        return true;
    }


    private void hideAndShow() {

        // The shared list is empty once the process is restored: there is nothing to page through.
        if (Whatsapp_StatusData.AllSavedStatus.isEmpty()) {
            finish();
            return;
        }
        // Reading the entry throws if the current index is past the end of the list.
        Whatsapp_StatusData.AllSavedStatus.get(binding.viewpager.getCurrentItem()).getFile();

        // Save and delete are hidden every time the menu is built or refreshed.
        menu.findItem(R.id.menu_save).setVisible(false);
        menu.findItem(R.id.menu_delete).setVisible(false);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection


        if (item.getItemId() == R.id.menu_save) {

            // Copies the current page's file into the gallery, then refreshes the menu state.
            Whatsapp_Utils.addImageToGallery(this, Whatsapp_StatusData.AllSavedStatus.get(binding.viewpager.getCurrentItem()).getFile());
            hideAndShow();

        } else if (item.getItemId() == R.id.menu_delete) {

            String path = Whatsapp_StatusData.AllSavedStatus.get(binding.viewpager.getCurrentItem()).getFile();
            File file = new File(path);
            // The file is deleted, but the shared list and pager are not updated here.
            Whatsapp_Utils.deleteImageToSave(this, file);

            if (!call.equals("")) {
                if (call.equals("recent")) {
                    hideAndShow();
                } else if (call.equals("saved")) {
                    finish();
                }
            }

        } else if (item.getItemId() == R.id.menu_share) {

            Intent shareIntent = new Intent();
            Whatsapp_LocalFile saved = Whatsapp_StatusData.AllSavedStatus.get(binding.viewpager.getCurrentItem());
            String path = saved.getFile();

            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(saved.getFileType() + "/*");
            // A content URI of the app's provider, readable by the app that is picked.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // A null title makes the system chooser use its default heading.
            startActivity(Intent.createChooser(shareIntent, null));
        }


        // Every item counts as handled, including ones that are not matched here.
        return true;
    }

    /**
     * Creates one Whatsapp_StatusViewpagerFragment per entry. It is given the position and the
     * same list, and the list size sets the page count.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Whatsapp_LocalFile> AllSavedStatus = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, int behavior, ArrayList<Whatsapp_LocalFile> AllSavedStatus) {
            super(fm, behavior);
            this.AllSavedStatus = AllSavedStatus;
        }

        @Override
        public int getCount() {
            return AllSavedStatus.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("getItemposition", position + "");
            // FragmentPagerAdapter reuses the fragment it already made for a position, so this
            // runs only when that fragment does not exist yet.
            return Whatsapp_StatusViewpagerFragment.newInstance(position, AllSavedStatus);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based: the first page is "Page 0".
            return "Page " + position;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Set before the page resumes (onPageSelected comes later); the page reads it there.
            pagerposition = position;
            super.setPrimaryItem(container, position, object);
        }
    }


}
