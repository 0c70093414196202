package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.FragmentPhoneStep2Binding;
import com.zalveren.miaolive.net.AccountApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The phone-binding step that proves the account is the user's: the answer to its security
 * question. A right answer opens the finish step in this fragment's place; a failed request goes to
 * PhoneActionCheckQuestionErrorHandler.
 */
public class PhoneActionCheckQuestionFragment extends BaseFragment {
    private FragmentPhoneStep2Binding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_step2, container, false);
        binding.tvTip.setText(R.string.phone_question_tip);
        binding.btnNext.setOnClickListener(v -> checkAnswer());
        return binding.getRoot();
    }

    private void checkAnswer() {
        addDisposable(AccountApi.checkPhoneQuestion(binding.etInput.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFinishStep, PhoneActionCheckQuestionErrorHandler.INSTANCE));
    }

    private void showFinishStep(String ticket) {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction()
                    .replace(getId(), PhoneActionFinishFragment.newInstance(ticket))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A failed check: a request that got no answer is told as a network error here; a refusal (a
     * wrong answer) is left to the default reaction, which shows the server's message.
     */
    static boolean onCheckQuestionError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }
}
