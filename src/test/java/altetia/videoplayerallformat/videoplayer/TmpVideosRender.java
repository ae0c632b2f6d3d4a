package altetia.videoplayerallformat.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoListActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpVideosRender {
    static void shot(Activity a, String f) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void render() throws Exception {
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        Context ctx = ApplicationProvider.getApplicationContext();
        TestMedia.stageVideo(ctx, "Movies", "a.mp4", 200, 60000, 20000);
        TestMedia.stageVideo(ctx, "Movies", "b.mp4", 300, 10000, 900);
        TestMedia.stageVideo(ctx, "Camera", "clip.mp4", 400, 5000);
        PIX_DashBoardActivity d = Robolectric.buildActivity(PIX_DashBoardActivity.class).setup().get();
        shot(d, "/tmp/v4/dash.png");
        RecyclerView rv = d.findViewById(R.id.rv_folders);
        rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(d).getNextStartedActivity();
        PIX_VideoListActivity l = Robolectric.buildActivity(PIX_VideoListActivity.class, i).setup().get();
        shot(l, "/tmp/v4/list.png");
    }
}
