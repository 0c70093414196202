/*
 * Kotlin object whose dp-to-pixel and show-or-collapse helpers Java can call as statics through
 * @JvmStatic.
 */
package com.zalveren.miaolive.util

import android.content.res.Resources
import android.view.View

object ViewUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
