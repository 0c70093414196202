/*
 * Lists the user's prizes from LotteryManagerVM in a diffing adapter, and asks the view model for
 * more when the list is scrolled to its bottom. The view model's LiveData drives the rows. A
 * sticky LotteryCount event puts the count in the title, replacing the plain title set first.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseDiffAdapter;
import com.zalveren.miaolive.databinding.ActivityMyLotteryManagerBinding;
import com.zalveren.miaolive.databinding.ItemLotteryManagerBinding;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.LotteryManagerItem;
import com.zalveren.miaolive.ui.vm.LotteryManagerVM;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The user's prize management list, paged: the next page loads at the list's end.
 */
public class MyLotteryManagerActivity extends BaseActivity {
    private LotteryManagerVM vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lottery_manager_title);
        ActivityMyLotteryManagerBinding binding = bindingInflate(R.layout.activity_my_lottery_manager);
        LotteryAdapter adapter = new LotteryAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dy above 0 limits this to downward scrolls, and canScrollVertically(1)
                // returning false means the last row is showing, so each such scroll calls
                // loadMore.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    vm.loadMore();
                }
            }
        });
        // The scroll listener above reads vm only when it fires, so assigning it here is in time.
        vm = new ViewModelProvider(this).get(LotteryManagerVM.class);
        // The VM posts the same list changed in place, so the differ gets a copy to compare.
        vm.getListLiveData().observe(this, items -> adapter.updateData(new ArrayList<>(items)));
        // Starts the first load; its result reaches the adapter through the observer registered
        // just above.
        vm.initData();
        eventBusRegister();
    }

    /** The number of the user's lotteries, in the title. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LotteryCount count) {
        // The subscription is sticky, so a count posted before this screen registered is still
        // delivered at registration.
        setTitle(getString(R.string.lottery_manager_count, count.getCount()));
    }

    /** The prizes: a row per prize, rebound when its name, count or time changes. */
    private static class LotteryAdapter extends BaseDiffAdapter<LotteryManagerItem, ItemLotteryManagerBinding> {
        LotteryAdapter() {
            super(new ArrayList<>(), R.layout.item_lottery_manager);
        }

        @Override
        public boolean isItemSame(LotteryManagerItem oldItem, LotteryManagerItem newItem) {
            // Rows match by id, so a prize whose fields change is rebound in place rather than
            // removed and added again.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean isContentSame(LotteryManagerItem oldItem, LotteryManagerItem newItem) {
            // Any difference that LotteryManagerItem's equals reports rebinds the row.
            return oldItem.equals(newItem);
        }

        @Override
        public void bindData(ItemLotteryManagerBinding binding, LotteryManagerItem item, int position) {
            binding.tvName.setText(item.getName());
            binding.tvTime.setText(item.getTime());
            // The count goes through a formatted string resource, with getNum as its argument.
            binding.tvNum.setText(binding.getRoot().getContext().getString(R.string.lottery_manager_num, item.getNum()));
        }
    }
}
