/*
 * Adds navigation to the main screen and raising the Facebook container.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface LoginSignupView extends BaseView {

    void openMainActivity();

    void makeFacebookContainerBringToFront();
}
