/*
 * Marker view contract for the individual challenge details screen.
 */
package com.gartalin.walkintoken.android.ui.individual_challenge_details;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface IndividualChallengeView extends BaseView {

}
