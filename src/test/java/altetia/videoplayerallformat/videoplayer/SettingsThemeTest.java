/*
 * Exercises the settings screen's toggles and dialogs, its colour choosers, the entries that
 * launch other screens, and the gradient theme picker. Preference rows are found through the
 * PreferenceFragment's ListView adapter and clicked with performItemClick, the same path a tap
 * takes, and each click drains the main looper so dialogs and stored values are in place before
 * checks. openFromDashboard throws away whatever the dashboard starts on creation, so the intent
 * it reads is the entry click's. Picking a colour recreates the settings activity, which is why
 * pickColour reads controller.get() again after confirming.
 */
package altetia.videoplayerallformat.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.kabouzeid.appthemehelper.ThemeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import altetia.videoplayerallformat.videoplayer.activity.GradientActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_DashBoardActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_SettingsActivity;
import altetia.videoplayerallformat.videoplayer.lock.ChangePassword;
import altetia.videoplayerallformat.videoplayer.lock.Utils;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

@RunWith(AppTestRunner.class)
public class SettingsThemeTest {
    /**
     * JUnit makes a new instance per test, so this always holds the application Robolectric built
     * for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceFragment fragment(Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Rows are matched by identity against the Preference object. getView(i, null, list) builds a
     * fresh row not attached to the list, and that row is passed as the clicked view. A key with
     * no row, including one findPreference cannot find, ends in the AssertionError below.
     */
    private static View row(Activity activity, String key, boolean click) {
        Preference pref = fragment(activity).findPreference(key);
        ListView list = fragment(activity).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                View row = adapter.getView(i, null, list);
                if (click) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                    idle();
                }
                return row;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Taps the preference's row in the settings list. */
    private static void click(Activity activity, String key) {
        row(activity, key, true);
    }

    /** The summary the preference's row shows. */
    private static String summary(Activity activity, String key) {
        return ((TextView) row(activity, key, false).findViewById(android.R.id.summary)).getText().toString();
    }

