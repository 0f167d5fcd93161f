/*
 * Row holder for the challenge history list. The base constructor binds the eight views declared
 * here through the generated binding, then this constructor makes the row container the click
 * target. The getters hand each view to the adapter that fills the row.
 */
package com.gartalin.walkintoken.android.ui.challenge_history.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

/**
 * View holder for one past challenge; the row reports clicks through the shared item click listener, and the
 * status badge at its end is shown as exited or completed.
 */
public class ChallengeHistoryViewHolder extends BaseViewHolder {
    /**
     * Package-private rather than private because the generated binding class assigns these fields
     * directly.
     */
    @BindView(R.id.tvChallengeName)
    AppCompatTextView tvChallengeName;
    @BindView(R.id.tvTargetedSteps)
    AppCompatTextView tvTargetedSteps;
    @BindView(R.id.tvToken)
    AppCompatTextView tvToken;
    @BindView(R.id.tvStartDate)
    AppCompatTextView tvStartDate;
    @BindView(R.id.tvEndDate)
    AppCompatTextView tvEndDate;
    @BindView(R.id.tvChallengeStatus)
    AppCompatTextView tvChallengeStatus;
    @BindView(R.id.llChallengeStatus)
    LinearLayout llChallengeStatus;
    @BindView(R.id.rlGroupChallengeMain)
    RelativeLayout rlGroupChallengeMain;

    public ChallengeHistoryViewHolder(View itemView, OnRVItemClickListener onRVItemClickListener) {
        super(itemView, onRVItemClickListener);
        // Runs after super(), which has already bound the fields; without that binding
        // rlGroupChallengeMain would still be null here and this call would throw.
        rlGroupChallengeMain.setOnClickListener(this);
    }

    public AppCompatTextView getTvChallengeName() {
        return tvChallengeName;
    }

    public AppCompatTextView getTvTargetedSteps() {
        return tvTargetedSteps;
    }

    public AppCompatTextView getTvToken() {
        return tvToken;
    }

    public AppCompatTextView getTvStartDate() {
        return tvStartDate;
    }

    public AppCompatTextView getTvEndDate() {
        return tvEndDate;
    }

    public AppCompatTextView getTvChallengeStatus() {
        return tvChallengeStatus;
    }

    /**
     * The status badge behind the status text.
     */
    public LinearLayout getEndView() {
        return llChallengeStatus;
    }

    public RelativeLayout getRlGroupChallengeMain() {
        return rlGroupChallengeMain;
    }
}
