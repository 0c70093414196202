package com.zalveren.miaolive.ui.fragment;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;

/** The location list, as far as its requests' errors go. */
public class LocationListFragment extends Fragment {

    /** The list's request failed: a refusal is left to the default toast of its message; no answer is told here. */
    boolean onRequestError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }

    /** The list's other request failed, told as the first one's. */
    boolean onOtherRequestError(Throwable th) {
        return onRequestError(th);
    }
}
