/*
 * Holds the four views of one leaderboard row, which Butterknife binds by id, and passes the row
 * view and click listener to BaseViewHolder.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

public class LeaderBoardViewHolder extends BaseViewHolder {

    /**
     * These fields are package-private because the binding class in this package assigns them
     * directly; the getters below let the adapter, which sits in another package, reach them.
     */
    @BindView(R.id.ivUserProfile)
    AppCompatImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @BindView(R.id.tvUserSteps)
    AppCompatTextView tvUserSteps;
    @BindView(R.id.tvRankNumber)
    AppCompatTextView tvRankNumber;

    public LeaderBoardViewHolder(View itemView, OnRVItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    public AppCompatImageView getIvUserProfile() {
        return ivUserProfile;
    }

    public AppCompatTextView getTvUserName() {
        return tvUserName;
    }

    public AppCompatTextView getTvRankNumber() {
        return tvRankNumber;
    }

    public AppCompatTextView getTvUserSteps() {
        return tvUserSteps;
    }
}
