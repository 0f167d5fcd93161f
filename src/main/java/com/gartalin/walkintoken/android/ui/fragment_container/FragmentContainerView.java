/*
 * Declares the navigation callbacks a presenter can call on the screen hosting its fragments: each
 * method opens one destination, with a Bundle carrying that destination's arguments. Implementers
 * also take on the BaseView contract.
 */
package com.gartalin.walkintoken.android.ui.fragment_container;

import android.os.Bundle;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface FragmentContainerView extends BaseView {
    /**
     * The interface sets no required keys and no null rule for the bundles, so each implementation
     * decides what it reads.
     */
    void openNotificationScreen(Bundle bundle);

    void openIndividualChallengeHistoryFragment(Bundle bundle);

    void openGroupChallengeHistoryFragment(Bundle bundle);

    void openChallengeHistoryFragment(Bundle bundle);

    void openIndividualChallengeFragment(Bundle bundle);

    void openGroupChallengeFragment(Bundle bundle);

    void openEditProfileScreen(Bundle bundle);

    void openChallengeMeterScreen(Bundle bundle);

    void openChallengeCompletedFragment(Bundle bundle);

    void openSettingsFragment(Bundle bundle);

    void openPaymentScreen(Bundle bundle);

    void openPaymentSuccessFragment(Bundle bundle);

    void openPurchaseSuccessFragment(Bundle bundle);

    void openLanguageFragment(Bundle bundle);

    void openAboutFragment(Bundle bundle);

    void openContactUsFragment(Bundle bundle);

    void openPrivacyPolicyFragment(Bundle bundle);

    void openTermsConditionsFragment(Bundle bundle);

    void openChangePasswordFragment(Bundle bundle);

    void openWebViewFragment(Bundle bundle);
}
