/*
 * Shows the user's notifications in a paged list. It asks NotificationPresenter for the first
 * page, for more pages as the list reaches its end, and for a mark-as-read call when the stored
 * unread count is above zero. The presenter calls back into onAPISuccessResponse or onAPIFailure
 * with the request code, and that code decides whether the result replaces the list, appends to
 * it, shows the empty or no-connection panel, or resets the stored count. nextPageUrl is the state
 * shared by the success handler and the load-more listener: each page sets it, and more pages are
 * requested only while it is non-null. Tapping an item opens a challenge or product details
 * screen, chosen by the notification type.
 */
package com.gartalin.walkintoken.android.ui.notification;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NotificationReadEvent;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.notification.adapter.NotificationAdapter;
import com.gartalin.walkintoken.android.ui.notification.responsemodel.Notification;
import com.gartalin.walkintoken.android.ui.notification.responsemodel.NotificationResponseModel;
import com.gartalin.walkintoken.android.ui.notification.viewholder.NotificationViewHolder;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.SimpleDividerItemDecoration;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is both the presenter's view and the adapter's item-click listener, so API results
 * and item taps both arrive here.
 */
public class NotificationFragment extends BaseFragment implements NotificationView, OnRVItemClickListener {

    @Inject
    NotificationPresenter notificationPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;
    @BindView(R.id.llNoNotificationFound)
    LinearLayout llNoNotificationFound;
    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;
    @BindView(R.id.btnNotificationConnectRetry)
    AppCompatButton btnNotificationConnectRetry;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    @BindView(R.id.srlNotification)
    SwipeRefreshLayout srlNotification;

    NotificationAdapter notificationAdapter;
    /**
     * Null before the first page arrives and again once a page reports no next page; while it is
     * null, reaching the end of the list requests nothing.
     */
    private String nextPageUrl = null;

    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void bindView(View view) {
        // Records this fragment in a shared static field, overwriting whichever fragment was
        // stored there before.
        Constants.currentFragment = this;
        // The adapter receives this fragment as its click listener and also the RecyclerView
        // itself, which it needs for its load-more callback.
        notificationAdapter = new NotificationAdapter(getActivity(), NotificationViewHolder.class, R.layout.item_notification, this,rvNotifications);
        rvNotifications.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        rvNotifications.setAdapter(notificationAdapter);

        // Fires when the adapter asks for more items; the null check stops any request after the
        // last page.
        notificationAdapter.setOnLoadMoreListener(() -> {
            if (nextPageUrl != null) {
                getNextPageNotification(nextPageUrl);
            }
        });


        // The swipe spinner is stopped at once because the first-page request shows the loading
        // dialog instead; the reload replaces the whole list rather than appending to it.
        srlNotification.setOnRefreshListener(() -> {
            srlNotification.setRefreshing(false);
            getNotificationAPI();
        });
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to come before setView, and setView before the first request, because the
        // presenter field is null until injection and the presenter's view is null until setView.
        getActivityComponent().inject(this);
        notificationPresenter.setView(getActivity(), this);
        getNotificationAPI();
    }

    // 1009: first page of notifications
    private void getNotificationAPI() {
        // Hides the no-connection panel before each new attempt, so a retry or a refresh starts
        // from the normal layout.
        llNoConnection.setVisibility(View.GONE);
        notificationPresenter.doAPICall(Constants.RequestCode.RC_NOTIFICATION, new Bundle(), NotificationResponseModel.class);
    }

    // 1022: following page, number taken from the "=" part of the next page url
    private void getNextPageNotification(String nextPageURL) {
        llNoConnection.setVisibility(View.GONE);
        // Only the text between the first and second "=" is read as the page number: for example
        // "...?page=3" splits into two parts and gives page 3. A URL without "=" gives one part
        // and sends no request.
        String[] splited = nextPageURL.split("=");
        if (splited.length > 1) {
            Integer pageNumber = Integer.valueOf(splited[1]);
            Bundle bundle = new Bundle();
            bundle.putInt("nextPage", pageNumber);
            // The presenter shows no loading dialog for next-page requests, so this small bottom
            // loader is the only progress shown; every success or failure path hides it again.
            showHideBottomProgress(true);
            notificationPresenter.doAPICall(Constants.RequestCode.RC_NEXT_PAGE_NOTIFICATION, bundle, NotificationResponseModel.class);
        }
    }

