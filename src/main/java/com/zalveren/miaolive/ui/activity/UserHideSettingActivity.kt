package com.zalveren.miaolive.ui.activity

import android.os.Bundle

import com.huodong.yanyu.R
import com.zalveren.miaolive.databinding.ActivityUserHideSettingBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket

class UserHideSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityUserHideSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflate(R.layout.activity_user_hide_setting)
        val userHideState = User.get().enterHideState
        // Any nonzero state counts as on.
        binding.switchEnterHide.isChecked = userHideState != 0
        val uHideState = User.get().roomHideState
        binding.switchRoomHide.isChecked = uHideState != 0
        setTitle(R.string.hide_setting)
        // Either switch sends message 1081 with both current states, the room-hide switch value
        // first and the enter-hide value second. The server always receives the full pair.
        binding.switchRoomHide.setOnCheckedChangeListener { _, isChecked -> onEnterHideToggled(isChecked) }
        binding.switchEnterHide.setOnCheckedChangeListener { _, isChecked -> onRoomHideToggled(isChecked) }
    }

    private fun onEnterHideToggled(isChecked: Boolean) {
        val roomType = if (!binding.switchEnterHide.isChecked) 0 else 1
        // isChecked here is the new room-hide value.
        BaseSocket.getInstance().sendMsg(1081, User.get().idx, if (isChecked) 1 else 0, roomType)
    }

    private fun onRoomHideToggled(isChecked: Boolean) {
        val enterType = if (!binding.switchRoomHide.isChecked) 0 else 1
        BaseSocket.getInstance().sendMsg(1081, User.get().idx, enterType, if (isChecked) 1 else 0)
    }
}
