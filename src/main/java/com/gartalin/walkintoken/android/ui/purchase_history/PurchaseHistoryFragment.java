/*
 * Fetches the purchase history through the injected presenter and shows it in a RecyclerView,
 * newest first, or an empty screen when the list is null or empty. A request starts from
 * activityCreated, from pull-to-refresh or from a retry event on the default EventBus; each goes
 * through doAPICall, which hides the no-connection area and asks the presenter for
 * RC_PURCHASE_HISTORY. The presenter answers through showWait, removeWait, onAPISuccessResponse or
 * onAPIFailure. A no-connection failure hides the list and loads another fragment into
 * llNoConnection, and tapping a row opens product details for that purchase.
 */
package com.gartalin.walkintoken.android.ui.purchase_history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.ui.purchase_history.adapter.PurchaseHistoryAdapter;
import com.gartalin.walkintoken.android.ui.purchase_history.responsemodel.PurchaseHistory;
import com.gartalin.walkintoken.android.ui.purchase_history.responsemodel.PurchaseHistoryResponseModel;
import com.gartalin.walkintoken.android.ui.purchase_history.viewholder.PurchaseHistoryViewHolder;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.SimpleDividerItemDecoration;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseHistoryFragment extends BaseFragment implements PurchaseHistoryView, OnRVItemClickListener {

    @Inject
    PurchaseHistoryPresenter purchaseHistoryPresenter;

    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;

    @BindView(R.id.rvPurchaseHistory)
    RecyclerView rvPurchaseHistory;

    @BindView(R.id.ivEmptyPurchase)
    AppCompatImageView ivEmptyPurchase;

    @BindView(R.id.tvEmptyPurchaseMessage)
    AppCompatTextView tvEmptyPurchaseMessage;

    @BindView(R.id.llEmptyScreen)
    LinearLayout llEmptyScreen;

    @BindView(R.id.srlPurchaseHistory)
    SwipeRefreshLayout srlPurchaseHistory;


    /**
     * Created in bindView, so it is null until the view is bound; onItemClick reads rows back from
     * it by position.
     */
    PurchaseHistoryAdapter purchaseHistoryAdapter;

    public static PurchaseHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        fragment.setArguments(args);
        return fragment;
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
    protected int getFragmentLayoutId() {
        return R.layout.fragment_purchase_history;
    }

    @Override
    protected void bindView(View rootView) {
        Constants.currentFragment=this;
        rvPurchaseHistory.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        purchaseHistoryAdapter = new PurchaseHistoryAdapter(requireActivity(), PurchaseHistoryViewHolder.class, R.layout.item_purchase_history, this);

        rvPurchaseHistory.setAdapter(purchaseHistoryAdapter);

        // The swipe spinner is turned off at once, because the loading dialog opened through
        // showWait shows the reload's progress.
        srlPurchaseHistory.setOnRefreshListener(() -> {
            srlPurchaseHistory.setRefreshing(false);
            doAPICall();
        });

    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come first because the presenter and dialog fields stay null until then,
        // and the presenter needs its view set before doAPICall uses it.
        getActivityComponent().inject(this);
        purchaseHistoryPresenter.setView(requireActivity(), this);
        doAPICall();
    }

    void doAPICall(){
        // Hiding the no-connection area first clears the previous failure's overlay, and the new
        // result then decides what to show.
        llNoConnection.setVisibility(View.GONE);
        purchaseHistoryPresenter.doAPICall(Constants.RequestCode.RC_PURCHASE_HISTORY, new Bundle(), PurchaseHistoryResponseModel.class);
    }
    /**
     * Runs when a NoInternetRetryClickEvent is posted while this fragment is registered, which is
     * from onResume until onDestroyView.
     */
    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent event) {
        doAPICall();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_purchase_history);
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
    public void onAPIFailure(int errorCode, int requestCode, String message) {
        // Replies can arrive after the fragment is detached, and getString needs an attached
        // fragment, so such replies are dropped.
        if (isAdded()){
            // Only the no-connection code swaps the list for the no-connection fragment; any other
            // error leaves the list as it is and shows the message in a dialog.
            if (errorCode == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION) {
                rvPurchaseHistory.setVisibility(View.GONE);
                openNoInternetFragment();
            }else {
                llNoConnection.setVisibility(View.GONE);
                CommonUtils.showCustomeErrorMessage(getActivity(),getString(R.string.txt_label_error),message);
            }
        }
    }

    private void openNoInternetFragment() {
        if (isAdded()){
            llNoConnection.setVisibility(View.VISIBLE);
            llNoConnection.bringToFront();
            BaseFragment noInternetConnectionFragment = NoInternetConnectionFragment.newInstance();
            Bundle bundle = noInternetConnectionFragment.getArguments();
            // Passes this screen's toolbar title and back-icon flag to the replacement fragment
            // under the keys fragmentTitle and isBackIcon.
            bundle.putString("fragmentTitle", getToolbarTitle());
            bundle.putBoolean("isBackIcon", isBackIcon());
            getBaseActivity().loadFragment(noInternetConnectionFragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int code, int requestCode, Class<T> cls, T response, Bundle bundle) {
        if (isAdded()){
            // Only RC_PURCHASE_HISTORY is handled, and other codes are ignored. The cast holds
            // because doAPICall requests PurchaseHistoryResponseModel with that code.
            switch (requestCode) {
                case Constants.RequestCode.RC_PURCHASE_HISTORY:
                    setSuccessfulData((PurchaseHistoryResponseModel) response);
                    break;
            }
        }

    }

    private void setSuccessfulData(PurchaseHistoryResponseModel purchaseHistoryResponseModel) {

        List<PurchaseHistory> purchaseHistoris = purchaseHistoryResponseModel.getData().getPurchaseHistory();
        // The list view is made visible only when there is at least one purchase; a null or empty
        // list goes to setEmptyScreen.
        if (purchaseHistoris != null && purchaseHistoris.size() > 0){
            rvPurchaseHistory.setVisibility(View.VISIBLE);

            // newest purchases first
            Collections.sort(purchaseHistoris, (o1, o2) -> Long.compare(o2.getCreatedAt(), o1.getCreatedAt()));

            // Collections.sort has reordered the model's list in place by createdAt, descending.
            // For createdAt 100 and 200, Long.compare(200, 100) is positive, so 200 comes first;
            // Long.compare avoids the overflow that subtracting two longs could cause.
            purchaseHistoryAdapter.setItems(purchaseHistoris);
        }else {
            setEmptyScreen();
        }
    }

    private void setEmptyScreen() {
        // The empty screen stays hidden while the no-connection area is showing, so only one of
        // the two is visible.
        if (llNoConnection.getVisibility() != View.VISIBLE)
            llEmptyScreen.setVisibility(View.VISIBLE);
        else
            llEmptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is needed because EventBus throws when the same subscriber registers twice,
        // and onResume runs on every return to this fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed so it does not outlive the view, and the no-connection overlay
        // is reset for the next view.
        loadingDialog.dismissDialog();
        llNoConnection.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        PurchaseHistory purchaseHistory = purchaseHistoryAdapter.getItem(position);
        BaseFragment productDetailsFragment = ProductDetailsFragment.newInstance();
        // The purchase goes to the details fragment as a Parcelable under productItem, with
        // isFromHistory set to true.
        productDetailsFragment.getArguments().putParcelable("productItem",purchaseHistory);
        productDetailsFragment.getArguments().putBoolean("isFromHistory",true);
        ((MainActivity)requireActivity()).showFragment(productDetailsFragment);
    }
}
