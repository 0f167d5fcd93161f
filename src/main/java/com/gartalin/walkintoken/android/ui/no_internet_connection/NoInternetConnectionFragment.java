/*
 * Screen shown when there is no network connection, with an image and a retry button. Once the
 * host activity exists, the fragment injects its presenter and hands it the activity and itself as
 * the view. Pressing retry checks connectivity again. If a network is available, it posts a
 * NoInternetRetryClickEvent on the default EventBus for any subscriber to act on; otherwise it
 * shows an error message. The API callbacks and wait indicators are left empty.
 */
package com.gartalin.walkintoken.android.ui.no_internet_connection;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.NetworkUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NoInternetConnectionFragment extends BaseFragment implements NoInternetConnectionView {


    @Inject
    NoInternetConnectionPresenter noInternetConnectionPresenter;

    @BindView(R.id.ivNoInternet)
    AppCompatImageView ivNoInternet;

    @BindView(R.id.btnConnectRetry)
    AppCompatButton btnConnectRetry;

    public static NoInternetConnectionFragment newInstance() {
        Bundle args = new Bundle();
        NoInternetConnectionFragment fragment = new NoInternetConnectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to come first, because before it noInternetConnectionPresenter is null and
        // setView would throw.
        getActivityComponent().inject(this);
        noInternetConnectionPresenter.setView(getActivity(), this);
    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    public boolean isBackIcon() {


        // Bundle.getBoolean returns false when the isBackIcon key is missing.
        return getFragmentBundle().getBoolean("isBackIcon");
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public String getToolbarTitle() {

        // retrieve title string from arguments
        return getFragmentBundle().getString("fragmentTitle", "");
    }


    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> clazz, T response, Bundle bundle) {

    }

    @Override
    public void onAPIFailure(int failureCode, int requestCode, String message) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_no_internet_connection;
    }

    @OnClick(R.id.btnConnectRetry)
    public void onRetryClick(View view) {
        // Connectivity is rechecked on each tap, so the event is posted only once a network is
        // actually available.
        if (NetworkUtils.isNetworkConnected(requireActivity())) {
            EventBus.getDefault().post(new NoInternetRetryClickEvent());
        } else {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), getString(R.string.txt_label_enable_data_or_wifi));
        }
    }

}
