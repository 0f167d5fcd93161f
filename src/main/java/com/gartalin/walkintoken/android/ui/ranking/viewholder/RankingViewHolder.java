/*
 * Holds the views of one ranking row and sends taps on the row container to the click handling
 * inherited from BaseViewHolder, which is given the OnRVItemClickListener.
 * RankingViewHolder_ViewBinding fills the annotated fields, and callers fill in a row through the
 * getters.
 */
package com.gartalin.walkintoken.android.ui.ranking.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

/**
 * ViewHolder for a single ranking row
 */
public class RankingViewHolder extends BaseViewHolder {

    @BindView(R.id.ivUserProfile)
    AppCompatImageView ivUserProfile;
    @BindView(R.id.rlRankingMain)
    RelativeLayout rlRankingMain;
    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @BindView(R.id.tvUserSteps)
    AppCompatTextView tvUserSteps;
    @BindView(R.id.tvUserCompletedChallenges)
    AppCompatTextView tvUserCompletedChallenges;
    @BindView(R.id.tvRankNumber)
    AppCompatTextView tvRankNumber;


    public RankingViewHolder(View view, OnRVItemClickListener listener) {
        super(view, listener);
        // rlRankingMain must already be bound when this line runs, so binding has to happen during
        // the super constructor. The row container is the click target, not the individual text
        // views.
        rlRankingMain.setOnClickListener(this);
    }

    public AppCompatImageView getIvUserProfile() {
        return ivUserProfile;
    }

    public AppCompatTextView getTvUserName() {
        return tvUserName;
    }

    public AppCompatTextView getTvUserSteps() {
        return tvUserSteps;
    }

    public AppCompatTextView getTvUserCompletedChallenges() {
        return tvUserCompletedChallenges;
    }

    public AppCompatTextView getTvRankNumber() {
        return tvRankNumber;
    }
}
