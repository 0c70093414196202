/*
 * Shows an update prompt built from an Update object that newInstance places in a field. The
 * dialog cannot be cancelled, so it closes only through its two buttons. The title is filled with
 * the version and the body with the content. The later button is hidden when the update is forced.
 * The update button opens the update URL with ACTION_VIEW if there is one. Both buttons dismiss
 * the dialog and then tell the listener whether the update was forced.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Update;

/**
 * Tells of a newer version. "Update" opens its download; "later", offered only when the update is
 * not forced, goes on without it. The listener hears whether the update is forced.
 */
public class UpdateDF extends BaseDialogFragment {
    /**
     * Held only in a field, and onCreateView reads it without a null check, so the dialog must be
     * made through newInstance.
     */
    private Update update;
    private OnUpdateListener listener;

    public interface OnUpdateListener {
        void onUpdate(boolean needForce);
    }

    public static UpdateDF newInstance(Update update) {
        UpdateDF df = new UpdateDF();
        df.update = update;
        return df;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside the dialog do not close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(getString(R.string.update_title, update.getVersion()));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(update.getContent());
        View later = view.findViewById(R.id.btn_update_later);
        // For a forced update the later button is hidden, so the update button is the only way
        // out.
        later.setVisibility(update.isForce() ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onUpdate(false);
            }
        });
        view.findViewById(R.id.btn_update_now).setOnClickListener(v -> {
            // With a null URL no activity is started, but the dialog still closes and the listener
            // is still told.
            if (update.getUrl() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
            }
            dismissAllowingStateLoss();
            if (listener != null) {
                // A forced update reports true. An optional one reports false, the same value the
                // later button gives.
                listener.onUpdate(update.isForce());
            }
        });
        return view;
    }
}
