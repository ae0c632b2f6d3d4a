/*
 * Shows saved Whatsapp_LocalFile entries as video_item cells whose thumbnails Glide loads from
 * each file. setVideos replaces the list and redraws all cells. onBindViewHolder shows the play
 * icon for any entry whose file type is not IMAGE. Tapping a cell waits for
 * AllAdCommonClass.AdShowActivityQue to call back, then opens PIX_Whatsapp_StatusSavedActivity
 * with the path, the "recent" tag and the position; the context must be an Activity for that cast.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_StatusSavedActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.enumdata.Whatsapp_FileType;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;

public class Whatsapp_StatusSavedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String path;
    /**
     * Starts empty, so nothing shows until setVideos is called; it can hold image entries as well
     * as videos, as the file-type check below shows.
     */
    private ArrayList<Whatsapp_LocalFile> videos = new ArrayList<>();

    public Whatsapp_StatusSavedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and rebinds every item.
     */
    public void setVideos(ArrayList<Whatsapp_LocalFile> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder is a MyViewHolder, so this always forwards to the
        // typed overload.
        if (holder instanceof MyViewHolder) {
            onBindViewHolder((MyViewHolder) holder, position);
        }
    }

    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Whatsapp_LocalFile file = videos.get(position);
        // The black placeholder shows until the thumbnail finishes loading.
        Glide.with(context).load(file.getFile())
                .apply(new RequestOptions().centerCrop().placeholder(android.R.color.black)
                        .centerCrop()
                ).into(holder.imageView);

        // The type string is compared against Whatsapp_FileType.IMAGE.toString() ignoring case: a
        // match in any letter case hides the play icon, and any other value shows it. A null type
        // throws here.
        if (file.getFileType().equalsIgnoreCase(Whatsapp_FileType.IMAGE.toString())) {
            holder.imgPlay.setVisibility(View.GONE);
        } else {
            // Both branches set visibility because holders are recycled; leaving one out would
            // carry the previous item's icon state into this cell.
            holder.imgPlay.setVisibility(View.VISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The launch happens only inside callback; path and position are those captured
                // when this cell was bound.
                AllAdCommonClass.AdShowActivityQue((Activity) context, new AllAdCommonClass.MyListener() {
                    @Override
                    public void callback() {
                        Intent intent = PIX_Whatsapp_StatusSavedActivity.getIntent(context);
                        intent.putExtra("path", file.getFile());
                        intent.putExtra("call", "recent");
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });

            }
        });

    }

    public void intentdata(String path, int position) {
        Intent in = PIX_Whatsapp_StatusSavedActivity.getIntent(context);
        in.putExtra("path", path);
        in.putExtra("call", "recent");
        in.putExtra("position", position);
        IntentCall(in);
    }

    private void IntentCall(Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Views from video_item; imgPlay is toggled for each item, and cardView takes the click.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView imgPlay;
        RelativeLayout cardView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imgStatus);
            imgPlay = view.findViewById(R.id.imgPlay);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
