/*
 * Robolectric tests of the list page bases, RecyclerFragment and HeaderRecyclerFragment, through
 * word-list subclasses hosted in a plain FragmentActivity. The tests fill each page's items list
 * directly and then refresh it or notify the adapter. After each step they advance the main looper
 * by three seconds so that layouts, clicks and smooth scrolls settle. Counters in the subclasses
 * record how often the base classes build the empty view and ask for more items.
 */
package com.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.adapter.ViewHolder;
import com.app.ui.view.StickyRecyclerView;
import com.huodong.yanyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * No screen of the app subclasses the list page bases yet, so test-only subclasses list words.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerFragmentTest {

    /** A list page of words. */
    public static class WordsFragment extends RecyclerFragment<String> {
        /**
         * Counters and the last clicked word, which the tests read to see which hooks the base
         * class called.
         */
        int emptyViews;
        int loads;
        String clicked;

        @Override
        protected View createEmptyView() {
            emptyViews++;
            TextView empty = new TextView(getContext());
            empty.setText("nothing yet");
            return empty;
        }

        @Override
        protected int getItemLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convertItem(ViewHolder vh, String word, int pos) {
            ((TextView) vh.itemView).setText(word);
        }

        @Override
        public void loadMore() {
            loads++;
        }

        @Override
        public void onItemClick(ViewGroup parent, View view, String word, int pos) {
            clicked = word;
        }
    }

    /** A header list page of words whose every load-more starts a page. */
    public static class HeadedWordsFragment extends HeaderRecyclerFragment<String> {
        int loads;

        @Override
        protected void addHeader(ViewGroup parent) {
            TextView header = new TextView(parent.getContext());
            header.setText("Top words");
            parent.addView(header);
        }

        @Override
        protected int getItemLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convertItem(ViewHolder vh, String word, int pos) {
            ((TextView) vh.itemView).setText(word);
        }

        @Override
        public boolean onLoadMore() {
            loads++;
            return true;
        }
    }

    /**
     * Attaches the fragment to a freshly set-up activity's content view with commitNow, so its
     * view exists on return, then idles.
     */
    private static <F extends Fragment> F show(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        // Advances the paused main looper's clock by three seconds and runs the tasks that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void addWords(java.util.List<String> items, int count) {
        for (int i = 0; i < count; i++) {
            // Numbers each word by the list's size at that moment, so numbering continues across
            // calls: adding 3 and then 2 gives "word 0" to "word 4".
            items.add("word " + items.size());
        }
    }

    /** Flings the list to its end and lets the scroll come to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // A distance far past any list here, so the scroll stops at the last item.
        list.smoothScrollBy(0, 100_000);
        idle();
    }

    @Test
    public void anEmptyListShowsTheEmptyViewBuiltOnceAndItemsBringTheListBack() {
        WordsFragment page = show(new WordsFragment());
        View empty = page.getView().findViewById(R.id.empty_container);

        // Two refreshes of an empty list must build the empty view only once and reuse it after
        // that.
        page.refreshItems();
        page.refreshItems();
        assertEquals(1, page.emptyViews);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, page.recyclerView.getVisibility());

        addWords(page.items, 2);
        page.refreshItems();
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        // With "word 0" and "word 1" shown, adapter position 1 holds the second word.
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("word 1", page.clicked);
    }

    @Test
    public void loadMoreFiresAtTheEndOfAFullListOnly() {
        WordsFragment page = show(new WordsFragment());
        addWords(page.items, 3);
        page.refreshItems();
        idle();
        // Three items do not make a full list, so reaching its end must not ask for more.
        scrollToEnd(page.recyclerView);
        assertEquals(0, page.loads);

        addWords(page.items, 40);
        page.refreshItems();
        idle();
        // A 10 px scroll on the 43-item list stays far from its end, so no load yet.
        page.recyclerView.smoothScrollBy(0, 10);
        idle();
        assertEquals(0, page.loads);
        scrollToEnd(page.recyclerView);
        assertEquals(1, page.loads);
    }

    @Test
    public void aHeaderListAsksForOnePageAtATime() {
        HeadedWordsFragment page = show(new HeadedWordsFragment());
        ViewGroup header = page.getView().findViewById(R.id.header_container);
        assertEquals("Top words", ((TextView) header.getChildAt(0)).getText().toString());
        StickyRecyclerView list = page.getView().findViewById(R.id.recycler_view);
        addWords(page.items, 40);
        page.adapter.notifyDataSetChanged();
        idle();

        // End, back up 10 px, end again: the second arrival must not ask again while the first
        // page's items have not arrived.
        scrollToEnd(list);
        list.smoothScrollBy(0, -10);
        idle();
        scrollToEnd(list);
        assertEquals(1, page.loads);

        int last = page.items.size();
        // Inserting 20 items after the 40 lets the next arrival at the end ask for a second page.
        addWords(page.items, 20);
        page.adapter.notifyItemRangeInserted(last, 20);
        idle();
        scrollToEnd(list);
        assertEquals(2, page.loads);
    }
}
