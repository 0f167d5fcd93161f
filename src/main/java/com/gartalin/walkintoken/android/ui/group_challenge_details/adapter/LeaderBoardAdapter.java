/*
 * Fills leaderboard rows: the base adapter hands each UserModel, its list position and a
 * LeaderBoardViewHolder to populateViewHolder. That method writes the user's name, a
 * circle-cropped profile picture, a step count with a translated label and a rank number into the
 * holder's views. The Context kept at construction is used both for string lookups and for Glide
 * image requests.
 */
package com.gartalin.walkintoken.android.ui.group_challenge_details.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.group_challenge_details.responsemodel.UserModel;
import com.gartalin.walkintoken.android.ui.group_challenge_details.viewholder.LeaderBoardViewHolder;

import java.util.List;
import java.util.Locale;

public class LeaderBoardAdapter extends
        BaseRecyclerAdapter<UserModel, LeaderBoardViewHolder> {

    /**
     * Needed for two things: resolving the steps label from resources and starting each Glide
     * request.
     */
    private Context context;

    public LeaderBoardAdapter(Context context,
                              Class<LeaderBoardViewHolder> viewHolderClass,
                              @LayoutRes int modelLayout,
                              OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, modelLayout, onRVItemClickListener);
        this.context = context;
    }

    @Override
    protected void populateViewHolder(LeaderBoardViewHolder viewHolder, UserModel model, int position) {

        viewHolder.getTvUserName().setText(model.getUserName());
        //set images
        loadImage(viewHolder.getIvUserProfile(),model.getUserProfilePic());
        // The %d with the default locale lets the digits follow the device locale; 4500 steps
        // prints as 4500, a space, then the translated steps label.
        String sSteps = String.format(Locale.getDefault(), "%d %s", model.getUserSteps(), this.context.getString(R.string.txt_label_steps));
        viewHolder.getTvUserSteps().setText(sSteps);
        // The rank comes from list position, not from the model: index 0 shows 1 and index 9 shows
        // 10, so the list must already be in leaderboard order.
        viewHolder.getTvRankNumber().setText(String.valueOf(position + 1));

    }

    /**
     * load image in ivUserProfile
     *
     * @param ivImage  ivUserProfile
     * @param imageUrl image url
     */
    private void loadImage(AppCompatImageView ivImage, String imageUrl) {
        // A failed load shows the round app logo instead, and every image shown is cropped to a
        // circle.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_wokentoken_logo_round)
                .apply(RequestOptions.circleCropTransform());

        Glide.with(context).load(imageUrl).apply(options).into(ivImage);
    }

    /**
     * Each of these three methods only delegates to the base adapter.
     */
    public UserModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void clearItems() {
        super.clearItems();
    }

    public List<UserModel> getList() {
        return super.getList();
    }
}
