package com.zalveren.kid.view;

import androidx.fragment.app.FragmentManager;

/**
 * The activity that hosts the kid-mode and anti-addiction screens (the class given to
 * KidManager.init): its fragment manager, the container the kid pages go in, and its title bar.
 */
public interface KidView {
    FragmentManager getKidFragmentManager();

    /** The id of the container view the kid pages are put in. */
    int getKidFragmentLayout();

    void showTitle(boolean show);

    void titleChange(String title);
}
