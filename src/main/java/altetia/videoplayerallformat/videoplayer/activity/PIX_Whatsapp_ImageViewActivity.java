package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.Whatsapp_FullScreenImageAdapter;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityImageViewBinding;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_Utils;

/**
 * Pages through the shared Whatsapp_StatusData.AllImages list from extra "position"; the menu saves
 * the shown image (or deletes its saved copy) and shares it.
 */
public class PIX_Whatsapp_ImageViewActivity extends BaseActivity {

    ActivityImageViewBinding binding;
    String call = "";
    Menu menu = null;

    public static Intent getIntent(Context context) {
        return new Intent(context, PIX_Whatsapp_ImageViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view);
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

        binding.viewpager.setAdapter(new Whatsapp_FullScreenImageAdapter(this, Whatsapp_StatusData.AllImages));
        binding.viewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (menu != null) {
                    hideAndShow();
                }
            }
        });
    }

    private String currentPath() {
        return Whatsapp_StatusData.AllImages.get(binding.viewpager.getCurrentItem()).getFile();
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
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(currentPath())));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, null));
        }
        return true;
    }
}
