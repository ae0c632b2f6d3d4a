/*
 * Hosts a dashboard whose content area (R.id.content) swaps between five fragments. The fragments
 * are chosen by four tinted image buttons, a Lottie button and, when this class is set as the
 * listener, bottom navigation items. Button clicks first go through
 * AllAdCommonClassEveryClick.AdShowActivityQue and switch screens only inside the callback they
 * pass to it. A switch resets the image tints through settint, highlights the pressed button and
 * hands a new fragment to loadFragment, which skips a repeat of the fragment class already shown.
 * Exit, thank-you and rating dialogs are built here too, and the exit dialog's yes button leads to
 * the thank-you dialog.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.adsworld.nativebanner;
import altetia.videoplayerallformat.videoplayer.fragments.GalleryFragment;
import altetia.videoplayerallformat.videoplayer.fragments.GamesFragment;
import altetia.videoplayerallformat.videoplayer.fragments.MainActivityFragment;
import altetia.videoplayerallformat.videoplayer.fragments.RandomRoomFragment;
import altetia.videoplayerallformat.videoplayer.fragments.WhatsappsaverFragment;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;
import altetia.videoplayerallformat.videoplayer.util.ScreenUtility;

public class PIX_DashBoardActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
  /**
   * Holds the last fragment given to loadFragment by a button or menu item; it is overwritten on
   * each switch and only read as the argument right after.
   */
  Fragment selectedFragment = null;
  public static boolean isClick;


  ImageView btn_gallary, btn_games, btn_player, btn_statusaver;
  LottieAnimationView btn_room;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sax_activity_dash_board);


    btn_player = findViewById(R.id.btn_player);
    btn_gallary = findViewById(R.id.btn_gallary);
    btn_games = findViewById(R.id.btn_games);
    btn_statusaver = findViewById(R.id.btn_statusaver);
    btn_room = findViewById(R.id.btn_room);


    // A non-null savedInstanceState means the activity is being recreated and the fragment manager
    // restores R.id.content itself, so the video screen is loaded and the player button
    // highlighted only on a fresh start.
    if (savedInstanceState == null && getIntent() != null) {
      btn_player.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));

      loadFragment(MainActivityFragment.newInstance(), ScreenUtility.FRAG_TAG_VIDEO);
    }

    // Both dialogs are built once here and kept in fields; the exit dialog's yes handler calls
    // dialogthank.show(), so thankyouDialog must have run before that handler can fire.
    exitDialog();
    thankyouDialog();


    btn_player.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Navigation waits for the ad helper to invoke callback(); until it does, the tints and
        // the shown fragment stay unchanged.
        AllAdCommonClassEveryClick.AdShowActivityQue(PIX_DashBoardActivity.this, new AllAdCommonClassEveryClick.MyListener() {
          @Override
          public void callback() {
            settint();
            btn_player.setColorFilter(ContextCompat.getColor(PIX_DashBoardActivity.this, R.color.colorPrimary));

            selectedFragment = MainActivityFragment.newInstance();
            loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_VIDEO);
          }
        });
      }
    });


    btn_gallary.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AllAdCommonClassEveryClick.AdShowActivityQue(PIX_DashBoardActivity.this, new AllAdCommonClassEveryClick.MyListener() {
          @Override
          public void callback() {
            settint();
            btn_gallary.setColorFilter(ContextCompat.getColor(PIX_DashBoardActivity.this, R.color.colorPrimary));

            selectedFragment = GalleryFragment.newInstance();
            loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_GALLERY);
          }
        });
      }
    });


    btn_room.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Unlike the other buttons, the tints are reset before the ad step and nothing is
        // highlighted afterwards, since the room button is a Lottie view outside settint; all four
        // image buttons end up in the light color.
        settint();

        AllAdCommonClassEveryClick.AdShowActivityQue(PIX_DashBoardActivity.this, new AllAdCommonClassEveryClick.MyListener() {
          @Override
          public void callback() {
            selectedFragment = RandomRoomFragment.newInstance();
            loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_ROOM);
          }
        });

      }
    });


    btn_games.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AllAdCommonClassEveryClick.AdShowActivityQue(PIX_DashBoardActivity.this, new AllAdCommonClassEveryClick.MyListener() {
          @Override
          public void callback() {
            settint();
            btn_games.setColorFilter(ContextCompat.getColor(PIX_DashBoardActivity.this, R.color.colorPrimary));

            selectedFragment = GamesFragment.newInstance();
            loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_GAMES);
          }
        });
      }
    });


    btn_statusaver.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AllAdCommonClassEveryClick.AdShowActivityQue(PIX_DashBoardActivity.this, new AllAdCommonClassEveryClick.MyListener() {
          @Override
          public void callback() {
            settint();
            btn_statusaver.setColorFilter(ContextCompat.getColor(PIX_DashBoardActivity.this, R.color.colorPrimary));

            selectedFragment = WhatsappsaverFragment.newInstance();
            loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_STATUS);
          }
        });
      }
    });


  }


  /**
   * Resets every ImageView button to the unselected color; callers then recolor the chosen one
   * with colorPrimary, so one button is highlighted.
   */
  public void settint() {
    btn_player.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimarylight));
    btn_gallary.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimarylight));
    btn_games.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimarylight));
    btn_statusaver.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimarylight));
  }


  /**
   * Finishes without calling super, so the back key neither pops the fragment back stack that
   * loadFragment fills nor shows the exit dialog.
   */
  @Override
  public void onBackPressed() {
    finish();
  }


  /**
   * The exit dialog and the thank-you dialog it leads to; both are created in onCreate and reused
   * for every show.
   */
  AlertDialog dialog;
  AlertDialog dialogthank;


  public void thankyouDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(PIX_DashBoardActivity.this, R.style.traparentdialog);
    View layout = LayoutInflater.from(PIX_DashBoardActivity.this).inflate(R.layout.thank_layoutnew, null);
    builder.setView(layout);
    dialogthank = builder.create();
    // Centers the dialog window; getWindow() is read right after create(), before the dialog is
    // first shown.
    dialogthank.getWindow().getAttributes().gravity = Gravity.CENTER;

    TextView rate = layout.findViewById(R.id.rate);

    // When getBlockads() returns true, a native ad is loaded into this layout's ads_rl card;
    // otherwise the card stays as inflated.
    if (new PreferenceUtil(PIX_DashBoardActivity.this).getBlockads()) {
      nativebanner.loadAdmobAd(PIX_DashBoardActivity.this, (CardView) layout.findViewById(R.id.ads_rl), false);
    }


    rate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogthank.dismiss();
        // finishAffinity closes this activity and the activities below it in the same task that
        // share its affinity.
        finishAffinity();
      }
    });
  }


  public void exitDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(PIX_DashBoardActivity.this, R.style.traparentdialog);
    View layout = LayoutInflater.from(PIX_DashBoardActivity.this).inflate(R.layout.exit_layoutnew, null);
    builder.setView(layout);
    dialog = builder.create();

    Button yes = layout.findViewById(R.id.yes);
    Button no = layout.findViewById(R.id.no);
    Button rate = layout.findViewById(R.id.rate);

    if (new PreferenceUtil(PIX_DashBoardActivity.this).getBlockads()) {
      nativebanner.loadAdmobAd(PIX_DashBoardActivity.this, (CardView) layout.findViewById(R.id.ads_rl), false);

    }


    // Yes leads to the thank-you dialog rather than closing the app; the app closes only from that
    // dialog's rate view.
    yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        dialog.dismiss();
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

        // A fresh rating dialog is built on each call, unlike the exit and thank-you dialogs,
        // which are built once.
        rateDialog();
      }
    });
  }

  public void rateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(PIX_DashBoardActivity.this, R.style.traparentdialog);
    View layout = LayoutInflater.from(PIX_DashBoardActivity.this).inflate(R.layout.item_rate, null);
    builder.setView(layout);
    // This local dialog shadows the exit-dialog field, so the later and submit handlers dismiss
    // only the rating dialog.
    AlertDialog dialog = builder.create();
    dialog.show();


    TextView later = layout.findViewById(R.id.later);
    TextView submit = layout.findViewById(R.id.submit);

    later.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });

    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        dialog.dismiss();
        try {
          Uri uri = Uri.parse("market://details?id=" + getPackageName());
          Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
          // NEW_TASK with MULTIPLE_TASK opens the store in a separate task, leaving the dashboard
          // in its own task behind it.
          myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(myAppLinkToMarket);

        } catch (Exception e) {
          // fall back to the web store page when no market app handles the link
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
          } catch (Exception e2) {
            e2.printStackTrace();
          }
        }
      }
    });


  }


  /**
   * Replaces whatever is in R.id.content and records the change on the back stack under backEntry.
   */
  private void loadFragment(Fragment fragment, String backEntry) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment mContent = getSupportFragmentManager().findFragmentById(R.id.content);

    // skip if the same fragment type is already shown
    if (mContent != null && fragment.getClass().equals(mContent.getClass())) {
      // Example: with MainActivityFragment showing, tapping the player button again builds a new
      // MainActivityFragment of the same class, so no transaction runs and the back stack does not
      // grow.
      return;
    }

    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    ft.replace(R.id.content, fragment);
    // Each distinct switch adds one entry, so the stack grows by one with every change of screen.
    ft.addToBackStack(backEntry);
    ft.commit();
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Menu items switch screens directly and leave the button tints untouched; only the room item
    // goes through the ad helper first.
    switch (item.getItemId()) {
      case R.id.action_player:
        selectedFragment = MainActivityFragment.newInstance();
        loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_VIDEO);
        return true;

      case R.id.action_gallary:
        selectedFragment = GalleryFragment.newInstance();
        loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_GALLERY);
        return true;

      case R.id.action_games:
        selectedFragment = GamesFragment.newInstance();
        loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_GAMES);
        return true;

      case R.id.action_whatsapp:
        selectedFragment = WhatsappsaverFragment.newInstance();
        loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_STATUS);
        return true;

      case R.id.action_room:

        AllAdCommonClassEveryClick.AdShowActivityQue(PIX_DashBoardActivity.this, new AllAdCommonClassEveryClick.MyListener() {
          @Override
          public void callback() {
            selectedFragment = RandomRoomFragment.newInstance();
            loadFragment(selectedFragment, ScreenUtility.FRAG_TAG_ROOM);
          }
        });
        // Returns true at once, so the room item is marked selected even though its fragment
        // appears only when the ad callback runs.
        return true;

    }


    // Unknown item ids return false, so the navigation view does not mark them selected.
    return false;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }
}
