/*
 * Routes QQ activity results to Tencent's SDK, which delivers them to a listener. onQqResult
 * forwards codes 10102 and 11101 to a listener the caller gives, while onShareResult builds a
 * ShareListener of the matching share type itself. Both drop results with null data and any other
 * request code.
 */
package com.zalveren.miaolive.third.share

import android.content.Intent
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.zalveren.miaolive.listener.ShareListener
import com.zalveren.miaolive.model.event.EventShare

object ShareCallbackHelper {
    /**
     * Exposes the object as a static field, so Java callers can write
     * ShareCallbackHelper.instance.
     */
    @JvmField val instance = this

    fun onQqResult(
        requestCode: Int, resultCode: Int, data: Intent?,
        listener: IUiListener
    ) {
        // Results without an Intent are ignored, so the listener is never called for them.
        if (data == null) {
            return
        }
        if (requestCode == 10102
            || requestCode == 11101
        ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
    }

    /**
     * Each result reaches one listener: 10102 and 10104 the QQ_ZONE one, 10103 the QQ_SESSION one.
     */
    fun onShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }

        if (requestCode == 10102 ||
            requestCode == 10104
        ) {
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                ShareListener(EventShare.ShareType.QQ_ZONE)
            )
        } else if (requestCode == 10102 ||
            requestCode == 10103
        ) {
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                ShareListener(EventShare.ShareType.QQ_SESSION)
            )
        }
    }
}
