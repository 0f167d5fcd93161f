/*
 * Payment screen for a group challenge. activityCreated injects the presenter, reads the challenge
 * and its list position from the fragment bundle, and shows the challenge's name and fee. The pay
 * button opens a web view on the payment URL, with the challenge uuid and fee as query parameters.
 * When the web view reports its final URL through EventBus, the gateway's parameters are copied
 * into a PaymentSuccessRequest and sent to the server through the presenter. A successful reply
 * marks the challenge accepted, broadcasts it with its position, opens the success screen and
 * finishes the host activity.
 */
package com.gartalin.walkintoken.android.ui.challenge_payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ChallengeAcceptedAfterPaymentEvent;
import com.gartalin.walkintoken.android.event.PaymentCompleteEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge_payment.requestmodel.PaymentSuccessRequest;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.payment_webview.PaymentWebviewActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the group challenge and its fee and opens the payment page. The page's return address is
 * sent to the server (request 1011); once the server has accepted the payment the challenge counts
 * as accepted and the payment-completed screen opens.
 */
public class ChallengePaymentFragment extends BaseFragment implements ChallengePaymentView {

    @BindView(R.id.tvChallengeName)
    AppCompatTextView tvChallengeName;
    @BindView(R.id.tvChallengeFee)
    AppCompatTextView tvChallengeFee;
    @BindView(R.id.btnPay)
    AppCompatButton btnPay;

    /**
     * Injected in activityCreated, so it is null before that point.
     */
    @Inject
    ChallengePaymentPresenter challengePaymentPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;
    private Challenge challengeItem;
    /**
     * Index of the challenge in the list it came from. It is sent back in
     * ChallengeAcceptedAfterPaymentEvent.
     */
    private int position;

    public static ChallengePaymentFragment newInstance() {
        Bundle args = new Bundle();
        ChallengePaymentFragment fragment = new ChallengePaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_challenge_payment;
    }

    @Override
    protected void bindView(View view) {
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        // The presenter reports back through showWait, removeWait, onAPIFailure and
        // onAPISuccessResponse on this view.
        challengePaymentPresenter.setView(getActivity(), this);
        showToolbar();
        // The keys match the extras that GroupChallengeDetailsFragment puts when it opens this
        // screen.
        challengeItem = getFragmentBundle().getParcelable("challengeItem");
        position = getFragmentBundle().getInt("position");
        tvChallengeName.setText(challengeItem.getChallengeName());
        // The fee is an integer, so 5 shows as 5 followed by the txt_KD string.
        tvChallengeFee.setText(String.format(Locale.getDefault(), "%d %s", challengeItem.getChallengeFee(), getString(R.string.txt_KD)));
    }

    /**
     * Opens the payment page for this challenge; the page is told the challenge (trackid) and the
     * amount to charge.
     */
    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        // The base URL comes from a JVM system property. Uri.Builder encodes each appended value,
        // so a fee of 5 becomes amount=5.
        Uri paymentUrl = Uri.parse(System.getProperty("wokentoken.payment.url")).buildUpon()
                .appendQueryParameter("trackid", challengeItem.getUuid())
                .appendQueryParameter("amount", String.valueOf(challengeItem.getChallengeFee()))
                .build();
        Intent intent = new Intent(getActivity(), PaymentWebviewActivity.class);
        // Only the URL string is handed to the web view activity.
        intent.putExtra(Constants.URL, paymentUrl.toString());
        startActivity(intent);
    }

    /**
     * The payment page ended on its return address; its query carries the gateway's result.
     */
    @Subscribe
    public void onPaymentComplete(PaymentCompleteEvent event) {
        // getQueryParameter returns the decoded value, or null when the parameter is absent.
        // Missing fields therefore reach the request as null.
        Uri finalUrl = Uri.parse(event.getFinalUrl());
        PaymentSuccessRequest paymentSuccessRequest = new PaymentSuccessRequest();
        paymentSuccessRequest.setChargeid(finalUrl.getQueryParameter("chargeid"));
        paymentSuccessRequest.setCrd(finalUrl.getQueryParameter("crd"));
        paymentSuccessRequest.setTrackid(finalUrl.getQueryParameter("trackid"));
        paymentSuccessRequest.setPayid(finalUrl.getQueryParameter("payid"));
        paymentSuccessRequest.setRef(finalUrl.getQueryParameter("ref"));
        paymentSuccessRequest.setResult(finalUrl.getQueryParameter("result"));
        paymentSuccessRequest.setHash(finalUrl.getQueryParameter("hash"));
        paymentSuccessRequest.setCrdtype(finalUrl.getQueryParameter("crdtype"));
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.PAYMENT_REQUEST_MODEL, paymentSuccessRequest);
        // MetaData is the expected response type. The reply arrives in onAPISuccessResponse or
        // onAPIFailure with this request code.
        challengePaymentPresenter.doAPICall(Constants.RequestCode.RC_PAYMENT_CALLBACK, bundle, MetaData.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered only in onDestroyView. Events that arrive while
        // the payment web view covers this screen are therefore still delivered. The check avoids
        // registering twice on later resumes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed so a dialog shown by a pending request does not outlive the view.
        loadingDialog.dismissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_challenge_payment);
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void showWait() {
        // Skipped when the fragment is no longer attached, because a reply may arrive after the
        // user has left.
        if (isAdded()) loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        if (isAdded()) loadingDialog.dismissDialog();
    }

    /**
     * An unpaid or rejected payment is refused by the server; the challenge stays unaccepted.
     */
    @Override
    public void onAPIFailure(int errorCode, int requestCode, String message) {
        if (isAdded()) {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> clazz, T apiResponse, Bundle data) {
        // Other request codes are ignored.
        if (isAdded() && requestCode == Constants.RequestCode.RC_PAYMENT_CALLBACK) {
            // The status is changed on the local object before it is posted, so subscribers
            // receive the challenge already accepted.
            challengeItem.getChallengeOtherDetails().setChallengeStatus(Constants.ChallengeStatus.CHALLENGE_ACCEPT);
            EventBus.getDefault().post(new ChallengeAcceptedAfterPaymentEvent(challengeItem, position));
            Bundle bundle = new Bundle();
            bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_PAYMENT_SUCCESS);
            // The same challenge object is passed on to the success screen.
            bundle.putParcelable("challengeItem", challengeItem);
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing the host removes the payment screen, so back from the success screen does
            // not return here.
            requireActivity().finish();
        }
    }
}
