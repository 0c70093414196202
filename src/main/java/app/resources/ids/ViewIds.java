package app.resources.ids;

import com.huodong.yanyu.R;

/**
 * The views of the list page bases, by the names their code uses.
 */
public final class ViewIds {
    public static final int recyclerView = R.id.recycler_view;
    public static final int emptyContainer = R.id.empty_container;
    public static final int refreshLayout = R.id.refresh_layout;
    public static final int headerContainer = R.id.header_container;
    public static final int stickyLayout = R.id.sticky_layout;
    public static final int headerRefreshLayout = R.id.header_refresh_layout;

    private ViewIds() {
    }
}
