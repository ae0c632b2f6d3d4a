/*
 * Shows recent status images in a three-column grid, gathered from
 * Whatsapp_StatusData.getRecentImages and getBusinessRecentImages. onCreateView binds the layout,
 * adapter, cell spacing and pull-to-refresh, and fetchImageList runs on every resume and every
 * refresh. Each fetch reads both sources on an io thread and replaces the shared AllImages list.
 * It then hands the combined list to the main thread, where the adapter, progress layout,
 * empty-text view and refresh spinner are updated. onDestroy cancels a fetch still pending and
 * unregisters from EventBus.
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import altetia.videoplayerallformat.videoplayer.adapter.Whatsapp_StatusImageAdapter;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentRecentImagesBinding;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;
import altetia.videoplayerallformat.videoplayer.util.Whatsapp_StatusData;

public class Whatsapp_RecentImagesFragment extends BaseFragment {

    /**
     * Set in onCreateView; the fetch callbacks on the main thread write to its progress,
     * empty-text and refresh views through it.
     */
    FragmentRecentImagesBinding binding;
    /**
     * Host context captured in onAttach, which runs before onCreateView, so the adapter is built
     * with it already set.
     */
    Context context;
    /**
     * The list from the most recent successful fetch.
     */
    ArrayList<Whatsapp_LocalFile> imageFiles;
    Whatsapp_StatusImageAdapter statusImageAdapter;
    /**
     * Handle of the latest fetch, disposed when a new fetch starts and in onDestroy.
     */
    Disposable fetchImageDisposable;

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
            , "727197021451B590D3DA977B1A6D7011"
            , "5EBCE8A3FA8BDFD94F704D05D92C430A"
            , "BBD662A26BD535F57C36B49190A01CDD"
            , "B17FE51F94F4BDE89D2DF66874132E74"
            , "E8B23B8E80759E5DB73ECE30A4EC1BE6"
            , "258D30C2400A7C4C38527DBB2924076E"
            , "79A4740B1AC1F345A9C9700D1077614F"
            , "5F19AE752D7AA98A79BBA56149A37CE7"
            , "8495431EE1D8C738AED694504891E16E"

    };

    public static Whatsapp_RecentImagesFragment newInstance() {
        Whatsapp_RecentImagesFragment fragment = new Whatsapp_RecentImagesFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecentImagesBinding.inflate(inflater, container, false);
        binding.setFragment(this);

        statusImageAdapter = new Whatsapp_StatusImageAdapter(context);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        binding.rvImages.setLayoutManager(layoutManager);
        binding.rvImages.setAdapter(statusImageAdapter);
        binding.rvImages.addItemDecoration(new RecyclerViewItemDecorator(5));

        // Pulling down starts the same fetch as onResume; the spinner is switched off again when
        // that fetch emits or fails.
        binding.swipeRefreshLayout.setOnRefreshListener(this::fetchImageList);

        return binding.getRoot();
    }

    /**
     * Builds one list with regular images first, then business ones. A source that returns null or
     * an empty list adds nothing, so with both empty the emitted list is empty and the empty-text
     * view is shown. Example: 4 regular and 2 business images give a list of 6, with the business
     * ones at positions 4 and 5.
     */
    public void fetchImageList() {
        // A fetch still running from an earlier resume or refresh is dropped for this one.
        if (fetchImageDisposable != null)
            fetchImageDisposable.dispose();
        try {
            Observable<ArrayList<Whatsapp_LocalFile>> observable = Observable.create(emitter -> {
                try {
                    final ArrayList<Whatsapp_LocalFile> imageList = new ArrayList<>();
                    ArrayList<Whatsapp_LocalFile> whatsappImages = Whatsapp_StatusData.getRecentImages(getContext());
                    if (whatsappImages != null && !whatsappImages.isEmpty()) {
                        imageList.addAll(whatsappImages);
                    }
                    ArrayList<Whatsapp_LocalFile> businessRecentImages = Whatsapp_StatusData.getBusinessRecentImages(getContext());
                    if (businessRecentImages != null && !businessRecentImages.isEmpty()) {
                        imageList.addAll(businessRecentImages);
                    }
                    // AllImages is cleared and refilled on the io thread before the emit, so it
                    // already matches imageList when the adapter receives it.
                    Whatsapp_StatusData.AllImages.clear();
                    Whatsapp_StatusData.AllImages.addAll(imageList);
                    emitter.onNext(imageList);

                } catch (Throwable e) {
                    // A failure in either read skips both the AllImages update and the emit;
                    // doOnError then runs on the main thread.
                    emitter.onError(e);
                }
                emitter.onComplete();
            });
            // Reads run on the io scheduler and results are observed on the main thread, where the
            // view updates in doOnNext and doOnError have to run.
            fetchImageDisposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        // A failed read ends the progress and the refresh; the grid keeps what it
                        // showed.
                        binding.flProgressLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }).doOnNext(files -> {
                        statusImageAdapter.setImages(files);
                        binding.flProgressLayout.setVisibility(View.GONE);
                        binding.txtEmptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        imageFiles = files;

                    })
                    .doOnComplete(() -> {
            }).subscribe(list -> {
            }, Throwable::printStackTrace);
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
    public void onResume() {
        // Each return to the foreground starts a new fetch, replacing any that is still running.
        fetchImageList();
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a pending fetch from reaching binding after the fragment is
        // destroyed.
        if (fetchImageDisposable != null)
            fetchImageDisposable.dispose();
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
