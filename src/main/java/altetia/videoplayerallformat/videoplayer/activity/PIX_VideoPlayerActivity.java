/*
 * Plays a list of videos passed in the intent, one at a time, and remembers for each file path
 * where playback stopped. onCreate reads the settings and extras, then wires the controller's next
 * and previous buttons and the completion handler to play(). play() loads a video and decides
 * whether to seek to its saved time. remember() writes the current time into the private
 * "video_resume" preferences on pause and before a skip, and completion removes that entry. The
 * activity finishes at once when the list extra is missing or empty.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.model.VideoItem;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Plays the "list" extra from "position", with next/previous in the list, and follows the
 * settings for autoplay next, orientation (0 sensor, 1 landscape, 2 portrait) and resume
 * (0 where it stopped, 1 from the start, 2 ask).
 */
public class PIX_VideoPlayerActivity extends BaseActivity {
    private VideoView videoView;
    private TextView title;
    private List<VideoItem> list;
    private int position;
    private PreferenceUtil util;
    /**
     * Resume points in milliseconds, keyed by each video's path.
     */
    private SharedPreferences stoppedAt;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_activity_videoplayer);
        util = PreferenceUtil.getInstance(this);
        int orientation = util.getOrientation();
        setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        stoppedAt = getSharedPreferences("video_resume", Context.MODE_PRIVATE);
        list = (List<VideoItem>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        // Returning here leaves videoView null, which onPause checks for.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        title = findViewById(R.id.video_title);
        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        // The first listener serves the controller's next button and the second its previous
        // button; out-of-range indexes are ignored by play.
        controller.setPrevNextListeners(v -> skipTo(position + 1), v -> skipTo(position - 1));
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(mp -> {
            stoppedAt.edit().remove(list.get(position).getDATA()).apply();
            // Back at the start, so that remember() keeps no position for a finished video.
            videoView.seekTo(0);
            if (util.getAutoplaynext()) {
                play(position + 1);
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            return true;
        });
        play(position);
    }

    private void skipTo(int index) {
        remember();
        play(index);
    }

    private void play(int index) {
        // Indexes past either end do nothing, so next on the last video, or autoplay after it,
        // simply stops.
        if (index < 0 || index >= list.size()) {
            return;
        }
        position = index;
        VideoItem item = list.get(index);
        util.setIsPlayVideo(this, true, item.getDISPLAY_NAME());
        title.setText(item.getDISPLAY_NAME());
        videoView.setVideoPath(item.getDATA());
        // 0 when the video has no saved time. With 42000 saved, resume 0 seeks to 42 s, resume 1
        // starts at 0 and resume 2 asks first.
        final int saved = stoppedAt.getInt(item.getDATA(), 0);
        int resume = util.getResumestatus();
        if (saved > 0 && resume == 2) {
            new AlertDialog.Builder(this)
                    .setMessage("Resume where you stopped?")
                    .setPositiveButton("Resume", (d, w) -> {
                        videoView.seekTo(saved);
                        videoView.start();
                    })
                    .setNegativeButton("Start over", (d, w) -> videoView.start())
                    .setCancelable(false)
                    .show();
            // Playback here is started only by the dialog buttons.
            return;
        }
        if (saved > 0 && resume == 0) {
            videoView.seekTo(saved);
        }
        videoView.start();
    }

    /** Stores where the current video stopped. */
    private void remember() {
        int at = videoView.getCurrentPosition();
        if (at > 0) {
            stoppedAt.edit().putInt(list.get(position).getDATA(), at).apply();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // null when onCreate finished early because the list was empty.
        if (videoView != null) {
            remember();
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // util is set before the early finish in onCreate, so it is never null here.
        util.setIsPlayVideo(this, false, "");
    }
}
