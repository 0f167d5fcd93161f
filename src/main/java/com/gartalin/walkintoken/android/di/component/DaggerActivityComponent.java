/*
 * Implements the activity-level Dagger component, which fills the injected fields of the app's
 * activities and fragments. A Builder collects an ActivityModule and an ApplicationComponent and
 * refuses to build if either is missing. The component keeps both for its lifetime. Each public
 * inject overload forwards to a private injectX helper. That helper asks a getXPresenter method
 * for a new presenter, usually also asks for a loading dialog, and hands them to that screen's
 * MembersInjector. Every presenter is built from the same four dependencies: the database helper
 * and API service from the application component, and the scheduler provider and composite
 * disposable from the module.
 */
package com.gartalin.walkintoken.android.di.component;

import com.gartalin.walkintoken.android.di.module.ActivityModule;
import com.gartalin.walkintoken.android.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.gartalin.walkintoken.android.di.module.ActivityModule_ProvideContextFactory;
import com.gartalin.walkintoken.android.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.gartalin.walkintoken.android.di.module.ActivityModule_ProvideWokenTokenLoadingDialogFactory;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyFragment;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyPresenter;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.challenge.ChallengePresenter;
import com.gartalin.walkintoken.android.ui.challenge_completed.ChallengeCompletedFragment;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryFragment;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryPresenter;
import com.gartalin.walkintoken.android.ui.challenge_payment.ChallengePaymentFragment;
import com.gartalin.walkintoken.android.ui.challenge_payment.ChallengePaymentFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.challenge_payment.ChallengePaymentPresenter;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsFragment;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsPresenter;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordPresenter;
import com.gartalin.walkintoken.android.ui.contactus.ContactUsFragment;
import com.gartalin.walkintoken.android.ui.contactus.ContactUsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.contactus.ContactusPresenter;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfileFragment;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfileFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfilePresenter;
import com.gartalin.walkintoken.android.ui.facebook_login_signup.FacebookDetailsFragment;
import com.gartalin.walkintoken.android.ui.facebook_login_signup.FacebookDetailsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.facebook_login_signup.FacebookDetailsPresenter_Factory;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity_MembersInjector;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerPresenter;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsPresenter;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsPresenter;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.home.HomeFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.home.HomePresenter;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsPresenter;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryPresenter;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionPresenter;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity_MembersInjector;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupPresenter;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupPresenter_Factory;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivityPresenter;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivityPresenter_Factory;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity_MembersInjector;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionPresenter;
import com.gartalin.walkintoken.android.ui.notification.NotificationFragment;
import com.gartalin.walkintoken.android.ui.notification.NotificationFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.notification.NotificationPresenter;
import com.gartalin.walkintoken.android.ui.other_user_profile.OtherUserProfileFragment;
import com.gartalin.walkintoken.android.ui.other_user_profile.OtherUserProfileFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.other_user_profile.OtherUserProfilePresenter;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsPresenter;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.profile.ProfilePresenter;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryFragment;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryPresenter;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.ranking.RankingPresenter;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.settings.SettingsPresenter;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;
import com.gartalin.walkintoken.android.ui.store.StoreFragment;
import com.gartalin.walkintoken.android.ui.store.StoreFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.store.StorePresenter;
import com.gartalin.walkintoken.android.ui.webview.WebViewFragment;
import com.gartalin.walkintoken.android.ui.webview.WebViewFragment_MembersInjector;
import com.gartalin.walkintoken.android.ui.webview.WebViewPresenter;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.internal.Preconditions;

