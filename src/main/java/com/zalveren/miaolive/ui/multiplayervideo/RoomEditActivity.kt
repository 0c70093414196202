/*
 * Edits one room text field and returns it to the caller. The integer "type" extra picks one of
 * the four modes in the companion object. initView sets the screen title, hint, length limits and
 * prefilled text for that mode. The save menu item runs saveResult, which checks the input for
 * that mode, sends type, title and content back as an OK result, and finishes. The type is stored
 * in a field so that saveResult applies the same mode that initView set up.
 */
package com.zalveren.miaolive.ui.multiplayervideo

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.huodong.yanyu.R
import com.tg.base.util.ToastUtil
import com.zalveren.miaolive.databinding.ActivityRoomEditBinding
import com.zalveren.miaolive.ui.activity.BaseActivity

class RoomEditActivity : BaseActivity() {

    private var type = 0
    private lateinit var mBinding: ActivityRoomEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = bindingInflate(R.layout.activity_room_edit)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_room_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_eidt_save) {
            saveResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        // When the extra is missing, type stays 0, which is room-name mode.
        type = intent.getIntExtra("type", 0)
        val title = intent.getStringExtra("title")
        val content = intent.getStringExtra("content")
        mBinding.setType(type)
        // Each length limit is set before setText, so the filter cuts a prefilled value that is
        // longer than the limit. An unknown type matches no branch and leaves the layout as
        // inflated.
        when (type) {
            typeRoomName -> {
                setTitle(getString(R.string.room_name))
                mBinding.etTitle.hint = getString(R.string.change_room_name)
                setLengthLimit(mBinding.etTitle, 12)
                mBinding.etTitle.setText(title)
            }
            // In this mode the title field is hidden and not prefilled, and saveResult has no
            // check for this mode.
            typeRoomNotice -> {
                setTitle(getString(R.string.room_notice))
                mBinding.etTitle.visibility = View.GONE
                setLengthLimit(mBinding.etContent, 100)
                mBinding.etContent.setText(content)
                mBinding.tvLength.setText(
                    getString(R.string.room_edit_notice_content_length, 100)
                )
            }
            // The password field is never prefilled and accepts digits only, at most 4.
            typeRoomPassword -> {
                setTitle(getString(R.string.password))
                mBinding.etTitle.hint = getString(R.string.number_pwd_4)
                mBinding.etTitle.setInputType(InputType.TYPE_CLASS_NUMBER)
                setLengthLimit(mBinding.etTitle, 4)
            }
            typeVoiceRoomNotice -> {
                setTitle(getString(R.string.room_notice))
                mBinding.etTitle.hint = getString(R.string.room_title)
                setLengthLimit(mBinding.etTitle, 20)
                mBinding.etTitle.setText(title)
                setLengthLimit(mBinding.etContent, 2000)
                mBinding.etContent.setText(content)
                mBinding.tvLength.setText(
                    getString(R.string.room_edit_notice_content_length, 2000)
                )
            }
        }
    }

    private fun saveResult() {
        // Only the space character is stripped from the title, not other whitespace, both for the
        // checks and in the returned value. The content is returned exactly as typed.
        val titleText: String = mBinding.etTitle.text.toString().replace(" ", "")
        val content: String = mBinding.etContent.text.toString()
        // A room name must be 1 to 12 characters after stripping, so "  " becomes empty and is
        // rejected. Voice notice mode needs both a title and content.
        if (type == typeRoomName) {
            if (titleText.isEmpty() || titleText.length > 12) {
                ToastUtil.show("房间名称1—12个字")
                return
            }
        } else if (type == typeVoiceRoomNotice) {
            if (titleText.isEmpty() || content.isEmpty()) {
                ToastUtil.show("请编辑公告")
                return
            }
        } else if (type == typeRoomPassword) {
            // Only lengths 1 to 3 are rejected. An empty password passes and returns an empty
            // title, and 4 digits pass, while the filter blocks anything longer.
            if (titleText.length in 1..3) {
                ToastUtil.show("密码长度必须为4位数")
                return
            }
        }
        val intent = Intent()
        intent.putExtra("type", type)
        intent.putExtra("title", titleText)
        intent.putExtra("content", content)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Replaces any filters already on the field with a single length filter.
     */
    private fun setLengthLimit(editText: EditText, length: Int) {
        editText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(length)
        )
    }

    /**
     * These are the values of the "type" extra. The same value is sent back in the result, so the
     * caller can tell which field was edited.
     */
    companion object {
        const val typeRoomName = 0
        const val typeRoomNotice = 1
        const val typeRoomPassword = 2
        const val typeVoiceRoomNotice = 3
    }
}
