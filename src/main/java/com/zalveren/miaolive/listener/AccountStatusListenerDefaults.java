package com.zalveren.miaolive.listener;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.AppHolder;

/**
 * AccountStatusListener's default bodies (as Kotlin's DefaultImpls): a listener with no screen of
 * its own for a frozen account tells the user by a toast.
 */
public final class AccountStatusListenerDefaults {

    private AccountStatusListenerDefaults() {
    }

    public static void accountFreeze(AccountStatusListener listener, int type) {
        ToastUtil.show(AppHolder.getInstance().getString(R.string.account_frozen, type));
    }
}