/**
 * Holds no built objects of its own, only the module and the application component. Every inject
 * call therefore goes back to those two sources and builds its presenters from scratch. Instances
 * come only from Builder.build, because the constructor is private.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Supplies the scheduler provider, the composite disposable, the context and the loading dialog.
   * It is assigned once in initialize and read by every presenter getter and by
   * getWokenTokenLoadingDialog. It is never null once the component exists, because Builder.build
   * throws before construction when it is missing.
   */
  private ActivityModule activityModule;

  /**
   * Supplies the database helper and the API service. Each presenter getter calls it twice, once
   * for each. It is assigned once in initialize and is non-null for the same reason as
   * activityModule: build checks it before the constructor can run.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Reachable only from Builder.build, after both required inputs have passed their null checks.
   * So initialize can copy them without checking again.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty builder on every call. Both activityModule and applicationComponent must
   * be set on it before build, in either order.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the main-activity presenter through its factory's static creation method, not through a
   * constructor call here. Java evaluates arguments left to right, so the database helper is
   * fetched and checked first. If it is null, a NullPointerException is thrown before the module
   * is asked for a scheduler provider or a disposable.
   */
  private MainActivityPresenter getMainActivityPresenter() {
    // The two error messages show which side returned null. "component method" means one of the
    // applicationComponent getters; "@Provides method" means one of the ActivityModule provide
    // proxies. Either way checkNotNull throws NullPointerException with that text.
    return MainActivityPresenter_Factory.newMainActivityPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a login-signup presenter from the same four checked dependencies. Both
   * injectLoginSignupActivity and injectFacebookDetailsFragment call it. The activity and the
   * fragment therefore each receive their own presenter object rather than one shared instance.
   */
  private LoginSignupPresenter getLoginSignupPresenter() {
    return LoginSignupPresenter_Factory.newLoginSignupPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Fetches the module's context and checks it, then passes it into the module's dialog provider
   * and checks that result too. Because the context check is nested inside, a null context fails
   * before the dialog provider runs. The component keeps no reference to the returned dialog;
   * every call goes back to the module.
   */
  private WokenTokenLoadingDialog getWokenTokenLoadingDialog() {
    return Preconditions.checkNotNull(ActivityModule_ProvideWokenTokenLoadingDialogFactory.proxyProvideWokenTokenLoadingDialog(activityModule, Preconditions.checkNotNull(ActivityModule_ProvideContextFactory.proxyProvideContext(activityModule), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the Facebook-details presenter through its factory from the same four checked
   * dependencies. Nothing reads the result except injectFacebookDetailsFragment, which passes it
   * straight to the fragment's injector.
   */
  private Object getFacebookDetailsPresenter() {
    return FacebookDetailsPresenter_Factory.newFacebookDetailsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Constructs the presenter directly with new instead of through a factory. Its argument order is
   * database helper, scheduler provider, composite disposable, API service, the same order every
   * other getter in this class uses. A constructor whose parameter order changed would have to be
   * matched here.
   */
  private HomePresenter getHomePresenter() {
    return new HomePresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectChallengeFragment, which pairs it with a loading dialog. A new
   * ChallengePresenter is created each time that fragment is injected, so re-injecting a fragment
   * replaces its presenter with a fresh one.
   */
  private ChallengePresenter getChallengePresenter() {
    return new ChallengePresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectStoreFragment, together with a loading dialog. Like the other getters, it
   * re-queries both the application component and the module on every call instead of reusing
   * earlier results.
   */
  private StorePresenter getStorePresenter() {
    return new StorePresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectProfileFragment. It builds a fresh ProfilePresenter from the four checked
   * dependencies, then hands it to the fragment's injector alongside a loading dialog.
   */
  private ProfilePresenter getProfilePresenter() {
    return new ProfilePresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectRankingFragment. Any null among the four dependencies aborts injection with
   * a NullPointerException before the presenter constructor runs, so a half-built presenter never
   * reaches the fragment.
   */
  private RankingPresenter getRankingPresenter() {
    return new RankingPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectFragmentContainerActivity, which sets this presenter and nothing else. No
   * loading dialog is requested for that activity.
   */
  private FragmentContainerPresenter getFragmentContainerPresenter() {
    return new FragmentContainerPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectGroupChallengeDetailsFragment, which also requests a loading dialog after
   * this presenter is set.
   */
  private GroupChallengeDetailsPresenter getGroupChallengeDetailsPresenter() {
    return new GroupChallengeDetailsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectIndividualChallengeDetailsFragment. It follows the same four-argument
   * construction as the group variant, so both detail screens receive presenters wired to the same
   * kinds of dependencies.
   */
  private IndividualChallengeDetailsPresenter getIndividualChallengeDetailsPresenter() {
    return new IndividualChallengeDetailsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectChallengePaymentFragment, paired with a loading dialog. It is built with
   * new on each injection.
   */
  private ChallengePaymentPresenter getChallengePaymentPresenter() {
    return new ChallengePaymentPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectChallengeMeterStepsFragment. The presenter gets its own call to the
   * module's composite-disposable provider, separate from the calls made for any other screen
   * injected by this component.
   */
  private ChallengeMeterStepsPresenter getChallengeMeterStepsPresenter() {
    return new ChallengeMeterStepsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectNoInternetConnectionFragment, which receives this presenter alone and no
   * loading dialog.
   */
  private NoInternetConnectionPresenter getNoInternetConnectionPresenter() {
    return new NoInternetConnectionPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectNotificationFragment, which sets it before asking for a loading dialog.
   */
  private NotificationPresenter getNotificationPresenter() {
    return new NotificationPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectEditProfileFragment. It is built with the same four checked dependencies,
   * in the same order, as every other presenter here.
   */
  private EditProfilePresenter getEditProfilePresenter() {
    return new EditProfilePresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectChangePasswordFragment, paired with a loading dialog.
   */
  private ChangePasswordPresenter getChangePasswordPresenter() {
    return new ChangePasswordPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectSettingsFragment, paired with a loading dialog.
   */
  private SettingsPresenter getSettingsPresenter() {
    return new SettingsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectLanguageSelectionFragment, which receives this presenter alone, without a
   * loading dialog.
   */
  private LanguageSelectionPresenter getLanguageSelectionPresenter() {
    return new LanguageSelectionPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectAboutPrivacyFragment, paired with a loading dialog.
   */
  private AboutPrivacyPresenter getAboutPrivacyPresenter() {
    return new AboutPrivacyPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectContactUsFragment. The presenter type is spelled ContactusPresenter, while
   * the fragment is ContactUsFragment; both names are used exactly as declared.
   */
  private ContactusPresenter getContactusPresenter() {
    return new ContactusPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectChallengeHistoryFragment, paired with a loading dialog.
   */
  private ChallengeHistoryPresenter getChallengeHistoryPresenter() {
    return new ChallengeHistoryPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectIndividualChallengeHistoryDetailsFragment. That fragment's injector method
   * is named after this presenter type, IndividualChallengeHistoryPresenter, not after the
   * fragment.
   */
  private IndividualChallengeHistoryPresenter getIndividualChallengeHistoryPresenter() {
    return new IndividualChallengeHistoryPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectGroupChallengeHistoryDetailsFragment, paired with a loading dialog.
   */
  private GroupChallengeHistoryDetailsPresenter getGroupChallengeHistoryDetailsPresenter() {
    return new GroupChallengeHistoryDetailsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectOtherUserProfileFragment, which receives this presenter alone and no
   * loading dialog.
   */
  private OtherUserProfilePresenter getOtherUserProfilePresenter() {
    return new OtherUserProfilePresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectProductDetailsFragment, paired with a loading dialog.
   */
  private ProductDetailsPresenter getProductDetailsPresenter() {
    return new ProductDetailsPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectPurchaseHistoryFragment, paired with a loading dialog.
   */
  private PurchaseHistoryPresenter getPurchaseHistoryPresenter() {
    return new PurchaseHistoryPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by injectWebViewFragment, which receives this presenter alone and no loading dialog.
   */
  private WebViewPresenter getWebViewPresenter() {
    return new WebViewPresenter(Preconditions.checkNotNull(applicationComponent.getDbHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(ActivityModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(ActivityModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(activityModule), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationComponent.getApiServiceInterface(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Copies the builder's two references into this component. Calling a setter on the same builder
   * afterwards does not change this component; it only affects components built later. Reusing one
   * builder yields several components that share the same module and application component.
   */
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.activityModule = builder.activityModule;
  }

  /**
   * Forwards to injectMainActivity and discards the returned instance. The activity receives only
   * its presenter; no loading dialog is requested for it.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Has an empty body. Calling it leaves the fragment unchanged, and nothing from the module or
   * the application component reaches it.
   */
  @Override
  public void inject(ChallengeCompletedFragment fragment) {
  }

  /**
   * Forwards to injectLoginSignupActivity, which sets a presenter and then a loading dialog.
   */
  @Override
  public void inject(LoginSignupActivity activity) {
    injectLoginSignupActivity(activity);
  }

  /**
   * Forwards to injectFacebookDetailsFragment, the one helper here that sets two presenters on a
   * single screen.
   */
  @Override
  public void inject(FacebookDetailsFragment fragment) {
    injectFacebookDetailsFragment(fragment);
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(ChallengeFragment fragment) {
    injectChallengeFragment(fragment);
  }

  @Override
  public void inject(StoreFragment fragment) {
    injectStoreFragment(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectProfileFragment(fragment);
  }

  @Override
  public void inject(RankingFragment fragment) {
    injectRankingFragment(fragment);
  }

  @Override
  public void inject(FragmentContainerActivity activity) {
    injectFragmentContainerActivity(activity);
  }

  @Override
  public void inject(GroupChallengeDetailsFragment fragment) {
    injectGroupChallengeDetailsFragment(fragment);
  }

  @Override
  public void inject(IndividualChallengeDetailsFragment fragment) {
    injectIndividualChallengeDetailsFragment(fragment);
  }

  @Override
  public void inject(ChallengePaymentFragment fragment) {
    injectChallengePaymentFragment(fragment);
  }

  @Override
  public void inject(ChallengeMeterStepsFragment fragment) {
    injectChallengeMeterStepsFragment(fragment);
  }

  @Override
  public void inject(NoInternetConnectionFragment fragment) {
    injectNoInternetConnectionFragment(fragment);
  }

  @Override
  public void inject(NotificationFragment fragment) {
    injectNotificationFragment(fragment);
  }

  @Override
  public void inject(EditProfileFragment fragment) {
    injectEditProfileFragment(fragment);
  }

  @Override
  public void inject(ChangePasswordFragment fragment) {
    injectChangePasswordFragment(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(LanguageSelectionFragment fragment) {
    injectLanguageSelectionFragment(fragment);
  }

  @Override
  public void inject(AboutPrivacyFragment fragment) {
    injectAboutPrivacyFragment(fragment);
  }

  @Override
  public void inject(ContactUsFragment fragment) {
    injectContactUsFragment(fragment);
  }

  @Override
  public void inject(ChallengeHistoryFragment fragment) {
    injectChallengeHistoryFragment(fragment);
  }

  @Override
  public void inject(IndividualChallengeHistoryDetailsFragment fragment) {
    injectIndividualChallengeHistoryDetailsFragment(fragment);
  }

  @Override
  public void inject(GroupChallengeHistoryDetailsFragment fragment) {
    injectGroupChallengeHistoryDetailsFragment(fragment);
  }

  @Override
  public void inject(OtherUserProfileFragment fragment) {
    injectOtherUserProfileFragment(fragment);
  }

  @Override
  public void inject(ProductDetailsFragment fragment) {
    injectProductDetailsFragment(fragment);
  }

  @Override
  public void inject(PurchaseHistoryFragment fragment) {
    injectPurchaseHistoryFragment(fragment);
  }

  @Override
  public void inject(WebViewFragment fragment) {
    injectWebViewFragment(fragment);
  }

  /**
   * Has an empty body, like the ChallengeCompletedFragment overload. The splash activity receives
   * nothing from this component.
   */
  @Override
  public void inject(SplashActivity activity) {
  }

  /**
   * Builds a new presenter and assigns it through the activity's MembersInjector. It returns the
   * same instance it was given; the public inject overload ignores that return value.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMainActivityPresenter(instance, getMainActivityPresenter());
    return instance;
  }

  /**
   * Sets the presenter before the loading dialog. If the dialog lookup throws, the activity keeps
   * the presenter that was already assigned but has no dialog.
   */
  private LoginSignupActivity injectLoginSignupActivity(LoginSignupActivity instance) {
    LoginSignupActivity_MembersInjector.injectLoginSignupPresenter(instance, getLoginSignupPresenter());
    LoginSignupActivity_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets three fields in order: the Facebook-details presenter, the loading dialog, then a
   * login-signup presenter. That last presenter is a separate object from the one injected into
   * LoginSignupActivity. A failure at any step leaves the fields assigned before it in place.
   */
  private FacebookDetailsFragment injectFacebookDetailsFragment(FacebookDetailsFragment instance) {
    FacebookDetailsFragment_MembersInjector.injectFacebookDetailsPresenter(instance, getFacebookDetailsPresenter());
    FacebookDetailsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    FacebookDetailsFragment_MembersInjector.injectLoginSignupPresenter(instance, getLoginSignupPresenter());
    return instance;
  }

  /**
   * Follows the two-step pattern shared by most fragments: set a new presenter, then a dialog from
   * getWokenTokenLoadingDialog. Moving a dialog-dependent field ahead of the presenter would
   * change which field is already set when a provider fails.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectHomePresenter(instance, getHomePresenter());
    HomeFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private ChallengeFragment injectChallengeFragment(ChallengeFragment instance) {
    ChallengeFragment_MembersInjector.injectChallengePresenter(instance, getChallengePresenter());
    ChallengeFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private StoreFragment injectStoreFragment(StoreFragment instance) {
    StoreFragment_MembersInjector.injectStorePresenter(instance, getStorePresenter());
    StoreFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectProfilePresenter(instance, getProfilePresenter());
    ProfileFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private RankingFragment injectRankingFragment(RankingFragment instance) {
    RankingFragment_MembersInjector.injectRankingPresenter(instance, getRankingPresenter());
    RankingFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets only the presenter, since no dialog field is injected into this activity here.
   */
  private FragmentContainerActivity injectFragmentContainerActivity(FragmentContainerActivity instance) {
    FragmentContainerActivity_MembersInjector.injectFragmentContainerPresenter(instance, getFragmentContainerPresenter());
    return instance;
  }

  /**
   * Sets a new presenter and then a loading dialog, both through the fragment's MembersInjector.
   */
  private GroupChallengeDetailsFragment injectGroupChallengeDetailsFragment(GroupChallengeDetailsFragment instance) {
    GroupChallengeDetailsFragment_MembersInjector.injectGroupChallengeDetailsPresenter(instance, getGroupChallengeDetailsPresenter());
    GroupChallengeDetailsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private IndividualChallengeDetailsFragment injectIndividualChallengeDetailsFragment(IndividualChallengeDetailsFragment instance) {
    IndividualChallengeDetailsFragment_MembersInjector.injectIndividualChallengeDetailsPresenter(instance, getIndividualChallengeDetailsPresenter());
    IndividualChallengeDetailsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets a new presenter and then a loading dialog. Each payment-fragment injection obtains both
   * anew from their providers.
   */
  private ChallengePaymentFragment injectChallengePaymentFragment(ChallengePaymentFragment instance) {
    ChallengePaymentFragment_MembersInjector.injectChallengePaymentPresenter(instance, getChallengePaymentPresenter());
    ChallengePaymentFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private ChallengeMeterStepsFragment injectChallengeMeterStepsFragment(ChallengeMeterStepsFragment instance) {
    ChallengeMeterStepsFragment_MembersInjector.injectChallengeMeterStepsPresenter(instance, getChallengeMeterStepsPresenter());
    ChallengeMeterStepsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets only the presenter; this fragment gets no loading dialog.
   */
  private NoInternetConnectionFragment injectNoInternetConnectionFragment(NoInternetConnectionFragment instance) {
    NoInternetConnectionFragment_MembersInjector.injectNoInternetConnectionPresenter(instance, getNoInternetConnectionPresenter());
    return instance;
  }

  /**
   * Sets a new presenter and then a loading dialog.
   */
  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    NotificationFragment_MembersInjector.injectNotificationPresenter(instance, getNotificationPresenter());
    NotificationFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
    EditProfileFragment_MembersInjector.injectEditProfilePresenter(instance, getEditProfilePresenter());
    EditProfileFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragment_MembersInjector.injectChangePasswordPresenter(instance, getChangePasswordPresenter());
    ChangePasswordFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectSettingsPresenter(instance, getSettingsPresenter());
    SettingsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets only the presenter; this fragment gets no loading dialog.
   */
  private LanguageSelectionFragment injectLanguageSelectionFragment(LanguageSelectionFragment instance) {
    LanguageSelectionFragment_MembersInjector.injectLanguageSelectionPresenter(instance, getLanguageSelectionPresenter());
    return instance;
  }

  /**
   * Sets a new presenter and then a loading dialog.
   */
  private AboutPrivacyFragment injectAboutPrivacyFragment(AboutPrivacyFragment instance) {
    AboutPrivacyFragment_MembersInjector.injectAboutPrivacyPresenter(instance, getAboutPrivacyPresenter());
    AboutPrivacyFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Passes the ContactusPresenter through the injector method injectContactusPresenter, then sets
   * the loading dialog.
   */
  private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
    ContactUsFragment_MembersInjector.injectContactusPresenter(instance, getContactusPresenter());
    ContactUsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private ChallengeHistoryFragment injectChallengeHistoryFragment(ChallengeHistoryFragment instance) {
    ChallengeHistoryFragment_MembersInjector.injectChallengeHistoryPresenter(instance, getChallengeHistoryPresenter());
    ChallengeHistoryFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets a new presenter and then a loading dialog.
   */
  private IndividualChallengeHistoryDetailsFragment injectIndividualChallengeHistoryDetailsFragment(IndividualChallengeHistoryDetailsFragment instance) {
    IndividualChallengeHistoryDetailsFragment_MembersInjector.injectIndividualChallengeHistoryPresenter(instance, getIndividualChallengeHistoryPresenter());
    IndividualChallengeHistoryDetailsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private GroupChallengeHistoryDetailsFragment injectGroupChallengeHistoryDetailsFragment(GroupChallengeHistoryDetailsFragment instance) {
    GroupChallengeHistoryDetailsFragment_MembersInjector.injectGroupChallengeHistoryDetailsPresenter(instance, getGroupChallengeHistoryDetailsPresenter());
    GroupChallengeHistoryDetailsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets only the presenter; this fragment gets no loading dialog.
   */
  private OtherUserProfileFragment injectOtherUserProfileFragment(OtherUserProfileFragment instance) {
    OtherUserProfileFragment_MembersInjector.injectOtherUserProfilePresenter(instance, getOtherUserProfilePresenter());
    return instance;
  }

  /**
   * Sets a new presenter and then a loading dialog.
   */
  private ProductDetailsFragment injectProductDetailsFragment(ProductDetailsFragment instance) {
    ProductDetailsFragment_MembersInjector.injectProductDetailsPresenter(instance, getProductDetailsPresenter());
    ProductDetailsFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  private PurchaseHistoryFragment injectPurchaseHistoryFragment(PurchaseHistoryFragment instance) {
    PurchaseHistoryFragment_MembersInjector.injectPurchaseHistoryPresenter(instance, getPurchaseHistoryPresenter());
    PurchaseHistoryFragment_MembersInjector.injectLoadingDialog(instance, getWokenTokenLoadingDialog());
    return instance;
  }

  /**
   * Sets only the presenter; this fragment gets no loading dialog.
   */
  private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
    WebViewFragment_MembersInjector.injectWebViewPresenter(instance, getWebViewPresenter());
    return instance;
  }

  /**
   * Collects the component's two required inputs. Both setters return the builder itself, so calls
   * can be chained before build.
   */
  public static final class Builder {
    /**
     * Stays null until activityModule(...) is called. build checks it.
     */
    private ActivityModule activityModule;

    /**
     * Stays null until applicationComponent(...) is called. build checks it second.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Private so that builders come only from DaggerActivityComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks the module first and the application component second. With neither set, the
     * exception names only ActivityModule, because the first check throws before the second runs.
     * With only the module set, the message is ApplicationComponent's canonical name followed by "
     * must be set".
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        // getCanonicalName yields the fully qualified type name, so the message points at the
        // exact missing input.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Each call creates a new component that holds the builder's current references.
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException, so build can only fail on a module
     * that was never set. A second call replaces the earlier module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Rejects null immediately in the same way. A later call overwrites the stored application
     * component for components built afterwards.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
