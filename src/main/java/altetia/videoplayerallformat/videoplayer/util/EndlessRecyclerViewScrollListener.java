/*
 * A scroll callback that compares the adapter's item count with the count stored when it last
 * asked for more. It calls onLoadMore with a page number that grows by one per request.
 */
package altetia.videoplayerallformat.videoplayer.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once each time the last item comes into view. No further call is made until the
 * list has grown past the count it had when the last load was asked for.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    /**
     * -1 means no load has been asked for yet; no non-empty list's count can equal it.
     */
    private int requestedAtCount = -1;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // For example, a load asked for at 40 items is followed by the list being replaced with
        // 20. The page resets to 0, and reaching the new end asks for page 1.
        if (totalItemCount < requestedAtCount) {
            // the list was emptied or replaced: start again from the first page
            currentPage = 0;
            requestedAtCount = -1;
        }
        // A count equal to the pending request means that load has not added items yet, so
        // scrolling at the end does not ask again.
        if (totalItemCount == 0 || totalItemCount == requestedAtCount) {
            return;
        }
        // Only the exact last position triggers, so the list has to be scrolled fully to its end.
        if (layoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
            requestedAtCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
