/*
 * Games screen: inflates its layout, installs its toolbar as the activity's action bar, fills a
 * list of fifteen promo tiles and shows them in a three-column grid through GameApp_Adapter.
 * Banner and native ads are requested only when the getBlockads preference returns true. The "view
 * more" card first runs the shared every-click ad flow, and only when that flow calls back does it
 * open a web page in an external viewer.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.GameApp_Adapter;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.adsworld.nativebanner;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.MoreApps;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class GamesFragment extends BaseFragment {

    /**
     * Tile data bound to the adapter. It is a field that outlives each view, so onCreateView
     * clears it before refilling.
     */
    ArrayList<MoreApps> backMoreAppData = new ArrayList<>();
    ArrayList<MoreApps> backMoreAppDataFinal;
    CardView view_more;
    RecyclerView rv_moredata;
    GameApp_Adapter backAdsAdapter;
    /**
     * Captured in onCreateView and used later by the click handler, which casts it to Activity.
     */
    Context context;

    public static GamesFragment newInstance() {

        return new GamesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_games, container, false);
        backMoreAppDataFinal = new ArrayList<>();
        context = getContext();
        Toolbar toolbar = root.findViewById(R.id.toolbar2);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("Games");

        Drawable overflow = toolbar.getOverflowIcon();
        // requireNonNull throws if the toolbar has no overflow icon; otherwise the icon is tinted
        // white.
        Objects.requireNonNull(overflow).setTint(getResources().getColor(R.color.white));


        rv_moredata = root.findViewById(R.id.rv_moredata);
        view_more = root.findViewById(R.id.view_more);

        // Without this clear, each recreated view, for example after returning from the back
        // stack, would append another fifteen tiles to the same list.
        backMoreAppData.clear();
        MoreAppData();
        // Both ad requests happen only when this preference flag is true; otherwise the native
        // banner card is left as inflated.
        if (new PreferenceUtil(getActivity()).getBlockads()) {
            AllAdCommonClass.loadBannerRequest();
            CardView frameLayout = root.findViewById(R.id.framefbnativeBanner);
            nativebanner.loadAdmobAd(getActivity(), frameLayout, true);
        }
        backMoreAppDataFinal.clear();

        backAdsAdapter = new GameApp_Adapter(getActivity(), backMoreAppData);
        // With three columns, the fifteen tiles fill five full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_moredata.setLayoutManager(gridLayoutManager);
        rv_moredata.setAdapter(backAdsAdapter);


        view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is opened only inside the callback, so the ad step runs before the app
                // is left. If no app can handle the view intent, the exception is caught and its
                // stack trace printed.
                AllAdCommonClassEveryClick.AdShowActivityQue((Activity) context, new AllAdCommonClassEveryClick.MyListener() {
                    @Override
                    public void callback() {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://739.win.qureka.com/intro/question")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


        return root;
    }

    /**
     * Adds the tiles in display order; each MoreApps gets a title, a drawable, a target address
     * and a subtitle. Some titles come from string resources, so this must run while the fragment
     * is attached.
     */
    private void MoreAppData() {
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka1, "https://739.win.qureka.com/", "Win 6.7 lakh"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game1), R.drawable.catch_pult, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "1.27M plays"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game18), R.drawable.ic_exoplanetexpress, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "2.8M Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka2, "https://739.win.qureka.com/", "Win 10 lakh"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game18), R.drawable.ic_exoplanetexpress, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "2.8M Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka5, "https://739.win.qureka.com/", "Win 3.2k"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka6, "https://739.win.qureka.com/", "Win 50k"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game13), R.drawable.ic_greedygnomes, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "19k Plays"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game1), R.drawable.catch_pult, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "1.27M plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka1, "https://739.win.qureka.com/", "Win 10 lakhs"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka2, "https://739.win.qureka.com/", "Win 45 lakhs"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka3, "https://739.win.qureka.com/", "Win 5 lakh"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game18), R.drawable.ic_exoplanetexpress, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "2.8M Plays"));
        backMoreAppData.add(new MoreApps(getResources().getString(R.string.txt_game13), R.drawable.ic_greedygnomes, "https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", "19k Plays"));
        backMoreAppData.add(new MoreApps("Win Coins", R.drawable.ic_qureka4, "https://739.win.qureka.com/", "Win 2 lakhs"));
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
