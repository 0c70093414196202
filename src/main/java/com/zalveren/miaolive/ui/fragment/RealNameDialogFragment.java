package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.UrlUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Asks the user to pass real-name authentication before going live: a name and an ID number go to
 * the server; once it passes them the user is authenticated and the room goes on.
 */
public class RealNameDialogFragment extends BaseDialogFragment {
    private Runnable onAuthSuccess;

    public void setOnAuthSuccess(Runnable onAuthSuccess) {
        this.onAuthSuccess = onAuthSuccess;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_real_name, container, false);
        EditText name = view.findViewById(R.id.et_real_name);
        EditText idNumber = view.findViewById(R.id.et_id_number);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> HttpRequest.postForm(UrlUtil.getApiUrl("/RealName/Submit"))
                .add("useridx", User.get().getIdx())
                .add("name", name.getText().toString().trim())
                .add("idNumber", idNumber.getText().toString().trim())
                .asResponse(RealNameAuth.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAuthPassed, RealNameDialogErrorHandler.INSTANCE));
        return view;
    }

    private void onAuthPassed(RealNameAuth auth) {
        User.get().setRealNameAuth(auth);
        dismissAllowingStateLoss();
        if (onAuthSuccess != null) {
            onAuthSuccess.run();
        }
    }

    /**
     * A failed submit: a refusal's message shows (the default toast), no answer is told as a network
     * error; the dialog stays for another try.
     */
    static boolean onSubmitError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }
}
