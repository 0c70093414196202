/*
 * Loads circle-cropped avatar bitmaps with Glide and turns them into SVGA dynamic-image
 * parameters. loadTwoHeads downloads two heads in order, maps each failure to an empty slot, and
 * delivers a two-element list on the main thread, bound to this fragment's lifecycle by
 * lifeOnMain. The build methods then put the non-null bitmaps under fixed image keys in a new
 * SVGADynamicEntity.
 */
package com.zalveren.miaolive.ui.fragment

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import com.app.ui.fragment.BaseFragment
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.rxjava.rxlife.lifeOnMain
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.TimeUnit

open class SVGABaseAniFragment : BaseFragment() {

    protected val svgaParser: SVGAParser by lazy { SVGAParser.shareParser() }

    /**
     * fromFuture blocks on Glide's submit() Future, so subscribeOn(io) keeps that wait off the
     * main thread.
     */
    protected fun downloadHead(headUrl: String?): Observable<Bitmap> {
        return Observable.fromFuture(
            Glide.with(this).asBitmap().load(headUrl)
                .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                .submit()
        ).subscribeOn(Schedulers.io())
    }

    // 依次加载两个头像，结果不足两个时以 null 补齐
    protected fun loadTwoHeads(
        headUrl1: String?,
        headUrl2: String?,
        onNext: Consumer<List<Bitmap?>>
    ) {
        // A head that fails to load leaves its own slot empty, not the other's.
        val h1 = downloadHead(headUrl1).map { Optional.of(it) }.onErrorReturnItem(Optional.empty())
        val h2 = downloadHead(headUrl2).map { Optional.of(it) }.onErrorReturnItem(Optional.empty())

        // concat subscribes to h2 only after h1 completes, so head1 always comes first, and
        // buffer(2) packs both into one list. A timeout past 3 seconds, or any error, emits an
        // empty list instead, which padWithNulls turns into [null, null].
        val heads = Observable.concat(h1, h2)
            .buffer(2).map<MutableList<Bitmap?>> { pair -> pair.map { it.orElse(null) }.toMutableList() }
            .timeout(3, TimeUnit.SECONDS)
            .onErrorReturnItem(ArrayList<Bitmap?>())
            .doOnNext({ list -> padWithNulls(list) })

        heads.lifeOnMain(this).subscribe(onNext)
    }

    /**
     * Grows the list in place to size two. A list with two or more items is left unchanged.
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
     * The from bitmap goes under "righthead" and the to bitmap under "lefthead". A null bitmap
     * leaves its key unset.
     */
    protected fun buildDoubleHeadParams(fromBitmap: Bitmap?, toBitmap: Bitmap?): SVGADynamicEntity {
        val params = SVGADynamicEntity()
        fromBitmap?.let { params.setDynamicImage(it, "righthead") }
        toBitmap?.let { params.setDynamicImage(it, "lefthead") }
        return params
    }
}
