/*
 * Binds each RoomUser to a row with its photo and nickname. It also passes the row position and
 * the shared click listener to the binding, which handles taps.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import com.huodong.yanyu.R
import com.zalveren.miaolive.base.BaseAdapter
import com.zalveren.miaolive.databinding.ItemUpperWheatBinding
import com.zalveren.miaolive.model.RoomUser

class UpperWheatListAdapter(data: List<RoomUser>?) :
    BaseAdapter<RoomUser, ItemUpperWheatBinding>(data as MutableList<RoomUser>?, R.layout.item_upper_wheat) {

    override fun bindItem(binding: ItemUpperWheatBinding, item: RoomUser?, position: Int) {
        binding.ivPhoto.setImage(item?.photo)
        binding.tvName.text = item?.nickname
        binding.setPosition(position)
        binding.setOnItemClickListener(onItemClickListener)
    }
}
