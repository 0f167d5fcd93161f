/*
 * Declares no members of its own; the presenter's calls on it come from BaseView.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface GroupChallengeDetailsView extends BaseView {
}
