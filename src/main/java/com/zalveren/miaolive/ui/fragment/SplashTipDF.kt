/*
 * Shows a splash consent dialog that cannot be cancelled. Its text, buttons and height depend on a
 * tip type read from the arguments under tipTypeKey. Type 0 shows a titled welcome with disagree
 * and agree buttons in a 280dp-tall window. Type 1 hides the title and shows a notice with exit
 * and agree buttons in a 160dp window. Each button is routed, by the current type, to one of four
 * SplashTipListener callbacks. The button handlers here never dismiss the dialog, so the listener
 * must be set with setListener before the user taps, or the taps do nothing.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.huodong.yanyu.R
import com.zalveren.miaolive.databinding.DialogSplashTipDfBinding
import com.zalveren.miaolive.util.ViewUtils

class SplashTipDF : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SplashTipDF()

        /**
         * This is the argument key for the tip type. Its setter is private, so only this class can
         * change it.
         */
        @JvmStatic
        var tipTypeKey: String = "SPLASH_TIP"
            private set
    }

    private var listener: SplashTipListener? = null
    private var tipType: Int? = null
    private var hostActivity: FragmentActivity? = null
    lateinit var binding: DialogSplashTipDfBinding

    /**
     * Returns early if the dialog is already showing or a fragment tagged with the class name plus
     * type already exists; for example, type 1 gives the tag "SplashTipDF1". The type here only
     * forms the tag. The type that is displayed comes from the arguments. commitAllowingStateLoss
     * lets the add go through even after the host has saved its state.
     */
    fun showTip(fragmentManager: FragmentManager, type: Int) {
        if (isShowing()) return
        val tag = SplashTipDF::class.java.simpleName + type
        if (fragmentManager.findFragmentByTag(tag) != null) return
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside touches and cancel cannot close the dialog, and the key listener also consumes
        // Back.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, event ->
            onKeyBack(dialogInterface, keyCode, event)
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_splash_tip_df, container, false)
        // Null arguments give a null type. A bundle without the key gives 0, which is
        // Bundle.getInt's default.
        tipType = arguments?.getInt(tipTypeKey)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A null type fails this test and falls to the 280dp branch. The width is 270dp in both
        // cases.
        if (tipType != null && tipType == 1) {
            setWindowLayout(
                Gravity.CENTER,
                ViewUtils.dpToPx(270),
                ViewUtils.dpToPx(160)
            )
        } else {
            setWindowLayout(
                Gravity.CENTER,
                ViewUtils.dpToPx(270),
                ViewUtils.dpToPx(280)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appName = getString(R.string.app_name)
        // Any other type, including null, keeps the layout's default texts and visibility.
        when (tipType) {
            0 -> {
                binding.tvSplashTipTitle.text = getString(R.string.welcome_cometoapp, appName)
                binding.tvSplashTipTitle.visibility = View.VISIBLE
                // The app name fills both placeholders of the HTML tip.
                binding.tvHtml.setHtmlText(getString(R.string.splash_tip_2, appName, appName))
                binding.btnSplashTipCancel.text = getString(R.string.disagree)
                binding.btnSplashTipSend.text = getString(R.string.agree)
            }
            1 -> {
                binding.tvSplashTipTitle.visibility = View.GONE
                // Passes the resource id directly, with no app-name formatting, unlike type 0.
                binding.tvHtml.setHtmlText(R.string.splash_tip_1)
                binding.btnSplashTipCancel.text = getString(R.string.exit)
                binding.btnSplashTipSend.text = getString(R.string.agree)
            }
        }

        binding.btnSplashTipCancel.setOnClickListener { onLeftButtonClick(this, it) }
        binding.btnSplashTipSend.setOnClickListener { onRightButtonClick(this, it) }
    }

    /**
     * Type 0 maps to onDisagree and type 1 to onExit. Any other type, or a null listener, does
     * nothing.
     */
    private fun onLeftButtonClick(dialog: SplashTipDF, view: View) {
        when (dialog.getTipType()) {
            0 -> {
                dialog.getListener()?.onDisagree()
            }
            1 -> {
                dialog.getListener()?.onExit()
            }
        }
    }

    /**
     * Type 0 maps to onAgree and type 1 to onAgreeAfterTip. Any other type, or a null listener,
     * does nothing.
     */
    private fun onRightButtonClick(dialog: SplashTipDF, view: View) {


        when (dialog.getTipType()) {
            0 -> {
                dialog.getListener()?.onAgree()
            }
            1 -> {
                dialog.getListener()?.onAgreeAfterTip()
            }
        }
    }

    /**
     * Returning true for Back consumes the key so the dialog stays open. Other keys return false
     * and pass through.
     */
    private fun onKeyBack(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }


    fun getListener(): SplashTipListener? {
        return listener
    }

    fun getTipType(): Int? {
        return tipType
    }

    fun setListener(listener: SplashTipListener?) {
        this.listener = listener
    }

    /**
     * Which pair of callbacks fires depends on the tip type: onDisagree and onAgree for 0, onExit
     * and onAgreeAfterTip for 1.
     */
    interface SplashTipListener {
        fun onAgree()
        fun onDisagree()
        fun onAgreeAfterTip()
        fun onExit()
    }
}
