/*
 * Shows video files as a list of thumbnails. setVideos supplies the files and triggers a full
 * refresh. Glide loads each file into its row. Tapping a row first passes through
 * AllAdCommonClass.AdShowActivityQue, and Whatsapp_VideoViewActivity starts with the file path, a
 * "recent" marker and the row position only when that call's callback runs. intentdata starts the
 * same activity with the same extras but skips the ad step.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.adapter;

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
import altetia.videoplayerallformat.videoplayer.activity.Whatsapp_VideoViewActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;

public class Whatsapp_StatusVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Starting with an empty list lets getItemCount return 0 before setVideos is ever called.
   */
  private ArrayList<Whatsapp_LocalFile> videos = new ArrayList<>();
  private Context context;

  public Whatsapp_StatusVideoAdapter(Context context) {
    this.context = context;
  }

  /**
   * The adapter keeps the caller's list reference rather than a copy, then rebinds every visible
   * row.
   */
  public void setVideos(ArrayList<Whatsapp_LocalFile> videos) {
    this.videos = videos;
    notifyDataSetChanged();
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item,parent,false);
    return new MyViewHolder(view);

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


      // onCreateViewHolder only creates MyViewHolder, so this check passes for every holder. It
      // forwards to the typed overload below.
      if (holder instanceof MyViewHolder) {
          onBindViewHolder((MyViewHolder) holder, position);
      }


  }

  public void onBindViewHolder(final MyViewHolder holder, final int position) {
      final Whatsapp_LocalFile file = videos.get(position);

     // Each thumbnail is center-cropped from the file, and black is shown until loading finishes.
     Glide.with(context)
             .load(file.getFile())
             .apply(new RequestOptions()
                     .centerCrop()
                     .placeholder(android.R.color.black)
                     .centerCrop())
             .into(holder.imageView);

     holder.cardView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // The cast requires the adapter's context to be an Activity. A plain Context throws
             // ClassCastException when the row is tapped.
             AllAdCommonClass.AdShowActivityQue((Activity) context, new AllAdCommonClass.MyListener() {
                 @Override
                 public void callback() {
                     Intent intent = new Intent(context, Whatsapp_VideoViewActivity.class);
                     intent.putExtra("path", file.getFile());
                     intent.putExtra("call", "recent");
                     // This position is the one captured at bind time, not the holder's current
                     // adapter position.
                     intent.putExtra("position", position);
                     context.startActivity(intent);
                 }
             });

         }
     });


  }
  /**
   * Builds the same intent and extras as the row click, but starts the activity at once, with no
   * ad callback first.
   */
  public void intentdata(String path,int position) {

      Intent intent = new Intent(context, Whatsapp_VideoViewActivity.class);
      intent.putExtra("path", path);
      intent.putExtra("call", "recent");
      intent.putExtra("position", position);
      IntentCall(intent);

    }
    private void IntentCall(Intent intent) {

        context.startActivity(intent);
    }

  @Override
  public int getItemCount() {
    // The count follows the current list, so it is 0 until setVideos supplies files.
    return videos.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    ImageView imgBusiness;
    RelativeLayout cardView;

    public MyViewHolder(@NonNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imgStatus);
      imgBusiness = itemView.findViewById(R.id.imgBusiness);
      cardView = itemView.findViewById(R.id.cardview);
    }

  }

}
