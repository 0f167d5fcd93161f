/*
 * Hosts one screen at a time inside the activity_fragment_container layout and chooses that screen
 * from the Intent extras. onCreate applies the app language before the superclass runs, injects
 * the presenter, registers this activity as the presenter's view, and then passes the extras to
 * openRequestedFragment, which calls back one of the open methods. Each open method creates a
 * fragment, keeps it in the fragment field, attaches the extras as its arguments, and hands it to
 * BaseActivity's loadFragment with the replace transaction constant. The loading and API callbacks
 * from BaseView are left empty here.
 */
package com.gartalin.walkintoken.android.ui.fragment_container;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyFragment;
import com.gartalin.walkintoken.android.ui.base.BaseActivity;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.challenge_completed.ChallengeCompletedFragment;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryFragment;
import com.gartalin.walkintoken.android.ui.challenge_payment.ChallengePaymentFragment;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsFragment;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment;
import com.gartalin.walkintoken.android.ui.contactus.ContactUsFragment;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfileFragment;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment;
import com.gartalin.walkintoken.android.ui.notification.NotificationFragment;
import com.gartalin.walkintoken.android.ui.payment_completed.PaymentCompletedFragment;
import com.gartalin.walkintoken.android.ui.purchase_success.PurchaseSuccessFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.ui.webview.WebViewFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;

import javax.inject.Inject;

public class FragmentContainerActivity extends BaseActivity implements FragmentContainerView {

    /**
     * The most recently opened fragment; every open method overwrites it.
     */
    BaseFragment fragment;

    @Inject
    FragmentContainerPresenter fragmentContainerPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the language is set before any base-class setup runs.
        CommonUtils.setAppLanguage(this);

        super.onCreate(savedInstanceState);

        // Injection must come before setView, which is called on the injected presenter; reversing
        // the order would call it on a null field.
        getActivityComponent().inject(this);
        fragmentContainerPresenter.setView(this, this);

        // getExtras() returns null when the Intent carries no extras; the presenter then opens
        // nothing and the container stays empty.
        fragmentContainerPresenter.openRequestedFragment(getIntent().getExtras());
    }

    void loadFragment(BaseFragment fragment, Bundle bundle) {
        // The whole extras bundle, including its requestFor key, becomes the new fragment's
        // arguments.
        fragment.setArguments(bundle);
        loadFragment(fragment, R.id.fragment_container, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
    }

    @Override
    public void openGroupChallengeFragment(Bundle bundle) {
        fragment = GroupChallengeDetailsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openIndividualChallengeFragment(Bundle bundle) {
        fragment = IndividualChallengeDetailsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openPaymentScreen(Bundle bundle) {
        fragment = ChallengePaymentFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openChallengeMeterScreen(Bundle bundle) {
        fragment = ChallengeMeterStepsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openNotificationScreen(Bundle bundle) {
        fragment = NotificationFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openEditProfileScreen(Bundle bundle) {
        fragment = EditProfileFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openChangePasswordFragment(Bundle bundle) {
        fragment = ChangePasswordFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openSettingsFragment(Bundle bundle) {
        fragment = SettingsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openLanguageFragment(Bundle bundle) {
        fragment = LanguageSelectionFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openAboutFragment(Bundle bundle) {
        // About, privacy policy and terms all use AboutPrivacyFragment; the arguments bundle,
        // which still holds requestFor, is what can tell the three apart.
        fragment = AboutPrivacyFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openPrivacyPolicyFragment(Bundle bundle) {
        fragment = AboutPrivacyFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openContactUsFragment(Bundle bundle) {
        fragment = ContactUsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openPaymentSuccessFragment(Bundle bundle) {
        fragment = PaymentCompletedFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openChallengeHistoryFragment(Bundle bundle) {
        fragment = ChallengeHistoryFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openIndividualChallengeHistoryFragment(Bundle bundle) {
        fragment = IndividualChallengeHistoryDetailsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openGroupChallengeHistoryFragment(Bundle bundle) {
        fragment = GroupChallengeHistoryDetailsFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openPurchaseSuccessFragment(Bundle bundle) {
        fragment = PurchaseSuccessFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openWebViewFragment(Bundle bundle) {
        fragment = WebViewFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openTermsConditionsFragment(Bundle bundle) {
        fragment = AboutPrivacyFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public void openChallengeCompletedFragment(Bundle bundle) {
        fragment = ChallengeCompletedFragment.newInstance();
        loadFragment(fragment, bundle);
    }

    @Override
    public int setBackIconDrawable() {
        // Returns 0, which Android never uses as a real resource id.
        return 0;
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        // This layout must contain the fragment_container view that loadFragment targets and the
        // toolbar id returned below.
        return R.layout.activity_fragment_container;
    }

    @IdRes
    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * Empty implementations: loading states and API results that reach this activity are ignored.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> classType, T data, Bundle bundle) {

    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) {

    }

}
