/*
 * Blocks use of the app in kid mode until a guardian password is verified. The argument given to
 * newInstance picks which lock message appears, and the separated password field enables the next
 * button only once input is complete. A click sends the password to KidApi: success starts
 * KidService, and failure clears the field and shows the server message. A second link swaps in
 * the password recovery screen.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.kid.res.LayoutIds
import app.kid.res.ViewIds
import app.net.api.ApiException
import app.net.api.KidApi
import com.zalveren.base.BaseKidFragment
import com.zalveren.kid.KidManager
import com.zalveren.kid.KidService
import com.zalveren.kid.KidToast
import kotlinx.coroutines.launch

// 防沉迷
class KidAntiAddictionFragment : BaseKidFragment(), View.OnClickListener {
    /**
     * Lock reason read from the arguments: 1 means the curfew period, and any other value means
     * the daily usage limit.
     */
    private var timeInterval = 0
    override fun getLayoutId(): Int = LayoutIds.fragment_kid_anti_addiction

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing, which selects the daily limit text.
            timeInterval = it.getInt("timeInterval")
            requireView().findViewById<TextView>(ViewIds.tv_content).text =
                if (timeInterval == 1) {
                    "为了保障充足的休息时间，您在每日22时至次日6时期间无法使用" + KidManager.getConfig()?.appName() + "，或由监护人输入密码后继续使用。"
                } else {
                    "今日您已累计使用" + KidManager.getConfig()?.appName()+"40分钟。根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。"
                }
        }
        requireView().findViewById<KidButton>(ViewIds.btn_next).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tv_find_pwd).setOnClickListener(this)
        requireView().findViewById<SeparatedEditText>(ViewIds.etPwd)
            .setTextChangedListener(object : SeparatedEditText.TextChangedListener {
                override fun textCompleted(sequence: CharSequence?) {
                    requireView().findViewById<Button>(ViewIds.btn_next).isEnabled = true
                }

                override fun textChanged(sequence: CharSequence?) {
                    requireView().findViewById<Button>(ViewIds.btn_next).isEnabled = false
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The check runs in a coroutine, and only ApiException is caught. A rejected password
            // therefore keeps this screen in place with an emptied field.
            ViewIds.btn_next -> launch {
                try {
                    KidApi.getInstance().checkPassword(
                        KidApi.TYPE_ANTI_ADDICTION,
                        requireView().findViewById<SeparatedEditText>(ViewIds.etPwd).text.toString()
                    )
                    KidService.start(activity)
                } catch (e: ApiException) {
                    requireView().findViewById<SeparatedEditText>(ViewIds.etPwd).clearText()
                    KidToast.show(activity, e.msg)
                }
            }
            ViewIds.tv_find_pwd ->{
                val fragment = KidFindPwdFragment.newInstance()
                // Added to the back stack so pressing back returns to this lock screen.
                parentFragmentManager.beginTransaction()
                    .replace(KidManager.getKidFragmentLayoutId(), fragment, fragment.javaClass.simpleName)
                    .addToBackStack("找回密码")
                    .commit()
            }
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(timeInterval : Int) =
            KidAntiAddictionFragment().apply {
                arguments = Bundle().apply {
                    putInt("timeInterval", timeInterval)
                }
            }
    }
}
