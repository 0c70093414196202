/*
 * Shows and edits the settings of one multi-user video room: the room passed in the intent is
 * handed to RoomSettingVM, and the name, duration, notice and logo are redrawn whenever its
 * LiveData emit. Row clicks open an editor activity, a duration dialog or a photo picker (after
 * camera and storage permission), and their results flow back through onActivityResult into the
 * view model. Every row except duration and save first checks the lead == 100 ownership test. Save
 * results arrive as an MrRoomSetting EventBus event and are toasted only for the current user.
 */
package com.zalveren.miaolive.ui.multiplayervideo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.permissionx.guolindev.PermissionX
import com.huodong.yanyu.R
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.tg.base.util.ToastUtil
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.Crop
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.databinding.ActivityRoomSettingBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.activity.RoomPicturesActivity
import com.zalveren.miaolive.ui.multiplayervideo.fragment.ChatRoomSetTimeDF
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom
import com.zalveren.miaolive.ui.multiplayervideo.vm.RoomSettingVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomSettingActivity: BaseActivity() , View.OnClickListener {

    private lateinit var binding : ActivityRoomSettingBinding

    private val viewModel: RoomSettingVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with EventBus so onEvent can receive save results.
        eventBusRegister()

        binding = bindingInflate(R.layout.activity_room_setting)
        setTitle(R.string.room_setting)

        // Without the room extra, onCreate stops here, so no view model room, click handler or
        // observers are set and the layout stays empty.
        val data = intent.getParcelableExtra("LIVEROOM_MANAGE_RACTIVITY_DATA") as MyMultiRoom? ?: return
        viewModel.setRoom(data)
        // Owner-only rows are shown when lead is 100, the same test isOwner applies on each click.
        binding.groupOwner.visibility = if (data.lead == 100) View.VISIBLE else View.GONE

        binding.setClick(this)

        init()

    }

    /**
     * 给房间时长赋值
     */
    private fun formatCountdown(time: Int): String {
        // The minute value is passed as the format argument to every string, but only values other
        // than 0, 60 and 120 use the generic one, e.g. 90 gives my_chat_room_m formatted with 90.
        return getString(
            when (time) {
                0 -> R.string.chat_room_time_0
                60 -> R.string.my_chat_room_1h
                120 -> R.string.my_chat_room_2h
                else -> R.string.my_chat_room_m
            }, time
        )
    }

    /**
     * 给房间名称，房间时长，房间公告赋值
     */
    private fun bindRoom(data: MyMultiRoom) {
        binding.tvRoomTime.text = formatCountdown(data.countdown)
        binding.tvRoomName.text = data.roomName
        // With no notice the text becomes null and the view shows nothing.
        binding.tvRoomNotice.text = data.roomNotice?.content
        binding.ivRoomLogo.setImage(data.roomPic)
    }

    /**
     * 给房间logo赋值
     */
    private fun updateRoomPic(url: String?) {
        // Writes into the view model's room object so later getRoom reads, such as the save, see
        // the new logo without re-emitting the room LiveData.
        viewModel.getRoom().roomPic = url
        binding.ivRoomLogo.setImage(url)
    }

    private fun init() {
        // Observers are bound to this activity's lifecycle, so updates stop after it is destroyed.
        viewModel.getRoomLiveData().observe(this) { bindRoom(it) }
        viewModel.getRoomPicLiveData().observe(this) { updateRoomPic(it) }
    }

    /**
     * 控制有权限时才可以编辑
     */
    private fun isOwner(): Boolean {
        // Non-owners get a toast and false, and each caller returns without acting.
        return if (viewModel.getRoom().lead == 100) true else {
            ToastUtil.showMessage("没有权限")
            false
        }
    }

    /**
     * 申请存储权限说明
     */
    private fun explainPhotoPermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, getString(R.string.permission_upload_photo), getString(R.string.ok), getString(R.string.cancel))
    }

    /**
     * 引导去设置中开启权限
     */
    private fun explainSettingPermission(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_setting), getString(R.string.ok), getString(R.string.cancel))
    }

    /**
     * 权限申请结果
     */
    private fun onPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // The picker opens only when every requested permission was granted; otherwise nothing
        // follows.
        if (allGranted) {
            openPhotoPicker()
        }
    }

    private fun openPhotoPicker() {
        // The result returns under SELECT_PHOTO and is handled in onActivityResult.
        val intent = PhotoListActivity.getIntent(this, Crop(720))
        startActivityForResult(intent, SELECT_PHOTO)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //保存
            R.id.btn_room_save -> viewModel.saveRoom(binding.tvRoomName.text.toString())
            //房间名称
            R.id.layout_room_name -> {
                if (!isOwner())
                    return
                // An empty label falls back to the room's stored name as the editor's starting
                // text.
                if (TextUtils.isEmpty(binding.tvRoomName.text.toString()))
                    startRoomEdit(TYPE_NAME, viewModel.getRoom().roomName)
                else
                    startRoomEdit(TYPE_NAME, binding.tvRoomName.text.toString())
            }
            //房间logo
            R.id.layout_room_logo -> {
                if (!isOwner())
                    return
                PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onExplainRequestReason { scope, deniedList -> explainPhotoPermission(scope, deniedList) }
                    .onForwardToSettings { scope, deniedList -> explainSettingPermission(scope, deniedList) }
                    .request { allGranted, grantedList, deniedList -> onPermissionResult(allGranted, grantedList, deniedList) }

            }
            //房间公告
            R.id.layout_room_notice -> {
                if (!isOwner())
                    return
                val roomNotice = viewModel.getRoom().roomNotice
                // The notice editor gets an empty title and the current notice content, which is
                // null when the room has none.
                startRoomEdit(TYPE_NOTICE, "", roomNotice?.content)
            }
            //房间时长
            R.id.layout_room_time -> ChatRoomSetTimeDF.newInstance(viewModel.getRoom().countdown) {
                viewModel.setCountdown(it)
                binding.tvRoomTime.text = formatCountdown(it)
            }.show(supportFragmentManager)
            //房间管理员
            R.id.layout_room_manager -> {
                if (!isOwner())
                    return
                Intent(this, ChatRoomManagerListActivity::class.java).putExtra("roomId", viewModel.getRoom().roomid).putExtra("roomType", 0).also { startActivity(it) }
            }
            //相冊
            R.id.layout_room_pic -> {
                if (!isOwner())
                    return
                Intent(this, RoomPicturesActivity::class.java).putExtra("roomId", viewModel.getRoom().roomid).putExtra("roomType", 2).putExtra("roomName", viewModel.getRoom().roomName).also { startActivity(it) }
            }
        }
    }

    /**
     * 处理房间属性编辑和图片选择的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, such as a cancelled editor or picker, is ignored.
        if (data == null)
            return
        // A missing type extra reads as 0, which equals TYPE_NAME.
        val type = data.getIntExtra("type", 0)
        val title = data.getStringExtra("title") ?: ""
        val content = data.getStringExtra("content") ?: ""
        if (requestCode == REQUEST_ROOM_EDIT && resultCode == RESULT_OK) {
            if (type == TYPE_NAME) {
                // The name label is set here at once, while the notice relies on the view model to
                // push the change back.
                binding.tvRoomName.text = title
                viewModel.setRoomName(title)
            } else if (type == TYPE_NOTICE) {
                viewModel.setRoomNotice(content)
            }
        } else if (requestCode == SELECT_PHOTO) {
            val selectPhotoList = data.getParcelableArrayListExtra<PhotoItem>("selectPhotoList")
            viewModel.uploadRoomPic(selectPhotoList?.firstOrNull()?.getPath())
        }
    }

    /**
     * 房间属性编辑
     */
    private fun startRoomEdit(type: Int, title: String, content: String? = null) {
        startActivityForResult(
            Intent(this, RoomEditActivity::class.java).putExtra("type", type).putExtra("title", title).putExtra("content", content), REQUEST_ROOM_EDIT)
    }

    companion object {
        /**
         * These values travel in the "type" extra to RoomEditActivity and are read back from its
         * result.
         */
        const val TYPE_NAME = 0
        const val TYPE_NOTICE = 1
        private const val REQUEST_ROOM_EDIT = 1
        private const val SELECT_PHOTO = 274
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mrRoomSetting: MrRoomSetting) {
        // Events for other users are ignored; nRet equal to 1 counts as success, any other value
        // as failure.
        if (mrRoomSetting.useridx == User.get().idx) {
            if (mrRoomSetting.nRet == 1) {
                ToastUtil.showMessageRes(R.string.change_success)
            } else {
                ToastUtil.showMessageRes(R.string.change_fail)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button finishes the activity, yet the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
