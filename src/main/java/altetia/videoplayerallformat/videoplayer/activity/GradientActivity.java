/*
 * Lets the user pick one of 27 window gradients by tapping a tile, then applies the choice at once
 * and stores it for later screens. Each tile's listener writes its index to key "pos" in the
 * private preferences file "theme" through one shared editor, commits, and calls applyTheme.
 * frm_theme writes 0 and frm_theme_N writes N. applyTheme reads the value back and passes it to
 * BaseActivity.setStatusBarGradiant, so this screen repaints immediately. Every BaseActivity
 * subclass reads the same key in its onCreate, so screens created later start with the stored
 * choice.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import altetia.videoplayerallformat.videoplayer.R;

public class GradientActivity extends BaseActivity  {

    /**
     * Tile for index 0, which maps to gradient_theme; each frm_theme_N field below is the tile
     * that writes index N.
     */
    private FrameLayout frm_theme;

    private FrameLayout frm_theme_1;
    private FrameLayout frm_theme_10;
    private FrameLayout frm_theme_11;
    private FrameLayout frm_theme_12;
    private FrameLayout frm_theme_13;
    private FrameLayout frm_theme_14;
    private FrameLayout frm_theme_15;
    private FrameLayout frm_theme_16;
    private FrameLayout frm_theme_17;
    private FrameLayout frm_theme_18;
    private FrameLayout frm_theme_19;

    private FrameLayout frm_theme_2;

    private FrameLayout frm_theme_20;
    private FrameLayout frm_theme_21;
    private FrameLayout frm_theme_22;
    private FrameLayout frm_theme_23;
    private FrameLayout frm_theme_24;
    private FrameLayout frm_theme_25;
    private FrameLayout frm_theme_26;
    private FrameLayout frm_theme_3;

    private FrameLayout frm_theme_4;

    private FrameLayout frm_theme_5;

    private FrameLayout frm_theme_6;

    private FrameLayout frm_theme_7;

    private FrameLayout frm_theme_8;

    private FrameLayout frm_theme_9;
    /**
     * Back image; its listener calls onBackPressed.
     */
    private ImageView img_back;

    private LinearLayout ll_root;
    /**
     * Holds the index last read back in applyTheme(). Nothing else in this class reads it.
     */
    int pos;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // BaseActivity.onCreate applies the stored gradient before this layout is inflated, so the
        // screen opens already showing the current choice.
        super.onCreate(saveInstanceState);
        setContentView(R.layout.sax_activity_gradient);

        // These lookups must follow setContentView; before it findViewById returns null, and the
        // setOnClickListener calls below would throw.
        this.frm_theme = findViewById(R.id.frm_theme);
        this.frm_theme_1 = findViewById(R.id.frm_theme_1);
        this.frm_theme_2 = findViewById(R.id.frm_theme_2);
        this.frm_theme_3 = findViewById(R.id.frm_theme_3);
        this.frm_theme_4 = findViewById(R.id.frm_theme_4);
        this.frm_theme_5 = findViewById(R.id.frm_theme_5);
        this.frm_theme_6 = findViewById(R.id.frm_theme_6);
        this.frm_theme_7 = findViewById(R.id.frm_theme_7);
        this.frm_theme_8 = findViewById(R.id.frm_theme_8);
        this.frm_theme_9 = findViewById(R.id.frm_theme_9);
        this.frm_theme_10 = findViewById(R.id.frm_theme_10);
        this.frm_theme_11 = findViewById(R.id.frm_theme_11);
        this.frm_theme_12 = findViewById(R.id.frm_theme_12);
        this.frm_theme_13 = findViewById(R.id.frm_theme_13);
        this.frm_theme_14 = findViewById(R.id.frm_theme_14);
        this.frm_theme_15 = findViewById(R.id.frm_theme_15);
        this.frm_theme_16 = findViewById(R.id.frm_theme_16);
        this.frm_theme_17 = findViewById(R.id.frm_theme_17);
        this.frm_theme_18 = findViewById(R.id.frm_theme_18);
        this.frm_theme_19 = findViewById(R.id.frm_theme_19);
        this.frm_theme_20 = findViewById(R.id.frm_theme_20);
        this.frm_theme_21 = findViewById(R.id.frm_theme_21);
        this.frm_theme_22 = findViewById(R.id.frm_theme_22);
        this.frm_theme_23 = findViewById(R.id.frm_theme_23);
        this.frm_theme_24 = findViewById(R.id.frm_theme_24);
        this.frm_theme_25 = findViewById(R.id.frm_theme_25);
        this.frm_theme_26 = findViewById(R.id.frm_theme_26);
        this.ll_root = findViewById(R.id.ll_root);

        this.img_back = findViewById(R.id.img_back);


        // One editor is shared by all 27 listeners. Each click overwrites the single pos key, so
        // only the most recently tapped index is kept.
        final SharedPreferences.Editor edt = getSharedPreferences("theme", Context.MODE_PRIVATE).edit();

        // Writes 0, which setStatusBarGradiant maps to gradient_theme, the only drawable in the
        // set without a numeric suffix.
        this.frm_theme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 0);
                // commit() writes to disk synchronously on the main thread. The in-memory value is
                // already updated by the time applyTheme() reads it on the next line.
                edt.commit();
                // Repainting here shows the tapped tile's gradient right away; without this call
                // the change would appear only when an activity next runs onCreate.
                GradientActivity.this.applyTheme();
            }
        });
        // Index 1 gives gradient_theme_1, the same drawable the default branch uses for
        // out-of-range values.
        this.frm_theme_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 1);
                edt.commit();
                // applyTheme must follow commit: until commit the put value exists only in the
                // editor, so reading first would repaint with the previously stored gradient.
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 2);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 3);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 4);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 5);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        // Example trace: tapping this tile stores 6, applyTheme reads 6 back, and the switch case
        // 6 sets gradient_theme_6 as the window background.
        this.frm_theme_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 6);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 7);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 8);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 9);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        // Index 10 selects gradient_theme_10. Each listener's constant must match its tile's
        // suffix, or the tile would apply a different gradient than its name suggests.
        this.frm_theme_10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 10);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 11);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 12);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 13);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 14);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 15);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 16);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 17);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        // 18 stored here leads to gradient_theme_18; the value is read back through the
        // preferences rather than passed along, so the stored and shown indices stay equal.
        this.frm_theme_18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 18);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 19);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 20);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 21);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 22);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 23);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        // 24 is also the value getInt returns when the key is absent, so this tile gives the same
        // look as a fresh install.
        this.frm_theme_24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 24);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        this.frm_theme_25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 25);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });
        // 26 is the highest index with its own case in setStatusBarGradiant; a 27th value would
        // fall to the default and show gradient_theme_1.
        this.frm_theme_26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                edt.putInt("pos", 26);
                edt.commit();
                GradientActivity.this.applyTheme();
            }
        });

        this.img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The chosen index is already committed before any back tap, so it is in place for
                // every activity created afterwards.
                onBackPressed();
            }
        });
    }

    /**
     * Reads pos back from the same preferences file instead of taking the index as a parameter, so
     * it applies whatever was last committed. The default of 24 only matters if nothing was ever
     * stored. For example, a tap on frm_theme_7 stores 7, and this method then sets
     * gradient_theme_7 on this window through the shared static method.
     */
    private void applyTheme() {
        SharedPreferences sharedPref = getSharedPreferences("theme", Context.MODE_PRIVATE);
        pos = sharedPref.getInt("pos", 24);
        setStatusBarGradiant(this, pos);
    }
}
