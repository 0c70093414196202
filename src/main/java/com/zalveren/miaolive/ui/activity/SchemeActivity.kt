/*
 * Entry point for incoming links, finishing itself in every case. A logged-in user has the intent
 * handed straight to SchemeHelper; otherwise the link's uri is saved in AppHolder and passed on to
 * SplashActivity.
 */
package com.zalveren.miaolive.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.util.SchemeHelper

class SchemeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (User.get().isLogin) {
            SchemeHelper.handleIntent(this, intent)
        } else {
            val uri = intent.data
            AppHolder.getInstance().setUri(uri)
            // This local intent shadows the activity's own intent, which is why the uri is read
            // from it first.
            val intent = Intent(this, SplashActivity::class.java)
            intent.data = uri
            startActivity(intent)
        }
        finish()
    }
}
