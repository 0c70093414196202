package com.zalveren.miaolive.util

import com.zalveren.miaolive.ui.controller.PublicChatController
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel

/** Ties a room's public chat controller to the room's chat lines. */
object PublicChatHelper {

    /** Shows the lines the room already holds (the controller's list is the room's). */
    fun bind(room: RoomViewModel, controller: PublicChatController) {
        controller.adapter.notifyDataSetChanged()
    }
}
