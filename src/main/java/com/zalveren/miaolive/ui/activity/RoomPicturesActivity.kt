/*
 * Shows a room's pictures in a three-column grid, padded with empty add cells up to nine, and lets
 * the user add or delete pictures. RoomPicturesVM loads, uploads and deletes the pictures. Its
 * LiveData results update the pictures list, and refreshGrid then rebuilds displayPictures, which
 * the adapter holds. Adding a picture runs the permission request, the photo picker,
 * onActivityResult, uploadPhoto and then the upload observer. Deleting needs edit mode from the
 * menu: selector taps toggle selected flags, the delete bar gathers the selected album ids, and a
 * confirmed dialog sends them to the view model.
 */
package com.zalveren.miaolive.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.permissionx.guolindev.PermissionX
import com.app.ui.activity.ActivityTitle
import com.huodong.yanyu.R
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.tg.base.util.ToastUtil
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.Crop
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.base.OnItemClickListener
import com.zalveren.miaolive.model.RoomPictureInfo
import com.zalveren.miaolive.ui.adapter.RoomPicturesAdapter
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment
import com.zalveren.miaolive.ui.fragment.PicturePreviewDF
import com.zalveren.miaolive.ui.view.DividerGridItemDecoration
import com.zalveren.miaolive.ui.vm.RoomPicturesVM
import com.zalveren.miaolive.util.EmptyCheckUtils
import com.zalveren.miaolive.util.KeyboardUtils
import com.zalveren.miaolive.util.ViewUtils

import java.io.File

/**
 * 直播间图片管理。
 */
class RoomPicturesActivity : BaseActivity(), OnItemClickListener {

    /**
     * Read from the launching intent in onCreate; 0 and 1 are the fallbacks when those extras are
     * missing.
     */
    private var roomId = 0
    private var roomType = 1
    private var roomName: String? = null
    /**
     * Toggled by the edit menu item; while it is true, add cells ignore taps and the delete bar is
     * shown.
     */
    private var editMode = false
    private var pendingIndex = 0
    private var photoPath = ""

    /**
     * Real pictures from the server; their indices match adapter positions because refreshGrid
     * puts them first in displayPictures.
     */
    private val pictures = arrayListOf<RoomPictureInfo>()
    /**
     * Empty entries that fill the grid up to MAX_PICTURE; rebuilt on every refresh.
     */
    private val placeholders = arrayListOf<RoomPictureInfo>()
    /**
     * The same list instance the adapter was built with, so it is cleared and refilled in place
     * rather than replaced.
     */
    private val displayPictures = arrayListOf<RoomPictureInfo>()

    private lateinit var recyclerPictures: RecyclerView
    private lateinit var deleteLayout: ConstraintLayout
    private lateinit var ivDelete: ImageView
    private lateinit var adapter: RoomPicturesAdapter

    private val viewModel by viewModels<RoomPicturesVM>()

    companion object {
        // Grid capacity, and the count that refreshGrid pads the grid up to.
        private const val MAX_PICTURE = 9
        // Request code matched in onActivityResult to pick out the photo picker's result.
        private const val PHOTO_CODE = 0x112
        // 2 × 1024 × 1024 = 2,097,152 bytes, the size limit used in uploadPhoto.
        private const val MAX_SIZE = 1024 * 1024 * 2
    }

    override fun initTitle(): ActivityTitle {
        return ActivityTitle(R.string.room_pictures)
    }

    /**
     * Asks for storage and camera together; PermissionX calls the explain and settings callbacks
     * for denials and passes the final outcome to onPermissionResult.
     */
    private fun requestStoragePermission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList -> showUploadRationale(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showSettingsRationale(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                onPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    private fun onPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // The picker opens only when both permissions are granted; a partial grant shows the
        // no-permission toast.
        if (allGranted) {
            openPhotoPicker()
        } else {
            ToastUtil.showToast(R.string.no_permission)
        }
    }

    private fun showUploadRationale(scope: ExplainScope, deniedList: List<String>) {
        val message = getString(R.string.permission_upload_photo)
        val ok = getString(R.string.ok)
        scope.showRequestReasonDialog(deniedList, message, ok, getString(R.string.cancel))
    }

    private fun showSettingsRationale(scope: ForwardScope, deniedList: List<String>) {
        val message = getString(R.string.permission_setting)
        val ok = getString(R.string.ok)
        scope.showForwardToSettingsDialog(deniedList, message, ok, getString(R.string.cancel))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_pictures)

        // Extras are read before observeViewModel runs because loadPictures sends roomId and
        // roomType.
        intent.run {
            roomId = getIntExtra("roomId", 0)
            roomType = getIntExtra("roomType", 1)
            roomName = getStringExtra("roomName")
        }

        initView()
        observeViewModel()
    }

    private fun initView() {
        recyclerPictures = findViewById(R.id.recycler_pictures)
        // Three columns, so nine cells form a 3×3 grid.
        recyclerPictures.layoutManager = GridLayoutManager(this, 3)
        // The adapter keeps a reference to displayPictures; refreshGrid changes that same list and
        // then notifies the adapter.
        adapter = RoomPicturesAdapter(displayPictures)
        recyclerPictures.adapter = adapter
        adapter.setOnItemClickListener(this)
        recyclerPictures.addItemDecoration(DividerGridItemDecoration(this))

        deleteLayout = findViewById(R.id.layout_delete)
        ivDelete = findViewById(R.id.iv_delete)
        deleteLayout.setOnClickListener { onDeleteClicked(it) }
    }

