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
    private FragmentLoginVerifyCodeBinding resend;
    private String phone;
    private boolean isCodeTrue;
    private String userCode;

    private String cMobile = "+86";
    private boolean isChina = true;
    private GtAuthHelper gtAuthHelper;
    private Disposable countTime;
    private LoginNewActivity loginNewActivity;

    private void checkLoginEnable() {
        phone = resend.etPhone.getText().toString();
        String code = resend.etCode.getText().toString();
        // 如果是了版本，手机号码大于5 就可以点击登陆

        if (AppUtil.isSubApp() && phone.length() > 5 && !TextUtils.isEmpty(code)){
            resend.btnLogin.setEnabled(true);
        } else if (phone.length() > 10 && !TextUtils.isEmpty(code) ) {
            resend.btnLogin.setEnabled(true);
        }

        else {
            resend.btnLogin.setEnabled(false);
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
        resend = DataBindingUtil.inflate(inflater, R.layout.fragment_login_verify_code, container,
            false);
        return resend.getRoot();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            ViewGroup.LayoutParams bodyLp = resend.titleLayout.getLayoutParams();
            bodyLp.height += ScreenUtil.getStatusBarHeight();
            resend.titleLayout.setLayoutParams(bodyLp);
        }
        ImageView backIv = view.findViewById(R.id.back_iv);
        backIv.setImageResource(R.drawable.icon_arrow_back);
        backIv.setColorFilter(Color.parseColor("#000000"));
        backIv.setOnClickListener(view13 -> onBackClick(view13));

        resend.tvGlobalRoaming.setOnClickListener(view12 -> onRoamingClick(view12));
        resend.btnLogin.setEnabled(false);

        gtAuthHelper = new GtAuthHelper(this, getContext());
        if (!TextUtils.isEmpty(cMobile)) {
            isChina = "+86".equals(cMobile);
        }

        resend.btnLogin.setOnClickListener(view1 -> onLoginClick(view1));

        resend.tvSendCode.setOnClickListener(v -> onSendCodeClick(v));


        resend.tvAccountLogin.setOnClickListener(v -> onAccountLoginClick(v));

        resend.etPhone.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginEnable();
            }
        });

        resend.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginEnable();
            }
        });


    }

    private void updateCountDown(Long a) throws Throwable {
        if (a > 0) {
            resend.tvSendCode.setEnabled(false);
            resend.tvSendCode.setText(getString(R.string.resend, a));
        } else {
            resend.tvSendCode.setEnabled(true);
            resend.tvSendCode.setText(R.string.resend_finish);
        }
    }

    private void onBackClick(View backIv) {
        hideKeyboard(backIv);
        loginNewActivity.onBackPressed();
    }

    private void onRoamingClick(View v) {
        Intent intent = new Intent(getActivity(), SelectGloalRoamingActivity.class);
        startActivityForResult(intent, 100);
    }

    private void onLoginClick(View login) {
        if (ClickUtil.isFastClick()) return;
        //登录
        userCode = resend.etCode.getText().toString();
        Disposable subscribe = AccountApi.loginByCode(userCode, phone).observeOn(AndroidSchedulers.mainThread()).subscribe(user -> onLoginSuccess(user),
            e -> onLoginError(e));
        addDisposable(subscribe);

    }

    private void onLoginSuccess(ThirdUser user) throws Throwable {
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
        if (isCodeTrue) {
            gtAuthHelper.setOnVerifyListener(new GtAuthHelper.OnVerifyListener() {
                @Override
                public void onSuccess(String success) {
                    startCountDown();
                }
            });

            // 发送验证码
            GeetAuth request = new GeetAuth();
            request.setGlobalRoam(cMobile);
            request.setPhoneNum(phone);
            request.setSendType(5);
            gtAuthHelper.startVerify(request);
        }
    }

    private void startCountDown() {
        resend.etCode.requestFocus();

        if (countTime != null) {
            countTime.dispose();
        }
        countTime = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).map(i -> 59L - i)
            .to(RxLife.toMain(this))
            .subscribe(aLong -> updateCountDown(aLong));
    }

    private void onAccountLoginClick(View go) {
        if (loginNewActivity != null) {
            loginNewActivity.skipLoginType(new Login9158Fragment());
        }
    }

    /**
     * 判断手机号是否正确
     */
    private void checkPhone() {
        if (TextUtils.isEmpty(phone)) {
            isCodeTrue = false;
            ToastUtil.show(getString(R.string.input_right_format_phone));
        } else {
            if (isChina) {
                if (NumberUtils.isMobileNumber(phone)) {
                    isCodeTrue = true;
                } else {
                    isCodeTrue = false;
                    ToastUtil.show(getString(R.string.input_right_format_phone));
                }
            } else {
                isCodeTrue = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        cMobile = data.getStringExtra("data");
        resend.tvGlobalRoaming.setText(cMobile);
        if (!TextUtils.isEmpty(cMobile)) {
            isChina = "+86".equals(cMobile);
        }
    }

}
