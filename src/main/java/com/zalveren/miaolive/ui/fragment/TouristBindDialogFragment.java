/*
 * Shows a dialog with two buttons: a bind button and a later button. The static helpers show it
 * only for a FragmentActivity, because they need its support fragment manager. A bind tap goes to
 * the custom listener if one was set, and otherwise opens the normal login page. Both buttons then
 * close the dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogTouristBindAccountBinding;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;

/**
 * Asks a tourist to log in with an account of their own.
 */
public class TouristBindDialogFragment extends BaseDialogFragment {
    private View.OnClickListener onBindClickListener;

    /**
     * Any other kind of Activity shows nothing and gives no notice.
     */
    public static void showBindDialog(Activity activity) {
        if (activity instanceof FragmentActivity) {
            new TouristBindDialogFragment().showDialog(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /** The same, asked from a live room. */
    public static void showBindDialog(Activity activity, boolean fromRoom) {
        showBindDialog(activity);
    }

    /** Takes the bind tap instead of the login page. */
    public void setOnBindClickListener(View.OnClickListener listener) {
        // The listener is kept only in this field and not in the arguments. A fragment recreated
        // by the system loses it, so a bind tap then opens the login page.
        onBindClickListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogTouristBindAccountBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tourist_bind_account, container, false);
        binding.btnBind.setOnClickListener(v -> {
            if (onBindClickListener != null) {
                onBindClickListener.onClick(v);
            } else {
                LoginNewActivity.goLoginNormal(requireContext());
            }
            // Runs after either branch, so the dialog always closes once the action has started.
            // The AllowingStateLoss form avoids an exception if the tap lands after the host's
            // state was saved.
            dismissAllowingStateLoss();
        });
        binding.btnLater.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
