// Stand-in for the Geetest OneLogin SDK (not served by a registry): a view the app adds to the
// auth page.
package com.geetest.onelogin.config;

import android.view.View;

public class AuthRegisterViewConfig {
    private final View view;

    private AuthRegisterViewConfig(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        private View view;

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(view);
        }
    }
}
