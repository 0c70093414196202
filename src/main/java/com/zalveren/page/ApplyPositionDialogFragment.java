/*
 * Centered dialog, 280 dp wide, with two buttons whose label and callbacks depend on a type
 * argument. newInstance stores the type, onViewCreated wires the buttons, and onStart sizes the
 * window. Each button first dismisses the dialog and then notifies whichever of the
 * SecurityCallback and the ApplyPositionListener are set.
 */
package com.zalveren.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zalveren.page.base.BaseDialogFragment;

/**
 * Explains why the app asks for the location before the system asks: cancel goes on to the
 * permission request, confirm declines (type 1, from a live room, leaves it).
 */
public class ApplyPositionDialogFragment extends BaseDialogFragment {
    /**
     * Either callback may be left unset; a click reaches only those that are set, the
     * SecurityCallback first.
     */
    private SecurityCallback securityCallback;
    private ApplyPositionListener listener;

    /**
     * The type travels in the arguments Bundle, so it survives the system recreating the fragment.
     */
    public static ApplyPositionDialogFragment newInstance(int type) {
        ApplyPositionDialogFragment fragment = new ApplyPositionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apply_position;
    }

    public void setSecurityCallback(SecurityCallback securityCallback) {
        this.securityCallback = securityCallback;
    }

    public void setListener(ApplyPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Both show methods do the same thing through showIn.
     */
    public void showApplyDialog(FragmentManager fragmentManager) {
        showIn(fragmentManager);
    }

    public void showDialog(FragmentManager fragmentManager) {
        showIn(fragmentManager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the type falls back to 0, which gives the "later" label rather than
        // the leave label.
        int type = getArguments() != null ? getArguments().getInt("type") : 0;
        TextView confirm = view.findViewById(R.id.btn_apply_position_confirm);
        confirm.setText(type == 1 ? R.string.apply_position_leave : R.string.apply_position_later);
        confirm.setOnClickListener(v -> {
            // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
            // where dismiss would throw.
            dismissAllowingStateLoss();
            if (securityCallback != null) {
                securityCallback.onConfirm();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.btn_apply_position_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (securityCallback != null) {
                securityCallback.onCancel();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs at each start, once the dialog's window exists, so the size and gravity apply again
        // after every return to the screen.
        applyWindowLayout(Gravity.CENTER, dpToPx(280f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
