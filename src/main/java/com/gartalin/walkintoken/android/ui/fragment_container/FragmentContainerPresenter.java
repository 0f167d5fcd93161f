package com.gartalin.walkintoken.android.ui.fragment_container;

import android.content.Context;
import android.os.Bundle;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Maps the "requestFor" code from the launch extras to the matching screen on
 * FragmentContainerView.
 */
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

    /**
     * Must run before openRequestedFragment, which calls the stored view.
     */
    void setView(Context context, FragmentContainerView fragmentContainerView) {
        this.context = context;
        this.fragmentContainerView = fragmentContainerView;
    }

    void openRequestedFragment(Bundle bundle) {
        // A null bundle opens nothing.
        if (bundle != null) {
            // A missing "requestFor" key reads as 0, which matches no case, so nothing opens;
            // codes run 2001 to 2020 with one screen each.
            switch (bundle.getInt("requestFor")) {
                // The same bundle is passed to the screen, so the fragment receives the
                // "requestFor" key and all other extras.
                case 2001:
                    fragmentContainerView.openGroupChallengeFragment(bundle);
                    break;
                case 2002:
                    fragmentContainerView.openIndividualChallengeFragment(bundle);
                    break;
                case 2003:
                    fragmentContainerView.openPaymentScreen(bundle);
                    break;
                case 2004:
                    fragmentContainerView.openChallengeMeterScreen(bundle);
                    break;
                case 2005:
                    fragmentContainerView.openNotificationScreen(bundle);
                    break;
                case 2006:
                    fragmentContainerView.openEditProfileScreen(bundle);
                    break;
                case 2007:
                    fragmentContainerView.openChangePasswordFragment(bundle);
                    break;
                case 2008:
                    fragmentContainerView.openSettingsFragment(bundle);
                    break;
                case 2009:
                    fragmentContainerView.openLanguageFragment(bundle);
                    break;
                // Codes 2010, 2011 and 2019 all reach the same fragment class in the activity.
                case 2010:
                    fragmentContainerView.openAboutFragment(bundle);
                    break;
                case 2011:
                    fragmentContainerView.openPrivacyPolicyFragment(bundle);
                    break;
                case 2012:
                    fragmentContainerView.openContactUsFragment(bundle);
                    break;
                case 2013:
                    fragmentContainerView.openPaymentSuccessFragment(bundle);
                    break;
                case 2014:
                    fragmentContainerView.openChallengeHistoryFragment(bundle);
                    break;
                case 2015:
                    fragmentContainerView.openIndividualChallengeHistoryFragment(bundle);
                    break;
                case 2016:
                    fragmentContainerView.openGroupChallengeHistoryFragment(bundle);
                    break;
                case 2017:
                    fragmentContainerView.openPurchaseSuccessFragment(bundle);
                    break;
                case 2018:
                    fragmentContainerView.openWebViewFragment(bundle);
                    break;
                case 2019:
                    fragmentContainerView.openTermsConditionsFragment(bundle);
                    break;
                case 2020:
                    fragmentContainerView.openChallengeCompletedFragment(bundle);
                    break;
            }
        }
    }
}
