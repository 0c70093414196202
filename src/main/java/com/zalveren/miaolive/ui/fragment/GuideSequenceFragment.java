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

    /** Shows the first page; a tap on a page shows the next one, and the last one closes the guide. */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) DataBindingUtil.inflate(inflater, R.layout.guide_sequence_view, container, false).getRoot();
        showPage(root, 0);
        return root;
    }

    private void showPage(ViewGroup root, int page) {
        root.removeAllViews();
        if (views == null || page >= views.size()) {
            dismissAllowingStateLoss();
            return;
        }
        View view = views.get(page);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view);
        root.setOnClickListener(v -> showPage(root, page + 1));
    }
}
