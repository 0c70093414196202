/*
 * Fills in this app's parts of the AbstractAuthLoginActivity login screen: its layout and login
 * button, how a login token is fetched, and what the screen shows. getUserLoginToken asks
 * AccountApi for a token and passes it with the current user's idx to the callback, or shows the
 * error as a toast. initView shows the app's own icon and label and the logged-in user's photo,
 * nickname and idx.
 */
package com.zalveren.miaolive.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.huodong.yanyu.R
import com.rxjava.rxlife.lifeOnMain
import com.tg.auth.AbstractAuthLoginActivity
import com.tg.auth.LoginTokenCallback
import com.tg.base.util.ToastUtil
import com.tg.base.view.CircleImageView
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.AccountApi
import com.zalveren.miaolive.util.WindowUtil

class AuthLoginActivity : AbstractAuthLoginActivity() {

    override val layoutId: Int
        get() = R.layout.activity_live_helper_login

    override val loginBtnId: Int
        get() = R.id.helper_btn_login

    override fun getUserLoginToken(callback: LoginTokenCallback) {
        AccountApi.getTokenAuthorize()
            .lifeOnMain(this).subscribe({ sendTokenToCallback(callback, it) },
                { showLoginError(it) })
    }

    private fun sendTokenToCallback(callback: LoginTokenCallback, token: String) {
        callback.onToken(User.get().idx.toString(), token)
    }

    private fun showLoginError(t: Throwable) {
        ToastUtil.show(t.message)
    }

    override fun initView() {
        WindowUtil.setTranslucentStatus(window)
        WindowUtil.setLightStatusBar(window)
        val helperIvIcon = findViewById<ImageView>(R.id.helper_iv_icon)
        val helperTvAppName = findViewById<TextView>(R.id.helper_tv_app_name)

        @Suppress("DEPRECATION")
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)

        helperIvIcon.setImageDrawable(packageManager.getApplicationIcon(packageName))
        helperTvAppName.text = packageManager.getApplicationLabel(applicationInfo)
        findViewById<CircleImageView>(R.id.iv_head).setImage(User.get().photo)
        findViewById<TextView>(R.id.tv_nick_name).text = User.get().nickname
        findViewById<TextView>(R.id.tv_idx).text = User.get().idx.toString()
    }
}
