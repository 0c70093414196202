/*
 * Shows the PK punishment as a dialog whose whole content is the pk_punish layout, inflated
 * through data binding; it holds no state and reads no arguments.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;

/** The punishment shown to the losing side after a PK. */
public class PkPunishmentDialogFragment extends BaseDialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the root view is returned; the binding itself is not stored.
        return DataBindingUtil.inflate(inflater, R.layout.pk_punish, container, false).getRoot();
    }
}
