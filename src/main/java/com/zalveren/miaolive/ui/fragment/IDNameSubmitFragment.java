package com.zalveren.miaolive.ui.fragment;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;

/** The identity submit page, as far as its request's errors go. */
public class IDNameSubmitFragment extends Fragment {

    /** A failed submit: a refusal is left to the default toast of its message; no answer is told here. */
    boolean onRequestError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }
}
