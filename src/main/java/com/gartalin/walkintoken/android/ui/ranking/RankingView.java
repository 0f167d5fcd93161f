/*
 * View contract for the leaderboard screen that adds nothing beyond BaseView.
 */
package com.gartalin.walkintoken.android.ui.ranking;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface RankingView extends BaseView {
}
