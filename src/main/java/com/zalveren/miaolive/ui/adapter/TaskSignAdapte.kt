/*
 * Binds one sign-in calendar cell per SignInfo, driving selection and visibility from signState
 * and spState. signState 2 marks a day as signed. Each cell draws two halves of a progress bar:
 * the left half follows the cell's own state and the right half follows the next item's. As a
 * result, neighbouring signed days form one continuous bar, and a dot marks the last signed cell
 * before an unsigned one. Positions 0 and 6 get end-cap backgrounds, so the bar's shape assumes a
 * seven-item list.
 */
package com.zalveren.miaolive.ui.adapter

import com.huodong.yanyu.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.BaseAdapter
import com.zalveren.miaolive.databinding.ItemTaskSignBinding
import com.zalveren.miaolive.model.mytask.SignInfo
import com.zalveren.miaolive.util.ViewUtils

class TaskSignAdapte(data: List<SignInfo>) :
    BaseAdapter<SignInfo, ItemTaskSignBinding>(data, R.layout.item_task_sign) {

    /**
     * Holds the list so bindData can look at the following item when it decides the right half and
     * the dot.
     */
    private var items: List<SignInfo>

    init {
        items = data
    }

    override fun bindData(
        binding: ItemTaskSignBinding, item: SignInfo,
        position: Int
    ) {
        binding.tvSignDay.text = AppHolder.getInstance().getString(R.string.sign_day_num, item.signDay)
        binding.layoutSignItem.isSelected = item.signState == 2

        ViewUtils.setVisible(binding.ivSignCurrentDay, item.signState == 1)
        binding.ivSignCoin.isSelected = item.signState == 2

        binding.tvSignCoin.text = AppHolder.getInstance().getString(R.string.sign_coin_num, item.maxCoin)
        binding.tvSignCoin.isSelected = item.signState != 0
        when (position) {
            0 -> {
                binding.viewLeftProgress.setBackgroundResource(R.drawable.selector_sign_bottom_color_left)
                binding.viewRightProgress.setBackgroundResource(R.drawable.selector_sign_bottom_color)
            }

            6 -> {
                binding.viewLeftProgress.setBackgroundResource(R.drawable.selector_sign_bottom_color)
                binding.viewRightProgress.setBackgroundResource(R.drawable.selector_sign_bottom_color_right)
            }

            else -> {
                binding.viewLeftProgress.setBackgroundResource(R.drawable.selector_sign_bottom_color)
                binding.viewRightProgress.setBackgroundResource(R.drawable.selector_sign_bottom_color)
            }
        }
        binding.viewLeftProgress.isSelected = item.signState == 2
        // The last item has no next item, so its right half keeps whatever selected state the view
        // already had.
        if (position + 1 < items.size) {
            binding.viewRightProgress.isSelected = items[position + 1].signState == 2
        }

        // Example with states [2,2,1]: position 0 hides the dot because the next item is signed.
        // Position 1 shows it because the next item is not. When the last item is signed, the
        // first check matches before items[position + 1] would be read out of range.
        if (item.signState == 2 && items.size == position + 1) {
            ViewUtils.setVisible(binding.ivProgressDot, true)
        } else if (item.signState == 2 && items[position + 1].signState != 2) {
            ViewUtils.setVisible(binding.ivProgressDot, true)
        } else {
            ViewUtils.setVisible(binding.ivProgressDot, false)
        }
        ViewUtils.setVisible(binding.viewGreyDot, item.signState != 2)
        // spState 0 hides the gift box, 2 marks it selected, and only 1 leaves it enabled.
        ViewUtils.setVisible(binding.ivSignGiftBox, item.spState != 0)
        binding.ivSignGiftBox.isSelected = item.spState == 2

        binding.ivSignGiftBox.isEnabled = item.spState == 1
        // The position and the adapter's onItemClickListener are stored in the binding for its
        // click handling.
        binding.setPosition(position)
        binding.setClickListener(onItemClickListener)
    }
}
