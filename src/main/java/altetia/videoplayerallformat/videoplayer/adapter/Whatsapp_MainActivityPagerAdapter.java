/*
 * Supplies three pages as fragments to a ViewPager: recent images, recent videos and saved items,
 * each with a fixed title. A SparseArray tracks the fragments that are currently instantiated; it
 * is filled in instantiateItem and cleared in destroyItem. This lets getRegisteredFragment reach a
 * live fragment by position, and it returns null before the fragment is created or after it is
 * destroyed.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_RecentImagesFragment;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_RecentVideoFragment;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_SavedFragment;

public class Whatsapp_MainActivityPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page positions; getItem, getPageTitle and the count of 3 all rely on these being 0, 1 and 2.
     */
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;
    public static final int SAVED = 2;
    SparseArray<Fragment> fragments = new SparseArray<>();
    Context context;
    private boolean isJobs;

    public Whatsapp_MainActivityPagerAdapter(Context context, FragmentManager fm, boolean isJobs) {
        // With this behaviour, only the current fragment is moved to the resumed state; the others
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.isJobs = isJobs;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a restored fragment instead of calling getItem, so recording
        // the returned object covers both cases.
        Object ret = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) ret);
        return ret;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    /**
     * Returns null when no fragment is instantiated at that position.
     */
    public Fragment getRegisteredFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case IMAGE:
                return Whatsapp_RecentImagesFragment.newInstance();
            case VIDEO:
                return Whatsapp_RecentVideoFragment.newInstance();
            case SAVED:
                return Whatsapp_SavedFragment.newInstance();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case IMAGE:
                return "Image";
            case VIDEO:
                return "Video";
            case SAVED:
                return "Saved";
        }
        // Any position other than 0, 1 or 2 throws.
        throw new IllegalStateException("Not implemented");
    }

    @Override
    public int getCount() {
        return 3;
    }
}
