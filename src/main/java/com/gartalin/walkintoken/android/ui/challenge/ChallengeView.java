/*
 * Marker for the challenge screen's view; all its methods come from BaseView.
 */
package com.gartalin.walkintoken.android.ui.challenge;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ChallengeView extends BaseView {
}
