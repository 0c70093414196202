/*
 * Gives dialog fragments a shared setup: the subclass layout is inflated as the content, the
 * window background is made transparent, and dismissListener is notified after each dismiss.
 * Window helpers set gravity, size and the animate_dialog animation, but they only work once the
 * dialog and its window exist. showIn adds the dialog to a FragmentManager at most once per class
 * name.
 */
package com.zalveren.page.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zalveren.page.R

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseDialogFragment() : DialogFragment() {
    /**
     * Called from onDismiss after the superclass has handled the dismiss.
     */
    var dismissListener: DismissListener? = null
    /**
     * Full width and wrapped height are what applyWindowLayout uses when no size is passed.
     */
    private var defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private var defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * False before the dialog is created or after it is destroyed, since dialog is then null.
     */
    private val isShowing
        get() = dialog?.isShowing ?: false

    abstract fun getLayoutId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With a transparent window background, the inflated layout supplies all visible
        // background, including rounded corners.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissListener?.onDismiss()
    }

    fun dpToPx(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // The +0.5f rounds to the nearest pixel before toInt truncates. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun applyWindowLayout(gravity: Int, width: Int = defaultWidth, height: Int = defaultHeight) {
        // Does nothing while dialog or its window is null, that is, before the dialog has been
        // created.
        dialog?.window?.let {
            setWindowGravity(it, gravity)
            setWindowSize(it, width, height)
            it.setWindowAnimations(R.style.animate_dialog)
        }
    }

    fun setWindowGravity(window: Window?, gravity: Int) {
        window?.let {
            val attributes = it.attributes
            attributes.gravity = gravity
            // The attributes are assigned back because changing the returned object alone does not
            // update the window.
            it.attributes = attributes
        }
    }

    fun setWindowSize(window: Window?, width: Int, height: Int) {
        if (window == null) return
        val layoutParams = window.attributes

        layoutParams.width = width
        layoutParams.height = height
        window.attributes = layoutParams
    }

    fun showIn(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        if (isShowing) return
        // The tag is the class simple name, so a second instance of the same subclass is not shown
        // while the first is in the manager.
        val fragmentTag = javaClass.simpleName
        if (fragmentManager.findFragmentByTag(fragmentTag) != null)
            return
        fragmentManager.beginTransaction().apply {
            add(this@BaseDialogFragment, fragmentTag)
            // Allows the commit after state has been saved without throwing, but that add can be
            // lost if the state is later restored.
            commitAllowingStateLoss()
        }
    }

    interface DismissListener {
        fun onDismiss()
    }
}