    /**
     * Depth-first in child order: returns the first view of the type, the root itself included, or
     * null when none exists.
     */
    private static View findByType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen behind an entry of the dashboard's video tab, as a tap there does. */
    private <T extends Activity> T openFromDashboard(int entry, Class<T> screen) {
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        PIX_DashBoardActivity dashboard = Robolectric.setupActivity(PIX_DashBoardActivity.class);
        idle();
        // Drops the intent the dashboard may start on creation, so the next read is the entry
        // click's.
        nextStarted();
        dashboard.findViewById(entry).performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void settingsStoreTheirValuesAndShowThemInSummaries() {
        Activity activity = openFromDashboard(R.id.entry_settings, PIX_SettingsActivity.class);
        PreferenceUtil prefs = PreferenceUtil.getInstance(activity);
        // The current value is read first so the check holds whichever default is stored; each
        // click flips it and the summary shows the new state, e.g. true before gives "Off".
        boolean autoplay = prefs.getAutoplaynext();
        click(activity, "autoplayon");
        assertEquals(!autoplay, prefs.getAutoplaynext());
        assertEquals(autoplay ? "Off" : "On", summary(activity, "autoplayon"));

        boolean battery = prefs.getBatterylock();
        click(activity, "batterylock");
        assertEquals(!battery, prefs.getBatterylock());
        assertEquals(battery ? "Off" : "On", summary(activity, "batterylock"));

        click(activity, "Resume");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Resume Video", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        // In the Resume dialog, the radio with id radioButtonLandscape stores 1, shown as "No",
        // and choosing it closes the dialog.
        dialog.findViewById(R.id.radioButtonLandscape).performClick();
        idle();
        assertEquals(1, prefs.getResumestatus());
        assertEquals("No", summary(activity, "Resume"));
        assertFalse(dialog.isShowing());

        click(activity, "Orientation");
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioButtonPortrait).performClick();
        idle();
        assertEquals(2, prefs.getOrientation());
        assertEquals("Portrait", summary(activity, "Orientation"));

        // Cancel closes the dialog and leaves the stored orientation at 2.
        click(activity, "Orientation");
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtCancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, prefs.getOrientation());
    }

    /** Opens the chooser of the key's row, picks a shade of the first colour and confirms. */
    private static int pickColour(ActivityController<PIX_SettingsActivity> controller, String key, int index) {
        PIX_SettingsActivity activity = controller.get();
        // Robolectric recreates at once, before the last chooser dismissed itself, so the screen restored it.
        ColorChooserDialog chooser = (ColorChooserDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ColorChooserDialog.TAG_PRIMARY);
        if (chooser != null) {
            chooser.dismiss();
            idle();
        }
        // The row click shows a ColorChooserDialog under TAG_PRIMARY, looked up again since the
        // activity may be a new instance.
        click(activity, key);
        chooser = (ColorChooserDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ColorChooserDialog.TAG_PRIMARY);
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        // The palette grid is found by type inside the dialog's view tree.
        GridView grid = (GridView) findByType(dialog.getView(), GridView.class);
        if (grid.getVisibility() != View.VISIBLE) {
            // a colour outside the palette opens the custom editor; "Presets" goes back to the palette
            dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        }
        // Clicking a palette colour makes the same grid list that colour's shades, so the adapter
        // is asked for a view again after the click.
        grid.getAdapter().getView(0, null, grid).performClick();
        View shade = grid.getAdapter().getView(index, null, grid);
        shade.performClick();
        // Confirming stores the colour and recreates the screen; assertNotSame proves
        // controller.get() is now another instance.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertNotSame(activity, controller.get());
        // The shade's tag holds the colour as the number after the colon, compared with the swatch
        // drawn in the recreated row.
        int picked = Integer.parseInt(((String) shade.getTag()).split(":")[1]);
        ViewGroup swatch = row(controller.get(), key, false).findViewById(android.R.id.widget_frame);
        assertEquals(picked, ((GradientDrawable) swatch.getChildAt(0).getBackground()).getColor().getDefaultColor());
        return picked;
    }

    @Test
    public void colourChoosersStoreColourAndScreenRecreatesWithIt() {
        ActivityController<PIX_SettingsActivity> controller =
                Robolectric.buildActivity(PIX_SettingsActivity.class).setup();
        // Accent also becomes Material Dialogs' widgetColor; the primary text colour becomes its
        // titleColor.
        int accent = pickColour(controller, "accent_color", 2);
        assertEquals(accent, ThemeStore.accentColor(app));
        assertEquals(accent, ThemeSingleton.get().widgetColor);
        assertEquals(pickColour(controller, "text_primary", 8), ThemeStore.textColorPrimary(app));
        assertEquals(pickColour(controller, "text_secondary", 5), ThemeStore.textColorSecondary(app));
        assertEquals(ThemeStore.textColorPrimary(app), ThemeSingleton.get().titleColor);
    }

    @Test
    public void entriesOpenTheirScreensAndFireTheirIntents() {
        // The PIN is stored before the screen is created, and is the value the recovery dialog
        // must show.
        Utils.saveToUserDefaults(app, "password", "4321");
        Activity activity = Robolectric.setupActivity(PIX_SettingsActivity.class);
        // Drops any intent started while the screen was created.
        nextStarted();

        click(activity, "Changepin");
        assertEquals(ChangePassword.class.getName(), nextStarted().getComponent().getClassName());

        // Recovery shows the PIN only behind the device's screen lock, and never without one.
        click(activity, "Recovery");
        // The absent title view shows that no PIN dialog opened without a device lock.
        assertNull(activity.findViewById(R.id.textviewTitle));
        assertEquals("Set a screen lock to see the recovery PIN", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        click(activity, "Recovery");
        // With a secure device, Recovery asks for the device credential through
        // startActivityForResult.
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        assertNull(activity.findViewById(R.id.textviewTitle));
        // A cancelled confirmation shows nothing; only RESULT_OK opens the dialog with the stored
        // 4321.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertNull(activity.findViewById(R.id.textviewTitle));
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
        assertEquals("4321", ((TextView) activity.findViewById(R.id.textviewTitle)).getText().toString());
        assertEquals("IS YOUR RECOVERY PIN", ((TextView) activity.findViewById(R.id.tvMsg)).getText().toString());

        click(activity, "Feedback");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        click(activity, "PrivacyPolicy");
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), privacy.getDataString());

        click(activity, "CheckUpdate");
        Intent update = nextStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // Opens the store page for this package through the market scheme.
        assertEquals("market://details?id=" + app.getPackageName(), update.getDataString());
    }

    /**
     * The decor view's background is a GradientDrawable; getColors returns its colour stops for
     * array comparison.
     */
    private static int[] colours(Activity activity) {
        return ((GradientDrawable) activity.getWindow().getDecorView().getBackground()).getColors();
    }

    @Test
    public void gradientTileIsStoredRepaintsAndNextScreenOpensWithIt() {
        GradientActivity gradients = openFromDashboard(R.id.entry_themes, GradientActivity.class);
        // Colours of tiles 10 and 25 are read from the same drawables the screen uses.
        int[] tile10 = ((GradientDrawable) app.getDrawable(R.drawable.gradient_theme_10)).getColors();
        int[] tile25 = ((GradientDrawable) app.getDrawable(R.drawable.gradient_theme_25)).getColors();

        gradients.findViewById(R.id.frm_theme_10).performClick();
        // Preferences "theme" key pos stores the tile number, 10 here.
        assertEquals(10, app.getSharedPreferences("theme", 0).getInt("pos", -1));
        assertArrayEquals(tile10, colours(gradients));
        // A settings screen opened afterwards paints its window with the stored gradient.
        assertArrayEquals(tile10, colours(openFromDashboard(R.id.entry_settings, PIX_SettingsActivity.class)));

        gradients.findViewById(R.id.frm_theme_25).performClick();
        assertArrayEquals(tile25, colours(gradients));
        // The same holds for a new GradientActivity after tile 25 is picked.
        assertArrayEquals(tile25, colours(Robolectric.setupActivity(GradientActivity.class)));

        gradients.findViewById(R.id.img_back).performClick();
        assertTrue(gradients.isFinishing());
    }
}
