/*
 * Inflates fragment_im_home_message through data binding and returns only its root; the binding is
 * not kept, so this class reaches none of the layout's views.
 */
package com.zalveren.miaolive.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;

/**
 * The message tab's home: the user's conversations.
 */
public class MessageHomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_im_home_message, container, false).getRoot();
    }
}
