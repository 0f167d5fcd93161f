/*
 * Group challenge screen with a details tab and a leaderboard tab in one layout. activityCreated
 * reads the bundle and fills the views through setDetailsData. When no challenge was passed,
 * setDetailsData fetches it from the server instead. It runs again whenever the challenge changes:
 * after the fetch, after a free accept, and after a paid accept that ChallengePaymentFragment
 * announces. The leaderboard comes only from socket events on EventBus, filtered to the user's
 * current challenge. EventBus registration spans onResume to onDestroyView, so events still arrive
 * while the payment screen is in front.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ChallengeAcceptedAfterPaymentEvent;
import com.gartalin.walkintoken.android.event.ChallengeAcceptedEvent;
import com.gartalin.walkintoken.android.event.SocketEmitEvent;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.challenge_details_response_model.ChallengeDetailsResponseModel;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.group_challenge_details.adapter.LeaderBoardAdapter;
import com.gartalin.walkintoken.android.ui.group_challenge_details.responsemodel.UserModel;
import com.gartalin.walkintoken.android.ui.group_challenge_details.viewholder.LeaderBoardViewHolder;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one group challenge in two tabs: its details and its live leaderboard. The challenge comes
 * from the "challengeItem" argument or, for a notification, is fetched by "challengeId" with
 * request 1025. Accepting a free challenge sends request 1008; a challenge with a fee opens the
 * payment screen instead.
 */
public class GroupChallengeDetailsFragment extends BaseFragment implements GroupChallengeDetailsView, OnRVItemClickListener {

    @BindView(R.id.btnTABDetails)
    AppCompatButton btnTABDetails;
    @BindView(R.id.btnTABLeaderboard)
    AppCompatButton btnTABLeaderboard;
    @BindView(R.id.tvChallengeName)
    AppCompatTextView tvChallengeName;
    @BindView(R.id.ivChallengeReward)
    AppCompatImageView ivChallengeReward;
    @BindView(R.id.tvTokens)
    AppCompatTextView tvTokens;
    @BindView(R.id.ivTargetedSteps)
    AppCompatImageView ivTargetedSteps;
    @BindView(R.id.tvSteps)
    AppCompatTextView tvSteps;
    @BindView(R.id.llTargetImages)
    LinearLayout llTargetImages;
    @BindView(R.id.tvLabelReward)
    AppCompatTextView tvLabelReward;
    @BindView(R.id.tvReward)
    AppCompatTextView tvReward;
    @BindView(R.id.tvLabelChallengeStartDate)
    AppCompatTextView tvLabelChallengeStartDate;
    @BindView(R.id.tvChallengeStartDate)
    AppCompatTextView tvChallengeStartDate;
    @BindView(R.id.tvLabelChallengeEndDate)
    AppCompatTextView tvLabelChallengeEndDate;
    @BindView(R.id.tvChallengeEndDate)
    AppCompatTextView tvChallengeEndDate;
    @BindView(R.id.tvLabelRewardDetails)
    AppCompatTextView tvLabelRewardDetails;
    @BindView(R.id.tvRewardDetails)
    AppCompatTextView tvRewardDetails;
    @BindView(R.id.tvLabelRules)
    AppCompatTextView tvLabelRules;
    @BindView(R.id.tvRules)
    AppCompatTextView tvRules;
    @BindView(R.id.rlIcons)
    RelativeLayout rlIcons;
    @BindView(R.id.svDetails)
    ScrollView svDetails;
    @BindView(R.id.llDetailsContainer)
    LinearLayout llDetailsContainer;
    @BindView(R.id.llLeaderBoardContainer)
    LinearLayout llLeaderBoardContainer;
    @BindView(R.id.tvAcceptChallengeWarn)
    AppCompatTextView tvAcceptChallengeWarn;
    @BindView(R.id.rvLeaderBoard)
    RecyclerView rvLeaderBoard;
    @BindView(R.id.rlChallengeDetailMain)
    RelativeLayout rlChallengeDetailMain;
    @BindView(R.id.btnAcceptDetails)
    AppCompatButton btnAcceptDetails;
    @BindView(R.id.btnAcceptLeaderBoard)
    AppCompatButton btnAcceptLeaderBoard;
    @BindView(R.id.tvLabelChallengeFee)
    AppCompatTextView tvLabelChallengeFee;
    @BindView(R.id.tvChallengeFee)
    AppCompatTextView tvChallengeFee;
    @BindView(R.id.llNoLeadboardData)
    LinearLayout llNoLeadboardData;
    @BindView(R.id.tvNoLeadBoard)
    AppCompatTextView tvNoLeadBoard;

    @Inject
    GroupChallengeDetailsPresenter groupChallengeDetailsPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;
    /**
     * Created in bindView, which activityCreated relies on when showLeaderBoardOrEmpty reads its
     * list.
     */
    private LeaderBoardAdapter leaderBoardAdapter;
    /**
     * Null until the bundle or the server fetch supplies it. acceptChallenge and the event
     * handlers check for that.
     */
    private Challenge challengeItem;
    /**
     * Index of the challenge in the list it came from. It goes to the payment screen and into
     * ChallengeAcceptedEvent.
     */
    private int position;
    private boolean isFromNotification = false;

