/*
 * Fills one challenge history row per Challenge in the group list. populateViewHolder writes the
 * name, the target steps, a token count, the start and end dates and an exited or completed status
 * into the row. It also tags the row's main layout "GROUP" so any code reading the tag can tell it
 * apart from individual rows. Dates come from a single formatter held by the adapter. List storage
 * comes from the base adapter, and the overrides here only delegate to it.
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

public class GroupChallengeHistoryAdapter extends BaseRecyclerAdapter<Challenge, ChallengeHistoryViewHolder> {

    private Context context;
    /**
     * Created once and reused for every row; it uses the device locale, so month names follow the
     * phone's language.
     */
    private SimpleDateFormat dateFormat;

    public GroupChallengeHistoryAdapter(Context context, Class<ChallengeHistoryViewHolder> viewHolderClass, int viewHolderClassResId, OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, viewHolderClassResId, onRVItemClickListener);
        this.context = context;
        dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
    }

    @Override
    protected void populateViewHolder(ChallengeHistoryViewHolder viewHolder, Challenge challenge, int position) {

        viewHolder.getTvChallengeName().setText(challenge.getChallengeName());

        viewHolder.getTvTargetedSteps().setText(String.format(Locale.getDefault(), "%d %s", (long) challenge.getDistanceSteps(), context.getResources().getString(R.string.txt_label_steps)));

        // Steps per token from the configuration, 1000 when none is loaded
        int mConfigCoins = 1000;
        if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null && CommonUtils.getConfiguration().getData().getConfig() != null)
            mConfigCoins = CommonUtils.getConfiguration().getData().getConfig().getSteps();

        // Token count is the steps divided by the steps per token plus the challenge's own tokens:
        // 4500 steps at 1000 per token plus 2 tokens gives 4.5 + 2 = 6.5.
        double coins = (double) challenge.getDistanceSteps() / mConfigCoins + challenge.getTokens();
        // Splitting on the decimal point keeps only the whole part, so 6.5 shows as "6"; the value
        // is truncated, not rounded.
        String calQuantity = String.format(Locale.ENGLISH, "%s", String.valueOf(coins).split("\\.")[0]);
        viewHolder.getTvToken().setText(calQuantity);

        viewHolder.getTvStartDate().setText(formatDateFromTimeStamp(challenge.getStartDateTime()));
        viewHolder.getTvEndDate().setText(formatDateFromTimeStamp(challenge.getEndDateTime()));

        viewHolder.getRlGroupChallengeMain().setTag("GROUP");

        // Each challenge must carry its other-details object, because a null one throws here.
        int mChallengeStatus = challenge.getChallengeOtherDetails().getChallengeStatus();
        String statusText;

        // Raises the status view above its siblings so its background is not hidden by overlapping
        // views.
        viewHolder.getEndView().bringToFront();
        // Only the exit status gets a white background and the exited text; every other status
        // value is shown as completed.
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
        // Timestamps are in seconds and Date expects milliseconds, so 1000 becomes 1,000,000 ms.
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
