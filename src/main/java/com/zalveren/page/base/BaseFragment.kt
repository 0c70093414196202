package com.zalveren.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

/**
 * Coroutines launched here run on the main thread.
 */
abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every coroutine launched here when the view goes. The scope stays open for the
        // view created again on a return from the back stack.
        coroutineContext.cancelChildren()
    }
}
