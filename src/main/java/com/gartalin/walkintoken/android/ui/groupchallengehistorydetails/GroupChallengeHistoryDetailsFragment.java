/*
 * Shows the details of a past group challenge, taken from a Challenge stored in the fragment's
 * arguments under the key "challengeItem". activityCreated injects the dependencies, connects the
 * presenter, reads that bundle and then calls setDetailData. setDetailData fills the bound views
 * with the name, token reward, step target, gift, start and end dates, fee, final status and the
 * user's ordinal rank. The remaining methods give BaseFragment its toolbar and layout settings and
 * leave the view callbacks empty.
 */
package com.gartalin.walkintoken.android.ui.groupchallengehistorydetails;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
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

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link GroupChallengeHistoryDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GroupChallengeHistoryDetailsFragment extends BaseFragment implements GroupChallengeHistoryDetailsView {

    /**
     * The members injector fills both fields, so they stay null until activityCreated calls
     * inject.
     */
    @Inject
    GroupChallengeHistoryDetailsPresenter groupChallengeHistoryDetailsPresenter;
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
    @BindView(R.id.rlChallengeDetailMain)
    RelativeLayout rlChallengeDetailMain;
    @BindView(R.id.tvLabelChallengeFee)
    AppCompatTextView tvLabelChallengeFee;
    @BindView(R.id.tvChallengeFee)
    AppCompatTextView tvChallengeFee;
    @BindView(R.id.tvLabelChallengeStatus)
    AppCompatTextView tvLabelChallengeStatus;
    @BindView(R.id.tvChallengeStatus)
    AppCompatTextView tvChallengeStatus;
    @BindView(R.id.tvRank)
    AppCompatTextView tvRank;

    int position;
    private Challenge challengeItem;

    public GroupChallengeHistoryDetailsFragment() {
        // Required empty public constructor
    }

    public static GroupChallengeHistoryDetailsFragment newInstance() {
        Bundle args = new Bundle();
        GroupChallengeHistoryDetailsFragment fragment = new GroupChallengeHistoryDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View view) {
        // Stores this fragment as the current one in a static field shared app-wide, every time
        // the view is bound.
        Constants.currentFragment = this;

    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to come first, because the presenter field is null until then and setView
        // is called on it on the next line.
        getActivityComponent().inject(this);
        groupChallengeHistoryDetailsPresenter.setView(getActivity(), this);
        // If the bundle has no "challengeItem", this is null and setDetailData leaves every view
        // as the layout defines it.
        challengeItem = this.getFragmentBundle().getParcelable("challengeItem");
        position = this.getFragmentBundle().getInt("position",0);
        setDetailData();

    }

    /**
     * Set data of particular challenge.
     */
    private void setDetailData() {
        if (challengeItem != null) {
            tvChallengeName.setText(challengeItem.getChallengeName());
            // Steps per token: 1000 unless the whole configuration chain is loaded, in which case
            // the configured value is used.
            int steps = 1000;
            if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null
                    && CommonUtils.getConfiguration().getData().getConfig() != null) {
                steps = CommonUtils.getConfiguration().getData().getConfig().getSteps();
            }

            // Converts the step target into tokens and adds the fixed token reward; the double
            // cast keeps the fraction, so 5500 steps at 1000 per token plus 2 tokens gives 5.5 + 2
            // = 7.5.
            double targetChallengeTokens = (double) challengeItem.getDistanceSteps() / steps + challengeItem.getTokens();
            String tokenWithFloat = String.valueOf(targetChallengeTokens);
            // Keeps only the part before the decimal point, truncating instead of rounding, so 7.5
            // becomes "7".
            String tokens = String.format(Locale.ENGLISH, "%s", tokenWithFloat.split("\\.")[0]);
            String singleToken = getResources().getString(R.string.txt_label_tokens);
            // Only for the exact English locale with a shown count of 1, the label's last
            // character is dropped. Any other English variant keeps the full label.
            if (Locale.getDefault().equals(Locale.ENGLISH) && (int) targetChallengeTokens == 1) {
                singleToken = singleToken.substring(0, singleToken.length() - 1);
            }

            tvTokens.setText(String.format(Locale.getDefault(), "%s %s", tokens, singleToken));
            tvSteps.setText(String.format(Locale.getDefault(), "%d %s", challengeItem.getDistanceSteps(), getResources().getString(R.string.txt_label_steps)));
            tvReward.setText(challengeItem.getChallengeGift());
            CommonUtils.justify(tvReward);
            // Start and end times arrive in seconds; formatDateFromTimeStamp converts them.
            tvChallengeStartDate.setText(formatDateFromTimeStamp(challengeItem.getStartDateTime()));
            tvChallengeEndDate.setText(formatDateFromTimeStamp(challengeItem.getEndDateTime()));
            // The fee is printed with %d and followed by the currency label from resources.
            tvChallengeFee.setText(String.format(Locale.getDefault(),"%d %s",challengeItem.getChallengeFee(),getString(R.string.txt_KD)));
            tvRewardDetails.setText(challengeItem.getDescription());
            tvRules.setText(challengeItem.getRules());
            // Any status other than CHALLENGE_EXIT is shown as completed.
            String sChallengeStatus = challengeItem.getChallengeOtherDetails().getChallengeStatus() == Constants.ChallengeStatus.CHALLENGE_EXIT ? getString(R.string.txt_exited) :  getString(R.string.txt_completed);
            tvChallengeStatus.setText(sChallengeStatus);
            int nUserRank = challengeItem.getChallengeOtherDetails().getUserRank();
            // formatRank turns a rank such as 3 into "3rd".
            tvRank.setText(formatRank(nUserRank));

        }
    }

    /**
     * format rank
     *
     * @param rank rank
     */
    public String formatRank(int rank) {
        // Indexed by the rank's last digit: 1 gives "st", 2 gives "nd", 3 gives "rd", and 0 or 4
        // to 9 give "th".
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        // The last two digits decide the exceptions: 11, 12, 13, 111 or 212 take "th" even though
        // their last digit is 1, 2 or 3.
        switch (rank % 100) {
            case 11:
            case 12:
            case 13:
                return Html.fromHtml(rank + "<sup>th</sup>").toString();
            default:
                // Html.fromHtml parses the sup tag and toString keeps only the text, so 22 returns
                // the plain string "22nd".
                return Html.fromHtml(rank + "<sup>" + sufixes[rank % 10] + "</sup>").toString();
        }

    }


    private String formatDateFromTimeStamp(long date) {
        // The pattern gives the day, a short month name and the year, then a 12-hour time with an
        // AM or PM marker, using the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault());
        // The timestamp is in seconds and Date expects milliseconds; the multiplication is done on
        // a long, so the result doesn't overflow int.
        return simpleDateFormat.format(new Date(date * 1000));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_challenge_details);
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_group_challege_history_details;
    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> clazz, T response, Bundle bundle) {

    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String errorMessage) {

    }
}
