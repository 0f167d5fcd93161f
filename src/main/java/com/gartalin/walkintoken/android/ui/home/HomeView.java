/*
 * View contract for the home screen, adding nothing beyond BaseView.
 */
package com.gartalin.walkintoken.android.ui.home;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface HomeView extends BaseView {

}
