/*
 * Room settings screen for a voice room, opened with a MyVoiceRoom extra and backed by
 * VoiceRoomSettingVM. A single mutable VrRoomSetting is reused for every change: each action sets
 * a numeric type plus its own fields, then passes the whole object to viewModel.sendMsg. Edits of
 * name, password, notice, theme and picture come back through onActivityResult and are routed by
 * request code. Server replies and notice broadcasts arrive as EventBus events on the main thread,
 * which update the view model or show a toast.
 */
package com.zalveren.miaolive.ui.voiceroom.manager

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.permissionx.guolindev.PermissionX
import com.huodong.yanyu.R
import com.tg.base.util.ToastUtil
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.Crop
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.databinding.ActivityVoiceRoomSettingBinding
import com.zalveren.miaolive.model.ChatRoomFollowInfo
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.activity.RoomPicturesActivity
import com.zalveren.miaolive.ui.activity.RoomThemeActivity
import com.zalveren.miaolive.ui.multiplayervideo.ChatRoomManagerListActivity
import com.zalveren.miaolive.ui.multiplayervideo.RoomEditActivity
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting
import com.zalveren.miaolive.util.RoomThemeUtil
import com.zalveren.miaolive.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceRoomSettingActivity : BaseActivity() {

    /**
     * Set only when the intent carries a room. Fields written by earlier actions stay in place, so
     * each send carries the current type together with older values.
     */
    private lateinit var roomSetting: VrRoomSetting
    private val viewModel: VoiceRoomSettingVM by viewModels()

    private lateinit var binding: ActivityVoiceRoomSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity for the two @Subscribe handlers below.
        eventBusRegister()
        binding = bindingInflate(R.layout.activity_voice_room_setting)
        // Lets the data binding observe LiveData from the view model.
        binding.lifecycleOwner = this
        title = getString(R.string.room_setting)
        val room = intent.getParcelableExtra<MyVoiceRoom>("LIVEROOM_MANAGE_RACTIVITY_DATA")
        // Without a room the activity finishes before click listeners are bound, so the
        // uninitialized roomSetting is never read.
        if (room != null) {
            roomSetting = VrRoomSetting(room.roomid, room.serverId)
            binding.lead = room.lead
            viewModel.setRoomId(room.roomid)
            binding.vm = viewModel
            // The manager entry is shown only when lead is 100 or 90 and roomType is 2.
            ViewUtils.setVisible(binding.layoutManager, (room.lead == 100 || room.lead == 90) && room.roomType == 2)
            ViewUtils.setVisible(binding.layoutSwitchBoss, room.roomType == 2)
            viewModel.roomInfo.observe(this@VoiceRoomSettingActivity) { showThemeName(it) }
            bindClickListeners()
        } else {
            finish()
        }
    }

    private fun bindClickListeners() {
        binding.onclick = View.OnClickListener { onViewClick(it) }
    }

    private fun onViewClick(v: View) {
        when (v.id) {
            R.id.layout_pwd -> openRoomEdit(RoomEditActivity.typeRoomPassword)
            R.id.layout_notice -> {
                val info = viewModel.roomInfo.value
                openRoomEdit(RoomEditActivity.typeVoiceRoomNotice, info?.roomNotice?.title, info?.roomNotice?.content)
            }
            R.id.layout_name -> openRoomEdit(RoomEditActivity.typeRoomName, viewModel.roomInfo.value?.roomName)
            R.id.layout_switch_counter -> {
                // The switch is read as the state before the tap. Turning the counter off asks for
                // confirmation first, while turning it on sends giftCounter 1 at once. Both paths
                // use type 5.
                if (binding.switchCounter.isChecked) {
                    AlertDialog.Builder(this@VoiceRoomSettingActivity)
                        .setMessage("确定要关闭礼物值计数器吗?")
                        .setPositiveButton(R.string.ok) { dialog: DialogInterface?, which: Int -> onGiftCounterDialogConfirm(dialog, which) }
                        .setNegativeButton(R.string.cancel, null)
                        .create().show()
                } else {
                    roomSetting.giftCounter = 1
                    roomSetting.type = 5
                    sendRoomSetting()
                }
            }
            R.id.layout_switch_boss -> {
                // guest is the inverse of the switch: checked gives 1 xor 1 = 0, and unchecked
                // gives 0 xor 1 = 1. The request is sent with type 3.
                val isOpen = if (binding.switchBoss.isChecked) 1 else 0
                roomSetting.type = 3
                roomSetting.guest = isOpen xor 1
                sendRoomSetting()
            }
            R.id.layout_switch_autoUp -> {
                // autoPhone is inverted the same way: checked sends 0, unchecked sends 1. The
                // request uses type 4.
                roomSetting.autoPhone = if (binding.switchAutoUp.isChecked) 0 else 1
                roomSetting.type = 4
                sendRoomSetting()
            }
            R.id.layout_room_theme -> {
                val themeIntent = Intent(this@VoiceRoomSettingActivity, RoomThemeActivity::class.java)
                themeIntent.putExtra("currentId", viewModel.roomInfo.value?.themeID)
                startActivityForResult(themeIntent, RoomThemeActivity.REQUEST_CODE_THEME)
                // The theme is not sent here. onActivityResult sets type 6 again and sends it once
                // a theme is returned.
                roomSetting.type = 6
            }
            R.id.layout_manager -> {
                val intent = Intent(this, ChatRoomManagerListActivity::class.java)
                intent.putExtra("roomId", roomSetting.roomid)
                    .putExtra("roomType", 1)
                startActivity(intent)
            }
            R.id.room_pictures -> {
                val intent = Intent(this, RoomPicturesActivity::class.java)
                intent.putExtra("roomId", roomSetting.roomid)
                intent.putExtra("roomType", 1)
                intent.putExtra("roomName", roomSetting.roomName)
                startActivity(intent)
            }
            R.id.layout_pic -> choosePhoto()
            else -> {}
        }
    }

    /**
     * Runs only from the dialog's positive button. It turns the counter off with giftCounter 0 and
     * type 5.
     */
    private fun onGiftCounterDialogConfirm(dialog: DialogInterface?, which: Int) {
        roomSetting.giftCounter = 0
        roomSetting.type = 5
        sendRoomSetting()
    }

    /**
     * Every edit screen uses request code 1. onActivityResult tells name, password and notice
     * apart by the returned "type" extra, not by the request code.
     */
    private fun openRoomEdit(type: Int, title: String? = null, content: String? = null) {
        val intent = Intent(this@VoiceRoomSettingActivity, RoomEditActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("title", title)
        intent.putExtra("content", content)
        startActivityForResult(intent, 1)
    }

    /**
     * The info argument is not used. The theme name is looked up from the theme id held in
     * roomInfo at that moment.
     */
    private fun showThemeName(info: ChatRoomFollowInfo?) {
        binding.tvThemeName.text = RoomThemeUtil.getRoomThemeName(viewModel.roomInfo.value?.themeID)
    }

    private fun choosePhoto() {
        // The photo picker opens only if both storage and camera are granted. Its request code 274
        // must match the check in onActivityResult.
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList -> scope.showRequestReasonDialog(deniedList, getString(R.string.permission_upload_photo), getString(R.string.ok), getString(R.string.cancel)) }
            .onForwardToSettings { scope, deniedList -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_setting), getString(R.string.ok), getString(R.string.cancel)) }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    startActivityForResult(PhotoListActivity.getIntent(this, Crop(720)), 274)
                }
            }
    }

    private fun sendRoomSetting() {
        viewModel.sendMsg(roomSetting)
    }

    /**
     * Nothing is handled when data is null, even for a successful result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // Missing extras become empty strings. For a password, title holds the new
                // password.
                val title = data.getStringExtra("title") ?: ""
                val content = data.getStringExtra("content") ?: ""
                when (data.getIntExtra("type", 0)) {
                    RoomEditActivity.typeRoomName -> {
                        roomSetting.roomName = title
                        roomSetting.type = 1
                        binding.tvName.text = title
                        sendRoomSetting()
                    }
                    RoomEditActivity.typeRoomPassword -> {
                        roomSetting.pwd = title
                        roomSetting.type = 2
                        sendRoomSetting()
                    }
                    RoomEditActivity.typeVoiceRoomNotice -> {
                        // Notices are not sent through roomSetting. They go through setRoomNotice
                        // with the room's serverId.
                        viewModel.setRoomNotice(roomSetting.serverId, title, content)
                    }
                }
            }
            //切换主题
            if (requestCode == RoomThemeActivity.REQUEST_CODE_THEME && resultCode == RESULT_OK) {
                // If the "theme" extra is missing, the theme id defaults to 1. The id is also
                // written into the cached roomInfo so the next theme picker opens with it as
                // currentId.
                val theme = data.getIntExtra("theme", 1)
                val themeName = data.getStringExtra("themeName")
                themeName?.let { binding.tvThemeName.text = it }
                roomSetting.type = 6
                roomSetting.themeId = theme
                viewModel.roomInfo.value?.themeID = theme
                sendRoomSetting()
            }
            //选择图片
            if (requestCode == 274 && resultCode == RESULT_OK) {
                val photoList = data.getParcelableArrayListExtra<PhotoItem>("selectPhotoList")
                // Only the first selected photo's path is uploaded. That path is null when the
                // list is missing or empty.
                viewModel.uploadPhoto(photoList?.firstOrNull()?.path)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomMsg: EventRoomMessage) {
        // Only message type 1073 is handled, and its msgContent is cast to VoiceRoomNotice.
        if (roomMsg.msgType == 1073) {
            viewModel.updateRoomNotice(roomMsg.msgContent as VoiceRoomNotice)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(vrRoomSetting: VrRoomSetting) {
        // A ret of 1 applies the returned settings to the view model. A ret of 0 shows a failure
        // toast, and any other value shows a no-permission toast.
        if (vrRoomSetting.ret == 1) {
            viewModel.updateRoomInfo(vrRoomSetting)
        } else {
            ToastUtil.show(if (vrRoomSetting.ret == 0) "失败" else "没有权限")
        }
    }

}
