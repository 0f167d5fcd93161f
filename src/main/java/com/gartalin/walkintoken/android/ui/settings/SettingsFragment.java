/*
 * Drives the settings screen: it shows the current language, opens the language, about, privacy
 * and contact pages inside MainActivity, and runs the logout sequence. Logout starts with a
 * confirmation dialog, or with a warning dialog when a challenge is running. Confirming first
 * submits any unsubmitted steps, and the logout API is called only after that call succeeds. Both
 * requests go through the injected SettingsPresenter, whose results come back by request code in
 * onAPISuccessResponse or onAPIFailure. A successful logout keeps three preferences, wipes the
 * rest and the local tables, and hands over to the login screen.
 */
package com.gartalin.walkintoken.android.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.LogoutEvent;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyFragment;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;
import com.gartalin.walkintoken.android.ui.contactus.ContactUsFragment;
import com.gartalin.walkintoken.android.ui.dialogs.ExitAlertDialog;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.main_activity.responsemodel.StepSubmitModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends BaseFragment implements SettingsView {
    /**
     * Used as the fragment manager tag for both logout dialogs.
     */
    private static final String TAG = "SettingsFragment";
    @BindView(R.id.tvLanguageName)
    AppCompatTextView tvLanguageName;
    @BindView(R.id.tvAboutUs)
    AppCompatTextView tvAboutUs;
    @BindView(R.id.tvPrivacyPolicy)
    AppCompatTextView tvPrivacyPolicy;
    @BindView(R.id.tvContactUs)
    AppCompatTextView tvContactUs;
    @BindView(R.id.tvLogout)
    AppCompatTextView tvLogout;
    @BindView(R.id.rlLanguage)
    RelativeLayout rlLanguage;
    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.rlContactUs)
    RelativeLayout rlContactUs;
    @BindView(R.id.rlLogout)
    RelativeLayout rlLogout;
    /**
     * Both injected fields stay null until activityCreated runs the injection, so no presenter
     * call or loader use may happen before that.
     */
    @Inject
    SettingsPresenter settingsPresenter;
         /*comman loader*/
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    /**
     * Supplies an empty arguments Bundle even though this fragment reads none, so getArguments is
     * non-null for it.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This method will be called immediately after view created
     *
     * @param view : View of Fragment
     */
    @Override
    protected void bindView(View view) {
        // Publishes this fragment through a static field in Constants, where other code can read
        // it without holding a reference to the fragment.
        Constants.currentFragment = this;
    }

    /**
     * This method will be called after all view and variable created and restore data from saved instance
     * Now activity can be accessed from getActivity()
     *
     * @param savedInstanceState
     */
    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come before setView, which dereferences the injected presenter.
        getActivityComponent().inject(this);
        settingsPresenter.setView(getActivity(), this);
        // Any language code other than exactly "en" is shown as Arabic.
        if (CommonUtils.getAppLanguage().equals("en"))
            tvLanguageName.setText(R.string.txt_english);
        else
            tvLanguageName.setText(R.string.txt_arabic);
    }

    /**
     * @return fragment layout id to be inflated under base view
     */

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * @return tool bar title to be displayed
     */
    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_settings);
    }

    /**
     * @return whether the tool bar shows a back icon
     */
    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        // No drawable resource is given for the back icon; 0 is returned instead.
        return 0;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * This method will be used to show wait dialog on Ui
     */
    @Override
    public void showWait() {
        loadingDialog.showDialog();
    }

    /**
     * This method will be called to dismiss wait dialog on UI
     */
    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    /**
     * This method will be call on getting failure response from API
     *
     * @param requestType     :   This will return request type
     * @param requestCode
     * @param messageResource error message to be shown
     */
    @Override
    public void onAPIFailure(int statusCode, int requestCode, String messageResource) {
        // isAdded guards getString and getActivity, which would fail or return null if the
        // fragment was detached while a request was in flight.
        if (isAdded())
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), messageResource);

    }

    /**
     * This method will be call on getting success response from API
     *
     * @param requestType   This will return request type
     * @param <T>
     * @param responseClass This will return response class type
     * @param response      This will return response object
     * @param requestCode
     */
    @Override
    public  <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> responseClass, T response, Bundle bundle) {
        if (isAdded()) {
            // Steps are submitted first, and logout is requested only after that succeeds. A
            // failed step submission therefore leaves the user logged in, with the unsubmitted
            // values kept.
            if (requestCode == Constants.RequestCode.RC_SUBMIT_STEPS) {
                CommonUtils.removeUnsubmittedSteps();
                CommonUtils.removeUnsubmittedDistance();
                CommonUtils.removeUnsubmittedCalaries();
                settingsPresenter.doAPICall(Constants.RequestCode.RC_LOGOUT, new Bundle(), MetaData.class);

            } else if (requestCode == Constants.RequestCode.RC_LOGOUT) {
                // The cast holds because every RC_LOGOUT request in this fragment uses
                // MetaData.class. Any status other than exactly "ok" shows the server message as
                // an error and ends without logging out.
                MetaData metaData = (MetaData) response;
                CommonUtils.showCustomeErrorMessage(getActivity(),getString(metaData.getMeta().getStatus().equals("ok") ? R.string.txt_label_success : R.string.txt_label_error), metaData.getMeta().getMessage());
                if (metaData.getMeta().getStatus().equals("ok")) {
                    // fcmToken, isFirstTime and the app language are read before the clear and
                    // written back after it, so only these survive logout. For example, a device
                    // past its first launch keeps isFirstTime false.
                    String token = SharedPreferenceUtil.getString("fcmToken", "");
                    boolean isFirstTime = SharedPreferenceUtil.getBoolean("isFirstTime", true);
                    String appLanguage = CommonUtils.getAppLanguage();
                    // The user id is taken before the preferences are cleared. A user with id 42
                    // is unsubscribed from the topic "wokentoken_42".
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(String.format("%s_%s", "wokentoken",CommonUtils.getUser().getId()));
                    SharedPreferenceUtil.clear();
                    SharedPreferenceUtil.putValue("fcmToken", token);
                    SharedPreferenceUtil.putValue("isFirstTime", isFirstTime);
                    CommonUtils.saveAppLanguage(appLanguage);
                    // Persists the three restored values after the clear.
                    SharedPreferenceUtil.save();
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("wokentoken");
                    ((MainActivity) requireActivity()).truncateAllTables();
                    // The local tables are emptied before the login screen starts. LogoutEvent is
                    // posted while this activity is still running, and finish comes last.
                    startActivity(LoginSignupActivity.getLoginIntent(getActivity()));
                    EventBus.getDefault().post(new LogoutEvent());
                    requireActivity().finish();
                }
            }
        }
    }

    /**
     * Dismisses the loading dialog when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers the case where the view is torn down while a request is still showing the loader.
        loadingDialog.dismissDialog();
    }

    /**
     * This method is used for handle view click event
     *
     * @param view
     */
    @OnClick({R.id.rlLanguage, R.id.rlAboutUs, R.id.rlPrivacyPolicy, R.id.rlContactUs, R.id.rlLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlLanguage:
                BaseFragment fragment = LanguageSelectionFragment.newInstance();
                // Relies on newInstance having set an arguments Bundle; a null one would throw
                // here.
                fragment.getArguments().putInt("requestFor", Constants.FragmentType.FRAGMENT_LANGUAGE);
                showFragment(fragment);
                break;
            case R.id.rlAboutUs:
                // About us and privacy policy share one fragment class and differ only in the
                // requestFor code and the title put into its arguments.
                BaseFragment aboutUsFragment = AboutPrivacyFragment.newInstance();
                Bundle aboutus = aboutUsFragment.getArguments();
                aboutus.putInt("requestFor", Constants.FragmentType.FRAGMENT_ABOUT_US);
                aboutus.putString("fragmentTitle", getString(R.string.fragment_title_aboutus));
                showFragment(aboutUsFragment);
                break;
            case R.id.rlPrivacyPolicy:
                BaseFragment privacyFragment = AboutPrivacyFragment.newInstance();
                Bundle privacypolicy = privacyFragment.getArguments();
                privacypolicy.putInt("requestFor", Constants.FragmentType.FRAGMENT_PRIVACY_POLICY);
                privacypolicy.putString("fragmentTitle", getString(R.string.fragment_title_privacy_policy));
                showFragment(privacyFragment);
                break;
            case R.id.rlContactUs:
                BaseFragment contactusFragment = ContactUsFragment.newInstance();
                contactusFragment.getArguments().putInt("requestFor", Constants.FragmentType.FRAGMENT_CONTACT_US);
                showFragment(contactusFragment);
                break;
            case R.id.rlLogout:
                // A running challenge first brings up a warning dialog. Its Yes path does the same
                // steps-then-logout work as the plain confirmation.
                if (CommonUtils.getUserCurrentChallenge()!=null)
                    fireErrorForAlreadyRunningChallenge();
                else
                    openLogoutDialog();
                break;
        }
    }

    /**
     * This method will be used to open different fragment under MainActivity
     *
     * @param newPage : fragment to be shown
     */
    void showFragment(BaseFragment newPage) {
        ((MainActivity) requireActivity()).showFragment(newPage);
    }

    /**
     * Open fragment container
     *
     * @param extras
     */
    void openFragmentContainer(Bundle extras) {
        // Starts FragmentContainerActivity as a separate activity and passes every entry of extras
        // on as intent extras.
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * This method is Use for open dialog
     */
    private void openLogoutDialog() {
        // The request code 1000 is handed to the callbacks, but neither callback reads it.
        new LogoutDialog.Builder().setCallback(new OnDialogClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int requestCode, Bundle bundle) {
                // The dialog is dismissed here because LogoutDialog leaves dismissing on Yes to
                // its listener.
                dialog.dismiss();
                // With 350 unsubmitted steps, for example, the steps are submitted first and
                // logout follows from onAPISuccessResponse. With 0 steps the logout call goes out
                // at once.
                if (CommonUtils.getUserUnSubmittedSteps() > 0) {
                   submitAllSteps(false);
                } else {
                    settingsPresenter.doAPICall(Constants.RequestCode.RC_LOGOUT, new Bundle(), MetaData.class);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int requestCode, Bundle bundle) {
                dialog.dismiss();
            }

            // This callback only dismisses the dialog; nothing else happens on it.
            @Override
            public void onPermissionDialogResume(DialogInterface dialog, int requestCode, Bundle bundle) {
                dialog.dismiss();
            }
        }, 1000).setActivity(getActivity()).build().show(getFragmentManager(), TAG);
    }

    /**
     * This method is Use for open dialog When Challenge is Already running
     * */
    private void fireErrorForAlreadyRunningChallenge() {
        // Uses the same callbacks as openLogoutDialog, but this dialog carries a warning title and
        // a message about the running challenge, with Yes and No button texts.
        ExitAlertDialog exitAlertDialog = new ExitAlertDialog.Builder().setCallback(new OnDialogClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int requestCode, Bundle bundle) {
                dialog.dismiss();
                if (CommonUtils.getUserUnSubmittedSteps() > 0) {
                    submitAllSteps(false);
                } else {
                    settingsPresenter.doAPICall(Constants.RequestCode.RC_LOGOUT, new Bundle(), MetaData.class);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int requestCode, Bundle bundle) {
                dialog.dismiss();
            }

            @Override
            public void onPermissionDialogResume(DialogInterface dialog, int requestCode, Bundle bundle) {
                dialog.dismiss();
            }
        }, 1000).setActivity(getActivity()).setTitle(getString(R.string.txt_label_warning)).setMessage(getString(R.string.txt_label_challenge_logout))
                .setPositiveButtonText(getString(R.string.btn_yes)).setNagetiveButtonText(getString(R.string.btn_no)).hideNagetiveButton(false).build();
        exitAlertDialog.show(getFragmentManager(), TAG);
    }

    /**
     * This method is used to call api for submitting bundle of steps
     *
     * @param isChallengeCompleted flag to determine if challenge has been completed or, still is running
     */
    private void submitAllSteps(boolean isChallengeCompleted) {
        // Both callers here pass false, so the server is told the challenge is still running.
        // challengeUUId falls back to an empty string when none is stored.
        Bundle stepAPIParams = new Bundle();
        String challengeId = SharedPreferenceUtil.getString("challengeUUId", "");
        String dateTime = CommonUtils.getFormattedCurrentDateTime();
        stepAPIParams.putString("challengeUUId", challengeId);
        stepAPIParams.putString("currentDateTime", dateTime);
        stepAPIParams.putBoolean("isChallengeCompleted", isChallengeCompleted);
        // Calories, steps and distance are sent as strings of the stored unsubmitted totals; for
        // example, 350 steps becomes "350".
        stepAPIParams.putString("calories", String.valueOf(CommonUtils.getUserUnSubmittedCalaries()));
        stepAPIParams.putString("steps", String.valueOf(CommonUtils.getUserUnSubmittedSteps()));
        stepAPIParams.putString("distance", String.valueOf(CommonUtils.getUserUnSubmittedDistance()));
        // Success lands in the RC_SUBMIT_STEPS branch of onAPISuccessResponse, which clears these
        // totals and then requests logout.
        settingsPresenter.doAPICall(Constants.RequestCode.RC_SUBMIT_STEPS,stepAPIParams,StepSubmitModel.class);
    }


}
