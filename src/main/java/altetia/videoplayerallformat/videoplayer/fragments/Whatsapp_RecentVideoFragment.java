/*
 * Shows recent status videos in a three-column grid, gathered from
 * Whatsapp_StatusData.getRecentVideo and getBusinessRecentVideo. onCreateView binds the layout,
 * adapter, cell spacing and pull-to-refresh, and fetchVideoList runs on every resume and every
 * refresh. Each fetch reads both sources on an io thread and replaces the shared AllVideos list.
 * On the main thread it then updates the adapter, progress layout, empty-text view and refresh
 * spinner. Each fetch's subscription goes into subscriptions rather than into a field of this
 * class.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import altetia.videoplayerallformat.videoplayer.databinding.FragmentRecentVideoBinding;
import altetia.videoplayerallformat.videoplayer.duplicate.adapter.Whatsapp_StatusVideoAdapter;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;

public class Whatsapp_RecentVideoFragment extends BaseFragment {

    FragmentRecentVideoBinding binding;
    /**
     * Host context captured in onAttach, which runs before onCreateView, so the adapter is built
     * with it already set.
     */
    Context context;
    /**
     * The list from the most recent successful fetch.
     */
    ArrayList<Whatsapp_LocalFile> videoFiles;
    Whatsapp_StatusVideoAdapter statusVideoAdapter;
    String[] testDeviceIds = new String[]{"F5827CCE2B0E29231C1FABE8C2BE7A67",
            "F131SDDBC55B6A45A3A6A6EF6377EF8E",
            "WSDSDSDESDB6A45A3A6A6EF63S77EF8E",
            "F1212121ESDB6A45A3A6A6EF63S77EF8E",
            "ASDSADSSADSASDA45A3A6A6EF6377EF8E"
            , "99866A0745F6225655C6BFC6DEFB7C3F"
            , "1E18C8EF8412E71BC051696C0CD39AB9"
            , "9907EDE7EC211068A41485CFE6E54FD1"
            , "43F8C9D09D2A18AE4194C9606CD34BBD"
            , "2211460B6B40A7F349F0AC767E6D2CB6"
            , "B17FE51F94F4BDE89D2DF66874132E74"
            , "727197021451B590D3DA977B1A6D7011"
            , "5EBCE8A3FA8BDFD94F704D05D92C430A"
            , "BBD662A26BD535F57C36B49190A01CDD"
            , "E8B23B8E80759E5DB73ECE30A4EC1BE6"
            , "258D30C2400A7C4C38527DBB2924076E"
            , "79A4740B1AC1F345A9C9700D1077614F"
            , "5F19AE752D7AA98A79BBA56149A37CE7"
            , "8495431EE1D8C738AED694504891E16E"

    };

    public static Whatsapp_RecentVideoFragment newInstance() {
        Whatsapp_RecentVideoFragment fragment = new Whatsapp_RecentVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecentVideoBinding.inflate(inflater, container, false);
        binding.setFragment(this);

        // Starts without videos; its contents arrive through setVideos when a fetch emits.
        statusVideoAdapter = new Whatsapp_StatusVideoAdapter(context);


        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        binding.rvVideos.setLayoutManager(layoutManager);
        binding.rvVideos.addItemDecoration(new RecyclerViewItemDecorator(5));
        binding.rvVideos.setAdapter(statusVideoAdapter);

        // Pulling down starts the same fetch as onResume; the spinner is switched off when that
        // fetch emits or fails.
        binding.swipeRefreshLayout.setOnRefreshListener(this::fetchVideoList);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        fetchVideoList();
        super.onResume();
    }

    /**
     * Builds one list with regular videos first, then business ones, and a null or empty source
     * adds nothing. Example: 3 regular and 0 business videos give a list of 3 and hide the
     * empty-text view; 0 and 0 give an empty list and show it.
     */
    public void fetchVideoList() {
        try {
            Observable<ArrayList<Whatsapp_LocalFile>> observable = Observable.create(emitter -> {
                try {
                    final ArrayList<Whatsapp_LocalFile> imageList = new ArrayList<>();
                    ArrayList<Whatsapp_LocalFile> recentVideo = Whatsapp_StatusData.getRecentVideo(getContext());
                    if (recentVideo != null && !recentVideo.isEmpty()) {
                        imageList.addAll(recentVideo);
                    }
                    ArrayList<Whatsapp_LocalFile> recentBusinessVideo = Whatsapp_StatusData.getBusinessRecentVideo(getContext());
                    if (recentBusinessVideo != null && !recentBusinessVideo.isEmpty()) {
                        imageList.addAll(recentBusinessVideo);
                    }
                    // Cleared and refilled on the io thread before the emit, so AllVideos holds
                    // the same entries as imageList when the main thread receives it.
                    Whatsapp_StatusData.AllVideos.clear();
                    Whatsapp_StatusData.AllVideos.addAll(imageList);
                    emitter.onNext(imageList);

                } catch (Throwable e) {
                    // A failure in either read skips both the AllVideos update and the emit;
                    // doOnError then runs on the main thread.
                    emitter.onError(e);
                }
                emitter.onComplete();
            });
            // Collected so that BaseFragment disposes it when the fragment is destroyed.
            subscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        // A failed read ends the progress and the refresh; the grid keeps what it
                        // showed.
                        binding.flProgressLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }).doOnNext(files -> {
                        // The adapter is given the shared AllVideos list itself, not files; the
                        // two hold the same entries here because AllVideos was refilled just
                        // before the emit.
                        statusVideoAdapter.setVideos(Whatsapp_StatusData.AllVideos);
                        binding.flProgressLayout.setVisibility(View.GONE);
                        binding.txtEmptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // The emitted list is kept, not AllVideos.
                        videoFiles = files;
                    }).doOnComplete(() -> {
            }).subscribe(list -> {
            }, Throwable::printStackTrace));
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Only the EventBus registration is dropped here; the fetch subscription is handled
        // through subscriptions.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Adds pixel gaps between grid cells: spaceInPixels to the right of every cell and above every
     * cell except position 0, with left and bottom at 0. With 5 px in this three-column grid,
     * position 0 gets top 0, while positions 1 and 2 in the same row get top 5, as does every
     * later cell.
     */
    public class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {

        private int spaceInPixels;

        public RecyclerViewItemDecorator(int spaceInPixels) {
            this.spaceInPixels = spaceInPixels;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            outRect.left = 0;
            outRect.right = spaceInPixels;
            outRect.bottom = 0;

            // No top space for the first item, spaceInPixels for all others
            if (parent.getChildLayoutPosition(view) == 0)
                outRect.top = 0;
            else
                outRect.top = spaceInPixels;
        }
    }
}
