/*
 * Fills one challenge history row per Challenge in the individual list, with the same layout and
 * rules as the group adapter. It writes the name, the target steps, a token count, the dates and
 * the status, and tags the row's main layout "IND". Dates are formatted with a fixed English
 * locale, so month names do not follow the device language. The list overrides only delegate to
 * the base adapter.
 */
package com.gartalin.walkintoken.android.ui.challenge_history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge_history.viewholder.ChallengeHistoryViewHolder;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IndividualChallengeHistoryAdapter extends BaseRecyclerAdapter<Challenge, ChallengeHistoryViewHolder> {

    private Context context;
    /**
     * Built once with Locale.ENGLISH and shared by every bind, so a date renders like "05 Mar,
     * 2020" on any device.
     */
    private SimpleDateFormat dateFormat;

    public IndividualChallengeHistoryAdapter(Context context, Class<ChallengeHistoryViewHolder> viewHolderClass, int viewHolderClassResId, OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, viewHolderClassResId, onRVItemClickListener);
        this.context = context;
        dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
    }

    @Override
    protected void populateViewHolder(ChallengeHistoryViewHolder viewHolder, Challenge challenge, int position) {

        viewHolder.getTvChallengeName().setText(challenge.getChallengeName());

        viewHolder.getTvTargetedSteps().setText(String.format(Locale.getDefault(), "%d %s", (long) challenge.getDistanceSteps(), context.getResources().getString(R.string.txt_label_steps)));

        // Steps per token from the configuration, 1000 when none is loaded
        int mConfigCoins = 1000;
        // Falls back to 1000 steps per token unless the configuration, its data and its config are
        // all present.
        if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null && CommonUtils.getConfiguration().getData().getConfig() != null)
            mConfigCoins = CommonUtils.getConfiguration().getData().getConfig().getSteps();
        // With 2500 steps, 1000 steps per token and 0 tokens, this gives 2.5.
        double coins = (double) challenge.getDistanceSteps() / mConfigCoins + challenge.getTokens();
        // Keeps the text before the decimal point, so 2.5 is shown as "2".
        String calQuantity = String.format(Locale.ENGLISH, "%s", String.valueOf(coins).split("\\.")[0]);
        viewHolder.getTvToken().setText(calQuantity);

        viewHolder.getTvStartDate().setText(formatDateFromTimeStamp(challenge.getStartDateTime()));
        viewHolder.getTvEndDate().setText(formatDateFromTimeStamp(challenge.getEndDateTime()));

        // The "IND" tag marks this row as individual for anything that reads the main layout's
        // tag.
        viewHolder.getRlGroupChallengeMain().setTag("IND");

        int mChallengeStatus = challenge.getChallengeOtherDetails().getChallengeStatus();
        String statusText;

        viewHolder.getEndView().bringToFront();
        // Any status other than exit, not just a completed one, falls into the completed branch
        // with the button drawable.
        if (mChallengeStatus == Constants.ChallengeStatus.CHALLENGE_EXIT) {
            // Exited
            viewHolder.getEndView().setBackgroundColor(Color.WHITE);
            statusText = context.getString(R.string.txt_exited);
        } else {
            viewHolder.getEndView().setBackground(ContextCompat.getDrawable(context, R.drawable.shape_global_button));
            statusText = context.getString(R.string.txt_completed);
        }
        viewHolder.getTvChallengeStatus().setText(statusText);
    }

    private String formatDateFromTimeStamp(long timeStamp) {
        // The timestamp is in seconds; multiplying by the long literal converts it to the
        // milliseconds Date expects, using long arithmetic.
        Date date = new Date(timeStamp * 1000L);
        return dateFormat.format(date);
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
