/*
 * Builds one TextView per entry in TIMES inside the binding's layoutTimes container. Each option
 * is labelled with a fixed string for 0, 60 and 120 minutes, or a formatted minute count
 * otherwise. The option equal to the countdown passed through newInstance is marked. A tap reports
 * that option's minutes to onPicked, then dismisses.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.huodong.yanyu.R
import com.zalveren.miaolive.databinding.DfChatRoomSetTimeBinding
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment

/**
 * Picks a multi-person room's time limit in minutes (0 for none), the current one marked; the
 * picked one goes to the callback and the dialog closes.
 */
class ChatRoomSetTimeDF : BaseDialogFragment() {

    /**
     * Set only by newInstance and kept in a field rather than the arguments Bundle. A dialog
     * recreated by the system therefore has no callback, and its taps only dismiss.
     */
    private var onPicked: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: DfChatRoomSetTimeBinding = DataBindingUtil.inflate(inflater, R.layout.df_chat_room_set_time, container, false)
        // requireArguments throws if the dialog was not built through newInstance.
        val current = requireArguments().getInt(ARG_COUNTDOWN)
        for (minutes in TIMES) {
            val option = inflater.inflate(R.layout.item_chat_room_time, binding.layoutTimes, false) as TextView
            option.text = when (minutes) {
                0 -> getString(R.string.chat_room_time_0)
                60 -> getString(R.string.my_chat_room_1h)
                120 -> getString(R.string.my_chat_room_2h)
                else -> getString(R.string.my_chat_room_m, minutes)
            }
            // Only an exact match is selected: a countdown of 45 marks no option.
            option.isSelected = minutes == current
            option.setOnClickListener {
                onPicked?.invoke(minutes)
                dismiss()
            }
            binding.layoutTimes.addView(option)
        }
        return binding.root
    }

    companion object {
        private const val ARG_COUNTDOWN = "countdown"
        /**
         * The offered limits in minutes; 30 and 90 fall to the formatted-label branch.
         */
        private val TIMES = intArrayOf(0, 30, 60, 90, 120)

        fun newInstance(countdown: Int, onPicked: (Int) -> Unit): ChatRoomSetTimeDF {
            val fragment = ChatRoomSetTimeDF()
            fragment.arguments = Bundle().apply { putInt(ARG_COUNTDOWN, countdown) }
            fragment.onPicked = onPicked
            return fragment
        }
    }
}
