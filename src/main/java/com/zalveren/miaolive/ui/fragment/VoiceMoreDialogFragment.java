package com.zalveren.miaolive.ui.fragment;

/** The voice room's "more" menu: play a game, share the room, the blind box. */
public class VoiceMoreDialogFragment extends BaseDialogFragment {
    private VoiceMoreListener listener;

    public interface VoiceMoreListener {
        void onPlayGame();

        void onShare();

        void onBlindBox();
    }

    public static VoiceMoreDialogFragment newInstance() {
        return new VoiceMoreDialogFragment();
    }

    public void setListener(VoiceMoreListener listener) {
        this.listener = listener;
    }
}
