/*
 * Shows a step meter for the user's current challenge, or for plain walking when there is none.
 * Next to it, a token count is worked out from stored steps and a configured steps-per-token rate.
 * After injection and presenter wiring in activityCreated, the fragment listens on EventBus for
 * step updates and challenge completion. Exiting is a chained flow: after confirmation, any
 * unsubmitted steps, distance or calories are posted first, and only the success callback of that
 * submit sends the exit request. A successful exit then clears stored challenge data, announces
 * the exit on EventBus and leaves the screen.
 */
package com.gartalin.walkintoken.android.ui.challenge_step_meter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ChallengeStepsCompletedEvent;
import com.gartalin.walkintoken.android.event.ExitChallengeEvent;
import com.gartalin.walkintoken.android.event.StartSocketEvent;
import com.gartalin.walkintoken.android.event.StepsUIUpdateEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.dialogs.ExitAlertDialog;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.main_activity.responsemodel.StepSubmitModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.ColorArcProgressBar;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeMeterStepsFragment extends BaseFragment implements ChallengeMeterStepsView {
    private static final String TAG = "ChallengeMeterStepsFragment";

    @Inject
    ChallengeMeterStepsPresenter challengeMeterStepsPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.ivArch)
    AppCompatImageView ivArch;
    @BindView(R.id.stepMeter)
    ColorArcProgressBar stepMeter;
    @BindView(R.id.tvToken)
    AppCompatTextView tvToken;
    @BindView(R.id.tvChallengeSteps)
    AppCompatTextView tvChallengeSteps;
    @BindView(R.id.btnExitChallenge)
    AppCompatButton btnExitChallenge;
    @BindView(R.id.btnLeaderBoard)
    AppCompatButton btnLeaderBoard;

    /**
     * Snapshot of the stored current challenge, taken in initStepView. It stays set after the
     * stored copy is removed, so the exit handlers can still read its type and id.
     */
    private Challenge userCurrentChallenge;
    /**
     * List position read from the fragment bundle. It is passed on to the leaderboard screen and
     * in ExitChallengeEvent.
     */
    private int position;

    public static ChallengeMeterStepsFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeMeterStepsFragment fragment = new ChallengeMeterStepsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_challenge_meter_steps;
    }

    @Override
    protected void bindView(View fragmentView) {
        // Records this fragment in a shared static, so any code reading Constants.currentFragment
        // sees this screen once its view is bound.
        Constants.currentFragment = this;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must run first because the presenter and loading dialog stay null until it
        // does. setView must come before any doAPICall, or the presenter has no view to call back.
        getActivityComponent().inject(this);
        showToolbar();
        challengeMeterStepsPresenter.setView(getActivity(), this);
        initStepView();
        int stepsBasedOnToken;
        /**To get steps required for 1 token from Config API to calculate the user earn steps to token*/
        if (CommonUtils.getConfiguration() != null &&
                CommonUtils.getConfiguration().getData() != null &&
                CommonUtils.getConfiguration().getData().getConfig() != null) {
            stepsBasedOnToken = CommonUtils.getConfiguration().getData().getConfig().getSteps();
        } else {
            // Falls back to 1000 steps per token when the configuration, its data or its config
            // part is absent.
            stepsBasedOnToken = 1000;
        }
        // The token count is the whole part of steps divided by the rate. For example, 2500
        // challenge steps at 1000 steps per token gives 2.5, which becomes "2.5", splits on the
        // dot, and shows "2". onStepSubmitted repeats this logic, so the two must change together.
        double tokenRadioDecimal = (double) CommonUtils.getUserChallengeSteps() / stepsBasedOnToken;
        String[] parsedValue = String.valueOf(tokenRadioDecimal).split("\\.");
        String val = String.format(Locale.ENGLISH, "%s", parsedValue[0]);
        tvToken.setText(val);
    }

    private void initStepView() {
        // Position is read before the challenge check, so the leaderboard button has it either
        // way.
        position = getFragmentBundle().getInt("position");
        userCurrentChallenge = CommonUtils.getUserCurrentChallenge();
        if (userCurrentChallenge != null) {
            userCurrentChallenge.getChallengeOtherDetails().getCompleteStep();
            // Targets above 10000 steps rescale the meter to the target and give it a coarser tick
            // interval. At or below 10000, the meter keeps its own maximum and interval.
            if (userCurrentChallenge.getDistanceSteps() > 10000) {
                stepMeter.setMaxValues(userCurrentChallenge.getDistanceSteps());
                stepMeter.setIntervalValue(getStepMeterIntervalValue(userCurrentChallenge.getDistanceSteps()));
            }
            stepMeter.setCurrentValues(CommonUtils.getUserChallengeSteps());
            tvChallengeSteps.setVisibility(View.VISIBLE);
            String text = String.format(Locale.getDefault(), "%s: %d %s",
                    getString(R.string.txt_label_targeted_steps), userCurrentChallenge.getDistanceSteps(), getString(R.string.txt_label_steps));
            tvChallengeSteps.setText(text);
            btnExitChallenge.setVisibility(View.VISIBLE);
            // The leaderboard is offered only for group challenges.
            if (userCurrentChallenge.getChallengeTypeId() == Constants.CHALLENGE_GROUP) {
                btnLeaderBoard.setVisibility(View.VISIBLE);
            } else {
                btnLeaderBoard.setVisibility(View.GONE);
            }
        } else {
            ((MainActivity) requireActivity()).setTitle(getString(R.string.fragment_title_keep_walking));
            btnExitChallenge.setVisibility(View.GONE);
            tvChallengeSteps.setVisibility(View.GONE);
            // With no challenge, the meter shows the user's overall current steps instead of
            // challenge steps.
            stepMeter.setCurrentValues(CommonUtils.getUserCurrentSteps());
        }
    }

    /**
     * The division is integer division done before widening to float, so the fraction is dropped:
     * 12345 gives 2, 25000 gives 5, and 2000000 gives 40. Values of 10000 or less, and of 10000000
     * or more, get 2. initStepView only calls this above 10000.
     */
    float getStepMeterIntervalValue(long distance) {
        if (distance > 10000 && distance < 1000000) {
            return distance / 5000;
        } else if (distance >= 1000000 && distance <= 9999999) {
            return distance / 50000;
        } else {
            return 2;
        }
    }

    @OnClick({R.id.btnExitChallenge, R.id.btnLeaderBoard})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            // Exit asks for confirmation first. Only the positive button starts the
            // submit-then-exit flow; the negative one just closes the dialog.
            case R.id.btnExitChallenge:
                /**Ask the user to confirm before exiting the challenge*/
                new ExitAlertDialog.Builder().setActivity(getActivity()).setCallback(
                        new OnDialogClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog, int which, Bundle bundle) {
                                dialog.dismiss();
                                /**Exit challenge*/
                                SubmitStepsAndExitChallenge();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog, int which, Bundle bundle) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPermissionDialogResume(DialogInterface dialog, int which, Bundle bundle) {
                            }
                        }, 1000).build().show(getFragmentManager(), TAG);
                break;
            case R.id.btnLeaderBoard:
                // Opens group challenge details in FragmentContainerActivity, passing the
                // challenge itself as a Parcelable along with its list position.
                Bundle ldrBoardBundle = new Bundle();
                ldrBoardBundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS);
                ldrBoardBundle.putInt("position", position);
                ldrBoardBundle.putParcelable("challengeItem", userCurrentChallenge);
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtras(ldrBoardBundle);
                startActivity(intent);
                break;
        }
    }

    /**If user's Unsubmitted steps available then we will submit unsubmitted steps first and then Exit from Challenge*/
    private void SubmitStepsAndExitChallenge() {
        // Pending steps are submitted first when any of steps, distance or calories is non-zero;
        // if all are 0, it exits straight away.
        if (!(CommonUtils.getUserUnSubmittedSteps() == 0 &&
                CommonUtils.getUserUnSubmittedDistance() == 0 &&
                CommonUtils.getUserUnSubmittedCalaries() == 0)) {
            // An empty id is sent when there is no current challenge.
            String challengeUUId = "";
            if (userCurrentChallenge != null)
                challengeUUId = userCurrentChallenge.getUuid();
            Bundle submitStepsBundle = new Bundle();
            String eventDate = CommonUtils.getFormattedCurrentDateTime();
            submitStepsBundle.putString("challengeUUId", challengeUUId);
            submitStepsBundle.putString("currentDateTime", eventDate);
            submitStepsBundle.putString("calories", String.valueOf(CommonUtils.getUserUnSubmittedCalaries()));
            submitStepsBundle.putString("steps", String.valueOf(CommonUtils.getUserUnSubmittedSteps()));
            submitStepsBundle.putString("distance", String.valueOf(CommonUtils.getUserUnSubmittedDistance()));
            // The counts are sent as strings along with the current formatted date-time. The
            // response is handled under RC_SUBMIT_STEPS in onAPISuccessResponse, which then sends
            // the exit request.
            challengeMeterStepsPresenter.doAPICall(Constants.RequestCode.RC_SUBMIT_STEPS, submitStepsBundle, StepSubmitModel.class);
        } else {
            // Nothing is pending, so the exit request goes out directly.
            doExitReuest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and EventBus throws if the same subscriber is registered
        // twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration lasts from onResume until here, so events still arrive while the fragment
        // is paused but its view exists.
        loadingDialog.dismissDialog();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN runs these view updates on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepSubmitted(StepsUIUpdateEvent event) {
        if (event != null) {
            /**set up last submitted challenge steps*/
            stepMeter.setCurrentValues(CommonUtils.getUserChallengeSteps());

            /**To get steps required for 1 token from Config API to calculate the user earn steps to token*/
            int stepsBasedOnToken;
            if (CommonUtils.getConfiguration() != null &&
                    CommonUtils.getConfiguration().getData() != null &&
                    CommonUtils.getConfiguration().getData().getConfig() != null) {
                stepsBasedOnToken = CommonUtils.getConfiguration().getData().getConfig().getSteps();
            } else {
                stepsBasedOnToken = 1000;
            }
            // Same token arithmetic as activityCreated, recomputed after each step submission.
            double tokenRadioDecimal = (double) CommonUtils.getUserChallengeSteps() / stepsBasedOnToken;
            String[] parsedValue = String.valueOf(tokenRadioDecimal).split("\\.");
            String val = String.format(Locale.ENGLISH, "%s", parsedValue[0]);
            tvToken.setText(val);

        }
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
        if (CommonUtils.getUserCurrentChallenge() != null) {
            return CommonUtils.getUserCurrentChallenge().getChallengeName();
        } else {
            return getString(R.string.fragment_title_keep_walking);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Both wait hooks are empty, so no progress indicator appears during this fragment's requests.
     */
    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestID, Class<T> className, T response, Bundle param) {
        switch (requestID) {
            case Constants.RequestCode.RC_SUBMIT_STEPS:
                // Saves the token count returned by the submit, then sends the exit request. The
                // exit is attempted only after a successful submit.
                CommonUtils.setUserToken(((StepSubmitModel) response).getData().getToken());
                doExitReuest();
                break;
            // The exit request is sent under this code with status CHALLENGE_EXIT, so its success
            // lands here.
            case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                // Clears every stored piece of challenge progress, so nothing pending or active
                // remains after the exit.
                CommonUtils.removeCurrentChallenge();
                CommonUtils.removeUserChallengeSteps();
                CommonUtils.removeUnsubmittedSteps();
                CommonUtils.removeUnsubmittedDistance();
                CommonUtils.removeUnsubmittedCalaries();
                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), getString(R.string.txt_challenge_exited_message));
                ExitChallengeEvent exitEvent = new ExitChallengeEvent(userCurrentChallenge, position);
                EventBus.getDefault().post(exitEvent);
                // userCurrentChallenge is still the field snapshot and is unaffected by
                // removeCurrentChallenge above.
                if (userCurrentChallenge.getChallengeTypeId() == Constants.CHALLENGE_GROUP)
                    EventBus.getDefault().post(new StartSocketEvent(false));
                // Leaves the screen only after both events have been posted.
                requireActivity().onBackPressed();
                break;
        }
    }

    private void doExitReuest() {
        /**Exit challenge*/
        Bundle exitChallengeAPIRequest = new Bundle();
        // Requires userCurrentChallenge to be set. initStepView makes the exit button visible only
        // when a challenge was found.
        exitChallengeAPIRequest.putString("challengeUUId", userCurrentChallenge.getUuid());
        exitChallengeAPIRequest.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_EXIT);
        challengeMeterStepsPresenter.doAPICall(Constants.RequestCode.RC_ACCEPT_CHALLENGE, exitChallengeAPIRequest, MetaData.class);
    }

    @Override
    public void onAPIFailure(int statusCode, int requestID, String errorMsg) {

    }

    /**
     * No thread mode is given, so this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onChallengeStepsCompleted(ChallengeStepsCompletedEvent event) {
        requireActivity().onBackPressed();
    }
}
