package com.zalveren.miaolive.ui.fragment;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;

/** The user search, as far as its requests' errors go. */
public class SearchUserFragment extends Fragment {

    /** The search failed: a refusal is left to the default toast of its message; no answer is told here. */
    boolean onRequestError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }

    /** A found user's row's request failed, told as the search's. */
    boolean onItemRequestError(int index, Throwable th) {
        return onRequestError(th);
    }
}
