/*
 * Shows the device's photo albums in a three-column grid. A tapped album shows its photos in the
 * same grid, with a back arrow that returns to the albums. onCreateView loads all albums once
 * through PhoneMediaControl and moves the album named Camera to the front. showAlbum then puts in
 * a fresh GridAdapter whenever the level changes, and the adapter reads selectedAlbum to decide
 * whether a cell is an album cover with its count or a single photo. Tapping a photo goes through
 * the ad queue and then asks the system to view the image by its media store id.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.gallary.PhoneMediaControl;

/**
 * The gallery tab: the device's photo albums (camera album first) with cover and count; an album
 * shows its photos, and a photo opens in the system viewer.
 */
public class GalleryFragment extends BaseFragment {
    private static final int COLUMNS = 3;
    /**
     * Static, so the last loaded list stays reachable from outside this fragment; each
     * onCreateView replaces it.
     */
    public static ArrayList<PhoneMediaControl.AlbumEntry> albumsSorted = null;
    /**
     * The bucket id of the Camera album when one exists, null otherwise; it is reset before each
     * search.
     */
    private Integer cameraAlbumId = null;
    /**
     * Null while the album list is shown; the adapter chooses between album rows and photo rows on
     * this field.
     */
    private PhoneMediaControl.AlbumEntry selectedAlbum = null;
    /**
     * Cell side in pixels; onCreateView replaces the 100 with a third of the screen width.
     */
    private int itemWidth = 100;
    private ImageView backView;
    private TextView titleView;
    private RecyclerView recyclerView;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sax_fragment_gallery, container, false);
        // Integer division: a 1080 px wide screen gives 360 px square cells, and any remainder
        // pixels stay unused.
        itemWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        backView = view.findViewById(R.id.gallery_back);
        titleView = view.findViewById(R.id.gallery_title);
        recyclerView = view.findViewById(R.id.gallery_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        backView.setOnClickListener(v -> showAlbum(null));
        albumsSorted = PhoneMediaControl.loadGalleryPhotosAlbums(getActivity());
        cameraAlbumId = null;
        // Only the first album whose name matches Camera, in any letter case, is moved. remove
        // returns it and add puts it at index 0, with the other albums keeping their order. The
        // break ends the loop once the list has been reordered.
        for (int i = 0; i < albumsSorted.size(); i++) {
            if ("Camera".equalsIgnoreCase(albumsSorted.get(i).bucketName)) {
                cameraAlbumId = albumsSorted.get(i).bucketId;
                albumsSorted.add(0, albumsSorted.remove(i));
                break;
            }
        }
        showAlbum(null);
        return view;
    }

    /**
     * Shows the album list for null, otherwise that album's photos.
     */
    private void showAlbum(PhoneMediaControl.AlbumEntry album) {
        selectedAlbum = album;
        // The back arrow appears only inside an album, since the album list has no level above it.
        backView.setVisibility(album == null ? View.GONE : View.VISIBLE);
        titleView.setText(album == null ? getString(R.string.gallery_albums) : album.bucketName);
        // A fresh adapter makes the grid rebuild every cell for the new level, with the item count
        // now taken from selectedAlbum.
        recyclerView.setAdapter(new GridAdapter());
    }

    private void openPhoto(PhoneMediaControl.PhotoEntry photo) {
        // The intent is built and started inside the callback handed to AdShowActivityQue, so the
        // viewer opens only when that callback runs.
        AllAdCommonClassEveryClick.AdShowActivityQue(getActivity(), () -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The content URI is the images table URI with the media store id appended, for
            // example ending in /42 for id 42. The read grant lets the viewing app open it.
            intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.imageId), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
            // Each cell is made square at itemWidth per side, once when the holder is created
            // rather than on every bind.
            view.findViewById(R.id.gallery_item_image).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.gallery_item_name);
            TextView count = holder.itemView.findViewById(R.id.gallery_item_count);
            PhoneMediaControl.PhotoEntry photo;
            // Album level: the cover is the album's first photo, which is its newest, and the
            // count is its total number of photos. Tapping the cell enters that album.
            if (selectedAlbum == null) {
                PhoneMediaControl.AlbumEntry album = albumsSorted.get(position);
                photo = album.coverPhoto;
                name.setText(album.bucketName);
                count.setText(String.valueOf(album.photos.size()));
                holder.itemView.setOnClickListener(v -> showAlbum(album));
            } else {
                // Photo level: the label is the file name taken from the path, the count view is
                // hidden, and a tap opens the photo.
                photo = selectedAlbum.photos.get(position);
                name.setText(new File(photo.path).getName());
                count.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> openPhoto(photo));
            }
            // Both levels load a file path into the cell, centre-cropped, with black shown until
            // the image arrives.
            Glide.with(GalleryFragment.this).load(photo.path)
                    .apply(new RequestOptions().centerCrop().placeholder(android.R.color.black))
                    .into((ImageView) holder.itemView.findViewById(R.id.gallery_item_image));
        }

        @Override
        public int getItemCount() {
            // Album count at the top level and the chosen album's photo count inside it, so one
            // adapter class serves both levels.
            return selectedAlbum == null ? albumsSorted.size() : selectedAlbum.photos.size();
        }
    }
}
