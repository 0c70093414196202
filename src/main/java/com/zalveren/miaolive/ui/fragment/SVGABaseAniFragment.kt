package com.zalveren.miaolive.ui.fragment

import android.graphics.Bitmap
import c.a.p.b.h_2
import c.a.p.e.f_2
import c.a.p.j.a_2
import com.app.ui.fragment.BaseFragment
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.rxjava.rxlife.lifeOnMain
import java.util.ArrayList
import java.util.concurrent.TimeUnit

open class SVGABaseAniFragment : BaseFragment() {

    protected val svgaParser: SVGAParser by lazy { SVGAParser.shareParser() }

    protected fun downloadHead(headUrl: String?): h_2<Bitmap?>? {
        return h_2.E(
            Glide.with(this).f().G0(headUrl)
                .a(com.bumptech.glide.o.h_2().e())
                .L0()
        ).c0(a_2.b())
    }

    // 依次加载两个头像，结果不足两个时以 null 补齐
    protected fun loadTwoHeads(
        headUrl1: String?,
        headUrl2: String?,
        onNext: f_2<List<Bitmap?>>
    ) {
        val h1 = downloadHead(headUrl1)
        val h2 = downloadHead(headUrl2)

        val heads = h_2.f(h1, h2)
            .b(2)
            .f0(3, TimeUnit.SECONDS)
            .T(ArrayList<Bitmap?>())
            .r({ list -> padWithNulls(list) })

        heads.lifeOnMain(this).subscribe(onNext)
    }

    /**
     * Pads the list in place up to exactly two entries so callers can read index 0 and 1. One
     * loaded bitmap gives [bitmap, null], and none gives [null, null]. Longer lists are left as
     * they are.
     */
    private fun padWithNulls(list: MutableList<Bitmap?>) {
        while (list.size < 2) {
            list.add(null)
        }
    }

    protected fun buildSingleHeadParams(fromBitmap: Bitmap?): SVGADynamicEntity {
        val params = SVGADynamicEntity()
        fromBitmap?.let { params.setDynamicImage(it, "head_distinguish") }
        return params
    }

    /**
     * fromBitmap fills the "righthead" slot and toBitmap fills "lefthead", so keep this pairing
     * when swapping arguments. A null bitmap sets nothing for its key.
     */
    protected fun buildDoubleHeadParams(fromBitmap: Bitmap?, toBitmap: Bitmap?): SVGADynamicEntity {
        val params = SVGADynamicEntity()
        fromBitmap?.let { params.setDynamicImage(it, "righthead") }
        toBitmap?.let { params.setDynamicImage(it, "lefthead") }
        return params
    }
}
