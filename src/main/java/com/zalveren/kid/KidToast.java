package com.zalveren.kid;

import android.content.Context;
import android.widget.Toast;

/**
 * The kid screens' short messages (e.g. the server's answer to a wrong guardian password).
 */
public class KidToast {

    /** Shows msg briefly; nothing without a context or a message. */
    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
