package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The room's tool panel, shown over the tool button: the broadcaster's camera flip, mic and torch,
 * and the room effects switch, each posted as an EventLive (272 to 275).
 */
public class ToolPopup extends PopupWindow {
    private final View selfTools;

    public ToolPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_tool, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getContentView();
        content.findViewById(R.id.tv_tool_camera).setOnClickListener(v -> EventBus.getDefault().post(new EventLive(272, false)));
        toggle(R.id.cb_tool_mic, 273);
        toggle(R.id.cb_tool_torch, 274);
        CheckBox effects = content.findViewById(R.id.cb_tool_effects);
        effects.setChecked(PrefsUtil.getBoolean("room_effects_switch", true));
        effects.setOnClickListener(v -> {
            PrefsUtil.putBoolean("room_effects_switch", effects.isChecked());
            EventBus.getDefault().post(new EventLive(275, effects.isChecked()));
        });
        selfTools = content.findViewById(R.id.ll_tool_self);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void toggle(int id, int action) {
        CheckBox box = getContentView().findViewById(id);
        box.setOnClickListener(v -> EventBus.getDefault().post(new EventLive(action, box.isChecked())));
    }

    /** The camera, mic and torch are the broadcaster's own. */
    public void setSelf(boolean self) {
        selfTools.setVisibility(self ? View.VISIBLE : View.GONE);
    }

    /** Hides the panel shown over the view. */
    public void hide(View anchor) {
        if (isShowing()) {
            dismiss();
        }
    }
}
