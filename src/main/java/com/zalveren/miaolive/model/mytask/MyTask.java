package com.zalveren.miaolive.model.mytask;

import com.zalveren.miaolive.base.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks: the 7-day sign-in and the daily task list.
 */
public class MyTask {
    private List<SignInfo> signList = new ArrayList<>();
    private List<EveryDayTask> taskList = new ArrayList<>();

    public List<SignInfo> getSignList() {
        return signList;
    }

    public List<EveryDayTask> getTaskList() {
        return taskList;
    }

    /**
     * A row of the task list: type 1 a task, type 2 a section title (its name). taskStatus 0 not
     * done, 1 reward to claim, 2 claimed, 30 complete, 85 in progress, 90 recharge.
     */
    public static class EveryDayTask implements MultiItemEntity {
        public static final int TYPE_TASK = 1;
        public static final int TYPE_TITLE = 2;

        private int id;
        private int type = TYPE_TASK;
        private String name;
        private String content;
        private String picUrl;
        private String jump;
        private int taskStatus;
        private boolean sign;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /** The link a not-done task opens (miaobo://...). */
        public String getJump() {
            return jump;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        /** Whether this is the sign-in task, claimed by signing in. */
        public boolean isSign() {
            return sign;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
