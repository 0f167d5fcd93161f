/*
 * Shows one challenge's details: its name, token reward, step target, gift, start and end times,
 * reward text and rules, with an accept button while the challenge is not yet accepted. The
 * challenge comes from the arguments; when it is absent, the presenter fetches it by id, the
 * result returns through onAPISuccessResponse and setDetailsData renders it. Accepting sends a
 * request, marks the item accepted locally, posts a ChallengeAcceptedEvent unless the screen was
 * opened from a notification, and then leaves the screen. activityCreated must run injection and
 * presenter setup before any data is shown or fetched.
 */
package com.gartalin.walkintoken.android.ui.individual_challenge_details;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ChallengeAcceptedEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.challenge_details_response_model.ChallengeDetailsResponseModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class IndividualChallengeDetailsFragment extends BaseFragment implements IndividualChallengeView {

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

    @BindView(R.id.btnAcceptDetails)
    AppCompatButton btnAcceptDetails;

    @Inject
    IndividualChallengeDetailsPresenter individualChallengeDetailsPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;
    /**
     * Null until it is read from the arguments or filled by the details request. Each use either
     * checks it or runs on a path that checked it first.
     */
    private Challenge challengeItem;
    /**
     * Index sent back in ChallengeAcceptedEvent. Bundle.getInt gives 0 when the argument is
     * missing.
     */
    private int position;
    private boolean isFromNotification = false;

    /**
     * Creates the fragment with an empty argument bundle. If no challengeItem is added before the
     * fragment is shown, setDetailsData takes the fetch-by-id path.
     */
    public static IndividualChallengeDetailsFragment newInstance() {
        Bundle args = new Bundle();
        IndividualChallengeDetailsFragment fragment = new IndividualChallengeDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_individual_challenge_details;
    }

    @Override
    protected void bindView(View view) {
        // Stores this fragment in a shared static field that other code can read.
        Constants.currentFragment = this;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come first because the presenter and loading dialog fields are null until
        // it runs. setView must come before setDetailsData, since that may start a request whose
        // callbacks go to this view.
        getActivityComponent().inject(this);
        individualChallengeDetailsPresenter.setView(getActivity(), this);
        showToolbar();
        challengeItem = getArguments().getParcelable("challengeItem");
        position = getArguments().getInt("position");
        // A notification launch is remembered so acceptance does not post a list event. Once the
        // details are read, the arguments are cleared so a recreated fragment does not repeat it.
        isFromNotification = getFragmentBundle().containsKey("is_notification");
        setDetailsData();
        if (isFromNotification) {
            setArguments(new Bundle());
        }
    }

    private void setDetailsData() {
        if (challengeItem != null) {
            // A status of 0 is the only value that shows the accept button; any other status hides
            // it.
            if (challengeItem.getChallengeOtherDetails().getChallengeStatus() != 0) {
                btnAcceptDetails.setVisibility(View.GONE);
            } else {
                btnAcceptDetails.setVisibility(View.VISIBLE);
            }
            tvChallengeName.setText(challengeItem.getChallengeName());
            int stepCount;
            // Steps per token come from the cached configuration when every level of it is
            // present; otherwise 1000 is used.
            if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null && CommonUtils.getConfiguration().getData().getConfig() != null) {
                stepCount = CommonUtils.getConfiguration().getData().getConfig().getSteps();
            } else {
                stepCount = 1000;
            }
            // Tokens are the step target divided by steps per token, plus the challenge's own
            // tokens. For example, 5000 steps at 1000 per token with 2 tokens gives 7.0.
            double tokens = challengeItem.getDistanceSteps() / (double) stepCount + challengeItem.getTokens();
            String token = String.valueOf(tokens);
            // Keeps only the text before the first dot, so 7.0 shows as 7 and 2.5 as 2, with no
            // rounding.
            token = String.format(Locale.ENGLISH, "%s", token.split("\\.")[0]);
            String label = getResources().getString(R.string.txt_label_tokens);
            // Only under an exact English default locale, and only when the shown count is 1, is
            // the label's last character dropped.
            if (Locale.getDefault().equals(Locale.ENGLISH) && (int) tokens == 1) {
                label = label.substring(0, label.length() - 1);
            }
            tvTokens.setText(String.format(Locale.getDefault(), "%s %s", token, label));
            tvSteps.setText(String.format(Locale.getDefault(), "%d %s", challengeItem.getDistanceSteps(), getResources().getString(R.string.txt_label_steps)));
            tvReward.setText(challengeItem.getChallengeGift());
            tvChallengeStartDate.setText(formatDateFromTimeStamp(challengeItem.getStartDateTime()));
            tvChallengeEndDate.setText(formatDateFromTimeStamp(challengeItem.getEndDateTime()));
            tvRewardDetails.setText(challengeItem.getDescription());
            tvRules.setText(challengeItem.getRules());
        } else {
            // With no item, the challenge is loaded by the id in the fragment bundle. An empty or
            // missing id leaves the details unfilled.
            if (getFragmentBundle() != null) {
                String id = getFragmentBundle().getString("challengeId");
                if (!TextUtils.isEmpty(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("challengeId", id);
                    individualChallengeDetailsPresenter.doAPICall(Constants.RequestCode.RC_GET_CHALLENGE_DETAILS, bundle, ChallengeDetailsResponseModel.class);
                }
            }
        }
    }

    /**
     * Timestamps are in seconds and are scaled to milliseconds in long arithmetic, so large values
     * do not overflow an int. The output uses English month names and the device's default time
     * zone.
     */
    private String formatDateFromTimeStamp(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat outDateFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);
        return outDateFormat.format(date);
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
    public String getToolbarTitle() {
        return getResources().getString(R.string.fragment_title_challenge_details);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void showWait() {
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int errorCode, int requestCode, String message) {
        // The isAdded check keeps the error dialog from opening on a fragment that was detached
        // before the response arrived.
        if (isAdded()) {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> clazz, T apiResponse, Bundle data) {
        if (isAdded()) {
            switch (requestCode) {
                case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                    // The item is marked accepted before setDetailsData runs again, so the
                    // button's visibility follows the new status. The success message, the event
                    // and the back navigation come after.
                    challengeItem.getChallengeOtherDetails().setChallengeStatus(Constants.ChallengeStatus.CHALLENGE_ACCEPT);
                    CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), getString(R.string.txt_msg_challenge_accepted));
                    setDetailsData();
                    // Only launches that did not come from a notification post the event, which
                    // carries the position and the updated item.
                    if (!isFromNotification) {
                        ChallengeAcceptedEvent challengeAcceptedEvent = new ChallengeAcceptedEvent(position, challengeItem, "IND");
                        EventBus.getDefault().post(challengeAcceptedEvent);
                    }
                    requireActivity().onBackPressed();
                    break;
                case Constants.RequestCode.RC_GET_CHALLENGE_DETAILS:
                    ChallengeDetailsResponseModel response = (ChallengeDetailsResponseModel) apiResponse;
                    // A null challenge in the response leaves the screen as it was, and the fetch
                    // is not retried.
                    challengeItem = response.getData().getChallenges();

                    if (challengeItem != null) {
                        setDetailsData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the loading dialog from staying up after the view is gone.
        loadingDialog.dismissDialog();
    }

    @OnClick(R.id.btnAcceptDetails)
    public void onViewClicked() {
        // Sends the challenge uuid with the accepted status. The reply is parsed as MetaData and
        // handled in onAPISuccessResponse.
        if (challengeItem != null) {
            Bundle params = new Bundle();
            params.putString("challengeUUId", challengeItem.getUuid());
            params.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_ACCEPT);
            individualChallengeDetailsPresenter.doAPICall(Constants.RequestCode.RC_ACCEPT_CHALLENGE, params, MetaData.class);
        }
    }
}
