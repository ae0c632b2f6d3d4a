/*
 * Lists the files of one duplicate group, one row each, labelled by the last segment of its path.
 * Each row inflates item_custom_row_layout, and its holder looks up the label view once, so
 * binding only sets text. The list is kept by reference, so changes to it appear after the owner
 * notifies the adapter.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.Duplicate;

/**
 * The items of one section: a row per duplicate file, showing its file name.
 */
public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<Duplicate> arrayList;

    public ItemRecyclerViewAdapter(Context context, ArrayList<Duplicate> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_row_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // new File(path).getName() keeps the part after the last separator: for /sdcard/a/b.mp4
        // the label reads b.mp4.
        holder.itemLabel.setText(new File(arrayList.get(position).getPath()).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return arrayList == null ? 0 : arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemLabel;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLabel = itemView.findViewById(R.id.item_label);
        }
    }
}
