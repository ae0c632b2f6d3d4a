/*
 * Themes the host activity's window once the fragment's view exists, and hides the soft keyboard
 * when non-text views are touched. On view creation it sets the status bar color, refreshes the
 * dialog theme and reads a gradient index from the "theme" preferences. It then hands that index
 * to the static setStatusBarGradiant, which can also be called with any Activity context.
 * Subclasses put their Rx work in the shared subscriptions container, and onDestroy clears it so
 * that work ends with the fragment.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.kabouzeid.appthemehelper.ThemeStore;
import com.kabouzeid.appthemehelper.util.MaterialDialogsUtil;

import io.reactivex.disposables.CompositeDisposable;

import altetia.videoplayerallformat.videoplayer.R;

public class BaseFragment extends Fragment {

    /**
     * Subclasses add their Rx subscriptions here; clear() in onDestroy disposes every item added
     * so far and leaves the container usable.
     */
    protected CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Gradient index read from preferences in onViewCreated; it is only passed on to
     * setStatusBarGradiant.
     */
    private int pos;
    private Window windowView;

    /**
     * Looks the name up as a string resource in this app's package; getIdentifier returns 0 for an
     * unknown name, and getString(0) then throws Resources.NotFoundException. Needs the fragment
     * to be attached, since getActivity() is used.
     */
    public String getStringResourceByName(String aString) {
        String packageName = getActivity().getPackageName();
        int resId = getResources()
                .getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs the fragment to be hosted by an Activity.
        windowView = ((Activity) getContext()).getWindow();
        // This color holds only below Lollipop-level behavior of setStatusBarGradiant; on API 21
        // and up the call at the end of this method replaces it with colorPrimary.
        windowView.setStatusBarColor(ThemeStore.primaryColorDark(getContext())
        );
        // Re-applies the current theme colors to the shared dialog settings, so dialogs opened
        // afterwards match.
        MaterialDialogsUtil.updateMaterialDialogsThemeSingleton(getContext());
        SharedPreferences prefs = getContext().getSharedPreferences("theme", Context.MODE_PRIVATE);
        // A missing key falls back to 24, which setStatusBarGradiant maps to gradient_theme_24.
        pos = prefs.getInt("pos", 24);
        setStatusBarGradiant(getContext(), pos);
    }

    /**
     * Walks the view tree recursively: each view that is not an EditText gets a touch listener
     * that hides the keyboard, and each ViewGroup's children are visited in turn. Text fields keep
     * their own touch handling. Views added after this call are not covered.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs after the keyboard is hidden.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }

        }

    }


    /**
     * Selects a window background by index: 0 gives gradient_theme, and 1 to 26 give
     * gradient_theme_1 to gradient_theme_26. Any other value, such as -1 or 27, takes the default
     * branch and gets gradient_theme_1, the same as 1. Below API 21 nothing changes. The context
     * must be an Activity.
     */
    public static void setStatusBarGradiant(Context context, int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable background;
            Window window = ((Activity) context).getWindow();
            switch (pos) {
                case 0:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme);
                    break;
                case 1:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_1);
                    break;
                case 2:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_2);
                    break;
                case 3:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_3);
                    break;
                case 4:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_4);
                    break;
                case 5:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_5);
                    break;
                case 6:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_6);
                    break;
                case 7:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_7);
                    break;
                case 8:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_8);
                    break;
                case 9:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_9);
                    break;
                case 10:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_10);
                    break;
                case 11:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_11);
                    break;
                case 12:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_12);
                    break;
                case 13:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_13);
                    break;
                case 14:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_14);
                    break;
                case 15:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_15);
                    break;
                case 16:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_16);
                    break;
                case 17:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_17);
                    break;
                case 18:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_18);
                    break;
                case 19:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_19);
                    break;
                case 20:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_20);
                    break;
                case 21:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_21);
                    break;
                case 22:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_22);
                    break;
                case 23:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_23);
                    break;
                case 24:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_24);
                    break;
                case 25:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_25);
                    break;
                case 26:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_26);
                    break;
                default:
                    background = context.getResources().getDrawable(R.drawable.gradient_theme_1);
                    break;
            }

            // The flag lets the window draw the system bar backgrounds, so the two color calls
            // below take effect. Both bars become colorPrimary, and the chosen gradient becomes
            // the window background behind the content.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(context.getResources().getColor(R.color.colorPrimary));
            window.setBackgroundDrawable(background);

        }
    }

    /**
     * Hides the keyboard for the window of the currently focused view. If the fragment is detached
     * or nothing has focus, the resulting exception is caught and the call does nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        // Clearing before super.onDestroy() ends the subclasses' Rx work while the fragment is
        // still in its destroy step.
        subscriptions.clear();
        super.onDestroy();
    }
}
