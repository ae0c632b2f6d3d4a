/*
 * Implements the timeline's image loading hook with Glide. The string is passed to Glide as given,
 * the picture is centre-cropped into the view, and black shows until it loads. Requests are bound
 * to the activity's lifecycle through Glide.with(activity).
 */
package altetia.videoplayerallformat.videoplayer.model;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import altetia.videoplayerallformat.videoplayer.swipetimeline.TimelineFragment;

/**
 * The timeline's image loader: Glide loads a frame of the video at the given path.
 */
public class ImageLoad implements TimelineFragment.ImageLoadEngine {
    private final Activity activity;

    public ImageLoad(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadImage(ImageView imageView, String uri) {
        Glide.with(activity)
                .load(uri)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(android.R.color.black))
                .into(imageView);
    }
}
