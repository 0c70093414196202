package com.zalveren.miaolive.ui.fragment.blindbox;

import androidx.lifecycle.ViewModel;

/** The blind box's data for the room screen; refresh reloads it. */
public class BlindBoxVM extends ViewModel {

    public void refresh() {
    }
}
