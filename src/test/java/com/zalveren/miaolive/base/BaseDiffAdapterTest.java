/*
 * Checks that updateData diffs the old rows against the new ones with the adapter's own item and
 * content tests. Only the rows that changed may be reported to its observers.
 */
package com.zalveren.miaolive.base;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.databinding.HotTabListItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDiffAdapterTest extends AppTestSupport {

    /** Rows of "id:text"; a row is the same item by id, the same content by text. */
    private static class TextAdapter extends BaseDiffAdapter<String, HotTabListItemBinding> {
        TextAdapter() {
            super(new ArrayList<>(), R.layout.hot_tab_list_item);
        }

        @Override
        public boolean isItemSame(String oldItem, String newItem) {
            // The id is the text before the first colon, e.g. "2:b" and "2:B" share id 2; a row
            // without a colon compares whole.
            return oldItem.split(":")[0].equals(newItem.split(":")[0]);
        }

        @Override
        public boolean isContentSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }
    }

    @Test
    public void anUpdateTellsTheListOnlyOfTheRowsThatChanged() {
        TextAdapter adapter = new TextAdapter();
        RecyclerView list = new RecyclerView(AppHolder.getInstance());
        list.setLayoutManager(new LinearLayoutManager(AppHolder.getInstance()));
        list.setAdapter(adapter);
        new FrameLayout(AppHolder.getInstance()).addView(list);
        // This first fill happens before the observer is registered, so its inserts are not
        // recorded.
        adapter.updateData(List.of("1:a", "2:b", "3:c"));
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                events.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });

        // Old 1:a, 2:b, 3:c against new 2:B, 3:c, 4:d: row 1 is removed, row 2 keeps its id with
        // new text, row 3 is unchanged and row 4 is new. The updates come from the list's end
        // backward. So 4 is inserted at 3 and 2 is changed at 1 while row 1 still sits at 0, and
        // only then is row 1 removed.
        adapter.updateData(List.of("2:B", "3:c", "4:d"));
        await(() -> events.size() == 3);

        assertEquals(List.of("inserted 3+1", "changed 1+1", "removed 0+1"), events);
        assertEquals(3, adapter.getItemCount());
    }
}
