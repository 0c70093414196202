/*
 * Shows the password recovery instructions as one paragraph built from the configured support
 * email and app name.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.kid.res.LayoutIds
import app.kid.res.ViewIds
import com.zalveren.base.BaseKidFragment
import com.zalveren.kid.KidManager

// 找回密码
class KidFindPwdFragment : BaseKidFragment() {
    override fun getLayoutId(): Int = LayoutIds.fragment_kid_find_pwd

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // KidManager must hold a config by the time the view is created, or the non-null assertion
        // throws a NullPointerException.
        val config = KidManager.getConfig()!!
        requireView().findViewById<TextView>(ViewIds.email).text =
            "若您需要重置时间锁或青少年模式的密码，请您发送邮件至" + config.email()+"，主题命名为【您的" + config.appName() + "ID+青少年密码重置】。\n" +
                    "邮件中请您上传本人手持身份证和写有“仅用于"+config.appName()+"密码重置”纸张的照片，要求本人、身份证和纸张在同一照片中，且字迹清晰可辨。\n" +
                    "您的资料仅用于密码重置申诉，" + config.appName() + "不会泄露您的个人信息，并会尽快为您处理。"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            KidFindPwdFragment().apply {
                // Carries an empty argument bundle because this screen reads no input.
                arguments = Bundle()
            }
    }
}
