/*
 * Hosts the debug settings screen: it sets a fixed title and puts a new MiaoDebugFragment into
 * frame_debug.
 */
package com.zalveren.miaolive.ui.debug

import android.os.Bundle
import com.huodong.yanyu.R
import com.zalveren.miaolive.ui.activity.BaseActivity

class MiaoDebugActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miao_debug)
        title = "喵!"
        val debugSettingFragment: MiaoDebugFragment =
            MiaoDebugFragment.DebugSettings.newInstance()
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_debug, debugSettingFragment).commitAllowingStateLoss()
    }
}
