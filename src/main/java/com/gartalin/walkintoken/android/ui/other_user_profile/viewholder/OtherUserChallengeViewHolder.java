/*
 * Holds the three text views of one challenge row and exposes them through getters so the adapter
 * can set their text. The fields are filled by the generated binding class from the row's item
 * view, and the item view and click listener go to the base holder.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseViewHolder;

public class OtherUserChallengeViewHolder extends BaseViewHolder {

    @BindView(R.id.tvChallengeTitle)
    AppCompatTextView tvChallengeTitle;
    @BindView(R.id.tvSteps)
    AppCompatTextView tvSteps;
    @BindView(R.id.tvRankNumber)
    AppCompatTextView tvRankNumber;

    public OtherUserChallengeViewHolder(View itemView, OnRVItemClickListener onRVItemClickListener) {
        super(itemView, onRVItemClickListener);

    }

    public AppCompatTextView getTvChallengeTitle() {
        return tvChallengeTitle;
    }

    public AppCompatTextView getTvSteps() {
        return tvSteps;
    }

    public AppCompatTextView getTvRankNumber() {
        return tvRankNumber;
    }
}
