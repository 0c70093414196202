/*
 * Turns a list of SimpleUser entries into rows of item_switch_account, one row per entry, each
 * with nickname, idx, a current-login marker and a delete button. The list is kept by reference,
 * so whoever changes it must notify the adapter before the rows follow. Both click handlers look
 * up the row's position when tapped and pass it to listeners set after construction. For a row tap
 * the entry is passed as well. A tap before its listener is set does nothing.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.album.OnRecyclerItemClickListener;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.ItemSwitchAccountBinding;
import com.zalveren.miaolive.model.SimpleUser;

import java.util.List;

/**
 * The stored accounts as rows: nickname, idx and a mark on the one signed in. A row tap goes to the
 * item listener; in edit mode each row shows a delete control, whose tap goes to the child listener.
 */
public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.Holder> {
    private final Context context;
    private final List<SimpleUser> users;
    /**
     * Read only while binding, so a change made through setEditMode reaches rows already on screen
     * only once they are bound again.
     */
    private boolean editMode;
    private OnRecyclerItemClickListener<SimpleUser> itemClickListener;
    private OnItemClickListener childClickListener;

    public SwitchAccountAdapter(Context context, List<SimpleUser> users, boolean editMode) {
        this.context = context;
        this.users = users;
        this.editMode = editMode;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener<SimpleUser> listener) {
        this.itemClickListener = listener;
    }

    public void setOnChildClickListener(OnItemClickListener listener) {
        this.childClickListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to itself.
        ItemSwitchAccountBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_switch_account, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SimpleUser user = users.get(position);
        ItemSwitchAccountBinding binding = holder.binding;
        binding.tvNickname.setText(user.getNickname());
        // Wrapped in String.valueOf because TextView.setText with a bare int would look the number
        // up as a string resource.
        binding.tvIdx.setText(String.valueOf(user.getIdx()));
        binding.tvCurrent.setVisibility(user.isCurrentLogin() ? View.VISIBLE : View.GONE);
        binding.btnDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bind's position, since
            // rows can shift after binding. NO_POSITION, given for a row being removed or not yet
            // laid out, drops the tap.
            int pos = holder.getBindingAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick((ViewGroup) v.getParent(), v, users.get(pos), pos);
            }
        });
        binding.btnDelete.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (childClickListener != null && pos != RecyclerView.NO_POSITION) {
                childClickListener.onClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemSwitchAccountBinding binding;

        Holder(ItemSwitchAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
