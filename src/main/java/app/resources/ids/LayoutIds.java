package app.resources.ids;

import com.huodong.yanyu.R;

/**
 * The layouts of the list page bases, by the names their code uses.
 */
public final class LayoutIds {
    public static final int recyclerFragment = R.layout.fragment_recycler;
    public static final int headerRecyclerFragment = R.layout.fragment_header_recycler;

    private LayoutIds() {
    }
}
