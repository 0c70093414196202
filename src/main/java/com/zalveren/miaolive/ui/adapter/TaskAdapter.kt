/*
 * Binds a list of daily tasks into two row layouts: task rows and title rows, picked by the
 * generated binding class. On a task row, the numeric taskStatus sets the state button's text,
 * colours and background, and may attach a click action. Status 0 reads the task's jump string and
 * calls the matching TaskActionListener method. Status 1 sends a claim over BaseSocket, and status
 * 90 opens the recharge page. setListener has to be called before a status-0 button can reach a
 * matched jump. Each click action returns at once when ClickUtil.isFastClick reports a repeat tap.
 */
package com.zalveren.miaolive.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.huodong.yanyu.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.MultiItemAdapter
import com.zalveren.miaolive.databinding.RoomTaskItemLayoutBinding
import com.zalveren.miaolive.databinding.RoomTaskItemTitleBinding
import com.zalveren.miaolive.listener.TaskActionListener
import com.zalveren.miaolive.model.mytask.MyTask
import com.zalveren.miaolive.model.mytask.MyTask.EveryDayTask
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.activity.RechargeH5Activity
import com.zalveren.miaolive.util.ClickUtil
import com.zalveren.miaolive.util.ScreenUtil
import java.util.Locale

class TaskAdapter(context: FragmentActivity, list: List<MyTask.EveryDayTask>) :
    MultiItemAdapter<EveryDayTask>(list) {

    private val context: FragmentActivity
    /**
     * Set only through setListener. handleJump reads it only for a matched jump string, and Kotlin
     * throws UninitializedPropertyAccessException if it is still unset then.
     */
    private lateinit var mListener: TaskActionListener

    init {
        // Each item type gets its own layout here; bindItem later tells the rows apart by their
        // binding class, not by the type constant.
        addItemType(EveryDayTask.TYPE_TASK, R.layout.room_task_item_layout)
        addItemType(EveryDayTask.TYPE_TITLE, R.layout.room_task_item_title)
        this.context = context
    }

    override fun bindItem(binding: ViewDataBinding, t: EveryDayTask?, position: Int) {
        when (binding) {
            is RoomTaskItemLayoutBinding -> {
                bindLayoutItem(binding, t)
            }

            is RoomTaskItemTitleBinding -> {
                bindTitleItem(binding, t)
            }
        }
    }

    private fun bindLayoutItem(holder: RoomTaskItemLayoutBinding, everyTask: EveryDayTask?) {
        // A null item skips binding entirely, so a recycled row keeps whatever it showed before.
        everyTask?.run {
            holder.ivTaskIcon.setImage(picUrl)
            // A fully transparent colour leaves the icon untinted.
            holder.ivTaskIcon.setColorFilter(Color.TRANSPARENT)
            holder.tvTaskName.text = name
            holder.tvTaskContent.text = content
            applyTaskState(holder.tvState, taskStatus, this)
        }
    }

    private fun bindTitleItem(holder: RoomTaskItemTitleBinding, everyTask: EveryDayTask?) {
        everyTask?.run {
            holder.tvTitle.text = name
        }
    }

    /**
     * Only status 0 (jump), 1 (claim) and 90 (recharge) attach a click handler; a row view bound
     * before loses its old one. Any status not listed here leaves the texts as they were last bound.
     */
    private fun applyTaskState(view: TextView, taskStatus: Int, task: EveryDayTask?) {
        view.setOnClickListener(null)
        when (taskStatus) {
            0 -> {
                //未完成
                view.text = context.getString(R.string.no_accomplish)
                view.setTextColor(
                    ContextCompat.getColor(
                        AppHolder.getInstance(),
                        R.color.room_task_unfinished_font
                    )
                )
                view.setBackgroundResource(R.drawable.room_task_unfinished)
                view.setOnClickListener { v -> handleJump(task, v) }
            }

            1 -> {
                view.text = context.getString(R.string.get)
                view.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), zalveren.com.zm.R.color.white))
                view.setBackgroundResource(R.drawable.room_task_receive)
                // With a null task no handler is attached, and the row has no click action at all
                // because the listener was cleared above.
                if (task != null) {
                    view.setOnClickListener { v -> claimTask(task, v) }
                }
            }

            2 -> {
                //已领取
                view.text = context.getString(R.string.already_get)
                view.setTextColor(
                    ContextCompat.getColor(
                        AppHolder.getInstance(),
                        R.color.room_task_unfinished_font
                    )
                )
                view.setBackgroundColor(Color.TRANSPARENT)
            }

            30 -> {
                view.text = context.getString(R.string.complete)
                view.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), zalveren.com.zm.R.color.white))
                view.setBackgroundResource(R.drawable.room_task_finish)
            }

            90 -> {
                view.text = context.getString(R.string.once_recharge)
                view.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), zalveren.com.zm.R.color.white))
                view.setBackgroundResource(R.drawable.room_task_recharge)
                // Padding is set only in this branch; none of the other statuses change it.
                view.setPadding(ScreenUtil.dp2px(5f), 0, ScreenUtil.dp2px(5f), 0)
                view.setOnClickListener { v -> openRecharge(v) }
            }

            85 -> {
                view.text = context.getString(R.string.going2)
                view.setTextColor(
                    ContextCompat.getColor(
                        AppHolder.getInstance(),
                        R.color.room_task_unfinished_font
                    )
                )
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun handleJump(task: EveryDayTask?, view: View) {
        // Drops a tap that ClickUtil reports as coming too soon after the previous one.
        if (ClickUtil.isFastClick()) {
            return
        }

        when (task?.jump?.lowercase(Locale.getDefault())) {
            "miaobo://profileview" -> {
                mListener.openProfile()
            }

            "miaobo://bindphoneview" -> {
                mListener.openBindPhone()
            }

            "miaobo://chatview" -> {
                mListener.openChat()
            }

            "miaobo://giftview" -> {
                mListener.openGift()
            }

            "miaobo://authview" -> {
                mListener.openAuth()
            }

            "miaobo://closetaskview" -> {
                mListener.close()
            }
        }
    }

    private fun claimTask(task: EveryDayTask, view: View) {
        if (ClickUtil.isFastClick()) return
        // Sign-in tasks use the dedicated userSign call. All other tasks send message code 3017
        // with the task id.
        if (task.isSign()) {
            BaseSocket.getInstance().userSign()
        } else {
            // 领取任务奖励
            BaseSocket.getInstance().sendMsg(3017, task.id)
        }
    }

    private fun openRecharge(view: View) {
        if (ClickUtil.isFastClick()) return
        context.startActivity(RechargeH5Activity.getIntent(context))
    }

    fun setListener(listener: TaskActionListener) {
        this.mListener = listener
    }
}
