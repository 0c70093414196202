/*
 * Opens the app's share bottom sheet for a link, from any FragmentActivity.
 */
package com.zalveren.miaolive.util;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;

/** Shares a room's link through the share sheet. */
public final class ShareUtil {

    private ShareUtil() {
    }

    public static void share(FragmentActivity activity, int mode, Share share, String url) {
        // The sheet gets the signed-in user's idx from User.get(), the mode and the url, and is
        // shown on the activity's support fragment manager.
        new ShareBottomDialogFragment(User.get().getIdx(), mode, url, null)
                .showDialog(activity.getSupportFragmentManager());
    }
}
