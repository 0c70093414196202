package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;

import java.util.List;

/** Shows guide pages one after another, each optionally pointing at an anchor view. */
public class GuideSequenceFragment extends BaseDialogFragment {
    private List<View> views;
    private List<View> anchors;

    public void setViews(List<View> views) {
        this.views = views;
    }

    public void setViewsWithAnchors(List<View> views, List<View> anchors) {
        this.views = views;
        this.anchors = anchors;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.guide_sequence_view, container, false).getRoot();
    }
}
