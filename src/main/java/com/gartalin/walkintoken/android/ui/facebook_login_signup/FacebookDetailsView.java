/*
 * Adds no methods of its own, so every callback the presenter invokes comes from BaseView.
 */
package com.gartalin.walkintoken.android.ui.facebook_login_signup;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface FacebookDetailsView extends BaseView {
}
