/*
 * Home screen of the player. Each of its two image buttons hands a callback to
 * AllAdCommonClass.AdShowActivityQue, and the next screen is opened from inside that callback. On
 * creation it fills one frame with an AdMob native ad and another with an AdMob banner, and the
 * banner swaps to a Facebook native banner if it fails to load. The exit, thank-you and rating
 * dialogs share the dialog fields and the util preference field, so their setup methods depend on
 * being called in a set order.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.nativebanner;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class HomeActivity extends BaseActivity {



    ImageView btnPlay,btnWatch;
    private PreferenceUtil util;
    private FrameLayout adframe2;
    private FrameLayout adframe;
    /**
     * The exit dialog and the thank-you dialog are held as fields because click listeners set up
     * in other methods dismiss or show them later.
     */
    AlertDialog dialog;
    AlertDialog dialogthank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        btnPlay = findViewById(R.id.btnPlay);
        btnWatch = findViewById(R.id.btnWatch);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only inside the callback, so GamesActivity opens after
                // AdShowActivityQue has finished its own work and calls back; if it never calls
                // back, nothing opens.
                AllAdCommonClass.AdShowActivityQue(HomeActivity.this, new AllAdCommonClass.MyListener() {
                    @Override
                    public void callback() {
                        startActivity(new Intent(HomeActivity.this,GamesActivity.class));
                    }
                });

            }
        });

        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllAdCommonClass.AdShowActivityQue(HomeActivity.this, new AllAdCommonClass.MyListener() {
                    @Override
                    public void callback() {
                        startActivity(new Intent(HomeActivity.this,PIX_DashBoardActivity.class));

                    }
                });
            }
        });
        // adframe has to be assigned before loadbanner runs, because loadbanner adds its AdView to
        // it and the failure listener clears it.
        adframe2 = findViewById(R.id.adView2);
        ADHelper.showAdMobNative(this,adframe2);
        adframe=findViewById(R.id.adview);
        loadbanner();


    }




        /**
         * Builds a banner AdView in code with the shared BANNER unit id and places it in adframe.
         * Any exception while setting it up is caught and printed, which leaves the frame empty.
         */
        public void loadbanner()
    {try
        {
            AdView adView;
            adView=new AdView(getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(ADHelper.BANNER);
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(adRequest);
            adframe.addView(adView);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The frame is emptied before the fallback so the failed AdView does not stay
                    // beside the Facebook native banner.
                    Log.e("PP","On banner failed"+ADHelper.BANNER);
                    // fall back to a Facebook native banner in the same frame
                    adframe.removeAllViews();
                    ADHelper.showFaceBookNativeBanner(HomeActivity.this,adframe,null);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("PP","On banner onAdLoaded"+ADHelper.BANNER);

                }
            });
        }
        catch (Exception e)
        {e.printStackTrace();}}



    /**
     * Builds the thank-you dialog and stores it in dialogthank without showing it. The exit
     * dialog's yes button shows it later, so this method must run before that button is pressed.
     */
    public void thankyouDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.traparentdialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.thank_layoutnew, null);
        builder.setView(dialogView);
        dialogthank= builder.create();
        // The centre gravity is written into the window attributes of the created dialog, so it
        // takes effect when the dialog is shown.
        dialogthank.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView rate = dialogView.findViewById(R.id.rate);
        // This local util shadows the field, so the field is left unchanged here.
        PreferenceUtil util=new PreferenceUtil(HomeActivity.this);
        // The native ad is loaded into the ads_rl card only when getBlockads returns true;
        // otherwise the card gets no ad.
        if(util.getBlockads())
        {
            CardView adframeShimmer=   dialogView.findViewById(R.id.ads_rl);
            nativebanner.loadAdmobAd(HomeActivity.this, adframeShimmer,false);

        }

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogthank.dismiss();
                // finishAffinity closes this activity and every activity below it in the same
                // task, which ends the app from the thank-you screen.
                finishAffinity();

            }
        });




    }

    /**
     * Creates the exit dialog with yes, no and rate buttons and stores it in dialog. The dialog is
     * not shown here, so the caller has to show it.
     */
    public void exitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.traparentdialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.exit_layoutnew, null);
        builder.setView(dialogView);
        dialog = builder.create();
        Button yes = dialogView.findViewById(R.id.yes);
        Button no = dialogView.findViewById(R.id.no);
        Button rate=dialogView.findViewById(R.id.rate);

        // The util field is set here and is later read by the submit listener in rateDialog, so
        // the rating path relies on this method having run first.
        util = PreferenceUtil.getInstance(getApplicationContext());
        if(new PreferenceUtil(HomeActivity.this).getBlockads())
        {
            CardView adframeShimmer=   dialogView.findViewById(R.id.ads_rl);
            nativebanner.loadAdmobAd(HomeActivity.this, adframeShimmer,false);
        }



        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Uses the dialog already built by thankyouDialog; dialogthank has no value until
                // that method has run.
                dialogthank.show();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The exit dialog is closed first, then the rating dialog is built and shown.
                rateDialog();
                util.getRatestatus();

            }
        });
    }


    /**
     * Unlike the other two dialogs, this one is shown at once and is kept in a local variable that
     * shadows the dialog field.
     */
    public void rateDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.traparentdialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.item_rate, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView skip = dialogView.findViewById(R.id.later);
        TextView submit = dialogView.findViewById(R.id.submit);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The rating status is saved before leaving for the store, so it is recorded even
                // if neither store page can be opened.
                util.setRatestatus(true);

                // open the Play Store app, falling back to the web page
                try {
                    // Tries the market scheme first. If no app on the device handles it,
                    // startActivity throws, and the catch block opens the same listing over https
                    // instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The new-task, multiple-task and clear-top flags launch the store in a
                    // separate task from this app.
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goMarket);
                } catch (Exception e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW
                                , Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }


            }
        });
    }



    /**
     * Back simply uses the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

}
