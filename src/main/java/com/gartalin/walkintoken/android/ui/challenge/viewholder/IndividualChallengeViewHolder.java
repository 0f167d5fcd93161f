/*
 * Holds the views of one individual-challenge list row and hands them out through getters, so
 * other code can fill in the name, step target, token, dates and reward label and can work the two
 * buttons. The constructor passes the row and a click listener to the base holder. It then makes
 * the holder itself the click handler for the whole row container and for both buttons, so a tap
 * on any of these three reaches the same handler.
 */
package com.gartalin.walkintoken.android.ui.challenge.viewholder;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

public class IndividualChallengeViewHolder extends BaseViewHolder {
    /**
     * View binding fills each field below with the view that has the same id in the row layout;
     * until that binding has run, every field is null.
     */
    @BindView(R.id.tvChallengeName)
    AppCompatTextView tvChallengeName;
    @BindView(R.id.tvLabelTargetedSteps)
    AppCompatTextView tvLabelTargetedSteps;
    @BindView(R.id.tvTargetedSteps)
    AppCompatTextView tvTargetedSteps;
    @BindView(R.id.tvLabelToken)
    AppCompatTextView tvLabelToken;
    @BindView(R.id.tvToken)
    AppCompatTextView tvToken;
    @BindView(R.id.tvLabelStartDate)
    AppCompatTextView tvLabelStartDate;
    @BindView(R.id.tvStartDate)
    AppCompatTextView tvStartDate;

    @BindView(R.id.tvLabelEndDate)
    AppCompatTextView tvLabelEndDate;
    @BindView(R.id.tvEndDate)
    AppCompatTextView tvEndDate;
    @BindView(R.id.tvLabelRewardMore)
    AppCompatTextView tvLabelRewardMore;

    @BindView(R.id.btnStartChallenge)
    AppCompatButton btnStartChallenge;

    @BindView(R.id.btnExitChallenge)
    AppCompatButton btnExitChallenge;

    @BindView(R.id.rlGroupChallengeMain)
    RelativeLayout rlGroupChallengeMain;

    /**
     * The fields are read right after super returns, so the base constructor must already have
     * bound them, or these calls fail on null. The listeners are set once per holder rather than
     * each time a row is filled, so a recycled row keeps them.
     */
    public IndividualChallengeViewHolder(View itemView, OnRVItemClickListener onRVItemClickListener) {
        super(itemView, onRVItemClickListener);
        rlGroupChallengeMain.setOnClickListener(this);
        btnStartChallenge.setOnClickListener(this);
        btnExitChallenge.setOnClickListener(this);
    }

    /**
     * The getters return the bound views themselves, so a caller that changes one changes what the
     * row shows.
     */
    public AppCompatTextView getTvChallengeName() {
        return tvChallengeName;
    }

    public AppCompatTextView getTvLabelTargetedSteps() {
        return tvLabelTargetedSteps;
    }

    public AppCompatTextView getTvLabelToken() {
        return tvLabelToken;
    }

    public AppCompatTextView getTvLabelStartDate() {
        return tvLabelStartDate;
    }

    public AppCompatTextView getTvLabelEndDate() {
        return tvLabelEndDate;
    }

    public AppCompatTextView getTvLabelRewardMore() {
        return tvLabelRewardMore;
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

    /**
     * Returns the start button; the getter's name is shorter than the field's, but it is the same
     * view.
     */
    public AppCompatButton getBtnStart() {
        return btnStartChallenge;
    }

    public AppCompatButton getBtnExitChallenge() {
        return btnExitChallenge;
    }

    public RelativeLayout getRlGroupChallengeMain() {
        return rlGroupChallengeMain;
    }
}
