package com.zalveren.miaolive.ui.activity

import android.os.Bundle
import com.app.ui.activity.MobileActivity
import com.huodong.yanyu.R
import com.zalveren.miaolive.im.fragment.MessageHomeFragment
import com.zalveren.miaolive.util.WindowUtil

class ImMessageActivity : MobileActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light mode draws dark status bar icons over the translucent bar.
        WindowUtil.setTranslucentStatus(window)
        WindowUtil.setLightStatusBar(window)
        setContentView(R.layout.activity_im_message)
        // Added under its class's simple name, so findFragmentByTag with that name returns it; a
        // recreated activity keeps the one the system restored.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.frame,
            MessageHomeFragment(),
            MessageHomeFragment::class.java.simpleName
        ).commit()
    }
}
