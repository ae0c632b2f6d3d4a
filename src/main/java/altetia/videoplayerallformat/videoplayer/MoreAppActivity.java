/*
 * Screen whose yes button closes this activity and those beneath it in the task, and whose no
 * button starts StartActivity before doing the same; the back key is ignored, and the toolbar
 * closes just this screen. onCreate also hands the adView frame to ADHelper for a native ad.
 * showAds builds a grid of promoted apps: it appends three fixed ADModel entries to
 * recyclerViewItems, addNativeAds inserts placeholder views at every ITEMS_PER_AD-th index, and
 * RecyclerViewAdapter picks each row's type from its position so ad rows span all three columns
 * and app rows take one.
 */
package altetia.videoplayerallformat.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.StartActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;

public class MoreAppActivity extends AppCompatActivity {
    private TextView txtNote;
    /**
     * Also the stride used by getItemViewType: with the three entries showAds adds, the list stays
     * far below 700, so position 0 is the only ad slot.
     */
    private int ITEMS_PER_AD = 700;    // Number of items in RecyclerView before inserting a Ad Banner.

    /**
     * Mixed list shared by reference with the adapter: LinearLayout placeholders at ad positions
     * and ADModel.Content entries elsewhere; the order must agree with getItemViewType or the
     * casts in onBindViewHolder fail.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * Collects the entries showAds builds; addAll then copies their references into
     * recyclerViewItems.
     */
    private ADModel adsItem = new ADModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The toolbar, and its up arrow below, end only this activity, unlike the two buttons.
        toolbar.setOnClickListener(v -> finish());

