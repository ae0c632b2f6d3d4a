// A small stand-in for app-theme-helper's ATHToolbarActivity, used because that library is not served on the
// registries. The app's BaseActivity only needs it to be an AppCompatActivity.
package com.kabouzeid.appthemehelper.common;

import androidx.appcompat.app.AppCompatActivity;

public class ATHToolbarActivity extends AppCompatActivity {
}
