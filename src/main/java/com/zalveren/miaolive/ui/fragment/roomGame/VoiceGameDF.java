/*
 * A dialog whose content is the df_voice_room_game layout, passed by id to the base dialog's
 * constructor.
 */
package com.zalveren.miaolive.ui.fragment.roomGame;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** A voice room's game panel. */
public class VoiceGameDF extends BaseDialogFragment {

    public VoiceGameDF() {
        super(R.layout.df_voice_room_game);
    }
}
