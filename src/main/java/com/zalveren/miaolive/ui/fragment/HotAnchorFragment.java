/*
 * Builds three lists from one source: a horizontal tab row, a horizontal ad row and a vertical
 * anchor list, each adapter handed a list field this fragment owns and fills in place.
 * HotAnchorVM's LiveData delivers every answer to onHotAnchorData, which replaces tabs and ads
 * when they are sent and either restarts or extends the anchors. onFirstResume asks for the first
 * load. A downward scroll that reaches the bottom calls loadMore, which the loading flag and the
 * two page counters hold back while a request runs or once the last page is in. Barrage lines
 * arrive by EventBus only between onStart and onStop.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.tg.base.model.Advertisement;
import com.tg.base.model.Anchor;
import com.tg.base.model.HomeTab;
import com.tg.base.model.PageList;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.base.LazyFragment;
import com.zalveren.miaolive.base.MultiItemAdapter;
import com.zalveren.miaolive.databinding.HotAdListItemBinding;
import com.zalveren.miaolive.databinding.HotAnchorFragmentBinding;
import com.zalveren.miaolive.databinding.HotAnchorListItemBinding;
import com.zalveren.miaolive.databinding.HotGameListItemBinding;
import com.zalveren.miaolive.databinding.HotTabListItemBinding;
import com.zalveren.miaolive.databinding.ItemMultiplayerVideoBinding;
import com.zalveren.miaolive.databinding.ItemVoiceRoomBinding;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.model.HotAnchorData;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.vm.HotAnchorVM;
import com.zalveren.miaolive.util.EmptyCheckUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home hot list: the home tabs, the banner ads and the anchors with the rooms and games placed
 * among them. It loads when first shown and asks for the next page at the list's end, until every
 * page is shown.
 */
