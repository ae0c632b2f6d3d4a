package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityVideoViewBinding;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_VIdeoViewpagerFragment;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_Utils;

/**
 * Pages through the shared Whatsapp_StatusData.AllVideos list from extra "position", one
 * Whatsapp_VIdeoViewpagerFragment per file; the menu saves (or deletes the saved copy) and shares.
 */
public class Whatsapp_VideoViewActivity extends BaseActivity {

    ActivityVideoViewBinding binding;
    /**
     * The page being shown; the pages read it when they resume.
     */
    public static int pagerposition;
    String call = "";
    Menu menu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_view);
        binding.setActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (getIntent().getStringExtra("call") != null) {
            call = getIntent().getStringExtra("call");
        }

        int position = getIntent().getIntExtra("position", 0);
        pagerposition = position;
        binding.viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), Whatsapp_StatusData.AllVideos));
        binding.viewpager.setCurrentItem(position);
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerposition = position;
                if (menu != null) {
                    hideAndShow();
                }
            }
        });
    }

    private String currentPath() {
        return Whatsapp_StatusData.AllVideos.get(binding.viewpager.getCurrentItem()).getFile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_menu, menu);
        this.menu = menu;
        hideAndShow();
        return true;
    }

    /**
     * Save while the shown file has no copy in the saved folder, Delete once it has.
     */
    private void hideAndShow() {
        boolean saved = new File(Whatsapp_StatusData.getSavedFolder(), new File(currentPath()).getName()).exists();
        menu.findItem(R.id.menu_save).setVisible(!saved);
        menu.findItem(R.id.menu_delete).setVisible(saved);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            Whatsapp_Utils.addImageToGallery(this, currentPath());
            hideAndShow();
        } else if (item.getItemId() == R.id.menu_delete) {
            Whatsapp_Utils.deleteImageToSave(this, new File(currentPath()));
            if (call.equals("saved")) {
                finish();
            } else {
                hideAndShow();
            }
        } else if (item.getItemId() == R.id.menu_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(currentPath())));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, null));
        }
        return true;
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Whatsapp_LocalFile> allVideos;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Whatsapp_LocalFile> allVideos) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.allVideos = allVideos;
        }

        @Override
        public int getCount() {
            return allVideos.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return Whatsapp_VIdeoViewpagerFragment.newInstance(position, allVideos);
        }

        /**
         * Runs before the new page is resumed (onPageSelected comes after), so the page reads its own
         * index.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pagerposition = position;
            super.setPrimaryItem(container, position, object);
        }
    }
}
