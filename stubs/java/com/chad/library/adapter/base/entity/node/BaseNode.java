// Stand-in for BaseRecyclerViewAdapterHelper's BaseNode (BRVAH 3.x, not served by a registry): a
// node of a tree list, with its child nodes.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {
    public abstract List<BaseNode> getChildNode();
}
