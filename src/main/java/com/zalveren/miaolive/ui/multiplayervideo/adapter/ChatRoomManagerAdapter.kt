/*
 * Binds each room manager entry to a row showing its user idx after an "IDX:" prefix, its nickname
 * and its photo. Taps go to the shared item click listener along with the row position.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import android.annotation.SuppressLint
import com.huodong.yanyu.R
import com.zalveren.miaolive.base.BaseAdapter
import com.zalveren.miaolive.databinding.ItemChatRoomManagerBinding
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo

class ChatRoomManagerAdapter(data: MutableList<ChatRoomManagerInfo>?) :
    BaseAdapter<ChatRoomManagerInfo, ItemChatRoomManagerBinding>(data, R.layout.item_chat_room_manager) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(binding: ItemChatRoomManagerBinding, item: ChatRoomManagerInfo?, position: Int) {
        // For a null item the string template prints "null" after the prefix.
        binding.tvIdx.text = "IDX:${item?.useridx}"
        binding.tvName.text = item?.nickName
        binding.ivPhoto.setImage(item?.photo)
        binding.setOnItemClickListener(onItemClickListener)
        binding.setPosition(position)
    }
}
