/*
 * Plays one of ten bundled raw clips, picked by an integer extra, in a VideoView with an optional
 * banner ad. Playback starts at once and seeks to 100 ms, and the prepared listener repeats that
 * seek. Errors raise a toast and are marked handled, and completion rewinds to the start without
 * replaying.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.adaptiveBanner;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class PIX_RandomVideoPlayerActivity extends BaseActivity {
    ImageView ivScreen;
    VideoView videoview;
    /**
     * Ten raw video ids, so the valid indexes are 0 to 9.
     */
    int roomClips[] = {R.raw.room_clip0, R.raw.room_clip1, R.raw.room_clip2, R.raw.room_clip3, R.raw.room_clip4,
            R.raw.room_clip5, R.raw.room_clip6, R.raw.room_clip7, R.raw.room_clip8, R.raw.room_clip9};
    Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_activity_randomvideoplay);
        Intent intent = getIntent();
        // The "Cardcolor" extra is an index into roomClips, with 0 when the extra is absent. roomClips
        // must hold a raw resource id at that index.
        int randomVideo = intent.getIntExtra("Cardcolor", 0);

        videoview = findViewById(R.id.videoView);
        // Builds an android.resource URI from the package name and the numeric raw resource id;
        // for example, index 3 gives the package path followed by the id of room_clip3.
        String uriPath = "android.resource://" + getPackageName() + "/" + roomClips[randomVideo];
        videoview.setVideoURI(Uri.parse(uriPath));
        videoview.start();
        // Moves to 100 ms so a frame just past the clip's start is shown.
        videoview.seekTo(100);
        ivScreen = findViewById(R.id.ivScreen);
        boolean block = new PreferenceUtil(PIX_RandomVideoPlayerActivity.this).getBlockads();
        // A banner ad is loaded into framefbnativeBanner only when getBlockads() returns true.
        if (block) {
            adaptiveBanner.load(this, (FrameLayout) findViewById(R.id.framefbnativeBanner));
        }

        if (videoview == null) {
            Toast.makeText(this, "Can't open this media file..", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {


            videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    Toast.makeText(getApplicationContext(), "Video Player Not Supproting", Toast.LENGTH_SHORT).show();

                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });


            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoview.seekTo(100);
                }
            });

            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds to the first frame; no start() call follows, so playback is not
                    // restarted here.
                    videoview.seekTo(0);
                }
            });
        }


    }

    @Override
    public void onBackPressed() {
        // Pausing before finish stops the clip at once rather than leaving it playing while the
        // activity is torn down.
        videoview.pause();
        finish();
    }

}
