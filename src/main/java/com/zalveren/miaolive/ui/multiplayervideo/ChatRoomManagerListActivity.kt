/*
 * Shows a room's managers in a list and lets the user revoke one after a confirmation dialog.
 * ChatRoomManagerVM gets the room id and room type from the intent extras and publishes the
 * managers as LiveData. The observer copies each emission into the single ArrayList the adapter
 * was built on, so the adapter and the click handler read the same rows. Admin messages arriving
 * on the main thread through the event bus are handed to the same VM.
 */
package com.zalveren.miaolive.ui.multiplayervideo

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.huodong.yanyu.R
import com.zalveren.miaolive.databinding.ActivityChatRoomManagerListBinding
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment
import com.zalveren.miaolive.ui.multiplayervideo.adapter.ChatRoomManagerAdapter
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin
import com.zalveren.miaolive.ui.multiplayervideo.vm.ChatRoomManagerVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatRoomManagerListActivity : BaseActivity() {

    private lateinit var mBinding: ActivityChatRoomManagerListBinding
    private val vm by viewModels<ChatRoomManagerVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBusRegister()
        mBinding = bindingInflate(R.layout.activity_chat_room_manager_list)
        setTitle(getString(R.string.room_manager))

        // When the extras are missing, both the room id and the room type fall back to 0.
        val roomId = intent.getIntExtra("roomId", 0)
        mBinding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // This list is cleared and refilled in place by the observer and indexed by position in
        // the click handler. Both therefore see the rows from the latest emission.
        val managerList = ArrayList<ChatRoomManagerInfo>()
        val adapter = ChatRoomManagerAdapter(managerList)
        mBinding.recyclerView.setAdapter(adapter)
        vm.roomId = roomId
        vm.setRoomType(intent.getIntExtra("roomType", 0))
        // The prompt depends on the clicked row's lead value: 90 gets the deputy-owner wording,
        // and any other value gets the administrator wording. Only confirming calls cancelAdmin,
        // and it passes the row position rather than the ChatRoomManagerInfo.
        adapter.setOnItemClickListener { view: View?, position: Int ->
            val confirmDialogFragment = ConfirmDialogFragment.newInstance(
                if (managerList[position].lead == 90) """确定取消"${managerList[position].nickName}"的副室主身份吗?"""
                else """确定取消"${managerList[position].nickName}"的管理员身份吗?""",
                "确定", "取消"
            )
            confirmDialogFragment.setListener(object : ConfirmDialogFragment.ConfirmDialogListener {
                override fun onConfirm() {
                    vm.cancelAdmin(position)
                    confirmDialogFragment.dismiss()
                }

                override fun onCancel() {
                    confirmDialogFragment.dismiss()
                }

            })
            confirmDialogFragment.showDialog(supportFragmentManager)
        }

        // Each emission replaces the whole list. The empty layout is visible only when the new
        // list has no items, so an empty list shows the placeholder instead of rows.
        vm.getManagerList().observe(this) { list: List<ChatRoomManagerInfo> ->
            managerList.clear()
            managerList.addAll(list)
            mBinding.emptyLayout.setVisibility(if (list.size > 0) View.GONE else View.VISIBLE)
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomMsg: EventRoomMessage) {
        when (roomMsg.msgType) {
            // admin operation messages
            1070, 1075 -> {
                vm.onOperateAdmin(roomMsg.msgContent as VideoChatOperateAdmin)
            }
            else -> {
            }
        }
    }
}