        toolbar.setNavigationOnClickListener(view -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        txtNote = findViewById(R.id.txtNote);
        txtNote.setVisibility(View.GONE);
        // Raises the note above its sibling views so it is not covered when shown.
        txtNote.bringToFront();
        txtNote.beginBatchEdit();
        txtNote.setText("There is no ads for you...!");

        AppCompatButton btnYes = findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity ends this activity and those below it in the task that share its
                // affinity.
                finishAffinity();
            }
        });
        AppCompatButton btnNo = findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoreAppActivity.this, StartActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        });

        // Ad loading is left to ADHelper with adView as the container; nothing else here reads the
        // result.
        ADHelper.showFaceBookNative(this, (FrameLayout) findViewById(R.id.adView), null);
    }

    private void showAds() {

        txtNote.setVisibility(View.GONE);
        // Entries get a name and link but no icon; icons are chosen by position in
        // onBindViewHolder instead.
        ADModel.Content appItem = new ADModel.Content();
        appItem.app_name = "Screen Recorder";
        appItem.app_link = "https://play.google.com/store/apps/details?id=quickrecorder.screencapture.screenrecorder";
        adsItem.content.add(appItem);

        appItem = new ADModel.Content();
        appItem.app_name = "PDF TOOL";
        appItem.app_link = "https://play.google.com/store/apps/details?id=com.utilities.pdfgenerator";
        adsItem.content.add(appItem);

        appItem = new ADModel.Content();
        appItem.app_name = "Travel vlog";
        appItem.app_link = "https://play.google.com/store/apps/details?id=trending.traveler.india.tour";
        adsItem.content.add(appItem);
        // The list now holds the three apps; addNativeAds then puts one placeholder at index 0,
        // giving four items.
        recyclerViewItems.addAll(adsItem.content);

        addNativeAds();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Improve recyclerViewItems performance.
        recyclerView.setHasFixedSize(true);
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(recyclerViewItems);
        // Three columns: the placeholder row at position 0 takes all three spans and each app
        // takes one, so the four items form one full-width row above one row of three apps.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (adapter.getItemViewType(position)) {
                            case RecyclerViewAdapter.MENU_ITEM_VIEW_TYPE:
                                return 1;
                            case RecyclerViewAdapter.BANNER_AD_VIEW_TYPE:
                            case RecyclerViewAdapter.NO_AD_VIEW_TYPE:
                                return 3;
                            default:
                                return -1;
                        }
                    }
                });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Back does nothing because super is not called, so the screen is left only through the
     * buttons or the toolbar.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Inner class because its holders read the activity's resources and call openApp, and
     * getItemViewType reads ITEMS_PER_AD.
     */
    public class RecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Types 1 and 2 both inflate the banner container; type 0 inflates the app cell.
         */
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;
        private static final int NO_AD_VIEW_TYPE = 2;

        private final List<Object> recyclerViewItems;

        private RecyclerViewAdapter(List<Object> recyclerViewItems) {
            this.recyclerViewItems = recyclerViewItems;
        }

        @Override
        public int getItemCount() {
            return recyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type depends only on position, not on the item's class: 0 is the no-ad row, each
            // nonzero multiple of ITEMS_PER_AD is a banner, and anything else is an app, so 700
            // gives a banner and 3 gives an app.
            if (position == 0) {
                return NO_AD_VIEW_TYPE;
            }

            if (position % ITEMS_PER_AD == 0) {
                return BANNER_AD_VIEW_TYPE;
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Both ad types share one container layout and holder; unknown types fall through to
            // the app cell.
            switch (viewType) {
                case BANNER_AD_VIEW_TYPE:
                case NO_AD_VIEW_TYPE:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.banner_ad_container, parent, false);
                    return new AdViewHolder(view);
                case MENU_ITEM_VIEW_TYPE:
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app, parent, false);
                    return new MenuItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputed from position so the cast below matches the holder onCreateViewHolder
            // built for this type.
            int viewType = getItemViewType(position);

            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE:
                    MenuItemViewHolder itemHolder = (MenuItemViewHolder) holder;
                    // This cast holds only while placeholders sit exactly at position 0 and at
                    // multiples of ITEMS_PER_AD, which addNativeAds arranges.
                    final ADModel.Content adsItem = (ADModel.Content) recyclerViewItems.get(position);
                    itemHolder.ratingBar.setRating(5);
                    itemHolder.txtAppName.setText(adsItem.app_name);
                    // Captures this row's entry, so each bind gives the cell a listener for its
                    // own link even after the holder is recycled.
                    itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openApp(adsItem.app_link);
                        }
                    });
                    try {
                        // Position 1 is the first app and 2 the second; position 3 and beyond set
                        // no icon here.
                        if (position == 1) {
                            itemHolder.imageViewIcon.setImageResource(R.drawable.icon_screenshot);
                        } else if (position == 2) {
                            itemHolder.imageViewIcon.setImageResource(R.drawable.icon_pdf);
                        }
                    } catch (Exception e) {
                    }

                    break;
                case BANNER_AD_VIEW_TYPE:
                    AdViewHolder adHolder = (AdViewHolder) holder;
                    adHolder.adViewLayout.getChildAt(0);
                    break;
            }
        }

        private class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout linearLayout;
            private TextView btnDownload, txtAppName;
            private RatingBar ratingBar;
            private TextView txtAd, txtDownload;
            private ImageView imageViewIcon, imageViewPlaystore;

            MenuItemViewHolder(View view) {
                super(view);

                linearLayout = view.findViewById(R.id.linearLayout);
                btnDownload = view.findViewById(R.id.btnDownload);
                ratingBar = view.findViewById(R.id.ratingBar);
                txtAppName = view.findViewById(R.id.txtAppName);
                txtAppName.setMinLines(2);
                txtAppName.setMaxLines(2);
                txtAppName.setSingleLine(true);
                txtAppName.setSelected(true);
                txtAppName.setEllipsize(TextUtils.TruncateAt.END);
                txtAd = view.findViewById(R.id.txtAd);
                imageViewIcon = view.findViewById(R.id.imageViewIcon);
                // Sizes come from screen width: on a 1080-pixel-wide screen the icon is 216 by 216
                // and the store badge below is 54 by 54.
                imageViewIcon.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 5;
                imageViewIcon.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 5;
                imageViewPlaystore = view.findViewById(R.id.imageViewPlaystore);
                imageViewPlaystore.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 20;
                imageViewPlaystore.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 20;
            }
        }

        private class AdViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout adViewLayout;

            AdViewHolder(View view) {
                super(view);
                adViewLayout = view.findViewById(R.id.adViewLayout);
            }
        }
    }

    private void addNativeAds() {

        // The bound is read again on every pass and each insert grows the list, so placeholders
        // land at 0, ITEMS_PER_AD, twice that and so on, including the end index; starting from
        // three items, index 0 gets one and 700 exceeds the new size of four.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            // Placeholders are empty LinearLayouts; onBindViewHolder never reads the item at an ad
            // position.
            final LinearLayout adView = new LinearLayout(this);
            recyclerViewItems.add(i, adView);
        }
    }

    private void openApp(final String link) {
        // Opens the link with ACTION_VIEW; if no app can handle it, the ActivityNotFoundException
        // is caught and its stack trace printed instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
