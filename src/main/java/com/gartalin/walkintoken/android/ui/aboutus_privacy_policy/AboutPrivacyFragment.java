/*
 * Shows the about-us, terms-and-conditions or privacy-policy text, choosing the page by the
 * "requestFor" int in the fragment bundle. The text is fetched through AboutPrivacyPresenter with
 * the settings request code. Success fills the text view and keeps the response for saved state. A
 * no-connection failure swaps in NoInternetConnectionFragment inside llNoConnection. The fragment
 * listens on EventBus from onResume to onDestroyView for the retry event, which repeats the
 * request. Dependencies are injected in activityCreated, and the presenter's view is set there
 * before any request runs.
 */
package com.gartalin.walkintoken.android.ui.aboutus_privacy_policy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.settings.responsemodel.SettingsResponseModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AboutPrivacyFragment extends BaseFragment implements AboutPrivacyView
{
    @BindView(R.id.tvAboutPrivacyContent)
    AppCompatTextView tvAboutPrivacyContent;

    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;

    @Inject
    AboutPrivacyPresenter aboutPrivacyPresenter;

    @Inject
    WokenTokenLoadingDialog loadingDialog;

    /**
     * Holds the last loaded response. It is saved under "ABOUTPRIVACY" and read back in
     * activityCreated, so a recreated fragment shows the text again without a new request.
     */
    private SettingsResponseModel settingsResponseModel;

    public AboutPrivacyFragment() {
        // Required empty public constructor
    }

    public static AboutPrivacyFragment newInstance()
    {
        Bundle args = new Bundle();
        AboutPrivacyFragment fragment = new AboutPrivacyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId()
    {
        return R.layout.fragment_about_privacy;
    }

    @Override
    protected void bindView(View v)
    {
        // Records this fragment in a shared static so other code can tell which fragment is on
        // screen.
        Constants.currentFragment = this;
    }

    @Override
    public void activityCreated(Bundle bundle)
    {
        // Injection must come first, since the presenter and loading dialog fields are null until
        // this call.
        getActivityComponent().inject(this);
        aboutPrivacyPresenter.setView(getActivity(), this);

        // A restored bundle with a saved response is shown directly. Without a bundle, or with a
        // null saved response, the text is fetched again.
        if(bundle != null) {
            settingsResponseModel = bundle.getParcelable("ABOUTPRIVACY");
            if(settingsResponseModel!= null)
                this.setSuccessfulData(settingsResponseModel);
            else
                doAPICall();
        } else {
            doAPICall();
        }
    }

    void doAPICall()
    {
        // Hides any no-connection screen before the request, so a retry shows the loading dialog
        // rather than the old error.
        llNoConnection.setVisibility(View.GONE);
        aboutPrivacyPresenter.doAPICall(Constants.RequestCode.RC_SETTINGS_DATA, new Bundle(), SettingsResponseModel.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("ABOUTPRIVACY",settingsResponseModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Posted from the no-internet screen. It is received only while this fragment is registered
     * between onResume and onDestroyView.
     */
    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent event)
    {
        doAPICall();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onResume runs on every return to the fragment. The check prevents a second register,
        // which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog so it does not outlive the view if a request is still running.
        loadingDialog.dismissDialog();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isBackIcon()
    {
        return true;
    }

    @Override
    public int setBackIconDrawable()
    {
        return 0;
    }

    @Override
    public String getToolbarTitle()
    {
        // The toolbar title comes from the fragment bundle and falls back to an empty string.
        return this.getFragmentBundle().getString("fragmentTitle", "");
    }

    @Override
    public void showWait()
    {
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait()
    {
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int errorcode, final int requestcode, String msg)
    {
        // API callbacks can arrive after the fragment is detached. getString and getActivity need
        // it attached, so late callbacks are ignored.
        if(isAdded())
        {
            // 2002: no network available
            if(errorcode == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION)
            {
                // The content is hidden so that only the no-internet screen inside llNoConnection
                // is visible.
                tvAboutPrivacyContent.setVisibility(View.GONE);
                openNoInternetFragment();
                return;
            }
            llNoConnection.setVisibility(View.GONE);
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), msg);
        }
    }

    private void openNoInternetFragment()
    {
        llNoConnection.setVisibility(View.VISIBLE);
        llNoConnection.bringToFront();
        BaseFragment noInternetConnectionFragment = NoInternetConnectionFragment.newInstance();
        // The title and back-icon flag are copied into the no-internet fragment's arguments so its
        // toolbar matches this page.
        Bundle aboutUsBundle = noInternetConnectionFragment.getArguments();
        aboutUsBundle.putString("fragmentTitle", getToolbarTitle());
        aboutUsBundle.putBoolean("isBackIcon", isBackIcon());
        getBaseActivity().loadFragment(noInternetConnectionFragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
    }

    @Override
    public <T> void onAPISuccessResponse(int responsecode, int requestcode, Class<T> classType, T objectResponse, Bundle resultData)
    {
        // Responses for any other request code are ignored.
        if(isAdded() && requestcode == Constants.RequestCode.RC_SETTINGS_DATA){
            settingsResponseModel = (SettingsResponseModel) objectResponse;
            setSuccessfulData(settingsResponseModel);
        }
    }

    /**
     * Shows about us (2010), terms and conditions (2019) or else the privacy policy
     * in the app language.
     */
    private void setSuccessfulData(SettingsResponseModel settingsResponseModel){
        llNoConnection.setVisibility(View.GONE);
        tvAboutPrivacyContent.setVisibility(View.VISIBLE);

        int pageId = this.getFragmentBundle().getInt("requestFor");
        // Each branch falls back to txt_label_no_data_found if the model, its data, the section or
        // the detail is null. A language of "en" in any case, such as "EN", selects the English
        // detail, and any other language selects the Arabic one.
        String aboutPrivacyData = "";
        if (pageId == Constants.FragmentType.FRAGMENT_ABOUT_US)
            if (CommonUtils.getAppLanguage().equalsIgnoreCase("en"))
                aboutPrivacyData = (settingsResponseModel != null
                        && settingsResponseModel.getData() != null
                        && settingsResponseModel.getData().getAboutUs() != null
                        && settingsResponseModel.getData().getAboutUs().getEnglishDetail() != null)
                        ? settingsResponseModel.getData().getAboutUs().getEnglishDetail()
                        : getString(R.string.txt_label_no_data_found);
            else
                aboutPrivacyData = (settingsResponseModel != null
                        && settingsResponseModel.getData() != null
                        && settingsResponseModel.getData().getAboutUs() != null
                        && settingsResponseModel.getData().getAboutUs().getArabicDetail() != null)
                        ? settingsResponseModel.getData().getAboutUs().getArabicDetail()
                        : getString(R.string.txt_label_no_data_found);
        else if (pageId == Constants.FragmentType.FRAGMENT_TERMS_CONDITION)
            if (CommonUtils.getAppLanguage().equalsIgnoreCase("en"))
                aboutPrivacyData = (settingsResponseModel != null
                        && settingsResponseModel.getData() != null
                        && settingsResponseModel.getData().getTermsCondition() != null
                        && settingsResponseModel.getData().getTermsCondition().getEnglishDetail() != null)
                        ? settingsResponseModel.getData().getTermsCondition().getEnglishDetail()
                        : getString(R.string.txt_label_no_data_found);
            else
                aboutPrivacyData = (settingsResponseModel != null
                        && settingsResponseModel.getData() != null
                        && settingsResponseModel.getData().getTermsCondition() != null
                        && settingsResponseModel.getData().getTermsCondition().getArabicDetail() != null)
                        ? settingsResponseModel.getData().getTermsCondition().getArabicDetail()
                        : getString(R.string.txt_label_no_data_found);
        else
        if (CommonUtils.getAppLanguage().equalsIgnoreCase("en"))
            aboutPrivacyData = (settingsResponseModel != null
                    && settingsResponseModel.getData() != null
                    && settingsResponseModel.getData().getPrivacyPolicy() != null
                    && settingsResponseModel.getData().getPrivacyPolicy().getEnglishDetail() != null)
                    ? settingsResponseModel.getData().getPrivacyPolicy().getEnglishDetail()
                    : getString(R.string.txt_label_no_data_found);
        else
            aboutPrivacyData = (settingsResponseModel != null
                    && settingsResponseModel.getData() != null
                    && settingsResponseModel.getData().getPrivacyPolicy() != null
                    && settingsResponseModel.getData().getPrivacyPolicy().getArabicDetail() != null)
                    ? settingsResponseModel.getData().getPrivacyPolicy().getArabicDetail()
                    : getString(R.string.txt_label_no_data_found);
        // The server text is rendered as HTML markup rather than shown as plain text.
        tvAboutPrivacyContent.setText(Html.fromHtml(aboutPrivacyData));
    }

    @Override
    public BaseFragment getFragment(){
        return this;
    }
}
