/*
 * Shows the poke-anchor layout as a dialog; the anchor's index is passed in the fragment arguments
 * under the key anchorIdx.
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

/** Lets a new viewer poke the anchor to follow. */
public class PokeAnchorDF extends BaseDialogFragment {
    public static PokeAnchorDF newInstance(int anchorIdx) {
        // Because the index is kept in the arguments Bundle, it survives the fragment being
        // recreated; onCreateView does not read it.
        Bundle args = new Bundle();
        args.putInt("anchorIdx", anchorIdx);
        PokeAnchorDF df = new PokeAnchorDF();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_poke_anchor, container, false).getRoot();
    }
}
