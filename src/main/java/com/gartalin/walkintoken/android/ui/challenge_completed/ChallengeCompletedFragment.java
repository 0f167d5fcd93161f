/*
 * Shows a closing screen once a challenge is finished: it reads the challenge title from its
 * argument bundle, places it after a fixed completed-steps message, and finishes the whole hosting
 * activity when OK is tapped.
 */
package com.gartalin.walkintoken.android.ui.challenge_completed;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;

public class ChallengeCompletedFragment extends BaseFragment {

    private static final String TAG = "ChallengeCompletedFragment";
    @BindView(R.id.btnOK)
    AppCompatButton btnOK;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;

    public static ChallengeCompletedFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeCompletedFragment fragment = new ChallengeCompletedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View view) {
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_challenge_completed;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        // A missing title falls back to an empty string, so the message still appears but ends in
        // a space. Example: with the title "Morning Walk", the text is the completed-steps
        // message, then a space, then "Morning Walk".
        String title = getFragmentBundle().getString("challengeItem", "");
        String labelCompletedChallenge = String.format("%s %s", getString(R.string.txt_msg_challenge_steps_completed), title);
        tvMessage.setText(labelCompletedChallenge);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.txt_challenge_completed);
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
    public BaseFragment getFragment() {
        return this;
    }

    @OnClick(R.id.btnOK)
    void onClick(View view) {
        // Finishes the hosting activity, not only this fragment, so every screen that activity
        // holds closes with it.
        requireActivity().finish();
    }
}
