package com.zalveren.kid;

/**
 * Told when the kid tip check is over: the tip dialog was dismissed, or (after a deferred check) no
 * tip was shown.
 */
public interface KidDismissCallback {
    void onDismiss();
}
