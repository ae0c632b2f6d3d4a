/*
 * Shows a vertical list of rooms that keeps growing as the user scrolls. onCreateView empties the
 * room list and builds the view. initializeView fills the list with one fixed batch, gives it to
 * RandomRoomAdapter and attaches an endless-scroll listener. Each time that listener asks for
 * more, MoreAppData appends the same batch again and the adapter is told which positions were
 * inserted, so the batch repeats for as long as scrolling continues.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adapter.RandomRoomAdapter;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.rooms;
import altetia.videoplayerallformat.videoplayer.gallary.PhoneMediaControl;
import altetia.videoplayerallformat.videoplayer.util.EndlessRecyclerViewScrollListener;

public class RandomRoomFragment extends BaseFragment {
    /**
     * List handed to the adapter and appended to by MoreAppData. The fragment object outlives its
     * view, so the list is emptied before each new view is filled; otherwise a recreated view
     * would start with earlier batches still in it.
     */
    ArrayList<rooms> backMoreAppData = new ArrayList<>();
    ArrayList<rooms> backMoreAppDataFinal;
    private RecyclerView mView;
    private Context mContext;
    public static ArrayList<PhoneMediaControl.AlbumEntry> albumsSorted = null;
    private RandomRoomAdapter listAdapter;
    private Integer cameraAlbumId = null;
    private PhoneMediaControl.AlbumEntry selectedAlbum = null;
    private int itemWidth = 100;

    public static RandomRoomFragment newInstance() {
        RandomRoomFragment fragment = new RandomRoomFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();

        View view = inflater.inflate(R.layout.sax_fragment_randomroom, null);
        backMoreAppDataFinal = new ArrayList<>();
        backMoreAppData.clear();
        initializeView(view);
        return view;
    }


    private void initializeView(View view) {
        mView = view.findViewById(R.id.recvideo);

        backMoreAppData.clear();
        backMoreAppDataFinal.clear();
        MoreAppData();
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mView.setLayoutManager(manager);
        listAdapter = new RandomRoomAdapter(getActivity(), backMoreAppData);
        mView.setAdapter(listAdapter);

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The size before the append is the first new position. After the first batch the
                // size is 15; MoreAppData adds 15 more, so positions 15 to 29 are reported as
                // inserted.
                int start = backMoreAppData.size();
                MoreAppData();
                listAdapter.notifyItemRangeInserted(start, backMoreAppData.size() - start);
            }
        };

        mView.setOnScrollListener(scrollListener);
    }


    /**
     * Appends one batch of 15 entries: a null followed by two rooms, repeated five times, so nulls
     * sit at offsets 0, 3, 6, 9 and 12 of every batch. Each room gets a label, a drawable, an
     * index from 0 to 9 and an online-count text.
     */
    private void MoreAppData() {
        backMoreAppData.add(null);
        backMoreAppData.add(new rooms("Room no.1", R.drawable.catch_pult, 0, "6029 Online"));
        backMoreAppData.add(new rooms("Room no.2", R.drawable.salazer, 1, "700 Online"));
        backMoreAppData.add(null);
        backMoreAppData.add(new rooms("Room no.3", R.drawable.jellyslice, 2, "550 Online"));
        backMoreAppData.add(new rooms("Room no.4", R.drawable.shititup, 3, "339 Online"));
        backMoreAppData.add(null);
        backMoreAppData.add(new rooms("Room no.5", R.drawable.pandalove, 4, "845 Online"));
        backMoreAppData.add(new rooms("Room no.6", R.drawable.colorchase, 5, "1236 Online"));
        backMoreAppData.add(null);
        backMoreAppData.add(new rooms("Room no.7", R.drawable.dodgy, 6, "845 Online"));
        backMoreAppData.add(new rooms("Room no.8", R.drawable.escape_run, 7, "258 Online"));
        backMoreAppData.add(null);
        backMoreAppData.add(new rooms("Room no.9", R.drawable.jomjomjump, 8, "951 Online"));
        backMoreAppData.add(new rooms("Room no.10", R.drawable.jomjomjump, 9, "596 Online"));

    }

}
