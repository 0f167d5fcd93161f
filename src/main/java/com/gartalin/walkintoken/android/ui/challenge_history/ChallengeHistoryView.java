/*
 * The view contract for challenge history; it adds nothing to BaseView.
 */
package com.gartalin.walkintoken.android.ui.challenge_history;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ChallengeHistoryView extends BaseView {
}
