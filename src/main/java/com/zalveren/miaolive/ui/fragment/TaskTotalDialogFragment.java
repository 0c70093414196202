package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.listener.TaskActionListener;

/** The room's task list; a task's link goes to the task action listener. */
public class TaskTotalDialogFragment extends BaseDialogFragment {
    private TaskActionListener taskActionListener;

    public void setTaskActionListener(TaskActionListener listener) {
        taskActionListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_task_total, container, false).getRoot();
    }
}
