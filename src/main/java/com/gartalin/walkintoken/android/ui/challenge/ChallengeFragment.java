/*
 * Shows the user's challenges in two tabbed lists, individual and group, and drives starting and
 * exiting a challenge. activityCreated either forwards a notification to a details screen or loads
 * the list through ChallengePresenter, whose callbacks fill the two adapters or show the
 * no-connection or empty views. Start and Exit taps store the tapped challenge and its position in
 * fields, then chain requests: any pending steps are submitted first, that success clears them and
 * sends the status request, and that success updates or removes the row. Event bus subscriptions,
 * registered in onResume and dropped in onDestroyView, let other screens update or remove rows.
 */
package com.gartalin.walkintoken.android.ui.challenge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ChallengeAcceptedAfterPaymentEvent;
import com.gartalin.walkintoken.android.event.ChallengeAcceptedEvent;
import com.gartalin.walkintoken.android.event.ExitChallengeEvent;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.event.ShowAdMobAdEvent;
import com.gartalin.walkintoken.android.event.StartSocketEvent;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;
import com.gartalin.walkintoken.android.ui.challenge.adapter.GroupChallengeAdapter;
import com.gartalin.walkintoken.android.ui.challenge.adapter.IndividualChallengeAdapter;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.ChallengeResponseModel;
import com.gartalin.walkintoken.android.ui.challenge.viewholder.IndividualChallengeViewHolder;
import com.gartalin.walkintoken.android.ui.challenge_step_meter.ChallengeMeterStepsFragment;
import com.gartalin.walkintoken.android.ui.dialogs.ExitAlertDialog;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.main_activity.responsemodel.StepSubmitModel;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.SimpleDividerItemDecoration;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeFragment extends BaseFragment implements ChallengeView, OnRVItemClickListener {
    private static final String TAG = "ChallengeFragment";
    @Inject
    ChallengePresenter challengePresenter;
    @BindView(R.id.rvChallengeIndividual)
    RecyclerView rvChallengeIndividual;
    @BindView(R.id.rvChallengeGroup)
    RecyclerView rvChallengeGroup;
    @BindView(R.id.btnTABIndividual)
    AppCompatButton btnTABIndividual;
    @BindView(R.id.btnTABGroup)
    AppCompatButton btnTABGroup;
    @BindView(R.id.srlChallenge)
    SwipeRefreshLayout srlChallenge;
    @BindView(R.id.llNoChallengeFound)
    LinearLayout llEmptyChallenge;
    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;
    @Inject
    WokenTokenLoadingDialog loadingDialog;
    /**
     * Both adapters are built in bindView and attached in bindRecyclerView; every later lookup by
     * position goes through the adapter of the row's tab.
     */
    IndividualChallengeAdapter individualChallengeAdapter;
    GroupChallengeAdapter groupChallengeAdapter;
    /**
     * Remembers the selected tab, so a list reload shows the same tab it was on; starts on the
     * individual tab.
     */
    boolean isIndividual = true;
    /**
     * The challenge whose Start or Exit button was tapped last; the step-submit and status
     * responses read its uuid and type, so it must be set before those requests run.
     */
    private Challenge currentChallenge;
    /**
     * Adapter position of the last tapped row, used when the status response updates or removes
     * that row and passed to the meter screen.
     */
    private int position;
    /**
     * The tapped view's tag as a string; "IND" selects the individual adapter when an exit
     * response removes the row, any other value selects the group adapter.
     */
    private String challengeTAG;

    public ChallengeFragment() {
        // Required empty public constructor
    }

    public static ChallengeFragment newInstance() {
        // An empty bundle is still set, so getArguments is non-null and activityCreated takes the
        // list path because the bundle has no "is_notification" key.
        Bundle args = new Bundle();
        ChallengeFragment fragment = new ChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This Method is used to bind view elements with layout
     */
    @Override
    protected void bindView(View rootview) {
        // Both adapters use the same view holder and row layout; only the adapter type differs.
        individualChallengeAdapter = new IndividualChallengeAdapter(getActivity(), IndividualChallengeViewHolder.class, R.layout.item_challenge, this);
        groupChallengeAdapter = new GroupChallengeAdapter(getActivity(), IndividualChallengeViewHolder.class, R.layout.item_challenge, this);
        srlChallenge.setOnRefreshListener(() -> {
            // The swipe indicator is cleared at once and a full reload of the list is requested.
            srlChallenge.setRefreshing(false);
            getAllChallengeAPI();
        });
    }

    /**
     * This Method is used to initiate view class elements with layout
     */
    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come first, because the presenter and loading dialog used below are
        // injected fields.
        getActivityComponent().inject(this);
        showToolbar();
        challengePresenter.setView(getActivity(), this);
        // Attaches the adapters created in bindView, so bindView has to have run before this call.
        bindRecyclerView();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("is_notification")) {
            // On the notification path the list is not loaded and the current-fragment marker is
            // left unchanged.
            openChallengeDetailsScreenForNotification(bundle);
        } else {
            getAllChallengeAPI();
            // The ad event is posted only when the previously recorded fragment was not a
            // challenge list, so returning to this same screen type does not post it again.
            if (!(Constants.currentFragment instanceof ChallengeFragment))
                EventBus.getDefault().post(new ShowAdMobAdEvent(this));
            Constants.currentFragment = this;
        }
    }

    private void openChallengeDetailsScreenForNotification(Bundle arg) {
        String challengeID = arg.getString("challengeId");
        String challengeTypeID = arg.getString("challengeTypeId");
        // Replacing this fragment's arguments with an empty bundle drops "is_notification", so a
        // later activityCreated loads the list instead of reopening the details screen.
        setArguments(new Bundle());
        Bundle bundle = new Bundle();
        BaseFragment baseFragment;
        // The individual details screen is chosen only when an id is present and the type id
        // matches the individual constant; an empty id or any other type opens the group details
        // screen.
        if (!TextUtils.isEmpty(challengeID) && challengeTypeID.equals(String.valueOf(Constants.CHALLENGE_INDIVIDUAL))) {
            baseFragment = IndividualChallengeDetailsFragment.newInstance();
            bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS);
        } else {
            baseFragment = GroupChallengeDetailsFragment.newInstance();
            bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS);
        }
        // The details screen is told it was opened from a notification.
        if (arg.containsKey("is_notification"))
            bundle.putInt("is_notification", 1);
        // The details screen receives the ids as strings rather than a parceled challenge, unlike
        // a normal row tap.
        bundle.putString("challengeId", challengeID);
        bundle.putString("challengeTypeId", challengeTypeID);
        baseFragment.setArguments(bundle);
        ((MainActivity) requireActivity()).showFragment(baseFragment);
    }

    /**
     * This Method is used for call API to get all challenges list
     */
    private void getAllChallengeAPI() {
        // Hiding the no-connection container first lets setEmptyScreen show the empty message if
        // the reload returns nothing; a no-connection failure shows the container again.
        llNoConnection.setVisibility(View.GONE);
        challengePresenter.doAPICall(Constants.RequestCode.RC_GETALLCHALLENGES, new Bundle(), ChallengeResponseModel.class);
    }

    /**
     * This Subscribe Method is used to get callback from event bus for challenge list
     * API call on click of No internet retry button
     */
    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent retryClickEvent) {
        // Reloads the list when a NoInternetRetryClickEvent is received on the event bus.
        getAllChallengeAPI();
    }

    void bindRecyclerView() {
        // Each list gets its own divider decoration; calling this a second time on the same views
        // would add a second decoration.
        rvChallengeGroup.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        rvChallengeIndividual.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        rvChallengeIndividual.setAdapter(individualChallengeAdapter);
        rvChallengeGroup.setAdapter(groupChallengeAdapter);
    }

    @Subscribe
    public void onChallengeAcceptedAfterPayment(ChallengeAcceptedAfterPaymentEvent event) {
        // Replaces the group row at the event's position with the event's challenge;
        // payment-accepted updates only touch the group list.
        groupChallengeAdapter.updateItem(event.getChallenge(), event.getPosition());
    }

    /**
     * This resources resolution method is used to get toolbar title of fragment
     */
    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_challenges);

    }

    /**
     * This Method is used to show loader
     */
    @Override
    public void showWait() {
        // The isAdded guard skips the dialog when a callback arrives after the fragment has left
        // its activity.
        if (isAdded()) loadingDialog.showDialog();
    }

    /**
     * This Method is used to hide loader
     */
    @Override
    public void removeWait() {
        if (isAdded()) loadingDialog.dismissDialog();
    }

    /**
     * This Method is called in failure case of api call
     *
     * @param errorCode    failure error code; 2002 opens the no internet screen
     * @param requestFor   this is current running API's APIRequestID
     * @param errorMessage message shown to the user
     */
    @Override
    public void onAPIFailure(int errorCode, int requestFor, String errorMessage) {
        if (isAdded()) {
            // A no-connection error hides both lists and loads the no-internet screen; every other
            // error keeps the current lists and shows the message in an error dialog.
            if (errorCode == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION) {
                rvChallengeGroup.setVisibility(View.GONE);
                rvChallengeIndividual.setVisibility(View.GONE);
                openNoInternetFragment();
            } else {
                llNoConnection.setVisibility(View.GONE);
                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMessage);
            }
        }
    }

    private void openNoInternetFragment() {
        if (isAdded()) {
            rvChallengeGroup.setVisibility(View.GONE);
            rvChallengeIndividual.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.VISIBLE);
            // Raising the container keeps the no-internet screen drawn above the lists and the
            // empty message.
            llNoConnection.bringToFront();
            BaseFragment baseFragment = NoInternetConnectionFragment.newInstance();
            Bundle bundle = baseFragment.getArguments();
            // The title and back-icon flag are written into the new fragment's own arguments
            // bundle, so it shows this screen's title and, since isBackIcon returns false here, no
            // back icon.
            bundle.putString("fragmentTitle", getToolbarTitle());
            bundle.putBoolean("isBackIcon", isBackIcon());
            // The screen is placed inside llNoConnection with a replace transaction, so repeated
            // failures swap the screen rather than stacking copies.
            getBaseActivity().loadFragment(baseFragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
        }
    }

    /**
     * This Method is called in success case of api call
     *
     * @param responseCode  response code of the api call
     * @param requestFor    this is current running API's APIRequestID
     * @param responseClass this is generic response class which is pass when call API
     * @param response      this is api response data which is successfully parsed
     * @param requestBundle this is request bundle which is pass while calling API
     */
    @Override
    public <T> void onAPISuccessResponse(int responseCode, int requestFor,
                                         Class<T> responseClass, T response, Bundle requestBundle) {
        if (isAdded()) {
            // Any successful response hides the no-connection container, whichever request it
            // answers.
            llNoConnection.setVisibility(View.GONE);
            switch (requestFor) {
                case Constants.RequestCode.RC_GETALLCHALLENGES:
                    setSuccessfulChallengeList((ChallengeResponseModel) response);
                    break;
                case Constants.RequestCode.RC_SUBMIT_STEPS:
                    // Handle Steps Submit success
                    CommonUtils.setUserToken(((StepSubmitModel) response).getData().getToken());
                    // The stored token is updated before the status request goes out; the status
                    // put into the submit request's bundle decides whether that request starts or
                    // exits.
                    removeUnSubmittedSteps(requestBundle.getInt("challengeStatus"));
                    break;
                case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                    // The status comes from the bundle the request was sent with, so
                    // removeUnSubmittedSteps must have put CHALLENGE_START there for this branch
                    // to run.
                    if (requestBundle.getInt("challengeStatus") == Constants.ChallengeStatus.CHALLENGE_START) {
                        CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), getString(R.string.txt_challenge_success_message));
                        if (currentChallenge.getChallengeTypeId() == Constants.CHALLENGE_INDIVIDUAL) {
                            // The row is reread from the adapter at the saved position, its status
                            // set to started and written back, so the list shows the new state
                            // before the meter screen opens.
                            Challenge challenge = individualChallengeAdapter.getItem(position);
                            challenge.getChallengeOtherDetails().setChallengeStatus(Constants.ChallengeStatus.CHALLENGE_START);
                            individualChallengeAdapter.updateItem(challenge, position);
                            openChallengeMeterScreen(currentChallenge);
                        } else {
                            Challenge challenge = groupChallengeAdapter.getItem(position);
                            challenge.getChallengeOtherDetails().setChallengeStatus(Constants.ChallengeStatus.CHALLENGE_START);
                            groupChallengeAdapter.updateItem(challenge, position);
                            openChallengeMeterScreen(currentChallenge);
                        }
                    } else {
                        // Exiting clears the stored current challenge and its step data before the
                        // row is removed, so a later Start is not blocked by the already-running
                        // check.
                        CommonUtils.removeCurrentChallenge();
                        CommonUtils.removeUserChallengeSteps();
                        CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), getString(R.string.txt_challenge_exited_message));
                        if (challengeTAG.equals("IND")) {
                            individualChallengeAdapter.removeItem(position);
                            if (individualChallengeAdapter.getList().size() <= 0) {
                                setEmptyScreen();
                            }
                        } else {
                            // Only a group exit posts the socket-stop event, matching
                            // openChallengeMeterScreen, which starts the socket only for group
                            // challenges.
                            EventBus.getDefault().post(new StartSocketEvent(false));
                            groupChallengeAdapter.removeItem(position);
                            // Removing the last row of a tab switches to the empty screen; for
                            // example, exiting the only group challenge leaves size 0 and shows
                            // the empty message.
                            if (groupChallengeAdapter.getList().size() <= 0) {
                                setEmptyScreen();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void removeUnSubmittedSteps(int challengeStatus) {
        // Local pending steps, distance and calories are cleared here, which runs either after a
        // successful submit or when all three were already zero.
        CommonUtils.removeUnsubmittedSteps();
        CommonUtils.removeUnsubmittedDistance();
        CommonUtils.removeUnsubmittedCalaries();
        Bundle bundle = new Bundle();
        bundle.putString("challengeUUId", currentChallenge.getUuid());
        // Only CHALLENGE_START is passed through; any other status is sent as CHALLENGE_EXIT, and
        // onAPISuccessResponse reads this value back to choose the start or exit branch.
        if (challengeStatus == Constants.ChallengeStatus.CHALLENGE_START) {
            bundle.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_START);
        } else {
            bundle.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_EXIT);
        }

        challengePresenter.doAPICall(Constants.RequestCode.RC_ACCEPT_CHALLENGE, bundle, MetaData.class);
    }

    private void setSuccessfulChallengeList(ChallengeResponseModel challengeResponseModel) {
        List<Challenge> challenges = challengeResponseModel.getData().getChallenges();
        // When a challenge is stored as current, its stored copy is refreshed from the server list
        // before the list is split.
        if (CommonUtils.getUserCurrentChallenge() != null) {
            saveCurrentChallengeFromList(challenges);
        }
        List<Challenge> individualChallenges = new ArrayList<>();
        List<Challenge> groupChallenges = new ArrayList<>();
        // Challenges are split by type id: only the individual constant goes to the individual
        // list, every other type goes to the group list.
        for (Challenge challenge : challenges) {
            if (challenge.getChallengeTypeId() == Constants.CHALLENGE_INDIVIDUAL) {
                individualChallenges.add(challenge);
            } else {
                groupChallenges.add(challenge);
            }
        }
        // An empty response shows the empty screen and leaves both adapters as they were.
        if (challenges.size() <= 0) {
            setEmptyScreen();
        } else {
            individualChallengeAdapter.setItems(individualChallenges);
            groupChallengeAdapter.setItems(groupChallenges);
            // Only the selected tab's list is shown; for example, 2 individual and 1 group
            // challenge on the individual tab shows the individual list and hides the group list.
            if (isIndividual) {
                if (individualChallengeAdapter.getList().size() <= 0) {
                    setEmptyScreen();
                } else {
                    llEmptyChallenge.setVisibility(View.GONE);
                    rvChallengeIndividual.setVisibility(View.VISIBLE);
                    rvChallengeGroup.setVisibility(View.GONE);
                }
            } else {
                if (groupChallengeAdapter.getList().size() <= 0) {
                    setEmptyScreen();
                } else {
                    llEmptyChallenge.setVisibility(View.GONE);
                    rvChallengeIndividual.setVisibility(View.GONE);
                    rvChallengeGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void saveCurrentChallengeFromList(List<Challenge> challenges) {
        Challenge currentChallenge = CommonUtils.getUserCurrentChallenge();
        for (Challenge challenge : challenges) {
            // The stored challenge is overwritten with the server copy that has the same uuid; if
            // no entry matches, the stored copy stays as it was.
            if (challenge.getUuid().equals(currentChallenge.getUuid())) {
                CommonUtils.saveUserCurrentChalllenge(challenge);
            }
        }
    }

    private void setEmptyScreen() {
        // While the no-connection container is visible the empty message stays hidden too, so only
        // the no-internet screen shows.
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

    /**
     * Registers this fragment with the event bus when it resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects with an exception when
        // onResume runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * This Method is called when fragment is detached from parent activity
     */
    @Override
    public void onDetach() {
        super.onDetach();


    }

    /**
     * This Method is called when the fragment view is destroyed; it hides the progress dialog
     * and unregisters from the event bus
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llNoConnection.setVisibility(View.GONE);
        // Dismissing here keeps the loading dialog from outliving the fragment's view.
        loadingDialog.dismissDialog();
        // Unregistering with the view means list events are not delivered while no lists exist.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeAccepted(ChallengeAcceptedEvent event) {
        // The type string is compared case-insensitively with "IND"; any other value updates the
        // group list.
        if (event.getChallengeType().equalsIgnoreCase("IND")) {
            individualChallengeAdapter.updateItem(event.getChallengeItem(), event.getPosition());
        } else {
            groupChallengeAdapter.updateItem(event.getChallengeItem(), event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeExited(ExitChallengeEvent event) {
        // Here the type id decides: only the group constant removes from the group list, every
        // other type removes from the individual list.
        if (event.getChallenge().getChallengeTypeId() == Constants.CHALLENGE_GROUP) {
            groupChallengeAdapter.removeItem(event.getPosition());
        } else {
            individualChallengeAdapter.removeItem(event.getPosition());
        }
    }

    /**
     * This Method is used to fragment layout id
     */
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_challenge;
    }

    /**
     * this Method is used to get current fragment object
     */
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Resolution Method is used to check whether back icon will visible
     * or not based on its return value
     */
    @Override
    public boolean isBackIcon() {
        return false;
    }

    /**
     * This resource resolution method is used to set back icon drawable
     */
    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @OnClick({R.id.btnTABIndividual, R.id.btnTABGroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTABIndividual:
                // Switching tabs swaps the highlighted button colour and shows that tab's list, or
                // the empty screen when its adapter holds no rows.
                isIndividual = true;
                btnTABGroup.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink));
                btnTABIndividual.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_original_pink));
                if (individualChallengeAdapter.getList().size() <= 0) {
                    setEmptyScreen();
                } else {
                    llEmptyChallenge.setVisibility(View.GONE);
                    rvChallengeGroup.setVisibility(View.GONE);
                    rvChallengeIndividual.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTABGroup:
                isIndividual = false;
                btnTABGroup.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_original_pink));
                btnTABIndividual.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink));
                if (groupChallengeAdapter.getList().size() <= 0) {
                    setEmptyScreen();
                } else {
                    llEmptyChallenge.setVisibility(View.GONE);
                    rvChallengeGroup.setVisibility(View.VISIBLE);
                    rvChallengeIndividual.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position and tag are stored before the switch, so a later Start or Exit response
        // acts on this row.
        this.position = position;
        challengeTAG = String.valueOf(view.getTag());
        switch (view.getId()) {
            case R.id.rlGroupChallengeMain:
                if (view.getTag().equals("IND")) {
                    Challenge challenge = individualChallengeAdapter.getItem(position);
                    // This local variable shadows the field; a row tap does not change the
                    // challenge used by Start and Exit responses.
                    Challenge currentChallenge = CommonUtils.getUserCurrentChallenge();
                    // Tapping the challenge already stored as current, matched by uuid, goes
                    // straight to the step meter instead of the details screen.
                    if (currentChallenge != null && currentChallenge.getUuid().equals(challenge.getUuid())) {
                        openChallengeMeterScreen(challenge);
                    } else {
                        BaseFragment baseFragment = IndividualChallengeDetailsFragment.newInstance();
                        // The position and parceled challenge are written into the new fragment's
                        // own arguments bundle.
                        Bundle bundle = baseFragment.getArguments();
                        bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS);
                        bundle.putInt("position", position);
                        bundle.putParcelable("challengeItem", challenge);
                        ((MainActivity) requireActivity()).showFragment(baseFragment);
                    }
                } else {
                    Challenge challenge = groupChallengeAdapter.getItem(position);
                    Challenge currentChallenge = CommonUtils.getUserCurrentChallenge();
                    if (currentChallenge != null && currentChallenge.getUuid().equals(challenge.getUuid())) {
                        openChallengeMeterScreen(challenge);
                    } else {
                        BaseFragment baseFragment = GroupChallengeDetailsFragment.newInstance();
                        Bundle bundle = baseFragment.getArguments();
                        bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS);
                        bundle.putInt("position", position);
                        bundle.putParcelable("challengeItem", challenge);
                        ((MainActivity) requireActivity()).showFragment(baseFragment);
                    }
                }
                break;
            case R.id.btnStartChallenge:
                if (view.getTag().equals("IND")) {
                    // The tapped challenge is stored in the field before the start checks, which
                    // read its start time and uuid.
                    currentChallenge = individualChallengeAdapter.getItem(position);
                    onStartButtonClicked();
                } else {
                    currentChallenge = groupChallengeAdapter.getItem(position);
                    onStartButtonClicked();
                }
                break;
            case R.id.btnExitChallenge:
                if (view.getTag().equals("IND")) {
                    // The challenge is stored before the confirmation dialog, because the submit
                    // and status requests read it after the user confirms.
                    currentChallenge = individualChallengeAdapter.getItem(position);
                    startExitChallengeFlow();
                } else {
                    currentChallenge = groupChallengeAdapter.getItem(position);
                    startExitChallengeFlow();
                }
                break;
        }
    }

    private void onStartButtonClicked() {
        // The start time is compared in whole seconds and must be strictly past: with now at 1000
        // s and a start of 1000, the warning is shown instead.
        if ((System.currentTimeMillis() / 1000) > currentChallenge.getStartDateTime()) {
            // Only one challenge can run at a time; any stored current challenge blocks the start
            // with an information dialog.
            if (CommonUtils.getUserCurrentChallenge() != null) {
                fireErrorForAlreadyRunningChallenge();
            } else if (CommonUtils.getUserUnSubmittedSteps() != 0
                    || CommonUtils.getUserUnSubmittedDistance() != 0.0
                    || CommonUtils.getUserUnSubmittedCalaries() != 0.0) {
                Bundle bundle = new Bundle();
                String dateTime = CommonUtils.getFormattedCurrentDateTime();
                // Same any-non-zero rule as in SubmitStepsAndExitChallenge. If all values are
                // zero, nothing is submitted and the start request is sent directly.
                bundle.putString("challengeUUId", "");
                bundle.putString("currentDateTime", dateTime);
                bundle.putString("calories", String.valueOf(CommonUtils.getUserUnSubmittedCalaries()));
                bundle.putString("steps", String.valueOf(CommonUtils.getUserUnSubmittedSteps()));
                bundle.putString("distance", String.valueOf(CommonUtils.getUserUnSubmittedDistance()));
                // The start status in this request bundle is read back in the submit response and
                // passed to removeUnSubmittedSteps, which then sends the start request.
                bundle.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_START);
                challengePresenter.doAPICall(Constants.RequestCode.RC_SUBMIT_STEPS, bundle, StepSubmitModel.class);
            } else {
                removeUnSubmittedSteps(Constants.ChallengeStatus.CHALLENGE_START);
            }
        } else {
            // The warning message is the label followed by the formatted start time, joined by a
            // space.
            String warningMessage = String.format("%s %s", getString(R.string.txt_label_challenge_start_warning), formatDateFromTimeStamp(currentChallenge.getStartDateTime()));
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), warningMessage);
        }
    }

    private String formatDateFromTimeStamp(long timeStamp) {
        // The pattern uses English month names and the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);
        // The timestamp is in seconds and is scaled to milliseconds; with a UTC time zone, 86400
        // formats as "02 Jan, 1970 12:00 AM".
        return sdf.format(new Date(timeStamp * 1000));
    }

    private void openChallengeMeterScreen(Challenge challenge) {
        BaseFragment baseFragment = ChallengeMeterStepsFragment.newInstance();
        // The challenge is stored as current before the socket check, and a later row tap on it
        // then reopens the meter directly.
        CommonUtils.saveUserCurrentChalllenge(challenge);
        if (CommonUtils.isGroupChallenge())
            EventBus.getDefault().post(new StartSocketEvent(true));
        Bundle bundle = baseFragment.getArguments();
        bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_CHALLENGE_METER);
        // The meter screen receives the last tapped position, not a position derived from the
        // given challenge.
        bundle.putInt("position", position);
        baseFragment.setArguments(bundle);
        ((MainActivity) requireActivity()).showFragment(baseFragment);
    }

    private void fireErrorForAlreadyRunningChallenge() {
        // A single-button dialog: the negative button is hidden and each callback only dismisses
        // it, so the running challenge is left untouched.
        new ExitAlertDialog.Builder().setCallback(new OnDialogClickListener() {

            @Override
            public void onPositiveClick(DialogInterface Dialog, int position, Bundle bundle) {
                Dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface Dialog, int position, Bundle bundle) {
                Dialog.dismiss();
            }

            @Override
            public void onPermissionDialogResume(DialogInterface Dialog, int position, Bundle bundle) {
                Dialog.dismiss();
            }
        }, 1000)
                .setActivity(getActivity())
                .setTitle(getString(R.string.txt_label_start_challenge))
                .setMessage(getString(R.string.txt_label_already_started_challenge))
                .setPositiveButtonText(getString(R.string.btn_ok))
                .hideNagetiveButton(true)
                .build()
                .show(getFragmentManager(), TAG);
    }

    private void openChallengeDetailsScreen(Bundle bundle, Challenge challenge, int position) {
        // The position and parceled challenge are added to the caller's bundle, which becomes the
        // extras of a FragmentContainerActivity intent.
        bundle.putInt("position", position);
        bundle.putParcelable("challengeItem", challenge);
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startExitChallengeFlow() {
        // Only the positive button continues to the submit-and-exit flow; the negative button
        // dismisses, and the resume callback does nothing.
        new ExitAlertDialog.Builder().setActivity(getActivity()).setCallback(new OnDialogClickListener() {

            @Override
            public void onPositiveClick(DialogInterface Dialog, int position, Bundle bundle) {
                Dialog.dismiss();
                SubmitStepsAndExitChallenge();
            }

            @Override
            public void onNegativeClick(DialogInterface Dialog, int position, Bundle bundle) {
                Dialog.dismiss();
            }

            @Override
            public void onPermissionDialogResume(DialogInterface Dialog, int position, Bundle bundle) {

            }
        }, 1000).build()
                .show(getFragmentManager(), TAG);
    }

    private void SubmitStepsAndExitChallenge() {
        // With no stored challenge the submit request is sent with an empty uuid.
        String challengeID = currentChallenge != null ? currentChallenge.getUuid() : "";
        // Pending steps are submitted when any of steps, distance or calories is non-zero. If
        // all of them are zero, the 1007 call is skipped and the flow goes straight to the 1008
        // status update.
        if (CommonUtils.getUserUnSubmittedSteps() != 0
                || CommonUtils.getUserUnSubmittedDistance() != 0.0
                || CommonUtils.getUserUnSubmittedCalaries() != 0.0) {
            Bundle bundle = new Bundle();
            String dateTime = CommonUtils.getFormattedCurrentDateTime();
            bundle.putString("challengeUUId", challengeID);
            bundle.putString("currentDateTime", dateTime);
            bundle.putString("calories", String.valueOf(CommonUtils.getUserUnSubmittedCalaries()));
            bundle.putString("steps", String.valueOf(CommonUtils.getUserUnSubmittedSteps()));
            bundle.putString("distance", String.valueOf(CommonUtils.getUserUnSubmittedDistance()));
            // The exit status travels in the request bundle and is read back in the submit
            // response, which then sends the exit request through removeUnSubmittedSteps.
            bundle.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_EXIT);
            challengePresenter.doAPICall(Constants.RequestCode.RC_SUBMIT_STEPS, bundle, StepSubmitModel.class);
        } else {
            removeUnSubmittedSteps(Constants.ChallengeStatus.CHALLENGE_EXIT);
        }
    }
}
