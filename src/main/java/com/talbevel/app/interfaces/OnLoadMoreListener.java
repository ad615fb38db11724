package com.talbevel.app.interfaces;

// Asked for the next page of a list when the user scrolls near its end.
public interface OnLoadMoreListener {

    /**
     * There are no arguments, so the listener tracks which page comes next itself.
     */
    void onLoadMore();
}
