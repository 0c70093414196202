/*
 * Lists the occupied seats as possible gift recipients. Each row shows the user's avatar and a
 * seat label, and its border and label background depend on whether AnchorSelectManager has that
 * user selected. A tap hands the user to VoiceMicManager as the recipient, rebinds the whole list
 * and then calls the shared listener.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import android.graphics.Color
import com.huodong.yanyu.R
import com.zalveren.miaolive.base.BaseAdapter
import com.zalveren.miaolive.databinding.ItemGiftAnchorBinding
import com.zalveren.miaolive.manager.AnchorSelectManager
import com.zalveren.miaolive.manager.VoiceMicManager
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo

class GiftAnchorListAdapter(
    data: MutableList<VideoChatSeatInfo>?
) : BaseAdapter<VideoChatSeatInfo, ItemGiftAnchorBinding>(data, R.layout.item_gift_anchor) {

    override fun bindItem(binding: ItemGiftAnchorBinding, item: VideoChatSeatInfo?, position: Int) {
        item?.user?.photo?.let {
            binding.ivAvatar.setImage(it)
        }

        // This is null when the item or its user is null. Then neither branch below runs and the
        // row keeps its recycled border.
        val isSelected = item?.user?.let { user -> AnchorSelectManager.getInstance().getSelectedUsers().contains(user) }

        if (isSelected == true) {
            // A selected user gets a colored border and the highlighted label background. An
            // unselected one gets a transparent border and the plain background.
            binding.ivAvatar.borderColor = Color.parseColor("#FFC703")
            binding.tvSeatIndex.setBackgroundResource(R.drawable.shape_gift_anchor_bg)
        } else if (isSelected == false) {
            binding.ivAvatar.borderColor = Color.TRANSPARENT
            binding.tvSeatIndex.setBackgroundResource(R.drawable.shape_gift_anchor_bg2)
        }

        binding.root.tag = item?.user?.idx
        // A tap makes the seat's user the gift's recipient.
        binding.root.setOnClickListener { view ->
            item?.user?.let { VoiceMicManager.getInstance().setSendUser(it) }
            // Every row is rebound before the outer listener runs, so each row reads the selection
            // state again.
            notifyDataSetChanged()
            onItemClickListener?.onClick(view, position)
        }

        val nIndex = item?.user?.nIndex
        // Seat index 0 shows the host string and returns early. Any other value shows the number
        // with a suffix, so seat 2 gets "2" followed by the suffix.
        if (nIndex == 0) {
            binding.tvSeatIndex.text = binding.root.resources.getString(R.string.chat_room_host)
            return
        }
        binding.tvSeatIndex.text = "${item?.user?.nIndex}麦"
    }

}
