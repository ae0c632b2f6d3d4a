/*
 * Fills a RecyclerView from a list of MoreApps in which a null entry marks an ad slot and any
 * other entry is an app card. getItemViewType picks AD or CONTENT for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads an adaptive
 * banner into the ad frame or fills the card's title, description and icon. Tapping a card first
 * goes through AllAdCommonClassEveryClick.AdShowActivityQue, and only its callback opens the app's
 * URI in a Custom Tab via openChromeCustomTabUrl. The context must be an Activity, because both
 * the banner loader and the ad queue cast it.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.adsworld.adaptiveBanner;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.MoreApps;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class GameApp_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; their values only need to differ.
     */
    private static final int AD = 1;
    private static final int CONTENT = 0;
    Context context;
    /**
     * Backing list held by reference from the caller; null elements are ad slots, so its size
     * counts ads and apps together.
     */
    private ArrayList<MoreApps> apps;

    public GameApp_Adapter(Context context, ArrayList<MoreApps> apps) {
        this.context=context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so AD here means the list held null at this
        // position; the AD branch inflates frm_gamegrid and the other branch inflates native_164.
        if (viewType == AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_gamegrid, parent, false);
            return new AdviewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_164, parent, false);
            return new holder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Uses the holder's own view type rather than re-reading the list, so the cast below
        // always matches the holder built in onCreateViewHolder.
        if (holder.getItemViewType() == AD) {
            // The banner is requested only when getBlockads() returns true; otherwise the ad frame
            // stays as inflated.
            if (new PreferenceUtil(context).getBlockads()) {
                AdviewHolder adviewHolder = (AdviewHolder) holder;
                // The cast requires the adapter to have been built with an Activity; any other
                // Context type throws ClassCastException here.
                adaptiveBanner.load((Activity) context, adviewHolder.admframe);
            }
        } else {
            // Only reached for non-null entries, because a null entry yields AD in
            // getItemViewType.
            final MoreApps app = apps.get(position);
            holder holder1 = (holder) holder;

            holder1.iv_ads_title.setText(app.getAppTital());
            holder1.iv_ads_description.setText(app.getAppDescription());
            holder1.iv_ads_icon.setImageResource(app.getAppIcon());

            holder1.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL opens inside the callback, so navigation waits until the ad queue
                    // calls back; if it never does, nothing opens.
                    AllAdCommonClassEveryClick.AdShowActivityQue((Activity) context, new AllAdCommonClassEveryClick.MyListener() {
                        @Override
                        public void callback() {

                            // Any exception from launching is caught and printed, so a bad URI
                            // does not end the click handler with a crash.
                            try {
                                openChromeCustomTabUrl(app.getAppUri());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Asks PackageManager for the package info; NameNotFoundException means the package is absent,
     * so the method returns false instead of throwing.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds a Custom Tabs intent with the toolbar colour and slide animations. When the checked
     * package is installed, the intent is pinned to it; otherwise the system picks a handler. Any
     * failure, such as no app able to handle the URI, is caught and printed.
     */
    public void openChromeCustomTabUrl(String url) {
        try {
            if (appInstalledOrNot("com.android.chrome")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#FF3333"));
                builder.setStartAnimations(context.getApplicationContext(), R.anim.slide_in_left, R.anim.slide_in_right);
                builder.setExitAnimations(context.getApplicationContext(), R.anim.slide_out_left, R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the package makes this branch open only in that browser; apart from this
                // line, the else branch is the same.
                customTabsIntent.intent.setPackage("com.android.chrome");
                // NEW_TASK is needed because launchUrl is given the application context, which is
                // not an Activity; setFlags also replaces any flags already on the intent.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context.getApplicationContext(), Uri.parse(url));
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#ff3333"));
                builder.setStartAnimations(context.getApplicationContext(), R.anim.slide_in_left, R.anim.slide_in_right);
                builder.setExitAnimations(context.getApplicationContext(), R.anim.slide_out_left, R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context.getApplicationContext(), Uri.parse(url));

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a list [app, null, app], position 1 returns AD and positions 0 and 2 return
        // CONTENT.
        if (apps.get(position) == null) {
            return AD;
        }
        return CONTENT;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    /**
     * Holds the views found in native_164; cardview is the view that takes the click.
     */
    public class holder extends RecyclerView.ViewHolder {
        ImageView iv_ads_icon;
        TextView iv_ads_title;
        TextView iv_ads_description;
        CardView cardview;

        public holder(@NonNull View itemView) {
            super(itemView);

            iv_ads_icon = itemView.findViewById(R.id.iv_ads_icon);
            iv_ads_title = itemView.findViewById(R.id.iv_ads_title);
            iv_ads_description = itemView.findViewById(R.id.iv_ads_description);
            cardview = itemView.findViewById(R.id.cardview);

        }
    }

    /**
     * Holds the admframe container from frm_gamegrid that adaptiveBanner.load fills.
     */
    private static class AdviewHolder extends RecyclerView.ViewHolder {
        CardView admframe;

        AdviewHolder(View itemView) {
            super(itemView);

            admframe = itemView.findViewById(R.id.admframe);

        }
    }
}
