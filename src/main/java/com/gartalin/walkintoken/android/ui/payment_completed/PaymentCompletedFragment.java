/*
 * Shows the success screen after a payment. Once the activity is created, it reads a Challenge
 * from the fragment bundle under "challengeItem" and writes a sentence with the fee and the
 * challenge name into the message view. The toolbar gets the payment success title and a back
 * icon, and the exit button behaves like the back key.
 */
package com.gartalin.walkintoken.android.ui.payment_completed;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;

import java.util.Locale;

/**
 * @apiNote ##################    PaymentCompletedFragment.java  #################################
 * Class that shows the payment status when payment process ends up with a success
 */
public class PaymentCompletedFragment extends BaseFragment {


    @BindView(R.id.ivSuccessIcon)
    AppCompatImageView ivSuccessIcon;
    @BindView(R.id.tvLebelPaymentSuccess)
    AppCompatTextView tvLebelPaymentSuccess;
    @BindView(R.id.tvPaymentMessage)
    AppCompatTextView tvPaymentMessage;
    @BindView(R.id.btnExit)
    AppCompatButton btnExit;

    /**
     * The arguments bundle starts empty, yet activityCreated needs a Challenge stored under
     * "challengeItem" in the fragment bundle, and this factory does not add one.
     */
    public static PaymentCompletedFragment newInstance() {
        Bundle args = new Bundle();
        PaymentCompletedFragment fragment = new PaymentCompletedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Method to return the fragment UI layout Resource ID
     *
     * @return Integer value
     */
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_payment_completed;
    }

    @Override
    protected void bindView(View view) {

    }

    /**
     * Method call on activity creation completed
     *
     * @param savedInstanceState : Saved instance
     */
    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // If nothing is stored under this key, challenge is null and the format call on the next
        // line throws.
        Challenge challenge = getFragmentBundle().getParcelable("challengeItem");
        // %d needs an integer fee. The fee is followed directly by the currency label with no
        // space between them, so a fee of 5 reads as the paid text, a space, 5, the currency
        // label, then the "for" text and the name.
        String msg = String.format(Locale.getDefault(), "%s %d%s %s %s", getString(R.string.txt_you_paid),
                challenge.getChallengeFee(), getString(R.string.txt_KD), getString(R.string.txt_label_for), challenge.getChallengeName());
        tvPaymentMessage.setText(msg);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_payment_success);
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btnExit)
    public void onViewClicked() {
        // Exit passes control to the activity's own back handling, the same path the system back
        // key takes.
        requireActivity().onBackPressed();
    }
}