    private fun observeViewModel() {
        // Each successful result ends in refreshGrid, so the grid shows pictures followed by
        // placeholders.
        viewModel.getPictureList().observe(this) { onPicturesLoaded(it) }
        viewModel.getDeleteResult().observe(this) { onDeleteFinished(it) }
        viewModel.getUploadResult().observe(this) { onUploadFinished(it) }
        // Initial load; after this, uploads and deletes change the list locally instead of
        // reloading it.
        viewModel.loadPictures(RoomPicturesVM.PictureScope.defaultScope(), roomId, roomType)
    }

    private fun onPicturesLoaded(result: List<RoomPictureInfo>) {
        pictures.clear()
        pictures.addAll(result)
        refreshGrid()
    }

    private fun onDeleteFinished(result: Boolean) {
        // On success, every picture still flagged as selected is removed locally, using the
        // iterator so that removal during the walk is allowed; a false result leaves the list and
        // the selection unchanged.
        if (result) {
            val iterator = pictures.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().selected) {
                    iterator.remove()
                }
            }
            refreshGrid()
            ToastUtil.showToast(R.string.delete_success)
        }
    }

    private fun onUploadFinished(result: RoomPictureInfo) {
        // The uploaded picture goes at the end of the real pictures, ahead of the placeholders.
        pictures.add(result)
        refreshGrid()
        ToastUtil.showToast(R.string.upload_success)
    }

    private fun onDeleteClicked(view: View) {
        val albumIds = StringBuilder()
        var selectedCount = 0
        // Only selected pictures with a positive albumid are counted and collected; for ids 12 and
        // 15 the builder holds "12,15,".
        pictures.forEach {
            if (it.selected && it.albumid > 0) {
                selectedCount += 1
                albumIds.append(it.albumid).append(",")
            }
        }

        // With nothing selected, no dialog is shown.
        if (selectedCount == 0) {
            return
        }

        val fragment = ConfirmDialogFragment.newInstance(
            getString(R.string.picture_delete_count, selectedCount),
            getString(R.string.ok),
            getString(R.string.cancel)
        )
        fragment.setListener(object : ConfirmDialogFragment.ConfirmDialogListener {
            override fun onCancel() {
                fragment.dismiss()
            }

            override fun onConfirm() {
                fragment.dismiss()
                // The trailing comma is cut off, so "12,15," is sent as "12,15".
                if (EmptyCheckUtils.hasText(albumIds)) {
                    viewModel.deletePictures(
                        roomId,
                        albumIds.substring(0, albumIds.length - 1),
                        roomType
                    )
                }
            }
        })
        fragment.show(supportFragmentManager)
    }

    private fun refreshGrid() {
        placeholders.clear()
        // With 4 pictures the range is 1..5, which adds five placeholders for nine cells; with
        // nine or more pictures the range is empty and no placeholders are added.
        for (i in 1..MAX_PICTURE - pictures.size) {
            placeholders.add(RoomPictureInfo())
        }

        displayPictures.clear()
        // Real pictures come first and placeholders after, which keeps adapter positions aligned
        // with indices in pictures.
        displayPictures.addAll(pictures)
        displayPictures.addAll(placeholders)
        adapter.notifyDataSetChanged()
    }

    private fun openPhotoPicker() {
        // Crop(720) is passed to the album picker; the chosen photo comes back through
        // onActivityResult under PHOTO_CODE.
        startActivityForResult(PhotoListActivity.getIntent(this, Crop(720)), PHOTO_CODE)
    }

    private fun uploadPhoto(path: String) {
        val file = File(path)
        // Only paths containing "gif" are size-checked: a 3 MB gif is refused with a toast, while
        // other files go straight to upload.
        if (path.contains("gif") && file.length() > MAX_SIZE) {
            ToastUtil.showText("图片太大了，请上传2M以内的图片")
        } else {
            viewModel.uploadPicture(file, roomId, roomType, roomName)
        }
    }

    override fun onClick(view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_pic_add -> {
                // Adding is blocked while edit mode is on.
                if (editMode) {
                    return
                }
                pendingIndex = position
                requestStoragePermission()
            }
            R.id.ic_pic -> {
                // The preview receives only the real pictures and opens at the tapped index.
                PicturePreviewDF.newInstance(pictures, position).show(supportFragmentManager)
            }
            R.id.iv_pic_selector -> {
                // Positions of real pictures equal their indices in pictures, so the tapped item
                // can be looked up directly.
                val picture = pictures[position]
                picture.selected = !picture.selected
                // The delete button stays enabled while at least one picture is selected; the
                // count is redone after each toggle.
                var checkedCount = 0
                pictures.forEach {
                    if (it.selected) {
                        checkedCount += 1
                    }
                }
                ivDelete.isEnabled = checkedCount > 0
                adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and null data are ignored.
        if (requestCode == PHOTO_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val list = data.getParcelableArrayListExtra<PhotoItem>("selectPhotoList")!!
            if (EmptyCheckUtils.isNotEmpty(list)) {
                // Only the first returned photo is uploaded.
                photoPath = list[0].path
                uploadPhoto(photoPath)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_room_picture, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow hides the keyboard before going back.
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(this)
                onBackPressed()
            }
            R.id.menu_edit -> {
                val title: String?
                editMode = !editMode
                if (editMode) {
                    title = getString(R.string.cancel)
                    ivDelete.isEnabled = false
                    ViewUtils.setVisible(deleteLayout, true)
                } else {
                    title = getString(R.string.edit)
                    ViewUtils.setVisible(deleteLayout, false)
                    // The pictures chosen for deletion are let go with the mode.
                    pictures.forEach { it.selected = false }
                }

                // The mode flag is set on every picture, and then the whole grid is redrawn.
                pictures.forEach {
                    it.editModel = editMode
                }
                adapter.notifyDataSetChanged()
                item.title = title
            }
        }
        // Returns true for every item, including ones not matched above.
        return true
    }
}
