/*
 * Shows a grid of Whatsapp_LocalFile images, loaded by Glide into image_item cells. The list
 * starts empty and is replaced as a whole by setImages, which redraws every cell. Tapping a cell
 * goes through AllAdCommonClass.AdShowActivityQue, and its callback opens
 * PIX_Whatsapp_ImageViewActivity with the file path, the "recent" call tag and the position. The
 * context must be an Activity because of that cast.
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
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_ImageViewActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;

public class Whatsapp_StatusImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setImages is called.
     */
    private ArrayList<Whatsapp_LocalFile> images = new ArrayList<>();

    public Whatsapp_StatusImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept by reference; notifyDataSetChanged rebinds every item because no
     * per-item change is worked out.
     */
    public void setImages(ArrayList<Whatsapp_LocalFile> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every position gets an image_item cell.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every holder created by onCreateViewHolder is a MyViewHolder, so this check always
        // passes and forwards to the typed overload below.
        if (holder instanceof MyViewHolder) {
            onBindViewHolder((MyViewHolder) holder, position);
        }
    }

    /**
     * An overload, not an override; it is reached only through the forward above.
     */
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Whatsapp_LocalFile file = images.get(position);

        Glide.with(context).load(file.getFile())
                .apply(new RequestOptions().centerCrop().placeholder(android.R.color.black)
                        .fitCenter()
                ).into(holder.imageView);


        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The activity starts only when the ad queue invokes callback; path and position
                // are the values captured at bind time.
                AllAdCommonClass.AdShowActivityQue((Activity) context, new AllAdCommonClass.MyListener() {
                    @Override
                    public void callback() {
                        Intent intent = PIX_Whatsapp_ImageViewActivity.getIntent(context);
                        intent.putExtra("path", file.getFile());
                        intent.putExtra("call", "recent");
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });

            }
        });

    }

    private void IntentCall(Intent intent) {
        context.startActivity(intent);
    }

    private void intentdata(String path, int position) {
        Intent in = PIX_Whatsapp_ImageViewActivity.getIntent(context);
        in.putExtra("path", path);
        in.putExtra("call", "recent");
        in.putExtra("position", position);
        IntentCall(in);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Views from image_item; cardView is the view that takes the click.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView imgBusiness;
        RelativeLayout cardView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imgStatus);
            imgBusiness = view.findViewById(R.id.imgBusiness);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
