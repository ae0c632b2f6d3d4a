/*
 * Builds the player tab from three parts: a toolbar made the activity's action bar, a list of
 * video folders counted from the media store, and fixed entries that open other screens. Every
 * opening, of an entry or a folder, goes through open, which hands the start to the ad queue.
 * Folders are reloaded on each resume rather than once. loadFolders groups video rows by bucket
 * id, sorted by display name, and counts them.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.GradientActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_SettingsActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_TimelineListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoListActivity;
import altetia.videoplayerallformat.videoplayer.activity.PIX_VideoRecyclerListActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.lock.FirstActivity;

/**
 * The player tab: the video folders (media store buckets) with their counts, and plain entries to
 * the timeline, private videos, recycle bin, themes and settings.
 */
public class MainActivityFragment extends BaseFragment {
    private RecyclerView rvFolders;
    private TextView txtEmpty;

    public static MainActivityFragment newInstance() {
        return new MainActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sax_fragment_videofolders, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar2);
        // Titled before it becomes the action bar, so the activity's title doesn't replace it.
        toolbar.setTitle(R.string.tab_player);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The overflow dots are tinted white; a toolbar without an overflow icon is left as it is.
        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            overflow.setTint(getResources().getColor(R.color.white));
        }
        rvFolders = root.findViewById(R.id.rv_folders);
        rvFolders.setLayoutManager(new LinearLayoutManager(getContext()));
        // Made visible by onResume only when the query returns no video at all.
        txtEmpty = root.findViewById(R.id.txt_empty_folders);

        entry(root, R.id.entry_timeline, new Intent(getActivity(), PIX_TimelineListActivity.class));
        // Private videos are reached only through FirstActivity, the PIN gate; the screen extra is
        // set to an empty string.
        entry(root, R.id.entry_private, new Intent(getActivity(), FirstActivity.class).putExtra("screen", ""));
        entry(root, R.id.entry_recycle, new Intent(getActivity(), PIX_VideoRecyclerListActivity.class));
        entry(root, R.id.entry_themes, new Intent(getActivity(), GradientActivity.class));
        entry(root, R.id.entry_settings, new Intent(getActivity(), PIX_SettingsActivity.class));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts change after videos move to the private folder or the recycle bin.
        List<Folder> folders = loadFolders();
        // A new adapter replaces the old one, so names and counts match the list just loaded.
        rvFolders.setAdapter(new FolderAdapter(folders));
        txtEmpty.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a view in root to start the given intent; the intent is built once, when the view is
     * created, and reused on every tap.
     */
    private void entry(View root, int id, final Intent intent) {
        root.findViewById(id).setOnClickListener(v -> open(intent));
    }

    private void open(final Intent intent) {
        // The activity is read when the tap happens and captured for the callback, which starts
        // the intent on it.
        final Activity activity = getActivity();
        AllAdCommonClassEveryClick.AdShowActivityQue(activity, () -> activity.startActivity(intent));
    }

    private List<Folder> loadFolders() {
        // LinkedHashMap keeps folders in first-seen order, which follows the query's sort by
        // bucket display name. Keying on bucket id keeps two folders with the same name apart.
        Map<String, Folder> byId = new LinkedHashMap<>();
        String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // With no selection every video in external storage is counted; column 0 is the bucket id
        // and column 1 its name, in projection order.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // A null cursor leaves the map empty, so the tab shows its empty text.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Folder folder = byId.get(id);
                if (folder == null) {
                    folder = new Folder(id, cursor.getString(1));
                    byId.put(id, folder);
                }
                // Each video row adds one: three videos in bucket X give a single Folder with
                // count 3.
                folder.count++;
            }
            cursor.close();
        }
        return new ArrayList<>(byId.values());
    }

    /**
     * One media store bucket with its id, its display name and the number of videos found in it.
     */
    private static class Folder {
        final String id;
        final String name;
        int count;

        Folder(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
        private final List<Folder> folders;

        FolderAdapter(List<Folder> folders) {
            this.folders = folders;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Folder folder = folders.get(position);
            holder.name.setText(folder.name);
            // getQuantityString picks the plural form for the count and also receives the count as
            // the format argument that fills the text.
            holder.count.setText(getResources().getQuantityString(R.plurals.video_count, folder.count, folder.count));
            // The folder list screen gets the bucket id and name as extras keyed id and name, and
            // starting it goes through the ad queue like the entries.
            holder.itemView.setOnClickListener(v -> open(new Intent(getActivity(), PIX_VideoListActivity.class)
                    .putExtra("id", folder.id)
                    .putExtra("name", folder.name)));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView count;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.folder_name);
                count = view.findViewById(R.id.folder_count);
            }
        }
    }
}
