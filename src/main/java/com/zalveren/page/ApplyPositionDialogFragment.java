package com.zalveren.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/**
 * Tells why the app asks for the location before the system asks. Its callback hears the choice
 * as the callers read it: "Not now" is onConfirm, "Allow" is onCancel (which goes on to the
 * permission request). Either closes the dialog.
 */
public class ApplyPositionDialogFragment extends BaseDialogFragment {
    private SecurityCallback securityCallback;

    public void setSecurityCallback(SecurityCallback securityCallback) {
        this.securityCallback = securityCallback;
    }

    /** Shows the dialog unless it is already added. */
    public void showApplyDialog(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_apply_position, container, false);
        root.findViewById(R.id.btn_position_refuse).setOnClickListener(v -> {
            dismiss();
            if (securityCallback != null) {
                securityCallback.onConfirm();
            }
        });
        root.findViewById(R.id.btn_position_allow).setOnClickListener(v -> {
            dismiss();
            if (securityCallback != null) {
                securityCallback.onCancel();
            }
        });
        return root;
    }
}
