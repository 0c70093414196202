/*
 * Shows a non-cancelable kid-mode notice dialog whose text names the configured app. Either button
 * dismisses it, and tvOpenKidMode first asks KidManager to open kid mode for the host activity.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import kid.res.ids.LayoutIds
import kid.res.ids.ViewIds
import com.zalveren.base.BaseKidDialogFragment
import com.zalveren.kid.KidManager

class KidTipDF : BaseKidDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): KidTipDF {
            return KidTipDF().apply {
                // Back presses and outside taps cannot close it, so it closes only through
                // onClick.
                isCancelable = false
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialogKidTip
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            // Inside view.apply, this refers to the View, so the labeled this@KidTipDF is needed
            // to register the fragment as the listener.
            findViewById<TextView>(ViewIds.tvOpenKidMode).setOnClickListener(this@KidTipDF)
            findViewById<TextView>(ViewIds.tvClose).setOnClickListener(this@KidTipDF)
            // closeTextColorRes is a color resource id; when null, tvClose keeps its layout
            // color.
            KidManager.getCloseTextColorRes()?.let {
                findViewById<TextView>(ViewIds.tvClose).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        it
                    )
                )
            }
            // A null getConfig() puts the literal text null into the message.
            findViewById<TextView>(ViewIds.tvContent).text =
                "为呵护未成年人健康成长，${KidManager.getConfig()?.name}特别推出青少年模式，该模式下部分功能无法正常使用。请监护人主动选择，并设置监护密码。"
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == ViewIds.tvOpenKidMode) {
            // Without an attached activity, kid mode is not opened, but the dialog still
            // dismisses.
            activity?.let { KidManager.openKidMode(it) }
        }
        dismiss()
    }

}
