/*
 * Plays a gift's SVGA animation with two head images inserted, shows the gift line as text, and
 * removes itself from its parent's fragment manager when done. The path is: check the gift, set
 * the text, load both heads, decode the asset, start play; a missing gift, a decode error or the
 * end of play each call remove.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.huodong.yanyu.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zalveren.miaolive.callback.PlayEndCallback
import com.zalveren.miaolive.databinding.SvgaAnimFragmentBinding
import com.zalveren.miaolive.model.Gift

/**
 * A gift's SVGA cartoon over the room: the sender's and the receiver's heads go into its two slots,
 * the gift shows in plain text while it plays, and it removes itself when the cartoon ends.
 */
class SvgaGiftFragment : SVGABaseAniFragment() {
    private var gift: Gift? = null
    private lateinit var binding: SvgaAnimFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a gift, which only newInstance sets, the fragment removes itself at once and
        // nothing loads.
        val gift = gift ?: return remove()
        if (gift.name != null) {
            // Text is set only when the gift has a name; the format takes sender, receiver, gift
            // name and count.
            binding.tvSvgaGift.text = getString(R.string.gift_channel, gift.fromName, gift.toName, gift.name, gift.num)
        }
        loadTwoHeads(gift.headUrl, gift.toHeadUrl) { heads ->
            svgaParser.decodeFromAssets(gift.giftCartoon, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.svgaGift.setVideoItem(videoItem, buildDoubleHeadParams(heads[0], heads[1]))
                    binding.svgaGift.setCallback(object : PlayEndCallback() {
                        override fun onPlayEnd() = remove()
                    })
                    binding.svgaGift.startAnimation()
                }

                override fun onError() = remove()
            }, null)
        }
    }

    private fun remove() {
        // commitAllowingStateLoss lets removal run from late callbacks even after the activity
        // saved its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(gift: Gift): SvgaGiftFragment = SvgaGiftFragment().also { it.gift = gift }
    }
}
