package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.ui.view.OtherLoginWayView;

/**
 * The row of other logins as a fragment: its view is an OtherLoginWayView, so its host must be a
 * LoginActivity.
 */
public class OtherLoginWayFragment extends Fragment {
    private OtherLoginWayView otherLoginWayView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        otherLoginWayView = new OtherLoginWayView(requireActivity());
        return otherLoginWayView;
    }

    /** Hands a result on to the view, which routes it to the login that is running. */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (otherLoginWayView != null) {
            otherLoginWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Releases the view's running login. */
    public void releaseResources() {
        if (otherLoginWayView != null) {
            otherLoginWayView.release();
        }
    }
}
