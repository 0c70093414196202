package com.app.ui.view;

/**
 * Asked by a StickyRecyclerView for the next page once its list is scrolled to the end.
 */
public interface OnLoadMoreListener {
    /** Returns true when a page is now loading; the list asks again only once its data changes. */
    boolean onLoadMore();
}
