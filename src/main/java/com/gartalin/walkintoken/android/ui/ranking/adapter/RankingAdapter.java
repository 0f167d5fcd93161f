/*
 * Fills each leader board row from a LeaderBoard: the user's name and round profile picture, the
 * step total, a count of completed challenges and a rank. The count is worked out on every bind by
 * scanning the user's challenges. The rank comes from the adapter position, not from the data.
 * Glide and the string lookups use the context stored at construction.
 */
package com.gartalin.walkintoken.android.ui.ranking.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.LeaderBoard;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.LeaderBoardUser;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.UserChallenge;
import com.gartalin.walkintoken.android.ui.ranking.viewholder.RankingViewHolder;
import com.gartalin.walkintoken.android.utils.Constants;

import java.util.Locale;

/**
 * Rows of the leader board: picture, name, total steps, number of completed challenges and rank. The list
 * comes ordered by steps, so the rank is the row's position.
 */
public class RankingAdapter extends BaseRecyclerAdapter<LeaderBoard, RankingViewHolder> {

    private Context context;

    public RankingAdapter(Context context, Class<RankingViewHolder> viewHolderClass, @LayoutRes int modelLayout,
                          OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, modelLayout, onRVItemClickListener);
        this.context = context;
    }

    @Override
    protected void populateViewHolder(RankingViewHolder viewHolder, LeaderBoard model, int position) {
        LeaderBoardUser user = model.getLeaderBoardUser();
        // Starts at zero, so a row with no user or no challenge list shows 0 completed.
        int completed = 0;
        if (user != null) {
            viewHolder.getTvUserName().setText(user.getName());
            loadImage(viewHolder.getIvUserProfile(), user.getProfilePicture());
            if (user.getUserChallenges() != null) {
                for (UserChallenge userChallenge : user.getUserChallenges()) {
                    // Only the completed status counts. For example, if two of a user's three
                    // challenges have that status, the row shows 2.
                    if (userChallenge.getChallengeStatus() == Constants.ChallengeStatus.CHALLENGE_COMPLETED) {
                        completed++;
                    }
                }
            }
        }
        // getNoOfSteps returns a long, which %d accepts; the default locale decides the digits.
        viewHolder.getTvUserSteps().setText(String.format(Locale.getDefault(), "%d %s", model.getNoOfSteps(),
                context.getString(R.string.txt_label_steps)));
        viewHolder.getTvUserCompletedChallenges().setText(String.format(Locale.getDefault(), "%d %s", completed,
                context.getString(R.string.txt_label_completed_challenges)));
        // Positions start at 0, so the first row reads 1.
        viewHolder.getTvRankNumber().setText(String.valueOf(position + 1));
    }

    private void loadImage(AppCompatImageView ivImage, String imageUrl) {
        // The error drawable replaces a picture that fails to load or a null URL, and circle crop
        // makes the loaded picture round.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_wokentoken_logo_round)
                .apply(RequestOptions.circleCropTransform());
        Glide.with(context).load(imageUrl).apply(options).into(ivImage);
    }
}
