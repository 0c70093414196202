package com.zalveren.miaolive.ui;

import android.os.Bundle;

import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The day's poster ads, shown once a day on a page. */
public class PosterDF extends BaseDialogFragment {

    public static PosterDF newInstance(int type, int day) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("day", day);
        PosterDF fragment = new PosterDF();
        fragment.setArguments(args);
        return fragment;
    }
}
