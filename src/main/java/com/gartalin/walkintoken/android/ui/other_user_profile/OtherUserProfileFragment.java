/*
 * Shows another user's profile using a LeaderBoard parcelable that arrives in the fragment's
 * bundle, not data fetched by this screen. bindView sets up the challenge RecyclerView with a
 * divider and an adapter. activityCreated then injects the presenter, attaches this view to it and
 * reads the bundle. The user's header, step total, token total and challenge list are filled in,
 * or an error dialog appears when the model is missing. setSuccessfulData feeds the adapter
 * created in bindView, so bindView must already have run.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.other_user_profile.adapter.OtherUserChallengeAdapter;
import com.gartalin.walkintoken.android.ui.other_user_profile.viewholder.OtherUserChallengeViewHolder;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.LeaderBoard;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.LeaderBoardUser;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.UserChallenge;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.CircleImageView;
import com.gartalin.walkintoken.android.view.SimpleDividerItemDecoration;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class OtherUserProfileFragment extends BaseFragment implements OtherUserProfileView, OnRVItemClickListener {

    @BindView(R.id.ivProfilePic)
    CircleImageView ivProfilePic;

    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;

    @BindView(R.id.tvUserDescription)
    AppCompatTextView tvUserDescription;

    @BindView(R.id.tvUserNo)
    AppCompatTextView tvUserNo;

    @BindView(R.id.viewDeviderStart)
    View viewDeviderStart;

    @BindView(R.id.tvLabelTotalSteps)
    AppCompatTextView tvLabelTotalSteps;

    @BindView(R.id.tvTotalSteps)
    AppCompatTextView tvTotalSteps;

    @BindView(R.id.llTotalSteps)
    LinearLayout llTotalSteps;

    @BindView(R.id.tvLabelTotalToken)
    AppCompatTextView tvLabelTotalToken;

    @BindView(R.id.tvTotalTokens)
    AppCompatTextView tvTotalTokens;

    @BindView(R.id.llTotalTokens)
    LinearLayout llTotalTokens;

    @BindView(R.id.viewDividerEnd)
    View viewDividerEnd;

    @BindView(R.id.tvLabelChallenges)
    AppCompatTextView tvLabelChallenges;

    @BindView(R.id.rvChallenge)
    RecyclerView rvChallenge;

    @BindView(R.id.llChallengeList)
    LinearLayout llChallengeList;

    @Inject
    OtherUserProfilePresenter otherUserProfilePresenter;

    private OtherUserChallengeAdapter otherUserChallengeAdapter;
    /**
     * Set in activityCreated from the bundle's "position" int; getInt yields 0 when that key is
     * absent.
     */
    private int position = 0;

    /**
     * Starts with an empty argument bundle; the data shown is read later through getFragmentBundle
     * under the keys "userRankingModel" and "position".
     */
    public static OtherUserProfileFragment newInstance() {
        Bundle args = new Bundle();
        OtherUserProfileFragment fragment = new OtherUserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_otheruser_profilefragment;
    }

    @Override
    protected void bindView(View view) {
        // Stores this fragment in a static field on Constants, so it stays reachable app-wide
        // until something else replaces it.
        Constants.currentFragment = this;
        // Draws a divider between challenge rows; it is added once here, since each call to
        // addItemDecoration stacks another decoration.
        rvChallenge.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        // The adapter inflates item_otheruser_challenge rows into OtherUserChallengeViewHolder and
        // reports clicks to this fragment, whose onItemClick ignores them.
        otherUserChallengeAdapter = new OtherUserChallengeAdapter(getActivity(),
                OtherUserChallengeViewHolder.class, R.layout.item_otheruser_challenge, this);
        rvChallenge.setAdapter(otherUserChallengeAdapter);
    }

    @Override
    public void activityCreated(Bundle savedInstance) {
        // Injection must come first, because the presenter field stays null until inject fills it
        // and setView is called on it next.
        getActivityComponent().inject(this);
        otherUserProfilePresenter.setView(getActivity(), this);
        LeaderBoard leaderBoard = getFragmentBundle().getParcelable("userRankingModel");
        position = getFragmentBundle().getInt("position");
        // With no model, only the error dialog appears and every view keeps its layout defaults.
        if (leaderBoard != null) {
            setSuccessfulData(leaderBoard);
        } else {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error),
                    getString(R.string.txt_label_something_went_wrong));
        }
    }

    private void setSuccessfulData(LeaderBoard userRankingModel) {
        // A null user skips the whole block, so no part of the profile is filled in.
        LeaderBoardUser ranking = userRankingModel.getLeaderBoardUser();
        if (ranking != null) {
            tvUserName.setText(ranking.getName());
            // TextUtils.isEmpty is true for both null and "", and either hides the description row
            // entirely.
            if (!TextUtils.isEmpty(ranking.getAboutUs())) {
                tvUserDescription.setVisibility(View.VISIBLE);
                tvUserDescription.setText(ranking.getAboutUs());
            } else {
                tvUserDescription.setVisibility(View.GONE);
            }
            loadUserProfilePhoto(ranking.getProfilePicture());
            viewDeviderStart.setVisibility(View.VISIBLE);
            llTotalSteps.setVisibility(View.VISIBLE);
            // Steps come from the LeaderBoard itself, not from the user; a count of 1500 becomes
            // "1500", a space, then the steps label.
            tvTotalSteps.setText(getFormattedString(userRankingModel.getNoOfSteps(), getString(R.string.txt_label_steps)));
            llTotalTokens.setVisibility(View.VISIBLE);
            // show only the integer part of the token balance
            String tokenStr = String.valueOf(ranking.getToken());
            // The dot is escaped because split takes a regex; a value printed as "12.75" splits
            // into "12" and "75", so "12" is shown, and a value with no dot is shown whole.
            String []arr = tokenStr.split("\\.");
            tvTotalTokens.setText(String.format(Locale.ENGLISH, "%s", arr[0]));
            tvUserNo.setVisibility(View.VISIBLE);
            // Produces the btn_no text, a dot, a space and the numeric id, so id 42 reads
            // "<label>. 42"; %d needs an integral id or format throws.
            tvUserNo.setText(String.format(Locale.ENGLISH, "%s. %d", getString(R.string.btn_no), ranking.getId()));
            List<UserChallenge> userChallenges = ranking.getUserChallenges();
            // A null or empty list hides the whole challenge section rather than showing an empty
            // list.
            if (userChallenges != null && userChallenges.size() > 0) {
                llChallengeList.setVisibility(View.VISIBLE);
                otherUserChallengeAdapter.setItems(ranking.getUserChallenges());
            } else {
               llChallengeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the object's string form and the label with one space; a null object prints as "null".
     */
    String getFormattedString(Object object, String string) {
        return String.format("%s %s", object, string);
    }

    private void loadUserProfilePhoto(String strUserProfile) {
        // The logo drawable is shown if the load fails, and the circle crop is applied to whatever
        // image is loaded.
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_wokentoken_logo_round).apply(RequestOptions.circleCropTransform());
        // Glide ties the request to the activity's lifecycle; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        Glide.with(requireActivity()).load(strUserProfile).apply(requestOptions).into(ivProfilePic);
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
        return getString(R.string.fragment_title_profile_details);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * These loading and API callbacks are empty, since this screen sends no request of its own and
     * draws only from the bundle.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> classType, T response, Bundle bundle) {

    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
