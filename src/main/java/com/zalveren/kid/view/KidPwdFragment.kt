package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.kid.res.LayoutIds
import app.kid.res.ViewIds
import app.net.api.ApiException
import app.net.api.KidApi
import com.zalveren.base.BaseKidFragment
import com.zalveren.kid.KidManager
import com.zalveren.kid.KidService
import com.zalveren.kid.KidToast
import kotlinx.coroutines.launch

/**
 * 设置监护密码: the guardian types a 4-digit password twice; when both match it is set on the
 * server, kid mode's protection goes on, the kid guard (KidService) starts and the kid-mode page
 * shows KidIsProtectedFragment. A mismatch or a refusal starts again from the first entry.
 */
class KidPwdFragment : BaseKidFragment() {
    /** The first entry, kept until the second one confirms it. */
    private var firstPwd: String? = null

    override fun getLayoutId(): Int = LayoutIds.fragment_kid_pwd

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstPwd = null
        val tvTitle = view.findViewById<TextView>(ViewIds.tv_title)
        val firstTitle = tvTitle.text
        val etPwd = view.findViewById<SeparatedEditText>(ViewIds.etPwd)
        val btnNext = view.findViewById<KidButton>(ViewIds.btn_next)
        etPwd.setTextChangedListener(object : SeparatedEditText.TextChangedListener {
            override fun textCompleted(sequence: CharSequence?) {
                btnNext.isEnabled = true
            }

            override fun textChanged(sequence: CharSequence?) {
                btnNext.isEnabled = false
            }
        })
        btnNext.setOnClickListener {
            val pwd = etPwd.text.toString()
            val first = firstPwd
            if (first == null) {
                firstPwd = pwd
                etPwd.clearText()
                tvTitle.text = "请再次输入监护密码"
            } else if (first != pwd) {
                firstPwd = null
                etPwd.clearText()
                tvTitle.text = firstTitle
                KidToast.show(activity, "两次输入的密码不一致，请重新设置")
            } else {
                launch {
                    try {
                        KidApi.getInstance().setPassword(pwd)
                        KidManager.updateProtected(true)
                        KidService.start(activity, false)
                        val fm = parentFragmentManager
                        fm.popBackStack()
                        fm.beginTransaction()
                            .replace(
                                KidManager.getKidFragmentLayoutId(),
                                KidIsProtectedFragment.newInstance(),
                                KidIsProtectedFragment::class.java.simpleName
                            ).commit()
                    } catch (e: ApiException) {
                        firstPwd = null
                        etPwd.clearText()
                        tvTitle.text = firstTitle
                        KidToast.show(activity, e.msg)
                    }
                }
            }
        }
    }

    companion object {
        /** Puts the password step over the current kid page; Back returns to it. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction()
                .replace(
                    KidManager.getKidFragmentLayoutId(),
                    KidPwdFragment(),
                    KidPwdFragment::class.java.simpleName
                )
                .addToBackStack("设置监护密码")
                .commit()
        }
    }
}
