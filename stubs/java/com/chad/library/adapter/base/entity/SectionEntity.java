// Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity (BRVAH 3.x, not served by a
// registry): a row of a sectioned list, a header or an item.
package com.chad.library.adapter.base.entity;

public interface SectionEntity {
    boolean isHeader();
}
