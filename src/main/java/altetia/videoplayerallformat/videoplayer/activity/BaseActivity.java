/*
 * Gives every activity that extends it a shared setup: a theme chosen from preferences, a status
 * bar color from the theme store, and a window background gradient picked by an integer index.
 * onCreate sets the theme before calling the parent. It then reads the index from the private
 * preferences file "theme" under key "pos", using 24 when nothing is stored, and hands it to the
 * static setStatusBarGradiant. Other activities can call that method directly after changing the
 * stored index. The subscriptions container lives as long as the activity and is cleared in
 * onDestroy, before the parent teardown.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.kabouzeid.appthemehelper.ThemeStore;
import com.kabouzeid.appthemehelper.common.ATHToolbarActivity;
import com.kabouzeid.appthemehelper.util.MaterialDialogsUtil;

import io.reactivex.disposables.CompositeDisposable;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class BaseActivity extends ATHToolbarActivity {
    /**
     * Last gradient index read from preferences in onCreate; this class does not read it again.
     */
    private int pos;
    private Window windowView;
    /**
     * Protected so subclasses can add their RxJava disposables; cleared in onDestroy so their work
     * stops with the activity.
     */
    protected CompositeDisposable subscriptions = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the parent's setup and later layout
        // inflation use it; setting it afterwards would leave already-created views on the
        // previous theme.
        setTheme(PreferenceUtil.getInstance(this).getGeneralTheme());
        super.onCreate(savedInstanceState);
        windowView = this.getWindow();
        // On API 21 and up this color is replaced when setStatusBarGradiant runs below, because
        // that method sets the status bar to colorPrimary.
        windowView.setStatusBarColor(ThemeStore.primaryColorDark(this));
        MaterialDialogsUtil.updateMaterialDialogsThemeSingleton(this);
        SharedPreferences sharedPref = getSharedPreferences("theme", Context.MODE_PRIVATE);
        // 24 is used when no index has been saved yet, so a fresh install shows gradient_theme_24.
        pos = sharedPref.getInt("pos", 24);
        setStatusBarGradiant(this, pos);

    }


    /**
     * Maps pos to one of the gradient drawables and applies it as the window background, with
     * status and navigation bars set to colorPrimary. It only acts on Lollipop (API 21) or later;
     * on older versions it does nothing. Indices 0 to 26 each have a case: 0 picks gradient_theme
     * and N picks gradient_theme_N. Any other value, such as -1 or 27, falls to the default and
     * gets gradient_theme_1, the same result as pos 1.
     */
    public static void setStatusBarGradiant(Activity activity, int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background;
            switch (pos) {
                case 0:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme);
                    break;
                case 1:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_1);
                    break;
                case 2:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_2);
                    break;

                case 3:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_3);
                    break;
                case 4:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_4);
                    break;
                case 5:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_5);
                    break;
                case 6:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_6);
                    break;
                case 7:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_7);
                    break;
                case 8:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_8);
                    break;
                case 9:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_9);
                    break;
                case 10:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_10);
                    break;
                case 11:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_11);
                    break;
                case 12:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_12);
                    break;
                case 13:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_13);
                    break;
                case 14:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_14);
                    break;
                case 15:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_15);
                    break;
                case 16:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_16);
                    break;
                case 17:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_17);
                    break;
                case 18:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_18);
                    break;
                case 19:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_19);
                    break;
                case 20:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_20);
                    break;
                case 21:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_21);
                    break;
                case 22:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_22);
                    break;
                case 23:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_23);
                    break;
                case 24:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_24);
                    break;
                case 25:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_25);
                    break;
                case 26:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_26);
                    break;
                // Out-of-range indices reuse gradient_theme_1 rather than throwing, so a bad
                // stored value still yields a background.
                default:
                    background = activity.getResources().getDrawable(R.drawable.gradient_theme_1);
                    break;
            }
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the window to draw the colors set
            // on the status and navigation bars in the next two calls.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));
            // The drawable fills the window behind the content views, so it shows wherever the
            // layout leaves the background transparent.
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every held disposable but leaves the container usable; it runs before
        // super.onDestroy so subscriptions stop while the activity is still in place.
        subscriptions.clear();
        super.onDestroy();
    }
}
