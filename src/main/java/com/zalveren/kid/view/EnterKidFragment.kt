/*
 * Shows the introduction screen for kid mode. It fills two text views with the mode's rules,
 * inserting the configured app name. Its next button opens the password screen through
 * KidPwdFragment.show on the parent fragment manager.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.kid.res.LayoutIds
import app.kid.res.ViewIds
import com.zalveren.base.BaseKidFragment
import com.zalveren.kid.KidManager

// 进入青少年模式
class EnterKidFragment : BaseKidFragment() {

    override fun getLayoutId(): Int = LayoutIds.fragment_enter_kid

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.tv_1).text =
            "在青少年模式中，我们选择了一批适合青少年观看的内容，且无法进行充值、购买和弹幕互动等操作，附近、关注等功能也无法使用。禁用时间无法使用" + KidManager.getConfig()?.appName() + "，且单日使用时长超过规定时长后，需要输入密码才能继续使用" + KidManager.getConfig()?.appName() + "。"

        requireView().findViewById<TextView>(ViewIds.tv_3).text =
            "禁用时间：22:00-6:00\n该时间段内在青少年模式下的用户无法使用" + KidManager.getConfig()?.appName() + "。"

        // The password step goes through the parent manager, so it is placed in the same host as
        // this fragment.
        requireView().findViewById<KidButton>(ViewIds.btn_next).setOnClickListener {
            KidPwdFragment.show(parentFragmentManager)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            EnterKidFragment().apply {
                arguments = Bundle()
            }
    }
}
