/*
 * Fragment that shows the app's contact address, phone number, email and social links, taken from
 * the settings request. activityCreated injects dependencies, attaches itself to
 * ContactusPresenter and either restores the last response from saved state or asks the presenter
 * to fetch it. The presenter reports back through showWait, removeWait, onAPISuccessResponse and
 * onAPIFailure. A no-connection failure hides the main layout and hosts a no-internet fragment in
 * llNoConnection, whose retry arrives as an EventBus event that repeats the request. The last
 * successful response is kept in settingsResponseModel and saved under the "CONTACTUS" key.
 */
package com.gartalin.walkintoken.android.ui.contactus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.settings.responsemodel.ContactUs;
import com.gartalin.walkintoken.android.ui.settings.responsemodel.SettingsResponseModel;
import com.gartalin.walkintoken.android.ui.settings.responsemodel.Social;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SupportVersion;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactUsFragment extends BaseFragment implements ContactUsView {

    @Inject
    ContactusPresenter contactusPresenter;

    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;

    @BindView(R.id.tvLabelAddress)
    AppCompatTextView tvLabelAddress;

    @BindView(R.id.tvAddress)
    AppCompatTextView tvAddress;

    @BindView(R.id.tvLabelPhoneNumber)
    AppCompatTextView tvLabelPhoneNumber;

    @BindView(R.id.tvPhoneNumber)
    AppCompatTextView tvPhoneNumber;

    @BindView(R.id.tvLabelEmail)
    AppCompatTextView tvLabelEmail;

    @BindView(R.id.tvEmail)
    AppCompatTextView tvEmail;

    @BindView(R.id.tvLabelSocialMedia)
    AppCompatTextView tvLabelSocialMedia;

    @BindView(R.id.llContactSocial)
    LinearLayout llContactSocial;

    @BindView(R.id.llContactUsMain)
    LinearLayout llContactUsMain;


    /**
     * Last successful settings response; null until a request succeeds, and saved across
     * recreation by onSaveInstanceState.
     */
    private SettingsResponseModel settingsResponseModel;

    public ContactUsFragment() {
    }


    public static ContactUsFragment newInstance() {
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        Bundle args = new Bundle();
        contactUsFragment.setArguments(args);
        return contactUsFragment;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    protected void bindView(android.view.View view) {

        // Stores this fragment as the shared current fragment before any listener is set.
        Constants.currentFragment = this;

        // Tapping the email opens a chooser for any app that handles ACTION_SEND, with the shown
        // address as the recipient.
        tvEmail.setOnClickListener(view1 -> {
            Intent i = new Intent (android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra (android.content.Intent.EXTRA_EMAIL, new String[] {tvEmail.getText().toString().trim()}) ;
            startActivity(Intent.createChooser(i, "Send email..."));
        });

        // Tapping the number opens the dialer pre-filled with it; ACTION_DIAL does not place the
        // call itself.
        tvPhoneNumber.setOnClickListener(view1 -> {

            int phoneType = ((TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
            // Devices reporting PHONE_TYPE_NONE have no telephony, so the tap does nothing there.
            if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // For example, a shown value of " 12345 " is trimmed and becomes "tel:12345".
                String newNumber = "tel:" + tvPhoneNumber.getText().toString().trim();
                intent.setData(Uri.parse(newNumber));
                startActivity(intent);
            }
        });


    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_contact_us);
    }

    @Override
    public void activityCreated(android.os.Bundle savedInstanceState) {
        // Injection must come before setView, and setView before any doAPICall, because the
        // presenter calls back into this view.
        getActivityComponent().inject(this);
        contactusPresenter.setView(getActivity(), this);

        // A saved response is redisplayed without a network call; if nothing was saved, because no
        // request had succeeded yet, the data is fetched again.
        if (savedInstanceState != null) {
            settingsResponseModel = savedInstanceState.getParcelable("CONTACTUS");
            if (settingsResponseModel != null) {
                setSuccessfulData(settingsResponseModel);
            } else {
                doAPICall();
            }
        } else {
            doAPICall();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Puts null when no response has arrived, which makes activityCreated fetch again after
        // recreation.
        outState.putParcelable("CONTACTUS", settingsResponseModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Call API on retry click
     *
     * @param eventObj
     */
    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent eventObj) {
        // Only received while registered with EventBus, that is between onResume and
        // onDestroyView.
        doAPICall();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the no-connection panel and dismisses the dialog so neither outlives this view.
        llNoConnection.setVisibility(View.GONE);
        loadingDialog.dismissDialog();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Method for get contact details from the settings API
     */
    void doAPICall() {
        // Hides any earlier no-connection panel before the presenter shows its wait dialog and
        // sends the request.
        llNoConnection.setVisibility(View.GONE);
        Bundle params = new Bundle();
        contactusPresenter.doAPICall(Constants.RequestCode.RC_SETTINGS_DATA, params, SettingsResponseModel.class);
    }


    @Override
    public void showWait() {
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) {

        // The callback can arrive after the fragment has been detached; getString and the error
        // dialog need an attached fragment.
        if (isAdded()) {
            // 2002: no internet connection
            if (statusCode == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION) {
                // The main layout is hidden only for the no-connection case; other errors leave
                // the current content and show a message.
                llContactUsMain.setVisibility(View.GONE);
                openNoInternetFragment();
            } else {
                llNoConnection.setVisibility(View.GONE);
                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
            }
        }

    }

    private void openNoInternetFragment() {

        if (isAdded()) {
            llNoConnection.setVisibility(View.VISIBLE);
            llNoConnection.bringToFront();

            // The arguments bundle is edited in place, so the title and back-icon flag reach the
            // new fragment; this needs newInstance to have set a non-null bundle.
            BaseFragment fragment = NoInternetConnectionFragment.newInstance();
            Bundle bundle = fragment.getArguments();
            bundle.putString("fragmentTitle", getToolbarTitle());
            bundle.putBoolean("isBackIcon", isBackIcon());
            // Replaces whatever is in the llNoConnection container, which was brought to the front
            // so it covers the contact layout.
            getBaseActivity().loadFragment(fragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> clazz, T success, android.os.Bundle params) {

        if (isAdded()) {
            switch (requestCode) {
                case Constants.RequestCode.RC_SETTINGS_DATA:
                    // The unchecked cast holds because this request code is sent with
                    // SettingsResponseModel.class as the response type.
                    settingsResponseModel = (SettingsResponseModel) success;
                    setSuccessfulData(settingsResponseModel);
                    break;
                default:
                    break;
            }
        }
    }


    private void setSuccessfulData(SettingsResponseModel settingsResponseModel) {

        // Showing data always clears the no-connection panel and makes the main layout visible
        // again, which undoes onAPIFailure.
        llNoConnection.setVisibility(View.GONE);
        llContactUsMain.setVisibility(View.VISIBLE);

        // Expects getData() to be non-null; only the contact block inside it is null-checked.
        ContactUs contactUs = settingsResponseModel.getData().getContactUs();
        if (contactUs != null) {
            // Each of the three fields falls back to a "no data found" label when its value is
            // null or empty.
            if (!TextUtils.isEmpty(contactUs.getAddress())) {
                tvAddress.setText(contactUs.getAddress());
            } else {
                tvAddress.setText(getString(R.string.txt_label_no_data_found));
            }

            if (!TextUtils.isEmpty(contactUs.getContactNo())) {
                tvPhoneNumber.setText(contactUs.getContactNo());
            } else {
                tvPhoneNumber.setText(getString(R.string.txt_label_no_data_found));
            }

            if (!TextUtils.isEmpty(contactUs.getEmail())) {
                tvEmail.setText(contactUs.getEmail());
            } else {
                tvEmail.setText(getString(R.string.txt_label_no_data_found));
            }

            List<Social> socialArrayList = settingsResponseModel.getData().getSocial();

            // The social row appears only with at least one entry; an empty or null list leaves
            // the views at their layout state.
            if (socialArrayList != null && socialArrayList.size() > 0) {
                tvLabelSocialMedia.setVisibility(View.VISIBLE);
                llContactSocial.setVisibility(View.VISIBLE);

                for (int i = 0; i < socialArrayList.size(); i++) {

                    Social model = socialArrayList.get(i);
                    // Each link gets its own 50sdp square image with a 16sdp left margin and 5sdp
                    // top and bottom margins.
                    AppCompatImageView imageView = new AppCompatImageView(requireActivity());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen._50sdp), (int) getResources().getDimension(R.dimen._50sdp));
                    params.setMargins((int) getResources().getDimension(R.dimen._16sdp), (int) getResources().getDimension(R.dimen._5sdp), 0, (int) getResources().getDimension(R.dimen._5sdp));
                    imageView.setLayoutParams(params);

                    // Resolves the theme's selectableItemBackground to give each image touch
                    // feedback.
                    final int[] attrs = new int[]{R.attr.selectableItemBackground};
                    final TypedArray typedArray = requireActivity().obtainStyledAttributes(attrs);
                    final int backgroundResource = typedArray.getResourceId(0, 0);
                    // View.setForeground exists only from API 23, so older devices get no feedback
                    // drawable.
                    if (SupportVersion.marshmallow()) {
                        imageView.setForeground(ContextCompat.getDrawable(requireActivity(), backgroundResource));
                    }
                    // The TypedArray must be recycled after its single value is read.
                    typedArray.recycle();

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);

                    loadImage(imageView, model.getSocialImage());

                    llContactSocial.addView(imageView);
                    // The lambda captures this iteration's model, so each image opens its own URL.
                    imageView.setOnClickListener(view -> {
                        try {
                            String url = model.getUrl();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            CommonUtils.showCustomeErrorMessage(requireActivity(), getString(R.string.txt_label_error), getString(R.string.txt_label_link_not_found));
                        }
                    });
                }
            }

        } else {
            tvLabelSocialMedia.setVisibility(View.GONE);
            llContactSocial.setVisibility(View.GONE);
        }
    }

    /**
     * Glide loads the image asynchronously into the view and shows the round app logo if loading
     * fails.
     */
    private void loadImage(AppCompatImageView ivImage, String sImgUrl) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_wokentoken_logo_round);

        Glide.with(requireActivity())
                .load(sImgUrl)
                .apply(options)
                .into(ivImage);

    }
}
