/*
 * Pages through a list of Whatsapp_LocalFile entries for a ViewPager, with one full-screen image
 * on each page. instantiateItem inflates formatfullscreen, has Glide load the entry's file into
 * its ImageView and adds the page to the container; destroyItem removes that same view. Because
 * the page view itself is the key object, isViewFromObject compares by identity.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;

public class Whatsapp_FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private ArrayList<Whatsapp_LocalFile> _imagePaths;
    private LayoutInflater inflater;


    // constructor

    public Whatsapp_FullScreenImageAdapter(Activity activity,
                                   ArrayList<Whatsapp_LocalFile> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched again for each page, and the field keeps only the latest one.
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.formatfullscreen, container, false);

        ImageView imageView = viewLayout.findViewById(R.id.imgdesign);

        Whatsapp_LocalFile localFileModel = _imagePaths.get(position);
        // The black placeholder shows until Glide finishes loading the file.
        Glide.with(_activity).load(localFileModel.getFile())
                .apply(new RequestOptions().centerCrop().placeholder(android.R.color.black)
                        .fitCenter()
        ).into(imageView);

        // The pager expects instantiateItem to add the page itself; the returned view is the key
        // later passed to destroyItem and isViewFromObject.
        container.addView(viewLayout);

        return viewLayout;
    }

    private String getpreferences(String key) {
        SharedPreferences prefs = _activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getString(key, "0");
    }
}
