/*
 * Logs in with a phone number and an SMS code. Text watchers on both fields call checkLoginEnable
 * to enable the login button. The send-code button validates the phone number, then runs
 * GtAuthHelper verification, and only its success callback starts a 60-second resend countdown.
 * The login button posts the code and phone through AccountApi and hands the user to the host
 * LoginNewActivity as login type 13. The country code picked in SelectGloalRoamingActivity sets
 * isChina, which decides how strictly the number is checked.
 */
package com.zalveren.miaolive.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.FragmentLoginVerifyCodeBinding;
import com.zalveren.miaolive.listener.SimpleTextWatcher;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.GtAuthHelper;
import com.zalveren.miaolive.util.NumberUtils;
import com.zalveren.miaolive.util.ScreenUtil;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class LoginVerifyCodeFragment extends BaseFragment {
    private FragmentLoginVerifyCodeBinding binding;
    /**
     * Updated on every text change by checkLoginEnable; sending and logging in read this copy
     * rather than the field.
     */
    private String phone;
    private boolean isPhoneValid;
    private String userCode;

    /**
     * Stays at "+86", with isChina true, until a roaming result supplies another code.
     */
    private String countryCode = "+86";
    private boolean isChina = true;
    private GtAuthHelper gtAuthHelper;
    /**
     * The running countdown, kept so a new send can dispose the old one.
     */
    private Disposable countDownDisposable;
    private LoginNewActivity loginNewActivity;

    /**
     * Only checks lengths: the sub app needs more than 5 characters, for example "123456", and
     * otherwise more than 10, so 11 digits pass and 10 do not; a non-empty code is needed in both
     * cases. The format is checked only when sending the code.
     */
    private void checkLoginEnable() {
        phone = binding.etPhone.getText().toString();
        String code = binding.etCode.getText().toString();
        // 如果是了版本，手机号码大于5 就可以点击登陆

        if (AppUtil.isSubApp() && phone.length() > 5 && !TextUtils.isEmpty(code)){
            binding.btnLogin.setEnabled(true);
        } else if (phone.length() > 10 && !TextUtils.isEmpty(code) ) {
            binding.btnLogin.setEnabled(true);
        }

        else {
            binding.btnLogin.setEnabled(false);
        }
    }

    @Override
    public void onAttach(@NotNull @NonNull Context context) {
        super.onAttach(context);
        loginNewActivity = (LoginNewActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_verify_code, container,
            false);
        return binding.getRoot();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // From API 23 the title bar's height is increased by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams bodyLp = binding.titleLayout.getLayoutParams();
            bodyLp.height += ScreenUtil.getStatusBarHeight();
            binding.titleLayout.setLayoutParams(bodyLp);
        }
        ImageView backIv = view.findViewById(R.id.back_iv);
        backIv.setImageResource(R.drawable.icon_arrow_back);
        backIv.setColorFilter(Color.parseColor("#000000"));
        backIv.setOnClickListener(v -> onBackClick(v));

        binding.tvGlobalRoaming.setOnClickListener(v -> onRoamingClick(v));
        // The button starts disabled, and the text watchers enable it once the input satisfies
        // checkLoginEnable.
        binding.btnLogin.setEnabled(false);

        gtAuthHelper = new GtAuthHelper(this, getContext());
        // The default "+86" is non-empty, so isChina is true on a first view.
        if (!TextUtils.isEmpty(countryCode)) {
            isChina = "+86".equals(countryCode);
        }

        binding.btnLogin.setOnClickListener(v -> onLoginClick(v));

        binding.tvSendCode.setOnClickListener(v -> onSendCodeClick(v));


        binding.tvAccountLogin.setOnClickListener(v -> onAccountLoginClick(v));

        binding.etPhone.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginEnable();
            }
        });

        binding.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginEnable();
            }
        });


    }

    /**
     * Receives 59 down to 0: a positive value disables the button and shows the seconds left, and
     * 0 re-enables it with the finish text.
     */
    private void updateCountDown(Long secondsLeft) throws Throwable {
        if (secondsLeft > 0) {
            binding.tvSendCode.setEnabled(false);
            binding.tvSendCode.setText(getString(R.string.resend, secondsLeft));
        } else {
            binding.tvSendCode.setEnabled(true);
            binding.tvSendCode.setText(R.string.resend_finish);
        }
    }

    private void onBackClick(View backIv) {
        hideKeyboard(backIv);
        loginNewActivity.onBackPressed();
    }

    private void onRoamingClick(View v) {
        Intent intent = new Intent(getActivity(), SelectGloalRoamingActivity.class);
        // onActivityResult does not check request code 100 or the result code; any result that
        // carries data updates the country code.
        startActivityForResult(intent, 100);
    }

    private void onLoginClick(View login) {
        if (ClickUtil.isFastClick()) return;
        //登录
        userCode = binding.etCode.getText().toString();
        // The result is delivered on the main thread, and the subscription is handed to
        // BaseFragment through addDisposable.
        Disposable subscribe = AccountApi.loginByCode(userCode, phone).observeOn(AndroidSchedulers.mainThread()).subscribe(user -> onLoginSuccess(user),
            e -> onLoginError(e));
        addDisposable(subscribe);

    }

    private void onLoginSuccess(ThirdUser user) throws Throwable {
        // A null user is ignored, and so is a missing host.
        if (user != null) {

            if (loginNewActivity != null) {
                loginNewActivity.loginThirdUser(user, 13);
            }
        }
    }

    private void onLoginError(Throwable throwable) throws Throwable {
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void onSendCodeClick(View sendVerifyCode) {
        // 判断手机号码
        checkPhone();
        // The listener is set again on every tap; only a successful verification starts the
        // countdown.
        if (isPhoneValid) {
            gtAuthHelper.setOnVerifyListener(new GtAuthHelper.OnVerifyListener() {
                @Override
                public void onSuccess(String success) {
                    startCountDown();
                }
            });

            // 发送验证码
            GeetAuth request = new GeetAuth();
            request.setGlobalRoam(countryCode);
            request.setPhoneNum(phone);
            request.setSendType(5);
            gtAuthHelper.startVerify(request);
        }
    }

    private void startCountDown() {
        binding.etCode.requestFocus();

        // Disposing the previous timer stops two countdowns from writing to the same button.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        // interval(0, 1s) emits 0 at once and then every second, and take(60) keeps 0..59, which
        // map turns into 59..0. So i=0 shows 59 right away, and i=59 yields 0 and re-enables the
        // button.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).map(i -> 59L - i)
            .to(RxLife.toMain(this))
            .subscribe(secondsLeft -> updateCountDown(secondsLeft));
    }

    private void onAccountLoginClick(View go) {
        if (loginNewActivity != null) {
            // Replaces this page with the account-and-password page through the host.
            loginNewActivity.skipLoginType(new Login9158Fragment());
        }
    }

    /**
     * 判断手机号是否正确
     */
    private void checkPhone() {
        // An empty number is rejected with a toast; with +86 it must pass
        // NumberUtils.isMobileNumber, and for any other country any non-empty number is accepted.
        if (TextUtils.isEmpty(phone)) {
            isPhoneValid = false;
            ToastUtil.show(getString(R.string.input_right_format_phone));
        } else {
            if (isChina) {
                if (NumberUtils.isMobileNumber(phone)) {
                    isPhoneValid = true;
                } else {
                    isPhoneValid = false;
                    ToastUtil.show(getString(R.string.input_right_format_phone));
                }
            } else {
                isPhoneValid = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent leaves the country unchanged.
        if (data == null) return;
        countryCode = data.getStringExtra("data");
        binding.tvGlobalRoaming.setText(countryCode);
        // An empty extra clears the label but leaves isChina at its previous value.
        if (!TextUtils.isEmpty(countryCode)) {
            isChina = "+86".equals(countryCode);
        }
    }

}
