/*
 * Read-only details screen for a past individual challenge. After injection, it reads a Challenge
 * parcelable and a position from the fragment bundle and fills the bound text views in one pass.
 * It also computes a whole-number token total from steps and tokens, formats second-based
 * timestamps as local dates, and maps the challenge status to an exited or completed label. The
 * presenter only receives the activity and this view, and every wait and API callback here is a
 * no-op.
 */
package com.gartalin.walkintoken.android.ui.individualchallengehistorydetails;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class IndividualChallengeHistoryDetailsFragment extends BaseFragment implements IndividualChallengeHistoryDetailsView {

    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.tvChallengeName)
    AppCompatTextView tvChallengeName;

    @BindView(R.id.ivChallengeReward)
    AppCompatImageView ivChallengeReward;

    @BindView(R.id.tvTokens)
    AppCompatTextView tvTokens;

    @BindView(R.id.ivTargetedSteps)
    AppCompatImageView ivTargetedSteps;

    @BindView(R.id.tvSteps)
    AppCompatTextView tvSteps;

    @BindView(R.id.llTargetImages)
    LinearLayout llTargetImages;

    @BindView(R.id.tvLabelReward)
    AppCompatTextView tvLabelReward;

    @BindView(R.id.tvReward)
    AppCompatTextView tvReward;

    @BindView(R.id.tvLabelChallengeStartDate)
    AppCompatTextView tvLabelChallengeStartDate;

    @BindView(R.id.tvChallengeStartDate)
    AppCompatTextView tvChallengeStartDate;

    @BindView(R.id.tvLabelChallengeEndDate)
    AppCompatTextView tvLabelChallengeEndDate;

    @BindView(R.id.tvChallengeEndDate)
    AppCompatTextView tvChallengeEndDate;

    @BindView(R.id.tvLabelRewardDetails)
    AppCompatTextView tvLabelRewardDetails;

    @BindView(R.id.tvRewardDetails)
    AppCompatTextView tvRewardDetails;

    @BindView(R.id.tvLabelRules)
    AppCompatTextView tvLabelRules;

    @BindView(R.id.tvRules)
    AppCompatTextView tvRules;

    @BindView(R.id.rlIcons)
    RelativeLayout rlIcons;

    @BindView(R.id.svDetails)
    ScrollView svDetails;

    @BindView(R.id.llDetailsContainer)
    LinearLayout llDetailsContainer;

    @BindView(R.id.tvLabelChallengeStatus)
    AppCompatTextView tvLabelChallengeStatus;

    @BindView(R.id.tvChallengeStatus)
    AppCompatTextView tvChallengeStatus;

    /**
     * Read from the bundle in activityCreated with a default of 0.
     */
    private int position;
    /**
     * Challenge shown on this screen. It is null when the bundle holds no "challengeItem", and in
     * that case every field keeps its layout text.
     */
    private Challenge challengeItem;

    @Inject
    IndividualChallengeHistoryPresenter individualChallengeHistoryPresenter;

    /**
     * Sets an empty argument bundle, so a caller must add "challengeItem" and "position" before
     * the fragment is shown for details to appear.
     */
    public static IndividualChallengeHistoryDetailsFragment newInstance() {
        Bundle args = new Bundle();
        IndividualChallengeHistoryDetailsFragment myHistoryFragment = new IndividualChallengeHistoryDetailsFragment();
        myHistoryFragment.setArguments(args);
        return myHistoryFragment;
    }

    public IndividualChallengeHistoryDetailsFragment() { /*Required empty public constructor*/ }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_individual_challenge_history_details;
    }

    @Override
    protected void bindView(View view) {
        // Records this fragment in the shared static slot as soon as its view is bound.
        Constants.currentFragment = this;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to run first because the presenter used on the next line is an injected
        // field.
        getActivityComponent().inject(this);
        individualChallengeHistoryPresenter.setView(getActivity(), this);
        challengeItem = getFragmentBundle().getParcelable("challengeItem");
        position = getFragmentBundle().getInt("position", 0);
        setDetailsData();
    }

    private void setDetailsData() {
        if (challengeItem != null) {
            tvChallengeName.setText(challengeItem.getChallengeName());

            // Steps per token. It falls back to 1000 when the configuration, its data or its
            // config object is missing.
            int steps = 1000;
            if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null && CommonUtils.getConfiguration().getData().getConfig() != null)
                steps = CommonUtils.getConfiguration().getData().getConfig().getSteps();

            // Converts steps to tokens and adds the challenge's own tokens. For example, 2500
            // steps at 1000 steps per token plus 3 tokens gives 2.5 + 3 = 5.5.
            double totalItemTokens = challengeItem.getDistanceSteps() / (double) steps + challengeItem.getTokens();
            String tokenText = String.valueOf(totalItemTokens);
            // Keeps only the digits before the decimal point of the double's text, so 5.5 is shown
            // as "5" and the fraction is dropped, not rounded.
            String tokenTxt = String.format(Locale.ENGLISH, "%s", tokenText.split("\\.")[0]);

            String tokensText = getResources().getString(R.string.txt_label_tokens);
            // For English, drops the label's last character only when the shown count is 1.
            if (Locale.getDefault().equals(Locale.ENGLISH) && (int) totalItemTokens == 1) {
                tokensText = tokensText.substring(0, tokensText.length() - 1);
            }
            tvTokens.setText(String.format(Locale.getDefault(), "%s %s", tokenTxt, tokensText));
            // Shows the raw step count with the steps label, for example "2500 " followed by that
            // label.
            tvSteps.setText(String.format(Locale.getDefault(), "%d %s", challengeItem.getDistanceSteps(), getResources().getString(R.string.txt_label_steps)));
            tvReward.setText(challengeItem.getChallengeGift());
            // Start and end values are treated as seconds since the epoch; see
            // formatDateFromTimeStamp.
            tvChallengeStartDate.setText(formatDateFromTimeStamp(challengeItem.getStartDateTime()));
            tvChallengeEndDate.setText(formatDateFromTimeStamp(challengeItem.getEndDateTime()));
            tvRewardDetails.setText(challengeItem.getDescription());
            tvRules.setText(challengeItem.getRules());

            // Status 3 means the user exited the challenge
            String status = challengeItem.getChallengeOtherDetails().getChallengeStatus() == Constants.ChallengeStatus.CHALLENGE_EXIT ? getString(R.string.txt_exited) : getString(R.string.txt_completed);
            tvChallengeStatus.setText(status);
        }
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds for Date, then formats in the device locale
     * and time zone with a 12-hour clock. For example, 0 becomes 01 Jan, 1970 12:00 AM when the
     * zone is UTC.
     */
    private String formatDateFromTimeStamp(long timeStamp) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault());
        return simpleDateFormat.format(new Date(timeStamp * 1000L));
    }

    @Override
    public void showWait() { /*not in use*/ }

    @Override
    public void removeWait() { /*not in use*/ }

    /**
     * Asks the base toolbar to show a back icon on this screen.
     */
    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    /**
     * Toolbar title comes from the challenge details string resource.
     */
    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_challenge_details);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) { /*not in use*/ }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> tClass, T response, Bundle data) { /*not in use*/ }
}
