/*
 * Declares the per-activity Dagger graph that fills the @Inject members of the app's activities
 * and fragments. It depends on ApplicationComponent, so besides ActivityModule it can only use
 * what that component exposes through its provision methods: context, application, DbHelper,
 * Retrofit and ApiService. A screen obtains an instance of this component and calls the inject
 * overload that matches its own class, and Dagger then writes each injectable field of that class.
 * Bindings scoped @PerActivity are shared among all targets injected by the same component
 * instance, but not across instances.
 */
package com.gartalin.walkintoken.android.di.component;

import com.gartalin.walkintoken.android.di.PerActivity;
import com.gartalin.walkintoken.android.di.module.ActivityModule;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyFragment;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment;
import com.gartalin.walkintoken.android.ui.challenge_completed.ChallengeCompletedFragment;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryFragment;
import com.gartalin.walkintoken.android.ui.challenge_payment.ChallengePaymentFragment;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsFragment;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment;
import com.gartalin.walkintoken.android.ui.contactus.ContactUsFragment;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfileFragment;
import com.gartalin.walkintoken.android.ui.facebook_login_signup.FacebookDetailsFragment;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.notification.NotificationFragment;
import com.gartalin.walkintoken.android.ui.other_user_profile.OtherUserProfileFragment;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryFragment;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;
import com.gartalin.walkintoken.android.ui.store.StoreFragment;
import com.gartalin.walkintoken.android.ui.webview.WebViewFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Dagger picks the overload by the argument's static type. There is no overload for a plain
     * Activity or Fragment, so a call made through such a type would not compile, and a subclass
     * passed here gets only this class's fields injected. Each new screen needs its own overload.
     */
    void inject(FragmentContainerActivity mFragmentContainerActivity);

    void inject(LoginSignupActivity mHomeActivity);

    void inject(SplashActivity mHopperRegistrationActivity);

    void inject(MainActivity mainActivity);

    void inject(HomeFragment homeFragment);

    /**
     * Only the parameter type matters to Dagger; the parameter name has no effect on which
     * overload is chosen or which fields are written.
     */
    void inject(ChallengeFragment homeFragment);

    void inject(ChallengeHistoryFragment mChallengeHistoryFragment);

    void inject(RankingFragment mRankingFragment);

    void inject(ProfileFragment mProfileFragment);

    void inject(PurchaseHistoryFragment mPurchaseHistoryFragment);

    void inject(SettingsFragment mSettingsFragment);

    void inject(ContactUsFragment mContactUsFragment);

    void inject(LanguageSelectionFragment mLanguageSelectionFragment);

    void inject(AboutPrivacyFragment mAboutPrivacyFragment);

    void inject(EditProfileFragment mEditProfileFragment);

    void inject(ChangePasswordFragment mChangePasswordFragment);

    void inject(ChallengePaymentFragment mChallengePaymentFragment);

    void inject(ChallengeCompletedFragment mChallengeCompletedFragment);

    void inject(ChallengeMeterStepsFragment mChallengeMeterStepsFragment);

    void inject(IndividualChallengeDetailsFragment mIndividualChallengeDetailsFragment);

    void inject(GroupChallengeDetailsFragment mGroupChallengeDetailsFragment);

    void inject(FacebookDetailsFragment mFacebookDetailsFragment);

    void inject(OtherUserProfileFragment mOtherUserProfileFragment);

    void inject(ProductDetailsFragment mProductDetailsFragment);

    void inject(GroupChallengeHistoryDetailsFragment mGroupChallengeHistoryDetailsFragment);

    void inject(IndividualChallengeHistoryDetailsFragment mIndividualChallengeHistoryDetailsFragment);

    void inject(NoInternetConnectionFragment mNoInternetConnectionFragment);

    void inject(NotificationFragment mNotificationFragment);

    void inject(StoreFragment mStoreFragment);

    void inject(WebViewFragment mWebViewFragment);

}