    private void showHideBottomProgress(boolean isShow) {
        if (isShow) {
            pbLoader.setVisibility(View.VISIBLE);
        } else {
            pbLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the first page has no items: it hides the list and the bottom loader and shows the
     * "no notifications" panel.
     */
    private void setEmptyView() {
        showHideBottomProgress(false);
        rvNotifications.setVisibility(View.GONE);
        llNoNotificationFound.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the loading dialog so it does not stay on screen after the view is gone, for
        // example when a request is still running.
        loadingDialog.dismissDialog();
        llNoConnection.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnNotificationConnectRetry)
    public void onConnectionRetryClick(View v) {
        getNotificationAPI();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_notification);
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
    public void onAPIFailure(int errorCode, int requestCode, String errorMessage) {
        // Responses can arrive after the fragment has been detached; returning here avoids
        // touching views or getString on a fragment without a host.
        if (!isAdded()) {
            return;
        }
        // Hides the loader first, so a failed next-page request does not leave it spinning.
        showHideBottomProgress(false);
        switch (errorCode) {
            // Only a lost connection swaps the list for the retry panel. Every other error keeps
            // the current list and shows the server's message in a dialog.
            case Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION: // no internet connection
                openNoInternetFragment();
                break;
            default:
                llNoConnection.setVisibility(View.GONE);
                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMessage);
                break;
        }
    }

    private void openNoInternetFragment() {
        if (isAdded()) {
            rvNotifications.setVisibility(View.GONE);
            showHideBottomProgress(false);
            // Raises the panel above its siblings in the layout so the retry button is visible and
            // can be tapped.
            llNoConnection.bringToFront();
            llNoConnection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int resultCode, int requestCode, Class<T> responseClass, T result, Bundle nextPageBundle) {
        if (!isAdded()) {
            return;
        }
        llNoConnection.setVisibility(View.GONE);
        switch (requestCode) {
            case Constants.RequestCode.RC_NOTIFICATION:
                NotificationResponseModel notificationResponseModel = (NotificationResponseModel) result;
                // The first page resets the paging state: a refresh always starts again from the
                // pointer this response returns.
                nextPageUrl = notificationResponseModel.getPagination().getNextPageUrl();
                if (nextPageUrl != null) {
                    // The adapter is told its load has finished only when another page exists.
                    // After the last page the listener's null check stops further requests anyway.
                    notificationAdapter.setLoaded();
                }
                setSuccessfullData(notificationResponseModel);
                break;

            case Constants.RequestCode.RC_NEXT_PAGE_NOTIFICATION:
                // Shows the list again in case a failure had hidden it before this page arrived.
                rvNotifications.setVisibility(View.VISIBLE);
                showHideBottomProgress(false);
                NotificationResponseModel notificationPagingResponseModel = (NotificationResponseModel) result;
                nextPageUrl = notificationPagingResponseModel.getPagination().getNextPageUrl();
                // The list is rebuilt from a copy of what the adapter holds now, plus the new
                // page, and then handed over in a single setItems call.
                List<Notification> notificationList = new ArrayList<>(notificationAdapter.getList());
                List<Notification> newList = notificationPagingResponseModel.getData().getNotifications();
                // New items are appended to a copy of the adapter's current list, so pages keep the
                // server order.
                notificationList.addAll(newList);

                if (nextPageUrl != null) {
                    notificationAdapter.setLoaded();
                }
                notificationAdapter.setItems(notificationList);
                break;

            case Constants.RequestCode.RC_NOTIFICATION_READ:
                // The server has accepted the mark-as-read call, so the stored unread count is set
                // to 0 and saved. The event then lets other subscribers update their badge.
                SharedPreferenceUtil.putValue("notificationCount", 0);
                SharedPreferenceUtil.save();
                EventBus.getDefault().post(new NotificationReadEvent());
                break;
        }
    }


    private void setSuccessfullData(NotificationResponseModel notificationResponseModel) {
        rvNotifications.setVisibility(View.VISIBLE);
        llNoNotificationFound.setVisibility(View.GONE);
        List<Notification> notifications = notificationResponseModel.getData().getNotifications();
        // An empty first page shows the empty view and skips the mark-as-read step. A non-empty
        // page sends that request only when the stored count is above zero, so seeing the list
        // again with a count of 0 sends nothing.
        if (notifications.size() <= 0) {
            setEmptyView();
        } else {
            notificationAdapter.setItems(notifications);
            int notificationCount = SharedPreferenceUtil.getInt("notificationCount", 0);
            if (notificationCount > 0) {
                markAllNotificationAsRead();
            }
        }

    }

    // 1010: mark all notifications as read
    private void markAllNotificationAsRead() {
        notificationPresenter.doAPICall(Constants.RequestCode.RC_NOTIFICATION_READ, new Bundle(), MetaData.class);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter's click callback, so it indexes the list the adapter
        // currently shows, including any appended pages.
        Notification item = notificationAdapter.getItem(position); // data at that position in adapter
        // Notification types not listed below do nothing when tapped. An item of a listed type
        // that has no challenge or product attached does nothing as well.
        switch (item.getNotificationType()) {
            case Constants.NotificationType.CHALLENGE_INVITATION:
                if (item.getChallenges() != null) {
                    openChallengeDetailsScreen(item.getChallenges());
                }
                break;
            case Constants.NotificationType.CHALLENGE_ACCEPT:
                if (item.getChallenges() != null) {
                    openChallengeDetailsScreen(item.getChallenges());
                }
                break;
            case Constants.NotificationType.STORE_PRODUCT:
                if (item.getProducts() != null) {
                    openProductDetailsScreen(item.getProducts());
                }
                break;
            case Constants.NotificationType.PRODUCT_PURCHASE:
                if (item.getProducts() != null) {
                    openProductDetailsScreen(item.getProducts());
                }
                break;
            case Constants.NotificationType.PRODUCT_REFUND:
                if (item.getProducts() != null) {
                    openProductDetailsScreen(item.getProducts());
                }
                break;
            // These four types share one branch: each opens the challenge details screen, just
            // like the invitation and accept types above.
            case Constants.NotificationType.GROUP_CHALLENGE_WINNER:
            case Constants.NotificationType.GROUP_CHALLENGE_OTHER_USER:
            case Constants.NotificationType.INDIVIDUAL_CHALLENGE_WINNER:
            case Constants.NotificationType.NO_ONE_WIN_CHALLENGE:
                if (item.getChallenges() != null) {
                    openChallengeDetailsScreen(item.getChallenges());
                }
                break;
        }
    }

    private void openChallengeDetailsScreen(Challenge challengeItem) {
        Bundle bundle = new Bundle();
        BaseFragment fragment;
        // challenge type 1 is an individual challenge, anything else a group challenge
        if (challengeItem.getChallengeTypeId() == Constants.CHALLENGE_INDIVIDUAL) {
            fragment = IndividualChallengeHistoryDetailsFragment.newInstance();
            bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS_HISTORY);
        } else {
            fragment = GroupChallengeHistoryDetailsFragment.newInstance();
            bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS_HISTORY);
        }
        if (!bundle.containsKey("is_notification")) {
            bundle.putInt("is_notification", 1);
        }
        // The challenge goes into the fragment's arguments bundle, which the details screen reads
        // as "challengeItem".
        bundle.putParcelable("challengeItem", challengeItem);
        fragment.setArguments(bundle);
        getBaseActivity().loadFragment(fragment, R.id.fragment_container, Constants.FRAGMENT_TRANSACTION_REPLACE, true);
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

    private void openProductDetailsScreen(Product productItem) {
        BaseFragment fragment = ProductDetailsFragment.newInstance();
        // The product is added to the arguments bundle the fragment already holds, not to a new
        // bundle, so whatever newInstance put there stays alongside "productItem".
        fragment.getArguments().putParcelable("productItem", productItem);
        getBaseActivity().loadFragment(fragment, R.id.fragment_container, Constants.FRAGMENT_TRANSACTION_REPLACE, true);
    }
}
