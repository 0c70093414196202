package com.zalveren.miaolive.manager

import android.app.Activity
import android.view.View
import com.zalveren.miaolive.ui.view.ToolPopup
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel

/** Opens the live room's tool panels. */
class TopToolManager private constructor() {

    /** Shows the tool panel over its button. */
    fun showToolPanel(activity: Activity, room: RoomViewModel, isSelf: Boolean, toolView: View?, popup: ToolPopup) {
        if (toolView != null && !activity.isFinishing) {
            popup.setSelf(isSelf)
            popup.showAsDropDown(toolView)
        }
    }

    /** Shows or hides the panel at the room's top; a live room has none yet. */
    fun showTopPanel(activity: Activity, show: Boolean, room: RoomViewModel) {
    }

    companion object {
        private val INSTANCE = TopToolManager()

        fun getInstance(): TopToolManager = INSTANCE
    }
}
