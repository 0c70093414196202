/*
 * Runs a dialog for publishing a paid top-line message. The price comes from a TopLineStruct
 * serialized in the arguments under "topLineData" and is shown in the coin text. Publishing first
 * dismisses the dialog. If the user's cash covers nextCost and the input is not empty, the text is
 * sent over the socket; if the cash is short or the price is missing, a no-money dialog is offered
 * instead. Charging from that dialog opens account binding for tourists and the recharge page for
 * everyone else. Two icons show and hide a recommendation panel, and the window is centred at
 * 300x230dp.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tg.base.util.ToastUtil
import com.huodong.yanyu.R
import com.zalveren.miaolive.analytics.AnalyticsLogger
import com.zalveren.miaolive.model.TopLineStruct
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.event.PlatformAccountBind
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.activity.RechargeH5Activity
import com.zalveren.miaolive.util.ScreenUtil
import com.zalveren.miaolive.util.ViewUtils
import com.zalveren.struct.ChatTextStruct
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class TopLinePublishDialog : BaseDialogFragment() {

    private var topLine: TopLineStruct? = null
    private var noMoneyDialog: AlertDialog? = null
    private lateinit var layout: View
    private var hostActivity: FragmentActivity? = null


    private fun onRecommendShow(layout: RelativeLayout, view: View) {
        ViewUtils.setVisible(layout, true)
    }

    private fun onCloseClick(dialog: TopLinePublishDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * The dialog is dismissed before any check, so the empty-text toast and the no-money dialog
     * both appear after it closes.
     */
    private fun onPublishClick(dialog: TopLinePublishDialog, textView: TextView, view: View) {
        dialog.dismiss()
        val nextCost = dialog.topLine?.nextCost
        if (nextCost != null) {
            // Equal amounts pass. For example, cash 50 against nextCost 50 goes on to the text
            // check.
            if (User.get().getCash() >= nextCost) {
                // Empty text only shows a toast and returns. It does not fall through to the
                // no-money dialog.
                if (textView.getText().toString().isEmpty()) {
                    ToastUtil.show("内容不能为空")
                    return
                }
                // Sends the user's idx, 0, the cost, and a ChatTextStruct holding the text and its
                // UTF-8 byte length. For example, "hi" has a length of 2 and "你好" a length of 6.
                BaseSocket.getInstance()
                    .sendMsg(
                        31035, User.get().getIdx(), 0,
                        dialog.topLine?.nextCost, ChatTextStruct(
                            textView.getText().toString(),
                            textView.getText().toString().toByteArray(Charsets.UTF_8).size
                        )
                    )
                return
            }
        }
        // Reached when topLine or its nextCost is null, or when cash is below the cost.
        dialog.showNoMoneyDialog()
    }

    /**
     * Falls back to requireActivity when hostActivity is unset, so that onChargeClick can rely on
     * hostActivity being non-null. An existing noMoneyDialog is shown again. Otherwise a new
     * AlertDialog is built whose negative button only closes it.
     */
    private fun showNoMoneyDialog() {
        if (hostActivity == null) {
            hostActivity = requireActivity()
        }
        if (noMoneyDialog != null) {
            noMoneyDialog!!.show()
            return
        }
        else{
            var dialog = AlertDialog.Builder(hostActivity!!)
                .setMessage(requireContext().getString(R.string.live_no_enough_currency))
                .setNegativeButton(R.string.live_no_money, null)
                .setPositiveButton(
                    R.string.live_go_charge
                ) { di, which -> onChargeClick(this, di, which) }.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }


    /**
     * Tourists get a TouristBindDialogFragment added by class-name tag, with flagRoom set to true;
     * its bind click posts PlatformAccountBind on EventBus. Other users record two analytics
     * entries and then start RechargeH5Activity.
     */
    private fun onChargeClick(dialog: TopLinePublishDialog, di: DialogInterface, which: Int) {
        val isTourist: Boolean = User.get().isTourist()
        if (isTourist){
            val touristBindDialogFragment = TouristBindDialogFragment()
            val transaction = dialog.hostActivity!!.supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putBoolean("flagRoom", true)
            touristBindDialogFragment.setArguments(bundle)
            transaction.add(
                touristBindDialogFragment,
                TouristBindDialogFragment::class.java.getSimpleName()
            )
            transaction.commitAllowingStateLoss()
            // The bind listener is set on the instance after the add transaction has been queued.
            touristBindDialogFragment.setOnBindClickListener { view -> this.onBindAccountClick(view) }
        }else{
            MobclickAgent.onEvent(dialog.hostActivity!!, "personal_tipsMiaocoin_click")
            AnalyticsLogger.recordRechargeEntry()
            dialog.hostActivity!!.startActivity(
                RechargeH5Activity.getIntent(
                    dialog.hostActivity!!
                )
            )
        }
    }

    private fun onBindAccountClick(view: View) {
        EventBus.getDefault().post(PlatformAccountBind())
    }


    private fun onRecommendHide(layout: RelativeLayout, view: View) {
        ViewUtils.setVisible(layout, false)
    }

    override fun show(fragmentManager: FragmentManager?) {
        super.show(fragmentManager)
    }

    /**
     * onCreateView has already set layout by this point, so the lateinit access is valid. The coin
     * text reads "0" when no topLineData was passed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        topLine = arguments?.getSerializable("topLineData") as TopLineStruct?
        val coinText = layout.findViewById<TextView>(R.id.tv_top_line_coin)
        coinText?.text = if (topLine != null) topLine?.nextCost.toString() else "0"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = inflater.inflate(R.layout.dialog_top_line_publish, container, false)
        return layout
    }

    /**
     * Returns without changes when there is no dialog or window. Otherwise it sets the fixed size,
     * centring and popup animation style.
     */
    override fun onStart() {
        super.onStart()
        val dialog = this.dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes

        layoutParams.gravity = Gravity.CENTER
        layoutParams.windowAnimations = R.style.PopupWindowAnimStyle
        layoutParams.height = ScreenUtil.dp2px(230.0f)
        layoutParams.width = ScreenUtil.dp2px(300.0f)
        window.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is read here too, so the coin text is filled when the view is created.
        topLine = arguments?.getSerializable("topLineData") as TopLineStruct?
        val recommendLayout = layout.findViewById<RelativeLayout>(R.id.rl_recommend)
        layout.findViewById<ImageView>(R.id.iv_top_line_suggestion).setOnClickListener {
            onRecommendShow(
                recommendLayout,
                it
            )
        }
        val contentInput = layout.findViewById<TextView>(R.id.et_top_line)
        val countText = layout.findViewById<TextView>(R.id.et_top_line_num)
        contentInput.addTextChangedListener(TopLineTextWatcher(countText))
        layout.findViewById<ImageView>(R.id.iv_top_line_close)
            .setOnClickListener(fun(view: View) {
                onCloseClick(this, view)
            })
        val coinText = layout.findViewById<TextView>(R.id.tv_top_line_coin)
        coinText.text =
            if (topLine != null) topLine?.nextCost.toString() else "0"
        // The publish handler reads contentInput at click time, so it sends whatever text has been
        // typed by then.
        layout.findViewById<TextView>(R.id.btn_top_line_publish)
            .setOnClickListener({ view -> onPublishClick(this, contentInput, view) })
        layout.findViewById<ImageView>(R.id.iv_top_line_back).setOnClickListener {
            onRecommendHide(
                recommendLayout,
                it
            )
        }
    }
}
