package com.tg.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screen that authorises another app with this app's login. It shows [layoutId]; its
 * login button asks [getUserLoginToken] for the account's id and token, which go back to the
 * calling app as the result (extras [EXTRA_IDX] and [EXTRA_TOKEN]) and end the screen.
 */
abstract class AbstractAuthLoginActivity : AppCompatActivity() {

    abstract val layoutId: Int

    abstract val loginBtnId: Int

    abstract fun getUserLoginToken(callback: LoginTokenCallback)

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
        findViewById<View>(loginBtnId).setOnClickListener {
            getUserLoginToken { id, token ->
                setResult(RESULT_OK, Intent().putExtra(EXTRA_IDX, id).putExtra(EXTRA_TOKEN, token))
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_IDX = "idx"
        const val EXTRA_TOKEN = "token"
    }
}