    public GroupChallengeDetailsFragment() {
        // Required empty public constructor
    }

    public static GroupChallengeDetailsFragment newInstance() {
        Bundle args = new Bundle();
        GroupChallengeDetailsFragment fragment = new GroupChallengeDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_group_challenge_details;
    }

    @Override
    protected void bindView(View view) {
        // Stores this fragment in the static Constants.currentFragment, where it stays until
        // something else is assigned.
        Constants.currentFragment = this;
        leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), LeaderBoardViewHolder.class, R.layout.item_leader_board, this);
        // Starts empty. Rows arrive only through onLeaderBoardReceived.
        rvLeaderBoard.setAdapter(leaderBoardAdapter);
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        groupChallengeDetailsPresenter.setView(getActivity(), this);
        showToolbar();
        challengeItem = getFragmentBundle().getParcelable("challengeItem");
        position = getFragmentBundle().getInt("position");
        // A notification launch does not post the accepted event to the challenge list.
        isFromNotification = getFragmentBundle().containsKey("is_notification");
        // Shows the empty view unless the adapter already holds rows.
        showLeaderBoardOrEmpty();
        setDetailsData();
    }

    private void setDetailsData() {
        if (challengeItem != null) {
            // Accepting is offered on both tabs only while the challenge is not accepted (status 0).
            int acceptVisibility = challengeItem.getChallengeOtherDetails().getChallengeStatus() == 0 ? View.VISIBLE : View.GONE;
            btnAcceptDetails.setVisibility(acceptVisibility);
            btnAcceptLeaderBoard.setVisibility(acceptVisibility);
            tvAcceptChallengeWarn.setVisibility(acceptVisibility);
            tvChallengeName.setText(challengeItem.getChallengeName());
            // 1000 steps per token unless the configuration supplies its own step count.
            int stepCount = 1000;
            if (CommonUtils.getConfiguration() != null && CommonUtils.getConfiguration().getData() != null && CommonUtils.getConfiguration().getData().getConfig() != null) {
                stepCount = CommonUtils.getConfiguration().getData().getConfig().getSteps();
            }
            // Tokens are the base tokens plus one for every stepCount steps of the target. 2500
            // steps with stepCount 1000 and 3 base tokens give 2.5 + 3 = 5.5.
            double tokens = challengeItem.getDistanceSteps() / (double) stepCount + challengeItem.getTokens();
            // Keeps only the part before the decimal point, so 5.5 shows as 5.
            String token = String.format(Locale.ENGLISH, "%s", String.valueOf(tokens).split("\\.")[0]);
            String label = getString(R.string.txt_label_tokens);
            // The label's last character is dropped for a shown count of 1 in English.
            if (Locale.getDefault().equals(Locale.ENGLISH) && (int) tokens == 1) {
                label = label.substring(0, label.length() - 1);
            }
            tvTokens.setText(String.format(Locale.getDefault(), "%s %s", token, label));
            tvSteps.setText(String.format(Locale.getDefault(), "%d %s", challengeItem.getDistanceSteps(), getString(R.string.txt_label_steps)));
            tvReward.setText(challengeItem.getChallengeGift());
            // Both timestamps are formatted by formatDateFromTimeStamp.
            tvChallengeStartDate.setText(formatDateFromTimeStamp(challengeItem.getStartDateTime()));
            tvChallengeEndDate.setText(formatDateFromTimeStamp(challengeItem.getEndDateTime()));
            tvChallengeFee.setText(String.format(Locale.getDefault(), "%d %s", challengeItem.getChallengeFee(), getString(R.string.txt_KD)));
            tvRewardDetails.setText(challengeItem.getDescription());
            tvRules.setText(challengeItem.getRules());
        } else {
            // No challenge was passed, so only an id from a notification is available. The
            // challenge is fetched with it, and nothing happens when the id is missing or empty.
            String id = getFragmentBundle().getString("challengeId");
            if (!TextUtils.isEmpty(id)) {
                Bundle bundle = new Bundle();
                bundle.putString("challengeId", id);
                groupChallengeDetailsPresenter.doAPICall(Constants.RequestCode.RC_GET_CHALLENGE_DETAILS, bundle, ChallengeDetailsResponseModel.class);
            }
        }
    }

    /**
     * Formats in the device locale and time zone, using a 12-hour clock with an AM/PM marker.
     */
    private String formatDateFromTimeStamp(long timeStamp) {
        // Timestamps are in seconds.
        return new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault()).format(new Date(timeStamp * 1000));
    }

    private void showLeaderBoardOrEmpty() {
        // The empty view and the list are always shown in opposite states.
        boolean isEmpty = leaderBoardAdapter.getList().isEmpty();
        rvLeaderBoard.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        llNoLeadboardData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btnTABDetails, R.id.btnTABLeaderboard, R.id.btnAcceptDetails, R.id.btnAcceptLeaderBoard})
    public void onViewClicked(View view) {
        // The two accept buttons, one per tab, lead to the same action.
        switch (view.getId()) {
            case R.id.btnTABDetails:
                showTab(true);
                break;
            case R.id.btnTABLeaderboard:
                showTab(false);
                break;
            case R.id.btnAcceptDetails:
            case R.id.btnAcceptLeaderBoard:
                acceptChallenge();
                break;
        }
    }

    private void showTab(boolean isDetails) {
        // The selected tab gets the full pink and the other the disabled pink. Only the matching
        // container stays visible.
        int selected = ContextCompat.getColor(requireActivity(), R.color.tab_original_pink);
        int unselected = ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink);
        btnTABDetails.setTextColor(isDetails ? selected : unselected);
        btnTABLeaderboard.setTextColor(isDetails ? unselected : selected);
        llDetailsContainer.setVisibility(isDetails ? View.VISIBLE : View.GONE);
        llLeaderBoardContainer.setVisibility(isDetails ? View.GONE : View.VISIBLE);
    }

    private void acceptChallenge() {
        // Ignored while the challenge is still being fetched.
        if (challengeItem == null) {
            return;
        }
        if (challengeItem.getChallengeFee() > 0) {
            // A challenge with a fee is accepted by paying for it on the payment screen.
            Bundle bundle = new Bundle();
            bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_PAYMENT);
            // Position and challenge travel along so the payment screen can report the acceptance
            // with them.
            bundle.putInt("position", position);
            bundle.putParcelable("challengeItem", challengeItem);
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Bundle params = new Bundle();
            // A free accept sends the uuid and the accept status. The reply is handled in
            // onAPISuccessResponse.
            params.putString("challengeUUId", challengeItem.getUuid());
            params.putInt("challengeStatus", Constants.ChallengeStatus.CHALLENGE_ACCEPT);
            groupChallengeDetailsPresenter.doAPICall(Constants.RequestCode.RC_ACCEPT_CHALLENGE, params, MetaData.class);
        }
    }

    /**
     * The socket of the running group challenge sends its leaderboard as a JSON array of users,
     * ordered by rank. It is shown only on the screen of that challenge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaderBoardReceived(SocketEmitEvent event) {
        Challenge currentChallenge = CommonUtils.getUserCurrentChallenge();
        // Only the leaderboard of the challenge the user is currently in is shown. Events for
        // other challenges are dropped.
        if (challengeItem != null && currentChallenge != null && challengeItem.getUuid().equals(currentChallenge.getUuid())) {
            // The anonymous TypeToken subclass keeps the List<UserModel> element type, which Gson
            // would otherwise lose to erasure.
            List<UserModel> users = new Gson().fromJson(event.getJson(), new TypeToken<List<UserModel>>() {
            }.getType());
            // Replaces all rows with the new ranking, then switches between the list and the empty
            // view.
            leaderBoardAdapter.setItems(users);
            showLeaderBoardOrEmpty();
        }
    }

    @Subscribe
    public void onChallengeAcceptedAfterPayment(ChallengeAcceptedAfterPaymentEvent event) {
        // Matched by uuid. The event's object already carries the accepted status, so redrawing
        // hides the accept buttons.
        if (challengeItem != null && challengeItem.getUuid().equals(event.getChallenge().getUuid())) {
            challengeItem = event.getChallenge();
            setDetailsData();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Leaderboard rows open nothing.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume, and the check prevents registering twice. Unregistered only when
        // the view is destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed so a dialog from a pending request does not outlive the view.
        loadingDialog.dismissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
        return getString(R.string.fragment_title_challenge_details);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void showWait() {
        // Skipped when the fragment has been detached before the request finished.
        if (isAdded()) loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        if (isAdded()) loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int errorCode, int requestCode, String message) {
        if (isAdded()) {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> clazz, T apiResponse, Bundle data) {
        if (isAdded()) {
            switch (requestCode) {
                case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
                    // The status is set locally first, so setDetailsData hides the accept buttons
                    // and the warning.
                    challengeItem.getChallengeOtherDetails().setChallengeStatus(Constants.ChallengeStatus.CHALLENGE_ACCEPT);
                    CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), getString(R.string.txt_msg_challenge_accepted));
                    setDetailsData();
                    // A list position exists only when the screen was opened from the list, so the
                    // event is skipped for notifications.
                    if (!isFromNotification) {
                        EventBus.getDefault().post(new ChallengeAcceptedEvent(position, challengeItem, "GROUP"));
                    }
                    // After the message and the redraw, the screen closes through the activity's
                    // back handling.
                    requireActivity().onBackPressed();
                    break;
                case Constants.RequestCode.RC_GET_CHALLENGE_DETAILS:
                    // The fetched challenge replaces the missing one. A null result leaves the
                    // views unfilled.
                    challengeItem = ((ChallengeDetailsResponseModel) apiResponse).getData().getChallenges();
                    if (challengeItem != null) {
                        setDetailsData();
                    }
                    break;
            }
        }
    }
}
