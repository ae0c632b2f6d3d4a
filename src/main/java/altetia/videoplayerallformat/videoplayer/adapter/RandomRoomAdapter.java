/*
 * Shows a grid of rooms entries in which null elements become ad slots and non-null elements
 * become room cards. getItemViewType decides the type, onCreateViewHolder inflates frm_roomgrid or
 * room_card, and onBindViewHolder either loads a native banner or fills the card and wires its
 * click. A click goes through AllAdCommonClassEveryClick.AdShowActivityQue, whose callback starts
 * PIX_RandomVideoPlayerActivity with the room's card colour. The context must be an Activity,
 * because the ad calls cast it.
 */
package altetia.videoplayerallformat.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_RandomVideoPlayerActivity;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;
import altetia.videoplayerallformat.videoplayer.adsworld.nativebannerroom;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.rooms;
import altetia.videoplayerallformat.videoplayer.util.PreferenceUtil;

/**
 * 显示房间信息的Recyclerview
 */
public class RandomRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Here AD is 0 and CONTENT is 1; only the equality checks inside this class depend on them.
     */
    private static final int AD = 0;
    private static final int CONTENT = 1;
    private final Context ctx;
    private final List<rooms> list;

    public RandomRoomAdapter(Context context, List<rooms> list) {
        this.ctx = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_roomgrid, parent, false);
            return new AdviewHolder(view);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_card, parent, false);
            return new holder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Null marks an ad slot; for example, [room, null] gives CONTENT at 0 and AD at 1.
        if (list.get(position) != null) {
            return CONTENT;

        }
        return AD;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD) {
            // The native ad loads only when getBlockads() returns true; the final false is handed
            // to nativebannerroom.loadAdmobAd as is.
            if (new PreferenceUtil(ctx).getBlockads()) {
                AdviewHolder adviewHolder = (AdviewHolder) holder;
                nativebannerroom.loadAdmobAd((Activity) ctx, adviewHolder.admframe, false);

            }

        } else {

            holder roomHolder = (holder) holder;
            // Stores the bound position on the holder so the click callback reads the room for the
            // current binding; rebinding a recycled holder overwrites it.
            roomHolder.position = position;

            //设置信息
            roomHolder.tv_roomNo.setText("Chat Room");
            roomHolder.tv_des.setText("Whatever");
            // Concatenating with "" gives setText a String, so the value is shown as text rather
            // than taken as a resource id.
            roomHolder.tv_onlineNum.setText(list.get(position).getonlineNum() + "");

            roomHolder.ll_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllAdCommonClassEveryClick.AdShowActivityQue((Activity) ctx, new AllAdCommonClassEveryClick.MyListener() {
                        @Override
                        public void callback() {


                            // Reads the card colour from the list at the holder's stored position
                            // when the callback runs, not when the card was bound.
                            Intent intent = new Intent(ctx, PIX_RandomVideoPlayerActivity.class);
                            intent.putExtra("Cardcolor", list.get(roomHolder.position).getCardcolor());
                            ctx.startActivity(intent);


                        }
                    });
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }


    /**
     * view holder 包含了卡片中所需要用到的控件
     */
    class holder extends RecyclerView.ViewHolder {


        /**
         * Card views from room_card; position is written in onBindViewHolder and read by the click
         * callback.
         */
        final TextView tv_roomNo;
        final TextView tv_des;
        TextView tv_onlineNum;
        LinearLayout ll_card;
        int position;

        holder(View itemView) {
            super(itemView);

            tv_roomNo = itemView.findViewById(R.id.tv_roomNo);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_onlineNum = itemView.findViewById(R.id.tv_onlineNum);
            ll_card = itemView.findViewById(R.id.ll_card);
        }
    }

    /**
     * Holds admframe from frm_roomgrid, the container the native banner loads into.
     */
    class AdviewHolder extends RecyclerView.ViewHolder {
        CardView admframe;

        AdviewHolder(View itemView) {
            super(itemView);
            admframe = itemView.findViewById(R.id.admframe);
        }
    }
}
