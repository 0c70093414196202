/*
 * Shows two switches for hiding the user on room entry and in rooms, starting from the states held
 * by User. Each toggle sends socket message 1081 with the user's idx and both flags: the changed
 * flag comes from the callback and the other is read from its switch. Every message therefore
 * reports the full pair.
 */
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
        val enterHideState = User.get().enterHideState
        binding.switchEnterHide.isChecked = enterHideState != 0
        val roomHideState = User.get().roomHideState
        binding.switchRoomHide.isChecked = roomHideState != 0
        setTitle(R.string.hide_setting)
        // Listeners are attached after the initial isChecked values are set, so loading the stored
        // state sends nothing.
        binding.switchRoomHide.setOnCheckedChangeListener { _, isChecked -> onRoomHideToggled(isChecked) }
        binding.switchEnterHide.setOnCheckedChangeListener { _, isChecked -> onEnterHideToggled(isChecked) }
    }

    private fun onRoomHideToggled(isChecked: Boolean) {
        val enterType = if (!binding.switchEnterHide.isChecked) 0 else 1
        // The argument order is room flag, then enter flag; turning room hide on while enter hide
        // is off sends 1, 0.
        BaseSocket.getInstance().sendMsg(1081, User.get().idx, if (isChecked) 1 else 0, enterType)
    }

    private fun onEnterHideToggled(isChecked: Boolean) {
        val roomType = if (!binding.switchRoomHide.isChecked) 0 else 1
        BaseSocket.getInstance().sendMsg(1081, User.get().idx, roomType, if (isChecked) 1 else 0)
    }
}
