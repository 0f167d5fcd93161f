/*
 * Binds one Challenge to each row of the individual challenge list through the base adapter's
 * populateViewHolder hook. Each row gets its name, target steps, truncated token count, formatted
 * dates, and a status-driven choice of Start or Exit button. Apart from the IND tag and an English
 * date locale, its binding matches GroupChallengeAdapter step for step.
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

public class IndividualChallengeAdapter extends BaseRecyclerAdapter<Challenge, IndividualChallengeViewHolder> {
    private Context context;
    private SimpleDateFormat dateFormat;

    public IndividualChallengeAdapter(Context context, Class<IndividualChallengeViewHolder> viewHolderClass, int itemView, OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, itemView, onRVItemClickListener);
        this.context = context;
        // Locale.ENGLISH keeps month names in English whatever the device language.
        this.dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
    }

    @Override
    protected void populateViewHolder(IndividualChallengeViewHolder individualChallengeViewHolder, Challenge challenge, int position) {
        individualChallengeViewHolder.getTvChallengeName().setText(challenge.getChallengeName());
        individualChallengeViewHolder.getTvTargetedSteps().setText(String.format(Locale.getDefault(), "%d %s", challenge.getDistanceSteps(), context.getResources().getString(R.string.txt_label_steps)));
        // The default is 1000 steps per token, replaced by the configured step count when the
        // configuration, its data and its config are all present.
        int stepsWalkForToken = 1000;
        if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null &&
                CommonUtils.getConfiguration().getData().getConfig() != null) {
            stepsWalkForToken = CommonUtils.getConfiguration().getData().getConfig().getSteps();
        }

        // Both operands are cast to double, so no integer division happens. Example: 7500 steps at
        // 1000 per token, plus getTokens() of 3, gives 7.5 + 3 = 10.5.
        String token = String.valueOf(((double) challenge.getDistanceSteps() / (double) stepsWalkForToken) + challenge.getTokens());
        // Keeping only the part before the dot truncates, so "10.5" is shown as "10".
        String[] arrSteps = token.split("\\.");
        token = String.format(Locale.ENGLISH, "%s", arrSteps[0]);
        individualChallengeViewHolder.getTvToken().setText(token);

        individualChallengeViewHolder.getTvStartDate().setText(formatDateFromTimeStamp(challenge.getStartDateTime()));
        individualChallengeViewHolder.getTvEndDate().setText(formatDateFromTimeStamp(challenge.getEndDateTime()));
        // IND tags on both buttons and the row root let a tag-reading click handler separate these
        // rows from group rows, which carry GROUP.
        individualChallengeViewHolder.getBtnStart().setTag("IND");
        individualChallengeViewHolder.getBtnExitChallenge().setTag("IND");
        individualChallengeViewHolder.getRlGroupChallengeMain().setTag("IND");
        // Assumes getChallengeOtherDetails() is non-null. Only 0, CHALLENGE_ACCEPT and
        // CHALLENGE_START change visibility; for any other status, both buttons keep whatever a
        // previous bind of this holder set.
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
        // Seconds times 1000 gives the milliseconds since the epoch that Date takes.
        return dateFormat.format(new Date(timestamp * 1000));
    }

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
