/*
 * Shows a purchase confirmation screen. Once the activity exists, it builds a one-line message
 * from the vendor and product names it reads from the fragment bundle. The Done button posts a
 * go-back event on the default EventBus and then runs the activity's back handling.
 */
package com.gartalin.walkintoken.android.ui.purchase_success;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.PurchaseSuccessGoBackEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PurchaseSuccessFragment extends BaseFragment {

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_purchase_success;
    }

    @BindView(R.id.ivSuccessIcon)
    AppCompatImageView ivSuccessIcon;

    @BindView(R.id.tvPurchaseMessage)
    AppCompatTextView tvPurchaseMessage;

    @BindView(R.id.btnDone)
    AppCompatButton btnDone;

    @Override
    protected void bindView(View view) {

    }

    /**
     * The fragment starts with an empty Bundle as its arguments, while activityCreated reads the
     * keys vendorName and productName through getFragmentBundle.
     */
    public static PurchaseSuccessFragment newInstance() {

        Bundle args = new Bundle();

        PurchaseSuccessFragment fragment = new PurchaseSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        String vendorName = getFragmentBundle().getString("vendorName");
        String productName = getFragmentBundle().getString("productName");
        // The result is five parts joined by spaces and a period. With productName "Shoes" and
        // vendorName "Store" it reads first-message + " Shoes " + from-text + " Store. " +
        // second-message. A missing key is formatted as the text null.
        tvPurchaseMessage.setText(String.format(Locale.getDefault(),"%s %s %s %s. %s",getString(R.string.txt_msg_purchase_success1),productName,getString(R.string.txt_from),vendorName,getString(R.string.txt_msg_purchase_success2)));
    }

    @Override
    public BaseFragment getFragment() {
        return this;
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
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_congratulations);
    }

    @OnClick(R.id.btnDone)
    public void onViewClicked() {
        // The event is posted first, so listeners learn that the purchase screen is finished
        // before the back navigation runs.
        EventBus.getDefault().post(new PurchaseSuccessGoBackEvent());
        requireActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
