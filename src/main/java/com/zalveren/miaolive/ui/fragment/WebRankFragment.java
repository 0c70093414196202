package com.zalveren.miaolive.ui.fragment;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;

/** The rank page, as far as its request's errors go. */
public class WebRankFragment extends Fragment {

    /** The rank request failed: a refusal is left to the default toast of its message; no answer is told here. */
    static boolean onRankError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }
}
