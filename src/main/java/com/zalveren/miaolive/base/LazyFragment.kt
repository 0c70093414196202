/*
 * Runs onFirstResume once, on the first onResume of each fragment instance.
 */
package com.zalveren.miaolive.base

import com.app.ui.fragment.BaseFragment

abstract class LazyFragment : BaseFragment() {

    private var firstResume: Boolean = true

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            onFirstResume()
            // The flag is cleared after the callback, so isFirstResume() is still true inside
            // onFirstResume.
            firstResume = false
        }
    }

    abstract fun onFirstResume()

    fun isFirstResume(): Boolean {
        return firstResume
    }

}
