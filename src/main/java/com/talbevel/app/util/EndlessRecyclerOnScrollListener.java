package com.talbevel.app.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Asks for the next page (onLoadMore) when a list scrolls near its last row.
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the visible ones when the next page is asked for. */
    public int visibleThreshold = 5;
    /**
     * Item count when the last page arrived. Only a larger count ends the loading state.
     */
    public int previousTotal = 0;
    public boolean loading = true;
    public int currentPage = 1;
    public LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // loading starts true, so no page is asked for until the first items appear. Example: 20
        // items arrive, so loading becomes false and previousTotal becomes 20.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 20 items and 8 rows shown from position 7 give 20 - 8 = 12 <= 7 + 5 = 12, so
        // page 2 is asked for.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    /** Marks a page as loading (true) or loaded (false). */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Called with the number of the page to load. */
    public abstract void onLoadMore(int current_page);
}
