/*
 * Decides which screen FragmentContainerActivity shows. openRequestedFragment reads the int stored
 * under the requestFor key of the extras bundle and calls the matching open method on the
 * registered view, passing the same bundle along. setView must be called first, because every
 * dispatch goes through the stored view. A null bundle, or a requestFor value that matches no
 * case, opens nothing.
 */
package com.gartalin.walkintoken.android.ui.fragment_container;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class FragmentContainerPresenter extends BasePresenter {
    private Context context;
    private FragmentContainerView fragmentContainerView;

    @Inject
    public FragmentContainerPresenter(DbHelper dbHelper,
                                      SchedulerProvider schedulerProvider,
                                      CompositeDisposable compositeDisposable,
                                      ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

    void setView(Context context, FragmentContainerView fragmentContainerView) {
        this.context = context;
        this.fragmentContainerView = fragmentContainerView;
    }

    void openRequestedFragment(Bundle bundle) {
        // Guards against an Intent without extras; without this check, calling getInt would throw
        // NullPointerException.
        if (bundle != null) {
            // getInt returns 0 when the key is absent or holds a non-int value, so a caller that
            // leaves out requestFor lands on whichever FragmentType constant equals 0, or on no
            // case at all.
            switch (bundle.getInt("requestFor")) {
                // Case labels must be compile-time constants, and two FragmentType constants with
                // the same value would not compile, so each screen needs its own distinct int.
                case Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS:
                    fragmentContainerView.openGroupChallengeFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS:
                    fragmentContainerView.openIndividualChallengeFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_PAYMENT:
                    fragmentContainerView.openPaymentScreen(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_CHALLENGE_METER:
                    fragmentContainerView.openChallengeMeterScreen(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_NOTIFICATION:
                    fragmentContainerView.openNotificationScreen(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_EDIT_PROFILE:
                    fragmentContainerView.openEditProfileScreen(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_CHANGE_PASSWORD:
                    fragmentContainerView.openChangePasswordFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_SETTINGS:
                    fragmentContainerView.openSettingsFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_LANGUAGE:
                    fragmentContainerView.openLanguageFragment(bundle);
                    break;
                // About us, privacy policy and terms each have their own case and view method,
                // even though the activity backs all three with the same fragment class.
                case Constants.FragmentType.FRAGMENT_ABOUT_US:
                    fragmentContainerView.openAboutFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_PRIVACY_POLICY:
                    fragmentContainerView.openPrivacyPolicyFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_CONTACT_US:
                    fragmentContainerView.openContactUsFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_PAYMENT_SUCCESS:
                    fragmentContainerView.openPaymentSuccessFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_CHALLENGE_HISTORY:
                    fragmentContainerView.openChallengeHistoryFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS_HISTORY:
                    fragmentContainerView.openIndividualChallengeHistoryFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS_HISTORY:
                    fragmentContainerView.openGroupChallengeHistoryFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_PURCHASE_SUCCESS:
                    fragmentContainerView.openPurchaseSuccessFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_WEBVIEW:
                    fragmentContainerView.openWebViewFragment(bundle);
                    break;
                case Constants.FragmentType.FRAGMENT_TERMS_CONDITION:
                    fragmentContainerView.openTermsConditionsFragment(bundle);
                    break;
                // There is no default branch, so an unknown requestFor value produces no screen,
                // no log and no error.
                case Constants.FragmentType.FRAGMENT_CHALLENGE_COMPLETED:
                    fragmentContainerView.openChallengeCompletedFragment(bundle);
                    break;
            }
        }
    }
}
