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
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.PhoneUser;
import com.zalveren.miaolive.net.AccountApi;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The last phone-binding step: binds the phone number with the question step's ticket, then logs in
 * again as the account the server answers with (PhoneActionFinishLoginListener hears the result).
 * A failed request goes to PhoneActionFinishErrorHandler.
 */
public class PhoneActionFinishFragment extends BaseFragment {
    /** The login type of a phone login. */
    private static final int PHONE_LOGIN = 13;

    private FragmentPhoneStep2Binding binding;

    public static PhoneActionFinishFragment newInstance(String ticket) {
        Bundle args = new Bundle();
        args.putString("ticket", ticket);
        PhoneActionFinishFragment fragment = new PhoneActionFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_step2, container, false);
        binding.tvTip.setText(R.string.phone_finish_tip);
        binding.btnNext.setOnClickListener(v -> finishAction());
        return binding.getRoot();
    }

    private void finishAction() {
        String ticket = requireArguments().getString("ticket", "");
        addDisposable(AccountApi.finishPhoneAction(ticket, binding.etInput.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::login, PhoneActionFinishErrorHandler.INSTANCE));
    }

    private void login(PhoneUser user) {
        UserSessionManager manager = UserSessionManager.getInstance(requireActivity());
        manager.setLoginListener(new PhoneActionFinishLoginListener(manager, user));
        manager.switchLogin(String.valueOf(user.getIdx()), user.getPwd(), PHONE_LOGIN, false, false);
    }

    /** A failed finish request, as PhoneActionCheckQuestionFragment.onCheckQuestionError. */
    static boolean onFinishError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }

    /**
     * The login after binding: on success the account is kept among the stored ones and the binding
     * screen is told the action is done (PhoneAction); a refusal is already told by the session
     * manager. The listener is let go either way.
     */
    static void onLoginResult(UserSessionManager manager, PhoneUser user, boolean success) {
        manager.setLoginListener(null);
        if (success) {
            manager.saveLogin(String.valueOf(user.getIdx()), user.getPwd(), PHONE_LOGIN, false, true);
            ToastUtil.show(R.string.phone_bind_success);
            EventBus.getDefault().post(new PhoneAction());
        }
    }
}
