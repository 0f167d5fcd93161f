/*
 * Marker view contract for the challenge history details screen.
 */
package com.gartalin.walkintoken.android.ui.individualchallengehistorydetails;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface IndividualChallengeHistoryDetailsView extends BaseView {
}
