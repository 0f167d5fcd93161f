/*
 * Shows the leaderboard. It asks the injected presenter for user rankings, fills a RecyclerView
 * from the response, and switches between the list, an empty-data panel and an embedded
 * no-connection screen. Swipe, the toolbar refresh icon and NoInternetRetryClickEvent all lead
 * into doAPICall. The last successful response is kept in a field and saved into the instance
 * state, so a recreated screen redraws without a new request. Injection and presenter.setView in
 * activityCreated must come before any request.
 */
package com.gartalin.walkintoken.android.ui.ranking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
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
import com.gartalin.walkintoken.android.ui.other_user_profile.OtherUserProfileFragment;
import com.gartalin.walkintoken.android.ui.ranking.adapter.RankingAdapter;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.LeaderBoard;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.UserRankingResponseModel;
import com.gartalin.walkintoken.android.ui.ranking.viewholder.RankingViewHolder;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.SimpleDividerItemDecoration;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankingFragment extends BaseFragment implements RankingView, OnRVItemClickListener {

    /**
     * Hosts the embedded no-connection screen. Only openNoInternetFragment makes it visible, and
     * every request, every success and onDestroyView hide it again.
     */
    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;

    @Inject
    RankingPresenter rankingPresenter;

    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_ranking;
    }

    @BindView(R.id.rvRankBoard)
    RecyclerView rvRankBoard;

    @BindView(R.id.srlUserRank)
    SwipeRefreshLayout srlUserRank;

    @BindView(R.id.llNoLeadboardData)
    LinearLayout llNoLeadboardData;

    private RankingAdapter rankingAdapter;
    /**
     * Last successful leaderboard response. It stays null until the first success and is what
     * onSaveInstanceState stores under RANKMODEL.
     */
    private UserRankingResponseModel userRankingResponseModel;


    @Override
    protected void bindView(View view) {
        // Puts this fragment in a static field of Constants, so that field holds whichever
        // fragment bound its view most recently.
        Constants.currentFragment = this;
        // Pull-to-refresh runs the same request path as the toolbar refresh icon and the retry
        // event.
        srlUserRank.setOnRefreshListener(this::doAPICall);
        rvRankBoard.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        // The adapter is built once per view binding with no items, and setSuccessfullData fills
        // it later through setItems.
        rankingAdapter = new RankingAdapter(getActivity(), RankingViewHolder.class, R.layout.item_ranking, this);
        rvRankBoard.setAdapter(rankingAdapter);
    }

    public static RankingFragment newInstance() {

        Bundle args = new Bundle();

        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to run first, because rankingPresenter and loadingDialog stay null until
        // it does.
        getActivityComponent().inject(this);
        showToolbar();
        // Gives the presenter its callback target, which the presenter's doAPICall calls as soon
        // as it runs.
        rankingPresenter.setView(getActivity(), this);
        // The toolbar's second icon, when present, becomes a refresh button here, and
        // onDestroyView hides it again.
        AppCompatImageView secondMenuImageView = getSecondMenuImageView();
        if (secondMenuImageView != null) {
            secondMenuImageView.setVisibility(View.VISIBLE);
            secondMenuImageView.setImageResource(R.drawable.ic_refresh);
            secondMenuImageView.setOnClickListener(refreshMenuClickListener);
        }

        // Restore the last leaderboard instead of reloading it when possible
        if (savedInstanceState != null) {
            // A saved state without RANKMODEL means nothing had succeeded before the save, so this
            // falls back to a fresh request.
            userRankingResponseModel = savedInstanceState.getParcelable("RANKMODEL");
            if (userRankingResponseModel != null) {
                setSuccessfullData(userRankingResponseModel);
            } else
                doAPICall();
        } else {
            doAPICall();
        }
    }

    /**
     * Toolbar refresh, which behaves exactly like a pull-to-refresh.
     */
    View.OnClickListener refreshMenuClickListener = view ->{
        doAPICall();
    };
    void doAPICall() {
        // The swipe spinner stops at once, and progress is shown instead through the dialog that
        // the presenter opens through showWait.
        if (srlUserRank != null && srlUserRank.isRefreshing()){
            srlUserRank.setRefreshing(false);
        }
        // Hides any earlier no-connection panel before retrying, so a new failure starts from a
        // clean state.
        llNoConnection.setVisibility(View.GONE);
        // Sends an empty Bundle, which the presenter hands back unchanged in onAPISuccessResponse.
        rankingPresenter.doAPICall(Constants.RequestCode.RC_USER_RANK, new Bundle(), UserRankingResponseModel.class);
    }

    @Override
    public boolean isBackIcon() {
        return false;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_lead_board);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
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
    public void onAPIFailure(int code, int requestCode, String errorMsg) {
        // Callbacks can arrive after the fragment has left its activity, where getString and view
        // work would throw.
        if (!isAdded()) return;
        // Only a lost connection swaps the list for the embedded retry screen. Any other code
        // shows an error dialog and leaves the list as it was.
        if (code == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION) {
            rvRankBoard.setVisibility(View.GONE);
            openNoInternetFragment();
        } else {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMsg);
        }
    }

    /**
     * Any NoInternetRetryClickEvent posted while this fragment is registered runs the request
     * again.
     */
    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent noInternetRetryClickEvent) {
        doAPICall();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and the check prevents EventBus from rejecting a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes nothing when no request has succeeded, which makes activityCreated reload after
        // recreation.
        if (this.userRankingResponseModel != null)
            outState.putParcelable("RANKMODEL", this.userRankingResponseModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llNoConnection.setVisibility(View.GONE);
        // Dismisses the dialog in case a request is still in flight when the view goes away.
        loadingDialog.dismissDialog();
        // Retry events are ignored from here until the next onResume registers the fragment again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppCompatImageView secondMenuImageView = getSecondMenuImageView();
        if (secondMenuImageView != null) {
            secondMenuImageView.setVisibility(View.GONE);
        }
    }

    private void openNoInternetFragment() {
        if (!isAdded()) return;
        // The panel is raised above the list so the embedded screen shows over it.
        llNoConnection.setVisibility(View.VISIBLE);
        llNoConnection.bringToFront();
        BaseFragment fragment = NoInternetConnectionFragment.newInstance();
        Bundle bundle = fragment.getArguments();
        // Hands this screen's title and back-icon flag to the embedded screen through its
        // arguments bundle.
        bundle.putString("fragmentTitle", getToolbarTitle());
        bundle.putBoolean("isBackIcon", isBackIcon());
        getBaseActivity().loadFragment(fragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> aClass, T pojoResponse, Bundle bundle) {
        // Drops answers to other request codes and any answer that arrives after the fragment is
        // detached.
        if (!isAdded() || (requestCode != Constants.RequestCode.RC_USER_RANK) || !isAdded())
            return;
        UserRankingResponseModel userRankingResponseModel = (UserRankingResponseModel) pojoResponse;
        // A success after a connection failure brings back the list that the failure hid.
        if (llNoConnection.getVisibility() == View.VISIBLE) {
            llNoConnection.setVisibility(View.GONE);
            rvRankBoard.setVisibility(View.VISIBLE);
        }
        // Stored before it is displayed, so a later save keeps the newest data.
        this.userRankingResponseModel = userRankingResponseModel;
        setSuccessfullData(this.userRankingResponseModel);
    }

    private void setSuccessfullData(UserRankingResponseModel userRankingResponseModel) {
        // Expects getData() and its leaderboard list to be non-null. An empty list shows the
        // no-data panel, and otherwise the list is shown and filled.
        List<LeaderBoard> leaderBoards = userRankingResponseModel.getData().getLeaderBoard();
        if (leaderBoards.size() <= 0) {
            setEmptyView();
        } else {
            rvRankBoard.setVisibility(View.VISIBLE);
            llNoLeadboardData.setVisibility(View.GONE);
            rankingAdapter.setItems(leaderBoards);
        }

    }

    private void setEmptyView() {
        rvRankBoard.setVisibility(View.GONE);
        llNoLeadboardData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the row root open a profile, and taps that report any other view id do
        // nothing.
        if (view.getId() == R.id.rlRankingMain) {
            LeaderBoard userRankingModel = this.rankingAdapter.getItem(position);
            BaseFragment fragment = OtherUserProfileFragment.newInstance();
            Bundle bundle = fragment.getArguments();
            // The profile screen receives the row position and its LeaderBoard entry through its
            // arguments.
            bundle.putInt("position", position);
            bundle.putParcelable("userRankingModel", userRankingModel);
            ((MainActivity) requireActivity()).showFragment(fragment);
        }
    }
}
