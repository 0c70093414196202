/*
 * Shows followed anchors page by page, each with a live-push switch, plus a master switch for all
 * of them. Pull-to-refresh and the initial load request page 1, and scrolling to the end requests
 * the next page. The view model's list data arrives in one observer that replaces the list on page
 * 1 and appends to it otherwise. Switch changes go to the view model for one anchor and to
 * BaseSocket for the master switch.
 */
package com.zalveren.miaolive.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.huodong.yanyu.R
import com.zalveren.miaolive.databinding.ActivityLivePushSettingBinding
import com.zalveren.miaolive.model.AnchorPush
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.adapter.FollowPushAnchorAdapter
import com.zalveren.miaolive.ui.vm.FollowPushSettingVM
import com.zalveren.miaolive.util.EmptyCheckUtils

class LivePushSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityLivePushSettingBinding
    private val anchors: MutableList<AnchorPush> = ArrayList()
    /**
     * Page last requested; it is incremented before the load-more request, so on page 3 the next
     * load asks for 4.
     */
    private var page = 1
    /** True while the switch shows the server's value, which its change listener leaves alone. */
    private var showingServerSwitch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflate(R.layout.activity_live_push_setting)
        setTitle(R.string.user_play)

        val vm = getVM(FollowPushSettingVM::class.java)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = FollowPushAnchorAdapter(anchors)
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.apply {
            isRefreshing = false
            setColorSchemeResources(R.color.color_primary)
            setRecycleView(binding.recyclerView)
            setOnFetchData {
                page = 1
                vm.loadPushList(1)
            }
        }

        binding.recyclerView.setOnLoadMoreListener {
            vm.loadPushList(++page)
            true
        }

        binding.switchAll.setOnCheckedChangeListener { _, isChecked ->
            if (showingServerSwitch) return@setOnCheckedChangeListener
            // Turning it on marks every row on and reloads page 1; turning it off only marks rows
            // off and redraws them.
            if (isChecked) {
                adapter.setAllSwitchOn(true)

                page = 1
                vm.loadPushList(1)
            } else {
                adapter.setAllSwitchOn(false)
                adapter.notifyDataSetChanged()
            }

            BaseSocket.getInstance().changeNotifyLiveStatus(isChecked)
        }

        vm.getPushListData().observe(this, Observer { data ->
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.setLoading(false)

            // An empty page changes nothing, so the list and master switch keep their earlier
            // state.
            if (EmptyCheckUtils.isNotEmpty(data?.result)) {
                // The server's value is shown without the change listener above acting on it.
                showingServerSwitch = true
                binding.switchAll.isChecked = data?.allSwitch == 1
                showingServerSwitch = false
                adapter.setAllSwitchOn(data?.allSwitch == 1)

                // Example: after pages 1 and 2, a refresh sets page to 1, so the reply replaces
                // both pages instead of adding to them.
                if (page == 1) {
                    anchors.clear()
                }

                anchors.addAll(data?.result!!)
                adapter.notifyDataSetChanged()
            }
        })

        vm.loadPushList(page)

        adapter.setOnPushSwitchListener { anchorPush, isChecked ->
            vm.changeAnchorPush(anchorPush, isChecked)
        }
        adapter.setOnItemClickListener { rv: ViewGroup, view: View, item: AnchorPush, position: Int ->
            startActivity(
                UserCenterActivity.getIntent(this, item.useridx)
            )
        }
    }


}
