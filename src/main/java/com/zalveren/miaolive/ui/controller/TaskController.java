package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.widget.ImageView;

/** The room's "my tasks" button. */
public class TaskController {
    private ImageView taskButton;

    public TaskController(Activity activity) {
    }

    public void bindView(ImageView taskButton) {
        this.taskButton = taskButton;
    }

    /** Shows the button again, as after the task list closed. */
    public void refresh() {
        if (taskButton != null) {
            taskButton.setVisibility(ImageView.VISIBLE);
        }
    }

    public void release() {
        taskButton = null;
    }
}
