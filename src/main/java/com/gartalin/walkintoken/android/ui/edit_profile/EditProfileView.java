/*
 * Edit-profile screen contract, adding nothing to BaseView's methods.
 */
package com.gartalin.walkintoken.android.ui.edit_profile;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface EditProfileView extends BaseView {
}
