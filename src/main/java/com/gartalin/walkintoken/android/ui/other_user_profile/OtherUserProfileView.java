/*
 * Adds nothing to BaseView; the presenter refers to its fragment through this type.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface OtherUserProfileView extends BaseView {
}
