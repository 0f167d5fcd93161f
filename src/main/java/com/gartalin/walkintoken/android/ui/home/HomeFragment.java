/*
 * Home screen that shows today's steps on an arc meter and today's token total, and handles
 * leaving the current challenge. activityCreated injects the fields, hands this view to
 * HomePresenter, draws the meter from CommonUtils state and requests the unread notification
 * count. Later refreshes arrive as EventBus events on the main thread. API results return through
 * onAPISuccessResponse, which turns a step-submission response into an exit request and redraws
 * the meter once the exit succeeds. The fragment also publishes itself in a shared static field.
 */
package com.gartalin.walkintoken.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ShowAdMobAdEvent;
import com.gartalin.walkintoken.android.event.StepsUIUpdateEvent;
import com.gartalin.walkintoken.android.event.TodayTokenRefreshEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.main_activity.responsemodel.StepSubmitModel;
import com.gartalin.walkintoken.android.ui.notification.responsemodel.NotificationResponseModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.ColorArcProgressBar;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomeView {

    @Inject
    HomePresenter homePresenter;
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

    /**
     * Snapshot of the stored challenge taken by initStepView. doExitRequest reads its UUID, and
     * the snapshot is refreshed each time the meter is rebuilt.
     */
    private Challenge userCurrentChallenge;

    public HomeFragment() {
    }

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null even though no arguments
     * are passed.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackIcon() {
        return false;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindView(View view) {
        // Moves the meter to the top of its parent's drawing order so overlapping siblings do not
        // cover it.
        stepMeter.bringToFront();
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must run first: homePresenter and loadingDialog stay null until it does, and
        // the next lines use the presenter.
        getActivityComponent().inject(this);
        showToolbar();
        // Binds the presenter to this view before getNotificationAPI, because doAPICall calls back
        // into the view.
        homePresenter.setView(getActivity(), this);
        initStepView();

        String stringVal = String.valueOf(CommonUtils.getUserTodayTokens());
        // Keeps only the text before the first dot, so a value printed as 12.75 shows as 12. A
        // value with no dot is shown whole.
        String tokens = String.format(Locale.ENGLISH, "%s", stringVal.split("\\.")[0]);
        tvToken.setText(tokens);


        getNotificationAPI();
        EventBus.getDefault().post(new ShowAdMobAdEvent(this));
        // Stores this fragment in a shared static field that other code can read as the screen now
        // showing.
        Constants.currentFragment = this;

    }


    private void getNotificationAPI() {
        Bundle bundle = new Bundle();
        // Sends an empty Bundle. The presenter skips the loading dialog for this request code, and
        // the result lands in the RC_NOTIFICATION case below.
        homePresenter.doAPICall(Constants.RequestCode.RC_NOTIFICATION, bundle, NotificationResponseModel.class);
    }

    private void initStepView() {
        // With a challenge active, only the step value is set. The title, scale and challenge
        // widgets keep whatever the layout defines.
        userCurrentChallenge = CommonUtils.getUserCurrentChallenge();
        if (userCurrentChallenge != null) {
            stepMeter.setCurrentValues(CommonUtils.getUserTodaySteps());
        } else {
            ((MainActivity) requireActivity()).setTitle(getString(R.string.fragment_title_keep_walking));
            int todaySteps = CommonUtils.getUserTodaySteps();
            // Past 10000 steps the meter's scale grows to 20000
            if (todaySteps >= 10000) {
                // For example, with 12,500 steps the scale becomes 20000, and
                // getStepMeterIntervalValue(20000) returns 20000 / 5000 = 4. Below 10000 the
                // layout's own scale stays.
                stepMeter.setMaxValues(20000.0F);
                stepMeter.setIntervalValue(getStepMeterIntervalValue(20000L));
            }
            // Without a challenge there is nothing to exit and no challenge figure to show, so
            // both widgets are removed from the layout.
            btnExitChallenge.setVisibility(View.GONE);
            tvChallengeSteps.setVisibility(View.GONE);
            stepMeter.setCurrentValues(todaySteps);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onResume run after every pause. Registration then lasts until onDestroy, including while
        // the fragment is paused.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodayStepsApiResponse(TodayTokenRefreshEvent data) {
        // Same rescaling as initStepView, applied when the token refresh event arrives. The scale
        // only grows here; it is never set back.
        if (CommonUtils.getUserTodaySteps() >= 10000) {
            stepMeter.setMaxValues(20000.0F);
            stepMeter.setIntervalValue(getStepMeterIntervalValue(20000L));
        }
        stepMeter.setCurrentValues(CommonUtils.getUserTodaySteps());

        String stringVal = String.valueOf(CommonUtils.getUserTodayTokens());
        String tokens = String.format(Locale.ENGLISH, "%s", stringVal.split("\\.")[0]);
        tvToken.setText(tokens);

    }

    /**
     * Chooses the tick interval from the meter's maximum: 2 for values up to 10000 or above
     * 9999999, value / 5000 below 1000000, and value / 50000 otherwise. The division is on longs,
     * so it truncates before the float conversion: 12345 gives 2, and 2000000 gives 40.
     */
    float getStepMeterIntervalValue(long value) {
        float intervalValue = 2f;
        if (value > 10000 && value < 1000000) {
            intervalValue = value / 5000;
        } else if (value >= 1000000 && value <= 9999999) {
            intervalValue = value / 50000;
        }
        return intervalValue;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepSubmitted(StepsUIUpdateEvent stepsUIUpdateEvent) {
        // Ignores a null event. Otherwise it refreshes the meter and token text like
        // onTodayStepsApiResponse, but the scale grows only once steps exceed 10000.
        if (stepsUIUpdateEvent != null) {
            if (CommonUtils.getUserTodaySteps() > 10000) {
                stepMeter.setMaxValues(20000.0F);
                stepMeter.setIntervalValue(getStepMeterIntervalValue(20000L));
            }
            stepMeter.setCurrentValues(CommonUtils.getUserTodaySteps());

            String stringVal = String.valueOf(CommonUtils.getUserTodayTokens());
            String tokens = String.format(Locale.ENGLISH, "%s", stringVal.split("\\.")[0]);
            tvToken.setText(tokens);
        }


    }


    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_keep_walking);
    }

    @Override
    public void showWait() {
        // HomePresenter calls this before every request except the notification one.
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        // Runs on every presenter callback, including for requests that never showed the dialog.
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int resultCode, int requestCode, String errorMessage) {

    }

    @Override
    public <T> void onAPISuccessResponse(int resultCode, int requestCode, Class<T> classType, T response, Bundle bundle) {
        // Branches on the request code the presenter captured when the call was made, not on
        // anything inside the response.
        switch (requestCode) {
            case Constants.RequestCode.RC_SUBMIT_STEPS:
                // Stores the returned token, then starts the exit request, so a step-submission
                // response always leads into leaving the challenge.
                CommonUtils.setUserToken(((StepSubmitModel) response).getData().getToken());
                doExitRequest();
                break;
            case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                // The exit request succeeded, so the stored challenge is dropped and initStepView
                // redraws the no-challenge layout.
                CommonUtils.removeCurrentChallenge();
                initStepView();
                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), getString(R.string.txt_challenge_success_message));
                break;
            case Constants.RequestCode.RC_NOTIFICATION:
                NotificationResponseModel notificationResponseModel = (NotificationResponseModel) response;
                if (notificationResponseModel != null) {
                    // Only the unread count is kept, and save() runs before the activity's badge
                    // is refreshed.
                    SharedPreferenceUtil.putValue("notificationCount", notificationResponseModel.getData().getUnreadNotificationCount());
                    SharedPreferenceUtil.save();
                    getBaseActivity().setNotificationBadgeCount();
                }
                break;
        }
    }

    private void doExitRequest() {
        // Clears the locally kept unsubmitted steps, distance and calories before asking to leave
        // the challenge.
        CommonUtils.removeUnsubmittedSteps();
        CommonUtils.removeUnsubmittedDistance();
        CommonUtils.removeUnsubmittedCalaries();

        Bundle bundle = new Bundle();
        // Uses the snapshot from the last initStepView. The reply returns under
        // RC_ACCEPT_CHALLENGE, with the status set to exit.
        bundle.putString("challengeUUId", userCurrentChallenge.getUuid());
        bundle.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_EXIT);
        homePresenter.doAPICall(Constants.RequestCode.RC_ACCEPT_CHALLENGE, bundle, MetaData.class);
    }

    @Override
    public BaseFragment getFragment() {
        return HomeFragment.this;
    }


}
