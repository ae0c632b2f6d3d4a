/*
 * Shows full-screen pages of shared status files, with a menu to save, delete or share the one
 * shown. bind, adapter, files and onPage are package-private hooks; Whatsapp_VideoViewActivity
 * overrides them to supply its own layout, fragment pages, list and page tracking, and everything
 * else is shared. hideAndShow recomputes the menu after every page change and after each save or
 * delete, by checking whether a file of the same name exists in the saved folder. currentPath
 * reads the pager's current item from files(), so files() and the adapter have to list the same
 * files in the same order.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.Whatsapp_FullScreenImageAdapter;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityImageViewBinding;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_Utils;

/**
 * Pages through the shared Whatsapp_StatusData.AllImages list from extra "position"; the menu saves
 * the shown image (or deletes its saved copy) and shares it. Whatsapp_VideoViewActivity does the
 * same over the videos.
 */
public class PIX_Whatsapp_ImageViewActivity extends BaseActivity {

    ViewPager pager;
    /**
     * "saved" when opened from the saved files; deleting then closes the screen instead of
     * updating the menu.
     */
    String call = "";
    /**
     * null until onCreateOptionsMenu runs; the page listener checks it.
     */
    Menu menu = null;

    public static Intent getIntent(Context context) {
        return new Intent(context, PIX_Whatsapp_ImageViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = bind();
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
        // Called before the adapter is set, so an override learns the starting page before any
        // page is created.
        onPage(position);
        pager.setAdapter(adapter());
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPage(position);
                if (menu != null) {
                    hideAndShow();
                }
            }
        });
    }

    ViewPager bind() {
        ActivityImageViewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view);
        binding.setActivity(this);
        return binding.viewpager;
    }

    PagerAdapter adapter() {
        return new Whatsapp_FullScreenImageAdapter(this, Whatsapp_StatusData.AllImages);
    }

    List<Whatsapp_LocalFile> files() {
        return Whatsapp_StatusData.AllImages;
    }

    void onPage(int position) {
    }

    private String currentPath() {
        return files().get(pager.getCurrentItem()).getFile();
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
        // The shared list is empty once the process is restored: there is nothing to page through.
        if (files().isEmpty()) {
            finish();
            return;
        }
        // Only the file name is compared, so any file of the same name in the saved folder counts
        // as saved.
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
            // In the saved list the file just deleted is the one on screen, so the screen closes.
            if (call.equals("saved")) {
                finish();
            } else {
                hideAndShow();
            }
        } else if (item.getItemId() == R.id.menu_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type follows the subclass in use.
            shareIntent.setType(this instanceof Whatsapp_VideoViewActivity ? "video/*" : "image/*");
            // The authority is the package name plus ".provider" and has to match a FileProvider
            // declared in the manifest.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(currentPath())));
            // Lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, null));
        }
        return true;
    }
}
