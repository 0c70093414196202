/*
 * Shows the message layout under a translucent, light status bar, with a back icon that closes the
 * screen.
 */
package com.zalveren.miaolive.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.app.ui.activity.MobileActivity
import com.huodong.yanyu.R
import com.zalveren.miaolive.util.WindowUtil

class MsgActivity : MobileActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags are set before super.onCreate, so they are already in place when the
        // base class runs.
        WindowUtil.setTranslucentStatus(this.window)
        WindowUtil.setLightStatusBar(this.window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg)
        findViewById<ImageView>(R.id.msg_back).setOnClickListener {
            onBackClicked(
                it
            )
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
