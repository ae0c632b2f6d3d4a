package altetia.videoplayerallformat.videoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import androidx.test.core.app.ApplicationProvider;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoHideListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoRecyclerListActivity;
import altetia.videoplayerallformat.videoplayer.lock.FirstActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpShotPrivateTest {
    static void save(Activity a, String name) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/shots-private/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void shots() throws Exception {
        new File("/tmp/shots-private").mkdirs();
        android.content.Context ctx = ApplicationProvider.getApplicationContext();
        File dir = ctx.getExternalFilesDir(ctx.getString(R.string.private_folder_name));
        dir.mkdirs();
        for (String n : new String[]{"one.mp4", "two.mp4", "three.mp4"}) new FileOutputStream(new File(dir, n)).close();
        save(Robolectric.buildActivity(FirstActivity.class).setup().get(), "first");
        PIX_VideoHideListActivity h = Robolectric.buildActivity(PIX_VideoHideListActivity.class).setup().get();
        save(h, "hide_list");
        h.findViewById(R.id.recv).measure(0,0);
        androidx.recyclerview.widget.RecyclerView rv = h.findViewById(R.id.recv);
        rv.layout(0,0,720,1000);
        rv.getChildAt(0).performLongClick();
        save(h, "hide_selected");
        ((androidx.appcompat.widget.Toolbar) h.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(R.id.toggle, 0);
        save(h, "hide_grid");
        save(Robolectric.buildActivity(PIX_VideoRecyclerListActivity.class).setup().get(), "bin_empty");
    }
}
