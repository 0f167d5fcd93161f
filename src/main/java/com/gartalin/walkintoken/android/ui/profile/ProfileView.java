/*
 * Declares nothing of its own; showWait, removeWait and the callbacks ProfilePresenter uses all
 * come from BaseView.
 */
package com.gartalin.walkintoken.android.ui.profile;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ProfileView extends BaseView {
}
