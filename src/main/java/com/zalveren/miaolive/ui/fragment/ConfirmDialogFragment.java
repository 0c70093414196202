/*
 * newInstance puts the question and both button labels in the arguments. onCreateView writes them
 * into the layout and wires each button to the matching listener method. The listener is a plain
 * field, so it is lost when the system recreates the dialog. Neither button dismisses the dialog
 * by itself, so without a listener a tap does nothing.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentConfirmDialogBinding;

/**
 * A question with a confirm and a cancel button; the listener hears which was tapped and closes
 * the dialog itself.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * These keys are shared by newInstance and onCreateView. Renaming one use only would make
     * getString return null and leave that text empty.
     */
    private static final String CONTENT = "content";
    private static final String CONFIRM = "confirm";
    private static final String CANCEL = "cancel";

    private ConfirmDialogListener listener;

    /** The two answers of the dialog. */
    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }

    /** A dialog asking content, with the confirm and cancel buttons' words. */
    public static ConfirmDialogFragment newInstance(String content, String confirm, String cancel) {
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        args.putString(CONFIRM, confirm);
        args.putString(CANCEL, cancel);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog unless it is already added. */
    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentConfirmDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_dialog, container, false);
        Bundle args = requireArguments();
        binding.tvContent.setText(args.getString(CONTENT));
        binding.btnConfirm.setText(args.getString(CONFIRM));
        binding.btnCancel.setText(args.getString(CANCEL));
        binding.btnConfirm.setOnClickListener(v -> {
            // The listener is read at tap time, so setListener may be called after the dialog is
            // shown.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        binding.btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        return binding.getRoot();
    }
}
