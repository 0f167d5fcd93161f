/*
 * Marks the settings screen's view contract, adding nothing beyond BaseView.
 */
package com.gartalin.walkintoken.android.ui.settings;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface SettingsView extends BaseView {

}
