// Stand-in for the Geetest OneLogin SDK (not served by a registry): the auth page's look, here
// only the privacy checkbox's state.
package com.geetest.onelogin.config;

public class OneLoginThemeConfig {
    private final boolean privacyState;

    private OneLoginThemeConfig(boolean privacyState) {
        this.privacyState = privacyState;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public static class Builder {
        private boolean privacyState;

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(privacyState);
        }
    }
}
