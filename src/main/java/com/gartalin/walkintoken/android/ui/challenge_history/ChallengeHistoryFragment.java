/*
 * Lists the user's past challenges in two tabs, individual and group, fetched through the
 * presenter in a single request and split by challenge type. bindView builds the two adapters and
 * the pull-to-refresh hook. activityCreated then injects dependencies and attaches the adapters;
 * it either goes straight to a details screen, when the arguments carry "is_notification", or
 * requests the list. The success callback fills both adapters and shows the tab chosen by
 * isIndividual. On failure the screen either overlays a no-connection screen, whose retry comes
 * back as an event bus message and repeats the request, or shows an error dialog.
 */
package com.gartalin.walkintoken.android.ui.challenge_history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.ChallengeResponseModel;
import com.gartalin.walkintoken.android.ui.challenge_history.adapter.GroupChallengeHistoryAdapter;
import com.gartalin.walkintoken.android.ui.challenge_history.adapter.IndividualChallengeHistoryAdapter;
import com.gartalin.walkintoken.android.ui.challenge_history.viewholder.ChallengeHistoryViewHolder;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.SimpleDividerItemDecoration;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChallengeHistoryFragment extends BaseFragment implements ChallengeHistoryView,
        OnRVItemClickListener {
    @Inject
    ChallengeHistoryPresenter challengeHistoryPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    /**
     * Holds the no-connection screen; its visibility also decides whether setEmptyScreen shows the
     * empty placeholder.
     */
    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;
    @BindView(R.id.llNoChallengeFound)
    LinearLayout llEmptyChallenge;
    @BindView(R.id.srlChallengeHistory)
    SwipeRefreshLayout srlChallengeHistory;
    @BindView(R.id.btnTABGroup)
    AppCompatButton btnTABGroup;
    @BindView(R.id.btnTABIndividual)
    AppCompatButton btnTABIndividual;
    @BindView(R.id.rvChallengeGroup)
    RecyclerView rvChallengeGroup;
    @BindView(R.id.rvChallengeIndividual)
    RecyclerView rvChallengeIndividual;
    @BindView(R.id.appCompatImageView2)
    AppCompatImageView appCompatImageView2;

    private GroupChallengeHistoryAdapter groupChallengeHistoryAdapter;
    private IndividualChallengeHistoryAdapter individualChallengeHistoryAdapter;

    /**
     * Which tab is selected. It starts on individual, the tab buttons change it, and each load
     * reads it to pick the list to show.
     */
    private boolean isIndividual = true;

    public static ChallengeHistoryFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeHistoryFragment fragment = new ChallengeHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View view) {
        Constants.currentFragment = this;
        bindRecyclerView();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_challenge_history;
    }

    /**
     * Builds both adapters with the same row layout and holder type, with this fragment as the
     * click listener. initRecyclerView attaches them later, so this must run first or the lists
     * get null adapters.
     */
    void bindRecyclerView() {
        individualChallengeHistoryAdapter = new IndividualChallengeHistoryAdapter(getActivity(), ChallengeHistoryViewHolder.class,
                R.layout.item_challenge_history,
                this);

        groupChallengeHistoryAdapter = new GroupChallengeHistoryAdapter(getActivity(), ChallengeHistoryViewHolder.class,
                R.layout.item_challenge_history,
                this);

        srlChallengeHistory.setOnRefreshListener(() -> {
            // Stops the swipe spinner at once instead of when the request ends, then makes a fresh
            // request.
            srlChallengeHistory.setRefreshing(false);
            doApiCall();
        });
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        // The presenter gets its view before any request is made below.
        challengeHistoryPresenter.setView(getActivity(), this);

        showToolbar();

        initRecyclerView();

        Bundle bundle = getArguments();
        // When the arguments carry "is_notification", the list request is skipped and the details
        // screen opens straight away.
        if (bundle != null && bundle.containsKey("is_notification")) {

            openChallengeDetails(bundle);
        } else {
            doApiCall();
        }
    }

    /**
     * Parses the challenge from the JSON under "challenge". A missing string makes Gson return
     * null, and a null or non-individual challenge opens the group details screen.
     */
    private void openChallengeDetails(Bundle bundle) {
        Gson gson = new Gson();
        Challenge challenge = gson.fromJson(bundle.getString("challenge"), Challenge.class);

        // Replacing the arguments drops "is_notification", so if this fragment runs
        // activityCreated again it loads the list instead of reopening the details screen.
        setArguments(new Bundle());
        Bundle mBundle = new Bundle();
        BaseFragment fragment;
        if (challenge != null && challenge.getChallengeTypeId() == Constants.CHALLENGE_INDIVIDUAL) {
            fragment = IndividualChallengeHistoryDetailsFragment.newInstance();
            mBundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS_HISTORY);
        } else {
            fragment = GroupChallengeHistoryDetailsFragment.newInstance();
            mBundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS_HISTORY);
        }
        if (!bundle.containsKey("is_notification")) {
            mBundle.putInt("is_notification", 1);
        }
        // The details fragment gets the parsed challenge, which may be null, as a parcelable under
        // "challengeItem".
        mBundle.putParcelable("challengeItem", challenge);
        fragment.setArguments(mBundle);

        ((MainActivity) requireActivity()).showFragment(fragment);

    }

    /**
     * Both lists get a divider and their adapter here; with both attached, switching tabs is only
     * a change of visibility.
     */
    private void initRecyclerView() {
        rvChallengeGroup.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        rvChallengeIndividual.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));

        rvChallengeIndividual.setAdapter(individualChallengeHistoryAdapter);
        rvChallengeGroup.setAdapter(groupChallengeHistoryAdapter);
    }

    void doApiCall() {
        // Hides the no-connection overlay first, so a retry clears it; if the request fails again,
        // onAPIFailure shows it anew.
        llNoConnection.setVisibility(View.GONE);
        Bundle bundle = new Bundle();

        // 1016: request for the challenge history list
        challengeHistoryPresenter.doAPICall(Constants.RequestCode.RC_CHALLENGE_HISTORY, bundle, ChallengeResponseModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume can run many times while unregistering happens only in
        // onDestroyView, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llNoConnection.setVisibility(View.GONE);
        // Dismissing here keeps the loading dialog from outliving the view when a request is still
        // running.
        loadingDialog.dismissDialog();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_challenge_history);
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
    public void showWait() {
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String errorMsg) {
        // 2002: no network connection
        if (statusCode == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION) {
            // With no connection, both lists are hidden and the retry screen is loaded over them.
            // Any other failure keeps the lists as they are and shows the returned message in an
            // error dialog.
            rvChallengeGroup.setVisibility(View.GONE);
            rvChallengeIndividual.setVisibility(View.GONE);
            openNoInternetFragment();
        } else {
            llNoConnection.setVisibility(View.GONE);
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMsg);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> cls, T dataList, Bundle bundle) {
        // Only the history request is handled; responses with any other request code are ignored.
        if (requestCode == Constants.RequestCode.RC_CHALLENGE_HISTORY) {
            ChallengeResponseModel challengeResponseModel = (ChallengeResponseModel) dataList;
            setSuccessfulChallengeList(challengeResponseModel);
        }
    }

    private void openNoInternetFragment() {
        // Skipped when the fragment is not added, since loading a child screen needs an attached
        // host.
        if (isAdded()) {
            llNoConnection.setVisibility(View.VISIBLE);
            // Raises the overlay above the lists and the placeholder so that it is drawn on top of
            // them.
            llNoConnection.bringToFront();
            BaseFragment fragment = NoInternetConnectionFragment.newInstance();
            Bundle bundle = fragment.getArguments();
            // The retry screen is given this screen's title and back-icon flag.
            bundle.putString("fragmentTitle", getToolbarTitle());
            bundle.putBoolean("isBackIcon", isBackIcon());

            getBaseActivity().loadFragment(fragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
        }
    }

    /**
     * EventBus calls this when a retry event is posted; it is delivered only while the
     * registration made in onResume is active.
     */
    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent noInternetRetryClickEvent) {
        doApiCall();
    }

    /**
     * Splits the list in one pass: challenges of type CHALLENGE_INDIVIDUAL go to the individual
     * adapter and every other type goes to the group adapter. Example: three challenges, two
     * individual and one group, give the adapters two items and one item; with the individual tab
     * selected, its list is shown and the group list is hidden.
     */
    private void setSuccessfulChallengeList(ChallengeResponseModel challengeResponseModel) {

        List<Challenge> list = challengeResponseModel.getData().getChallenges();

        List<Challenge> listIndividual = new ArrayList<>();
        List<Challenge> listGroup = new ArrayList<>();

        for (Challenge challenge : list) {
            if (challenge.getChallengeTypeId() == Constants.CHALLENGE_INDIVIDUAL)
                listIndividual.add(challenge);
            else
                listGroup.add(challenge);
        }

        // An empty response never calls setItems, so both adapters keep their earlier items and
        // only the empty placeholder is shown.
        if (list.size() <= 0)
            setEmptyScreen();
        else {
            individualChallengeHistoryAdapter.setItems(listIndividual);
            groupChallengeHistoryAdapter.setItems(listGroup);

            llEmptyChallenge.setVisibility(View.GONE);
            // A selected tab with no items shows the placeholder even when the other tab has some.
            if (isIndividual) {
                if (individualChallengeHistoryAdapter.getList().size() <= 0) {
                    setEmptyScreen();
                } else {
                    rvChallengeIndividual.setVisibility(View.VISIBLE);
                    rvChallengeGroup.setVisibility(View.GONE);
                }
            } else {
                if (groupChallengeHistoryAdapter.getList().size() <= 0) {
                    setEmptyScreen();
                } else {
                    rvChallengeIndividual.setVisibility(View.GONE);
                    rvChallengeGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.btnTABGroup, R.id.btnTABIndividual})
    public void onViewClicked(View view) {
        // Each tab button colours itself with the active pink and dims the other. It then shows
        // its own list, or the placeholder, from the items already in the adapter, with no new
        // request.
        switch (view.getId()) {
            case R.id.btnTABGroup:
                isIndividual = false;
                btnTABGroup.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_original_pink));
                btnTABIndividual.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink));

                if (groupChallengeHistoryAdapter.getList().size() <= 0)
                    setEmptyScreen();
                else {
                    llEmptyChallenge.setVisibility(View.GONE);
                    rvChallengeGroup.setVisibility(View.VISIBLE);
                    rvChallengeIndividual.setVisibility(View.GONE);
                }
                break;

            case R.id.btnTABIndividual:
                isIndividual = true;
                btnTABGroup.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink));
                btnTABIndividual.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_original_pink));

                if (individualChallengeHistoryAdapter.getList().size() <= 0)
                    setEmptyScreen();
                else {
                    llEmptyChallenge.setVisibility(View.GONE);
                    rvChallengeGroup.setVisibility(View.GONE);
                    rvChallengeIndividual.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Shows the empty placeholder only while the no-connection overlay is hidden; otherwise the
     * placeholder and both lists are all hidden, leaving the overlay alone on screen.
     */
    private void setEmptyScreen() {
        if (llNoConnection.getVisibility() == View.GONE) {
            llEmptyChallenge.setVisibility(View.VISIBLE);
            rvChallengeIndividual.setVisibility(View.GONE);
            rvChallengeGroup.setVisibility(View.GONE);
        } else {
            llEmptyChallenge.setVisibility(View.GONE);
            rvChallengeIndividual.setVisibility(View.GONE);
            rvChallengeGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the row container open details. A row tag of "IND" picks the individual
        // adapter and any other tag picks the group adapter, and position indexes into that
        // adapter's list.
        switch (view.getId()) {
            case R.id.rlGroupChallengeMain:
                if (view.getTag().equals("IND")) {
                    Challenge c = individualChallengeHistoryAdapter.getItem(position);
                    BaseFragment fragment = IndividualChallengeHistoryDetailsFragment.newInstance();
                    Bundle bundle = fragment.getArguments();
                    // The details fragment receives the request type, the row position and the
                    // tapped challenge.
                    bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS_HISTORY);
                    bundle.putInt("position", position);
                    bundle.putParcelable("challengeItem", c);
                    ((MainActivity) requireActivity()).showFragment(fragment);
                } else {
                    Challenge challenge = groupChallengeHistoryAdapter.getItem(position);
                    BaseFragment fragment = GroupChallengeHistoryDetailsFragment.newInstance();
                    Bundle bundle = fragment.getArguments();
                    bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS_HISTORY);
                    bundle.putInt("position", position);
                    bundle.putParcelable("challengeItem", challenge);
                    ((MainActivity) requireActivity()).showFragment(fragment);
                }
                break;
        }
    }

    private void openChallengeDetailsScreen(Bundle bundle, Challenge c, int position) {
        bundle.putInt("position", position);
        bundle.putParcelable("challengeItem", c);
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
