/*
 * Shows the sign-in row and daily task list in a bottom dialog, loading both from /Task/MyTask
 * over HTTP and updating rows from EventBus events. The two final lists are shared with the
 * adapters: onTasksLoaded refills them, onEvent(TaskActiveReward) edits entries in place, and a
 * chat line from the user triggers a fresh load. Task actions go to a parent fragment or activity
 * that implements TaskActionListener, then the dialog closes.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.EmptyDataException;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.FragmentTaskActiveBinding;
import com.zalveren.miaolive.listener.TaskActionListener;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.TaskActiveReward;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.SignInfo;
import com.zalveren.miaolive.ui.adapter.TaskAdapter;
import com.zalveren.miaolive.ui.adapter.TaskSignAdapte;
import com.zalveren.miaolive.util.UrlUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The task dialog: the 7-day sign-in and the daily tasks. A claim or sign-in goes over the socket;
 * its answer (TaskActiveReward) marks the task claimed and the day signed. A task's link is handed
 * to the host when it is a TaskActionListener, and the dialog closes.
 */
public class TaskActiveDialogFragment extends BaseDialogFragment implements TaskActionListener {
    /**
     * Refilled in place, never replaced, because these same objects are given to the adapters in
     * onCreateView.
     */
    private final List<SignInfo> signs = new ArrayList<>();
    private final List<MyTask.EveryDayTask> tasks = new ArrayList<>();
    private FragmentTaskActiveBinding binding;
    /**
     * The latest task-list request, disposed before a new one and on destroy so a stale answer
     * never fills the lists.
     */
    private Disposable request;

    public static TaskActiveDialogFragment newInstance() {
        return new TaskActiveDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, not just while started, so reward and chat
        // events also arrive while the dialog is stopped; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_active, container, false);
        binding.signLayout.rvSign.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.signLayout.rvSign.setAdapter(new TaskSignAdapte(signs));
        TaskAdapter taskAdapter = new TaskAdapter(requireActivity(), tasks);
        taskAdapter.setListener(this);
        binding.rvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvTask.setAdapter(taskAdapter);
        // Every view creation starts a fresh load.
        loadTasks();
        return binding.getRoot();
    }

    private void loadTasks() {
        // A request still running is cancelled, so several quick reloads leave only the last one
        // to answer.
        if (request != null) {
            request.dispose();
        }
        request = HttpRequest.get(UrlUtil.getUrl("/Task/MyTask"))
                .addQuery("useridx", User.get().getIdx())
                .asResponse(MyTask.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTasksLoaded, TaskActiveErrorHandler.INSTANCE);
    }

    /**
     * A failed task-list request: an answer with no tasks is no error; a refusal is left to the
     * default toast of its message; no answer is told as a network error.
     */
    static boolean onTaskListError(Throwable th) {
        // Returns true with no toast; the lists keep their current contents.
        if (th instanceof EmptyDataException) {
            return true;
        }
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window layout is applied on every start, keeping the dialog at the bottom.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onTasksLoaded(MyTask myTask) {
        signs.clear();
        signs.addAll(myTask.getSignList());
        tasks.clear();
        tasks.addAll(myTask.getTaskList());
        // Both adapters are told of a full change, since list sizes may differ from before.
        binding.signLayout.rvSign.getAdapter().notifyDataSetChanged();
        binding.rvTask.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskActiveReward reward) {
        // A nonzero code is a refusal: its message is shown and no task or day is marked.
        if (reward.getCode() != 0) {
            ToastUtil.show(reward.getMsg());
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            MyTask.EveryDayTask task = tasks.get(i);
            // Only task rows, not other item types, are matched by id; every match is set to
            // status 2 and only its row redrawn.
            if (task.getItemType() == MyTask.EveryDayTask.TYPE_TASK && task.getId() == reward.getTaskId()) {
                task.setTaskStatus(2);
                binding.rvTask.getAdapter().notifyItemChanged(i);
            }
        }
        // A sign day of 0 or less means the answer carries no sign-in; for signDay 3, the entry
        // for day 3 gets state 2.
        if (reward.getSignDay() > 0) {
            for (SignInfo sign : signs) {
                if (sign.getSignDay() == reward.getSignDay()) {
                    sign.setSignState(2);
                }
            }
            // A day's track and dot also depend on its neighbours.
            binding.signLayout.rvSign.getAdapter().notifyDataSetChanged();
        }
    }

    /** The user's own line in a room's chat counts for the chat task, so the tasks load again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        // Other message types, and chat lines from anyone else, are ignored.
        if (event.getMsgContent() instanceof Chat && ((Chat) event.getMsgContent()).getFromUserIdx() == User.get().getIdx()) {
            loadTasks();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    /** The host that opens a task's screens, if it is one. */
    private TaskActionListener host() {
        // A parent fragment that implements the interface wins over the activity; with neither,
        // the result is null.
        if (getParentFragment() instanceof TaskActionListener) {
            return (TaskActionListener) getParentFragment();
        }
        return getActivity() instanceof TaskActionListener ? (TaskActionListener) getActivity() : null;
    }

    /**
     * Each open method forwards to the host when there is one and dismisses either way, so the
     * dialog closes even with no host.
     */
    @Override
    public void openProfile() {
        TaskActionListener host = host();
        if (host != null) {
            host.openProfile();
        }
        dismiss();
    }

    @Override
    public void openBindPhone() {
        TaskActionListener host = host();
        if (host != null) {
            host.openBindPhone();
        }
        dismiss();
    }

    @Override
    public void openChat() {
        TaskActionListener host = host();
        if (host != null) {
            host.openChat();
        }
        dismiss();
    }

    @Override
    public void openGift() {
        TaskActionListener host = host();
        if (host != null) {
            host.openGift();
        }
        dismiss();
    }

    @Override
    public void openAuth() {
        TaskActionListener host = host();
        if (host != null) {
            host.openAuth();
        }
        dismiss();
    }

    /**
     * Close only dismisses; the host is not told.
     */
    @Override
    public void close() {
        dismiss();
    }
}
