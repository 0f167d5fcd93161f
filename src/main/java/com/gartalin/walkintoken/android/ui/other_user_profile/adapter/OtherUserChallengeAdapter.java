/*
 * Binds each UserChallenge in a list to an OtherUserChallengeViewHolder row, showing the challenge
 * name, the completed steps followed by a localized steps label, and the user's rank. The holder
 * class, row layout and click listener go to the base adapter, which calls populateViewHolder for
 * each row. The Context kept here is used only to look up the label string.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile.adapter;

import android.content.Context;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.base.BaseRecyclerAdapter;
import com.gartalin.walkintoken.android.ui.other_user_profile.viewholder.OtherUserChallengeViewHolder;
import com.gartalin.walkintoken.android.ui.ranking.responsemodel.UserChallenge;

import java.util.Locale;

/**
 * @apiNote ##################	OtherUserChallengeAdapter.java	##########################
 * Class for provide and get the items of the Other user challenges
 */
public class OtherUserChallengeAdapter extends BaseRecyclerAdapter<UserChallenge, OtherUserChallengeViewHolder> {

    private Context context;

    public OtherUserChallengeAdapter(Context context, Class<OtherUserChallengeViewHolder> viewHolderClass,
                                     int modelLayout, OnRVItemClickListener onRVItemClickListener) {
        super(viewHolderClass, modelLayout, onRVItemClickListener);
        this.context = context;
    }

    @Override
    protected void populateViewHolder(OtherUserChallengeViewHolder holder, UserChallenge model, int position) {
        holder.getTvChallengeTitle().setText(model.getChallengeDetail().getName());
        // The completed step count and the label are joined with one space in the device locale,
        // so a count of 1200 shows as the number 1200, a space, then the steps label.
        String step = String.format(Locale.getDefault(), "%s %s",
                model.getCompleteStep(), context.getString(R.string.txt_label_steps));
        holder.getTvSteps().setText(step);
        // The rank is turned into text first, because passing an int straight to setText would be
        // read as a string resource id.
        holder.getTvRankNumber().setText(String.valueOf(model.getUserRank()));
    }
}
