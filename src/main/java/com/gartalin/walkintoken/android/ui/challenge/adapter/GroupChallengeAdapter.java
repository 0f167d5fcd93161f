/*
 * Fills each row of the group challenge list from a Challenge: name, target steps, a whole-number
 * token count, start and end dates, and which action button is visible for the challenge status.
 * BaseRecyclerAdapter owns the list and the view holders and calls populateViewHolder for each
 * row. This class only binds data, reusing the individual challenge view holder, and tags the
 * clickable views with GROUP so a click handler reading the tag can tell these rows from
 * individual ones.
 */
package com.gartalin.walkintoken.android.ui.challenge.adapter;

import android.content.Context;
import android.view.View;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge.viewholder.IndividualChallengeViewHolder;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupChallengeAdapter extends BaseRecyclerAdapter<Challenge, IndividualChallengeViewHolder> {
    private Context context;
    private SimpleDateFormat dateFormat;

    public GroupChallengeAdapter(Context context, Class<IndividualChallengeViewHolder> viewHolderClass, int itemView, OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, itemView, onRVItemClickListener);
        this.context = context;
        // Dates follow the device locale here, so month abbreviations change with the language.
        this.dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
    }

    @Override
    protected void populateViewHolder(IndividualChallengeViewHolder individualChallengeViewHolder, Challenge challenge, int position) {
        individualChallengeViewHolder.getTvChallengeName().setText(challenge.getChallengeName());
        individualChallengeViewHolder.getTvTargetedSteps().setText(String.format(Locale.getDefault(), "%d %s", challenge.getDistanceSteps(), context.getResources().getString(R.string.txt_label_steps)));
        // The default is 1000 steps per token unless the app configuration provides a value; each
        // link in the chain is null-checked, so a missing config keeps the default.
        int stepsWalkForToken = 1000;
        if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null &&
                CommonUtils.getConfiguration().getData().getConfig() != null) {
            stepsWalkForToken = CommonUtils.getConfiguration().getData().getConfig().getSteps();
        }
        // The cast makes the division floating-point. Example: 5500 steps at 1000 per token, plus
        // 2 tokens, gives 7.5, printed as "7.5".
        String token = String.valueOf(challenge.getDistanceSteps() / (double) stepsWalkForToken + challenge.getTokens());
        // Splitting on the dot and keeping the first part truncates rather than rounds, so "7.5"
        // becomes "7".
        String[] arrSteps = token.split("\\.");
        token = String.format(Locale.ENGLISH, "%s", arrSteps[0]);
        individualChallengeViewHolder.getTvToken().setText(token);
        individualChallengeViewHolder.getTvStartDate().setText(formatDateFromTimeStamp(challenge.getStartDateTime()));
        individualChallengeViewHolder.getTvEndDate().setText(formatDateFromTimeStamp(challenge.getEndDateTime()));
        individualChallengeViewHolder.getBtnStart().setTag("GROUP");
        individualChallengeViewHolder.getBtnExitChallenge().setTag("GROUP");
        individualChallengeViewHolder.getRlGroupChallengeMain().setTag("GROUP");
        // getChallengeOtherDetails() must not be null here. Status 0 hides both buttons,
        // CHALLENGE_ACCEPT shows only Start, and CHALLENGE_START shows only Exit; any other value
        // leaves both buttons as this recycled holder last had them.
        int challengeStatus = challenge.getChallengeOtherDetails().getChallengeStatus();
        if (challengeStatus == 0) {
            individualChallengeViewHolder.getBtnStart().setVisibility(View.GONE);
            individualChallengeViewHolder.getBtnExitChallenge().setVisibility(View.GONE);
        } else if (challengeStatus == Constants.ChallengeStatus.CHALLENGE_ACCEPT) {
            individualChallengeViewHolder.getBtnStart().setVisibility(View.VISIBLE);
            individualChallengeViewHolder.getBtnExitChallenge().setVisibility(View.GONE);
        } else if (challengeStatus == Constants.ChallengeStatus.CHALLENGE_START) {
            individualChallengeViewHolder.getBtnStart().setVisibility(View.GONE);
            individualChallengeViewHolder.getBtnExitChallenge().setVisibility(View.VISIBLE);
        }
    }

    private String formatDateFromTimeStamp(long timestamp) {
        // Timestamps arrive in seconds and are multiplied by 1000 into the milliseconds Date
        // expects.
        return dateFormat.format(new Date(timestamp * 1000));
    }

    /**
     * This and the overrides below only delegate to the base adapter.
     */
    @Override
    public void setItems(List<Challenge> items) {
        super.setItems(items);
    }

    @Override
    public void clearItems() {
        super.clearItems();
    }

    @Override
    public Challenge getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public List<Challenge> getList() {
        return super.getList();
    }
}
