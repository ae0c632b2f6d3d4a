/*
 * Shows a list of DataModel groups as sections. Each row inflates a section layout, sets the
 * group's title as its label and hosts a nested RecyclerView. That nested list is filled from the
 * group's Duplicate list through a fresh ItemRecyclerViewAdapter. The RecyclerViewType given at
 * construction decides the layout manager for every section. The stored Context builds those
 * layout managers and inner adapters.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.duplicate.Model.DataModel;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

    private Context context;
    private RecyclerViewType recyclerViewType;

    /**
     * The list is held by reference, so the caller's later changes to it show up only after the
     * adapter is notified.
     */
    private ArrayList<DataModel> sectionModelArrayList;

    public SectionRecyclerViewAdapter(Context context, RecyclerViewType recyclerViewType, ArrayList<DataModel> sectionModelArrayList) {
        this.context = context;
        this.recyclerViewType = recyclerViewType;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View sectionViewHolder = inflater.inflate(R.layout.section_custom_row_layout, viewGroup, false);

        return new SectionViewHolder(sectionViewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder sectionViewHolder, int i) {
        // Positions index straight into sectionModelArrayList, which getItemCount sizes, so one
        // row is created per DataModel.
        final DataModel sectionModel = sectionModelArrayList.get(i);

        sectionViewHolder.sectionLabel.setText(sectionModel.getTitleGroup());

        // recycler view for items

        sectionViewHolder.itemRecyclerView.setHasFixedSize(true);
        // Scrolling is turned off so the inner list does not compete with the outer list's scroll
        // gestures.
        sectionViewHolder.itemRecyclerView.setNestedScrollingEnabled(false);

        // layout manager of the item list follows the adapter's recycler view type

        switch (recyclerViewType) {

            case LINEAR_VERTICAL:
                sectionViewHolder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                break;
            case LINEAR_HORIZONTAL:
                sectionViewHolder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                break;
            case GRID:
                // The grid lays items out three per row: seven items, for example, fill two full
                // rows and one item on a third.
                sectionViewHolder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
                break;

        }

        // Every bind creates a new layout manager and a new inner adapter, so a recycled row drops
        // the previous group's items before it shows the new group's items.
        ItemRecyclerViewAdapter itemRecyclerViewAdapter = new ItemRecyclerViewAdapter(context, sectionModel.getListDuplicate());

        sectionViewHolder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    /**
     * Only sectionLabel and itemRecyclerView are looked up from the inflated layout.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder{
        public TextView sectionLabel;
        public RecyclerView itemRecyclerView;
        private TextView showAllButton;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            sectionLabel = itemView.findViewById(R.id.section_label);

            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);

        }
    }
}