public class HotAnchorFragment extends LazyFragment {
    /**
     * Handed to TabAdapter once in onCreateView; being final, it is refilled in place by
     * onHotAnchorData rather than replaced.
     */
    private final List<HomeTab> tabs = new ArrayList<>();
    private final List<Advertisement> ads = new ArrayList<>();
    /**
     * The anchor rows in page order; a first load or a refresh clears it, and a next page appends
     * to it.
     */
    private final List<Anchor> anchors = new ArrayList<>();
    private HotAnchorFragmentBinding binding;
    private HotAnchorVM vm;
    /**
     * Pages now in the anchor list. A first load or refresh resets it to 0 and then counts it to
     * 1, and each next page raises it by 1.
     */
    private int loadedPages;
    /**
     * Page count from the latest answer; together with loadedPages it ends paging, so 3 of 3
     * loaded stops loadMore.
     */
    private int totalPage;
    /**
     * True from a request's start until its answer reaches onHotAnchorData, so reaching the bottom
     * several times in a row asks only once.
     */
    private boolean loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_anchor_fragment, container, false);
        binding.tabList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.tabList.setAdapter(new TabAdapter(tabs));
        binding.adList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.adList.setAdapter(new AdAdapter(ads));
        binding.anchorList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.anchorList.setAdapter(new AnchorAdapter(anchors));
        binding.anchorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 leaves out upward scrolls and the zero-distance calls after a layout;
                // canScrollVertically(1) being false means the last row is fully in view.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        // Scoped to this fragment, so the view model and its data outlive a rebuilt view.
        vm = new ViewModelProvider(this).get(HotAnchorVM.class);
        // Tied to the view's lifecycle, so answers stop once the binding's view is gone; a new
        // view's observer gets the last value again.
        vm.getHotAnchorLiveData().observe(getViewLifecycleOwner(), this::onHotAnchorData);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so barrage lines are shown only then.
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    /** A barrage line, shown over the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeBarrageData data) {
        binding.tvBarrage.setText(data.getContent());
    }

    @Override
    public void onFirstResume() {
        // Set before the request, so a scroll to the bottom during the first load does not ask for
        // a page too.
        loading = true;
        vm.initData();
    }

    private void loadMore() {
        // Example: with 2 of 3 pages loaded and nothing running, the next page is asked for; at 3
        // of 3 nothing happens. Before any answer both counters are 0, so nothing is asked.
        if (loading || loadedPages >= totalPage) {
            return;
        }
        // The flag takes vm.loadMore()'s result, so when it returns false a later scroll may ask
        // again.
        loading = vm.loadMore();
    }

    private void onHotAnchorData(HotAnchorData data) {
        // Cleared first, so even an answer with no anchor page ends the wait.
        loading = false;
        // Tabs are replaced only when EmptyCheckUtils.isNotEmpty passes, so an answer without them
        // keeps the current row.
        if (EmptyCheckUtils.isNotEmpty(data.getHomeTabs())) {
            tabs.clear();
            tabs.addAll(data.getHomeTabs());
            binding.tabList.getAdapter().notifyDataSetChanged();
        }
        // Unlike tabs, ads are replaced whenever the list is not null, so an empty list clears the
        // banner row.
        if (data.getAdInfoList() != null) {
            ads.clear();
            ads.addAll(data.getAdInfoList());
            binding.adList.getAdapter().notifyDataSetChanged();
        }
        PageList<Anchor> page = data.getHotAnchor();
        // An answer without a page leaves the anchors and both counters as they were.
        if (page == null) {
            return;
        }
        // The first load and a refresh start the list again; the next page adds to it.
        if (data.getType() != HotAnchorData.TYPE_LOAD_MORE) {
            anchors.clear();
            loadedPages = 0;
        }
        // Example: a refresh answer with totalPage 4 leaves loadedPages 1 and totalPage 4; each
        // next-page answer then adds 1, up to 4.
        anchors.addAll(page.getList());
        loadedPages++;
        totalPage = page.getTotalPage();
        // The whole list is redrawn, even when a page was only appended.
        binding.anchorList.getAdapter().notifyDataSetChanged();
    }

    /** The home tabs. */
    private static class TabAdapter extends BaseAdapter<HomeTab, HotTabListItemBinding> {
        TabAdapter(List<HomeTab> data) {
            super(data, R.layout.hot_tab_list_item);
        }

        @Override
        public void bindData(HotTabListItemBinding binding, HomeTab item, int position) {
            // Each tab row shows only the tab's name.
            binding.tvTabName.setText(item.getTabName());
        }
    }

    /** The banner ads. */
    private static class AdAdapter extends BaseAdapter<Advertisement, HotAdListItemBinding> {
        AdAdapter(List<Advertisement> data) {
            super(data, R.layout.hot_ad_list_item);
        }

        @Override
        public void bindData(HotAdListItemBinding binding, Advertisement item, int position) {
            // Each ad row shows only the ad's image.
            binding.ivAd.setImage(item.getImage());
        }
    }

    /** The anchors, multi-person rooms, voice rooms and games, each in its own row layout. */
    private static class AnchorAdapter extends MultiItemAdapter<Anchor> {
        /**
         * Ties each Anchor type constant to a row layout, so bindItem receives that layout's
         * generated binding class and tells the row kind apart by instanceof.
         */
        AnchorAdapter(List<Anchor> data) {
            super(data);
            addItemType(Anchor.TYPE_ANCHOR, R.layout.hot_anchor_list_item);
            addItemType(Anchor.TYPE_MULTIPLAY, R.layout.item_multiplayer_video);
            addItemType(Anchor.TYPE_VOICE, R.layout.item_voice_room);
            addItemType(Anchor.TYPE_GAME, R.layout.hot_game_list_item);
        }

        @Override
        public void bindItem(ViewDataBinding binding, Anchor anchor, int position) {
            // Built once for the three row kinds that show an online count; the game row does not
            // use it.
            String online = binding.getRoot().getContext().getString(R.string.hot_online, anchor.getOnlineNum());
            if (binding instanceof HotAnchorListItemBinding) {
                HotAnchorListItemBinding row = (HotAnchorListItemBinding) binding;
                row.ivPhoto.setImage(anchor.getPhoto());
                row.tvNickname.setText(anchor.getNickname());
                row.tvOnline.setText(online);
                // An anchor row opens RoomActivity with the whole Anchor. Multi-person and game
                // rows get no click listener here.
                row.getRoot().setOnClickListener(v -> v.getContext().startActivity(RoomActivity.getIntent(v.getContext(), anchor)));
            } else if (binding instanceof ItemMultiplayerVideoBinding) {
                ItemMultiplayerVideoBinding row = (ItemMultiplayerVideoBinding) binding;
                row.ivPhoto.setImage(anchor.getPhoto());
                row.tvRoomName.setText(anchor.getNickname());
                row.tvOnline.setText(online);
            } else if (binding instanceof ItemVoiceRoomBinding) {
                ItemVoiceRoomBinding row = (ItemVoiceRoomBinding) binding;
                row.ivPhoto.setImage(anchor.getPhoto());
                row.tvRoomName.setText(anchor.getNickname());
                row.tvOnline.setText(online);
                // A voice row opens a voice room from its room id, server id, name, photo and user
                // idx rather than from the Anchor.
                row.getRoot().setOnClickListener(v -> v.getContext().startActivity(RoomActivity.getVoiceIntent(v.getContext(),
                        anchor.getRoomId(), anchor.getServerId(), anchor.getNickname(), anchor.getPhoto(), anchor.getUseridx())));
            } else if (binding instanceof HotGameListItemBinding) {
                HotGameListItemBinding row = (HotGameListItemBinding) binding;
                row.ivPhoto.setImage(anchor.getPhoto());
                row.tvGameName.setText(anchor.getNickname());
            }
        }
    }
}
