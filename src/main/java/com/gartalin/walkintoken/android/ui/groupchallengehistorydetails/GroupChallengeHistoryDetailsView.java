/*
 * View contract for this screen, adding nothing beyond BaseView.
 */
package com.gartalin.walkintoken.android.ui.groupchallengehistorydetails;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface GroupChallengeHistoryDetailsView extends BaseView {
}
