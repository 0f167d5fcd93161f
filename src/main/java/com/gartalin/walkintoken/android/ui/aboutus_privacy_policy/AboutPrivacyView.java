package com.gartalin.walkintoken.android.ui.aboutus_privacy_policy;

import com.gartalin.walkintoken.android.ui.base.BaseView;

/**
 * Adds nothing to BaseView; the about / privacy callbacks come from there.
 */
public interface AboutPrivacyView extends BaseView {
}
