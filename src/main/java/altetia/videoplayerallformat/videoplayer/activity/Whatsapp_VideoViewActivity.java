/*
 * Reuses the image viewer's toolbar, menu and sharing, swapping in a video layout, a
 * fragment-per-file adapter and the AllVideos list through the hook methods. The current page
 * index is kept in the static pagerposition. Both onPage and the adapter's setPrimaryItem write
 * it, so it is already set when a page resumes.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityVideoViewBinding;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_VIdeoViewpagerFragment;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;

/**
 * Pages through the shared Whatsapp_StatusData.AllVideos list from extra "position", one
 * Whatsapp_VIdeoViewpagerFragment per file; the menu saves (or deletes the saved copy) and shares.
 */
public class Whatsapp_VideoViewActivity extends PIX_Whatsapp_ImageViewActivity {

    /**
     * The page being shown; the pages read it when they resume.
     */
    public static int pagerposition;

    @Override
    ViewPager bind() {
        ActivityVideoViewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_video_view);
        binding.setActivity(this);
        return binding.viewpager;
    }

    @Override
    PagerAdapter adapter() {
        return new MyPagerAdapter(getSupportFragmentManager(), Whatsapp_StatusData.AllVideos);
    }

    @Override
    List<Whatsapp_LocalFile> files() {
        return Whatsapp_StatusData.AllVideos;
    }

    @Override
    void onPage(int position) {
        // Also runs once from onCreate before the adapter exists, so the starting page is known
        // before any fragment resumes.
        pagerposition = position;
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Whatsapp_LocalFile> allVideos;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Whatsapp_LocalFile> allVideos) {
            // With this behavior only the current page's fragment reaches resumed and the others
            // stop at started, so resume runs once per page shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.allVideos = allVideos;
        }

        @Override
        public int getCount() {
            // Reads the list each time it is called, so the count follows the list's current size.
            return allVideos.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets its own index and the whole list.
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
