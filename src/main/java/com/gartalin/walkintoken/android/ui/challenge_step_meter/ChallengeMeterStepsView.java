/*
 * Empty view contract that only inherits BaseView's callbacks.
 */
package com.gartalin.walkintoken.android.ui.challenge_step_meter;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ChallengeMeterStepsView extends BaseView {

}
