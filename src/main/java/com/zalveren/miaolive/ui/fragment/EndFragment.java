package com.zalveren.miaolive.ui.fragment;

import com.zalveren.miaolive.model.RoomUser;

/** The page a room shows once its anchor's broadcast has ended; the room hears its choices. */
public class EndFragment extends BaseDialogFragment {
    protected EndListener listener;

    /** What the end page asks its room to do. */
    public interface EndListener {
        void onApplySign();

        void onFinish();

        void onCloseRoom();

        void onAnchorOnline(RoomUser anchor);
    }

    public void setListener(EndListener listener) {
        this.listener = listener;
    }
}
