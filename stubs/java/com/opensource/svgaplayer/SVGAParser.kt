// Stands in for SVGAPlayer-Android's SVGAParser: it parses nothing; every decode completes with an
// empty animation, so players and their callers go on.
package com.opensource.svgaplayer

import android.content.Context
import java.io.File

class SVGAParser(private var context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    fun init(context: Context) {
        this.context = context
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback?) {
        callback?.onComplete(SVGAVideoEntity())
    }

    companion object {
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
