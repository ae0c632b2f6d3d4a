/*
 * Hosts a three-tab pager for images, videos and saved items, whose pages can only be changed
 * through the three text tabs. Each tab click moves the pager and recolors the tabs through
 * updateSelectedTabView. The Saved tab also posts this fragment on the default EventBus. Half a
 * second after the view is created, a freshly built WhatsappsaverFragment is posted once on the
 * main thread. A native ad card loads only when the preference flag returns true.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.Whatsapp_MainActivityPagerAdapter;
import altetia.videoplayerallformat.videoplayer.adsworld.nativebanner;
import altetia.videoplayerallformat.videoplayer.util.CustomViewPager;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

public class WhatsappsaverFragment extends BaseFragment {
    Context context;
    Whatsapp_MainActivityPagerAdapter adapter;
    CustomViewPager vpRecent;
    TextView txtVideo, txtSaved, txtImage;
    View vVideo, vSaved, vImage;
    public static WhatsappsaverFragment newInstance() {

        return  new WhatsappsaverFragment();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the returned root is attached by the fragment framework.
        View root = layoutInflater.inflate(R.layout.sax_fragment_whatsappsaver, viewGroup, false);
        this.context = getContext();
        vpRecent = root.findViewById(R.id.vpRecent);
        txtVideo = root.findViewById(R.id.txtVideo);
        txtSaved = root.findViewById(R.id.txtSaved);
        txtImage = root.findViewById(R.id.txtImage);
        vImage = root.findViewById(R.id.vImage);
        vVideo = root.findViewById(R.id.vVideo);
        vSaved = root.findViewById(R.id.vSaved);
        Toolbar toolbar = root.findViewById(R.id.toolbar2);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("Whatsapp Status");
        // requireNonNull throws if the toolbar has no overflow icon; otherwise the icon is tinted
        // white.
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.white));

        // The child fragment manager makes the pager's pages children of this fragment, so they
        // follow its lifecycle.
        adapter = new Whatsapp_MainActivityPagerAdapter(getActivity(), getChildFragmentManager(), false);
        vpRecent.setAdapter(adapter);
        // With paging disabled, the only way to change pages is the tab click handlers below.
        vpRecent.setPagingEnabled(false);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild those pages.
        vpRecent.setOffscreenPageLimit(3);


        // The pager opens on the IMAGE page, and the following call colors the tabs to match.
        vpRecent.setCurrentItem(Whatsapp_MainActivityPagerAdapter.IMAGE);
        updateSelectedTabView(Whatsapp_MainActivityPagerAdapter.IMAGE);

        // The ad loads only when getBlockads returns true.
        if (new PreferenceUtil(getActivity()).getBlockads()) {
            nativebanner.loadAdmobAd(getActivity(), (CardView) root.findViewById(R.id.framefbnativeBanner), true);
        }


        txtImage.setOnClickListener(v -> {

            vpRecent.setCurrentItem(Whatsapp_MainActivityPagerAdapter.IMAGE);
            updateSelectedTabView(Whatsapp_MainActivityPagerAdapter.IMAGE);
        });
        txtVideo.setOnClickListener(v -> {

            vpRecent.setCurrentItem(Whatsapp_MainActivityPagerAdapter.VIDEO);
            updateSelectedTabView(Whatsapp_MainActivityPagerAdapter.VIDEO);
        });
        txtSaved.setOnClickListener(v -> {
            Log.e("txtSaved", "txtSaved");
            vpRecent.setCurrentItem(Whatsapp_MainActivityPagerAdapter.SAVED);
            updateSelectedTabView(Whatsapp_MainActivityPagerAdapter.SAVED);
            // Any EventBus subscriber method taking a WhatsappsaverFragment receives this instance
            // on every Saved tap.
            EventBus.getDefault().post(WhatsappsaverFragment.this);
        });
        // The timer emits once after 500 ms on the main thread, then posts a newly constructed
        // WhatsappsaverFragment, not this one.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            public void accept(Long aLong) throws Exception {
                EventBus.getDefault().post(new WhatsappsaverFragment());
            }
        }).subscribe();



        return root;
    }


    /**
     * Each tab gets colorPrimary when position equals its constant and black otherwise. For
     * example, VIDEO colors txtVideo primary and the other two black, and a value matching none of
     * the constants leaves all three black.
     */
    public void updateSelectedTabView(int position) {

        txtImage.setTextColor(position == Whatsapp_MainActivityPagerAdapter.IMAGE ? getResources().getColor(R.color.colorPrimary) : Color.BLACK);
        txtVideo.setTextColor(position == Whatsapp_MainActivityPagerAdapter.VIDEO ? getResources().getColor(R.color.colorPrimary) : Color.BLACK);
        txtSaved.setTextColor(position == Whatsapp_MainActivityPagerAdapter.SAVED ? getResources().getColor(R.color.colorPrimary) : Color.BLACK);

    }




    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
