/*
 * Lists the room's games and opens the one the user taps. onCreateView observes GameManager's game
 * list for the view's lifetime and then asks it to refresh, so each published list rebuilds the
 * rows. A tap writes the game and the OPEN state into the activity's RoomViewModel and closes the
 * dialog.
 */
package com.zalveren.miaolive.ui.fragment.roomGame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DfVoiceRoomGameBinding;
import com.zalveren.miaolive.manager.GameManager;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.List;

/** The room games to open, as the server lists them: a pick runs the game in the room. */
public class VoiceGameListDF extends BaseDialogFragment {
    public static VoiceGameListDF newInstance(boolean voiceRoom) {
        Bundle args = new Bundle();
        args.putBoolean("voiceRoom", voiceRoom);
        VoiceGameListDF df = new VoiceGameListDF();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DfVoiceRoomGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.df_voice_room_game, container, false);
        // Tied to the view's lifecycle owner, so updates stop when the view is destroyed and
        // showGames never writes to a dead layout. LiveData also hands over its current value at
        // once if it already holds one.
        GameManager.getGames().observe(getViewLifecycleOwner(), games -> showGames(binding.llRoomGames, games));
        // Called after observe is set up, so whatever the refresh publishes reaches the observer
        // above.
        GameManager.refresh();
        return binding.getRoot();
    }

    private void showGames(LinearLayout list, List<NewGame> games) {
        // The old rows go first, so each new list replaces the rows instead of adding to them.
        list.removeAllViews();
        for (NewGame game : games) {
            TextView row = new TextView(requireContext());
            row.setText(game.getGame_name());
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(v -> {
                // Scoped to the activity rather than this dialog, so the values set here outlive
                // the dismiss below.
                RoomViewModel room = new ViewModelProvider(requireActivity()).get(RoomViewModel.class);
                // The game is set before the state turns OPEN, so an observer of the state finds
                // the running game already in place.
                room.setRoomRunningGame(game);
                room.getGameState().setValue(GameState.OPEN);
                // Unlike dismiss, this also works after the activity's state has been saved.
                dismissAllowingStateLoss();
            });
            list.addView(row);
        }
    }
}
