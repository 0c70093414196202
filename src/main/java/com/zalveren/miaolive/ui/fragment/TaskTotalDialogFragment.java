/*
 * Shows a task list in a RecyclerView that is filled from a sticky MyTask event on EventBus. The
 * fragment registers in onCreate and unregisters in onDestroy. Because the event is sticky, the
 * last posted MyTask arrives as soon as the fragment registers, which can be before the view
 * exists. The tasks list is shared with the adapter, so each event refills it in place and then
 * notifies the adapter if the view has been made.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentTaskTotalBinding;
import com.zalveren.miaolive.listener.TaskActionListener;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.ui.adapter.TaskAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's task list, as the server answers the room's task request (socket 3050); a task's link
 * goes to the task action listener.
 */
public class TaskTotalDialogFragment extends BaseDialogFragment {
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private final List<MyTask.EveryDayTask> tasks = new ArrayList<>();
    private TaskActionListener taskActionListener;
    private FragmentTaskTotalBinding binding;

    /**
     * Read only in onCreateView, where it is handed to the adapter. Set it before the view is
     * made, or the adapter keeps the earlier value.
     */
    public void setTaskActionListener(TaskActionListener listener) {
        taskActionListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means an earlier sticky MyTask is delivered at once, before
        // onCreateView has made the binding.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_total, container, false);
        TaskAdapter adapter = new TaskAdapter(requireActivity(), tasks);
        adapter.setListener(taskActionListener);
        binding.rvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvTask.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * MAIN thread mode keeps the list and the adapter on the UI thread. Sticky delivery replays
     * the latest MyTask to a newly registered fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MyTask myTask) {
        tasks.clear();
        tasks.addAll(myTask.getTaskList());
        // If the event comes before onCreateView, binding is null and only the list is filled. The
        // adapter built later in onCreateView reads that same list, so the tasks still show.
        if (binding != null) {
            binding.rvTask.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
