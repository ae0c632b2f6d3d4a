/*
 * Hosts the app's settings screen: the activity sets up a toolbar with an up arrow and places a
 * nested preference fragment, which loads the preference XML and wires every entry in
 * invalidateSettings. Colour entries open a colour chooser that reports back to the activity
 * through onColorSelection, which writes the theme store and recreates the activity so the new
 * colours take effect. Switches and the resume and orientation choices read and write the
 * PreferenceUtil singleton and keep their summaries in step with the stored values. The recovery
 * entry asks for the device screen lock first, and only a confirmed result leads to bottomDiualog,
 * which shows the stored PIN.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.kabouzeid.appthemehelper.ThemeStore;
import com.kabouzeid.appthemehelper.common.prefs.ATEColorPreference;
import com.kabouzeid.appthemehelper.common.prefs.ATESwitchPreference;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.lock.ChangePassword;
import altetia.videoplayerallformat.videoplayer.lock.Utils;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * Implements ColorCallback because each colour chooser is shown with this activity as its host, so
 * picks made in the fragment arrive here rather than in the fragment.
 */
public class PIX_SettingsActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity_custom);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Setting");
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // A fresh start adds the fragment. After a restore, including the recreate() that follows
        // a colour pick, the fragment manager has already put the old fragment back, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commit();
        } else {
            // The restored fragment is looked up by its container and refreshed so the colour
            // swatches show the theme values just committed. The null check covers a restore that
            // brought back no fragment.
            SettingsFragment frag = (SettingsFragment) getFragmentManager().findFragmentById(R.id.content_frame);
            if (frag != null)
                frag.invalidateSettings();
        }

    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int color) {
        // The chooser's title resource is the only link back to which preference opened it, so
        // each Builder below must pass one of these three titles. A dialog with any other title
        // changes nothing, but the theme is still committed and the activity still recreated.
        ThemeStore themeStore = ThemeStore.editTheme(this);
        switch (dialog.getTitle()) {
            case R.string.accent_color:
                themeStore.accentColor(color);
                break;
            case R.string.primary_text_color:
                themeStore.textColorPrimary(color);
                break;
            case R.string.secondary_text_color:
                themeStore.textColorSecondary(color);
                break;
        }
        // commit() must run before recreate(), or the rebuilt activity would read the old colours
        // from the theme store.
        themeStore.commit();
        recreate();
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow only closes this screen; it does not navigate to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static class SettingsFragment extends PreferenceFragment {
        /**
         * Request code used both to start the screen-lock confirmation and to recognise its result
         * in onActivityResult.
         */
        private static final int REQUEST_RECOVERY = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every findPreference key used in invalidateSettings must exist in this XML. A
            // missing key yields null and a NullPointerException when its listener is set.
            addPreferencesFromResource(R.xml.preferences);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Wiring happens here rather than in onCreate so it can also be re-run from the
            // activity after a restore. Each call replaces the listeners on the same preferences
            // instead of adding more.
            invalidateSettings();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled or failed confirmation returns a different result code and shows
            // nothing. On success the PIN is read from the stored "password" value at that moment,
            // not cached earlier.
            if (requestCode == REQUEST_RECOVERY && resultCode == Activity.RESULT_OK) {
                bottomDiualog(Utils.getFromUserDefaults(getActivity(), "password"), getActivity());
            }
        }

        /**
         * Sets each preference's shown state from stored values and attaches its click or change
         * handler. It is safe to call repeatedly, because every setter overwrites the previous
         * state.
         */
        public void invalidateSettings() {
            final ATEColorPreference accentColorPref = (ATEColorPreference) findPreference("accent_color");
            // Black is passed as the swatch's second colour, alongside the current accent, so the
            // swatch matches the stored theme after each recreate.
            accentColorPref.setColor(ThemeStore.accentColor(getActivity()), Color.BLACK);
            accentColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The title resource given here is what onColorSelection switches on. The cast
                    // fails if the fragment is ever hosted by another activity.
                    new ColorChooserDialog.Builder(getActivity(), R.string.accent_color)
                            .preselect(ThemeStore.accentColor(getActivity()))
                            .dynamicButtonColor(false)
                            .show((PIX_SettingsActivity) getActivity());
                    return true;
                }
            });

            final ATEColorPreference primaryColorPref = (ATEColorPreference) findPreference("text_primary");
            primaryColorPref.setColor(ThemeStore.textColorPrimary(getActivity()), Color.BLACK);
            primaryColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new ColorChooserDialog.Builder(getActivity(), R.string.primary_text_color)
                            .preselect(ThemeStore.textColorPrimary(getActivity()))
                            .show((PIX_SettingsActivity) getActivity());
                    return true;
                }
            });

            final ATEColorPreference secondaryColorPref = (ATEColorPreference) findPreference("text_secondary");
            secondaryColorPref.setColor(ThemeStore.textColorSecondary(getActivity()), Color.BLACK);
            secondaryColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new ColorChooserDialog.Builder(getActivity(), R.string.secondary_text_color)
                            .preselect(ThemeStore.textColorSecondary(getActivity()))
                            .show((PIX_SettingsActivity) getActivity());
                    return true;
                }
            });

            // Any failure to start the PIN-change screen is only printed, and the click still
            // counts as handled.
            findPreference("Changepin").setOnPreferenceClickListener(preference -> {
                try {
                    Intent changePasswordIntent = new Intent(getActivity(), ChangePassword.class);
                    startActivity(changePasswordIntent);

                } catch (Exception e) {

                    e.printStackTrace();
                }
                return true;

            });

            findPreference("Recovery").setOnPreferenceClickListener(preference -> {
                try {
                    // The PIN is shown only once the device's own screen lock is confirmed.
                    Intent confirm = ((KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE))
                            .createConfirmDeviceCredentialIntent(getString(R.string.app_name), "Confirm your screen lock to see the recovery PIN");
                    // KeyguardManager returns null when the device has no secure lock set, so the
                    // user gets a toast instead of a confirmation screen.
                    if (confirm != null) {
                        startActivityForResult(confirm, REQUEST_RECOVERY);
                    } else {
                        Toast.makeText(getActivity(), "Set a screen lock to see the recovery PIN", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return true;

            });


            findPreference("Feedback").setOnPreferenceClickListener(preference -> {
                try {
                    // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle
                    // email. The app name is used as both subject and body.
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "support@example.com", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback)));
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return true;

            });


            final ATESwitchPreference autoplayon = (ATESwitchPreference) findPreference("autoplayon");
            // The switch is set from PreferenceUtil, not from the preference's own saved state, so
            // PreferenceUtil stays the single source the rest of the app reads.
            autoplayon.setChecked(PreferenceUtil.getInstance(getActivity()).getAutoplaynext());
            autoplayon.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning true lets the switch keep the new value. The Boolean cast matches
                    // the value a switch preference reports.
                    PreferenceUtil.getInstance(getActivity()).setAutoplaynext((Boolean) newValue);
                    return true;
                }
            });
            autoplayon.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    return true;
                }
            });


            final ATESwitchPreference batterylock = (ATESwitchPreference) findPreference("batterylock");
            // Same pattern as autoplay: the stored flag sets the switch, and each change is
            // written straight back through setBatterylock.
            batterylock.setChecked(PreferenceUtil.getInstance(getActivity()).getBatterylock());
            batterylock.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    PreferenceUtil.getInstance(getActivity()).setBatterylock((Boolean) newValue);
                    return true;
                }
            });
            batterylock.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });


         Preference resume = findPreference("Resume");
            // Stored resume codes are 0 for Yes and 1 for No. Every other value, including an
            // unexpected one, is shown as Ask at Startup.
            int resumestatus = PreferenceUtil.getInstance(getActivity()).getResumestatus();
            if (resumestatus == 0){
                resume.setSummary("Yes");
            }else if (resumestatus ==1){

                resume.setSummary("No");
            }else {

                resume.setSummary("Ask at Startup");
            }

            resume.setOnPreferenceClickListener(preference -> {
                try {
                    // Reuses the orientation dialog layout and relabels its three radio buttons,
                    // so the three buttons in order stand for codes 0, 1 and 2.
                    final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                            .customView(R.layout.dialog_orientation, false)
                            .build();
                    TextView txtTitle = materialDialog.getCustomView().findViewById(R.id.txtTitle);
                    RadioGroup radioGroup = materialDialog.getCustomView().findViewById(R.id.radioGroup);
                    RadioButton radioButtonSensor =  materialDialog.getCustomView().findViewById(R.id.radioButtonSensor);
                    RadioButton radioButtonLandscape = materialDialog.getCustomView().findViewById(R.id.radioButtonLandscape);
                    RadioButton radioButtonPortrait = materialDialog.getCustomView().findViewById(R.id.radioButtonPortrait);
                    txtTitle.setText("Resume Video");
                    radioButtonSensor.setText("Yes");
                    radioButtonLandscape.setText("No");
                    radioButtonPortrait.setText("Ask at Startup");
                    // The status is re-read when the dialog opens, so the checked button matches
                    // the current stored value even if it changed after the summary was first set.
                    int currentResumestatus = PreferenceUtil.getInstance(getActivity()).getResumestatus();
                    if (currentResumestatus == 0){
                        resume.setSummary("Yes");
                        radioButtonSensor.setChecked(true);
                        radioButtonLandscape.setChecked(false);
                        radioButtonPortrait.setChecked(false);
                    }else if (currentResumestatus ==1){

                        resume.setSummary("No");
                        radioButtonSensor.setChecked(false);
                        radioButtonLandscape.setChecked(true);
                        radioButtonPortrait.setChecked(false);
                    }else {

                        resume.setSummary("Ask at Startup");
                        radioButtonSensor.setChecked(false);
                        radioButtonLandscape.setChecked(false);
                        radioButtonPortrait.setChecked(true);
                    }
                    // The listener is attached only after the initial buttons are checked.
                    // Attached earlier, that setup would fire it, saving the current value and
                    // dismissing the dialog before it appeared.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton rb = group.findViewById(checkedId);
                            // A cleared group reports an id of -1 and findViewById finds no
                            // button, so nothing is saved, yet the dialog is still dismissed
                            // below.
                            if (null != rb && checkedId > -1) {

                                Log.e("rbsumdfe ", " : " + rb.getText());
                                // The code is chosen by matching the button's label
                                // case-insensitively. For example, tapping the middle button
                                // labelled "No" saves 1. Any label other than Yes or No saves 2,
                                // so the labels set above must keep this wording.
                                if (rb.getText().toString().equalsIgnoreCase("Yes")) {
                                    resume.setSummary("Yes");
                                    PreferenceUtil.getInstance(getActivity()).saveResumestatus(0);

                                }else if (rb.getText().toString().equalsIgnoreCase("No")) {
                                    resume.setSummary("No");
                                    PreferenceUtil.getInstance(getActivity()).saveResumestatus(1);


                                }else{
                                    resume.setSummary("Ask at Startup");
                                    PreferenceUtil.getInstance(getActivity()).saveResumestatus(2);
                                }


                            }
                            // Any change of checked button closes the dialog, so one tap both
                            // saves and dismisses.
                            materialDialog.dismiss();
                        }
                    });

                    // Cancel closes the dialog without writing anything, leaving the stored status
                    // and summary as they were.
                    materialDialog.getCustomView().findViewById(R.id.txtCancel)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    materialDialog.dismiss();
                                }
                            });


                    materialDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });


            Preference orientation = findPreference("Orientation");
            // Orientation codes are 0 for Sensor and 1 for Landscape. Any other stored value shows
            // as Portrait.
            int orientationStatus = PreferenceUtil.getInstance(getActivity()).getOrientation();
            if (orientationStatus == 0){
                orientation.setSummary("Sensor");
            }else if (orientationStatus ==1){

                orientation.setSummary("Landscape");
            }else {

                orientation.setSummary("Portrait");
            }

            orientation.setOnPreferenceClickListener(preference -> {
                try {
                    final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                            .customView(R.layout.dialog_orientation, false)
                            .build();
                    // Unlike the resume dialog, no labels are set here, so the matching below
                    // relies on the text the layout itself gives the three buttons.
                    RadioGroup radioGroup = materialDialog.getCustomView().findViewById(R.id.radioGroup);
                    RadioButton radioButtonSensor =  materialDialog.getCustomView().findViewById(R.id.radioButtonSensor);
                    RadioButton radioButtonLandscape = materialDialog.getCustomView().findViewById(R.id.radioButtonLandscape);
                    RadioButton radioButtonPortrait = materialDialog.getCustomView().findViewById(R.id.radioButtonPortrait);
                    int currentOrientation = PreferenceUtil.getInstance(getActivity()).getOrientation();
                    if (currentOrientation == 0){
                        orientation.setSummary("Sensor");
                        radioButtonSensor.setChecked(true);
                        radioButtonLandscape.setChecked(false);
                        radioButtonPortrait.setChecked(false);
                    }else if (currentOrientation ==1){

                        orientation.setSummary("Landscape");
                        radioButtonSensor.setChecked(false);
                        radioButtonLandscape.setChecked(true);
                        radioButtonPortrait.setChecked(false);
                    }else {

                        orientation.setSummary("Portrait");
                        radioButtonSensor.setChecked(false);
                        radioButtonLandscape.setChecked(false);
                        radioButtonPortrait.setChecked(true);
                    }
                    // As in the resume dialog, the listener is set after the initial check so that
                    // opening the dialog neither saves nor dismisses.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton rb = group.findViewById(checkedId);
                            if (null != rb && checkedId > -1) {

                                Log.e("rb.getText() ", " : " + rb.getText());
                                // For example, picking the button labelled Landscape saves 1. Any
                                // label that is neither Sensor nor Landscape falls through to 2.
                                if (rb.getText().toString().equalsIgnoreCase("Sensor")) {
                                    orientation.setSummary("Sensor");
                                    PreferenceUtil.getInstance(getActivity()).saveOrientation(0);

                                }else if (rb.getText().toString().equalsIgnoreCase("Landscape")) {
                                    orientation.setSummary("Landscape");
                                    PreferenceUtil.getInstance(getActivity()).saveOrientation(1);


                                }else{
                                    orientation.setSummary("Portrait");
                                    PreferenceUtil.getInstance(getActivity()).saveOrientation(2);
                                }


                            }
                            materialDialog.dismiss();
                        }
                    });

                    materialDialog.getCustomView().findViewById(R.id.txtCancel)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    materialDialog.dismiss();
                                }
                            });


                    materialDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });

            findPreference("PrivacyPolicy").setOnPreferenceClickListener(preference -> {
                try {
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK opens the policy URL in its own task, separate from this settings
                    // screen.
                    privacyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    privacyIntent.setData(Uri.parse(getString(R.string.privacy_policy_url)));
                    startActivity(privacyIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });


            findPreference("CheckUpdate").setOnPreferenceClickListener(preference -> {
                try {
                    String packageName = getActivity().getPackageName();
                    // Tries the store app's market URI first. If no app can open it, the
                    // ActivityNotFoundException path below opens the same details page as a web
                    // URL instead.
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent playStore = new Intent(Intent.ACTION_VIEW, uri);
                    // The flags open the store page in its own task, apart from this app's back
                    // stack.
                    playStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(playStore);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + getActivity().getPackageName()));
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                return true;
            });


        }
    }

    /**
     * Static and given a Context, so it does not depend on the fragment. It is reached only after
     * the screen lock is confirmed. The layout's title view holds the PIN and the message view
     * holds the caption.
     */
    public static void bottomDiualog(String pin, Context context) {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.password_set_alert_layout))
                .setExpanded(false)
                .create();
        // The dialog is shown before its child views are looked up and filled in.
        dialog.show();
        Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        tvMsg.setText("IS YOUR RECOVERY PIN");
        TextView textviewTitle = (TextView) dialog.findViewById(R.id.textviewTitle);
        // The PIN is placed in the title view so it reads as the subject of the caption set just
        // above.
        textviewTitle.setText(pin);

    }

}
