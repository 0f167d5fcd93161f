/*
 * Shows the signed-in user's profile header and a step chart that can be switched between daily,
 * weekly, monthly and yearly views. activityCreated injects dependencies, attaches the presenter
 * and shows a settings icon in the toolbar. It then either forwards a notification bundle to
 * challenge history or requests the graph data. The presenter answers through
 * onAPISuccessResponse, which merges server user fields into the stored user, fills the totals,
 * draws the daily chart and keeps the response in a field; the period buttons later redraw from
 * that field, so they only restyle until a response has arrived. Each period method pads the
 * server list into fixed slots (24 hours, 7 days, 12 months, 7 years) with -1 step placeholders
 * before building chart entries. EventBus delivers profile-update and logout events between
 * onResume and onDestroyView.
 */
package com.gartalin.walkintoken.android.ui.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.LogoutEvent;
import com.gartalin.walkintoken.android.event.ProfileUpdatedEvent;
import com.gartalin.walkintoken.android.event.ShowAdMobAdEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryFragment;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfileFragment;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.profile.responsemodel.Monthly;
import com.gartalin.walkintoken.android.ui.profile.responsemodel.ProfileGraphResponseModel;
import com.gartalin.walkintoken.android.ui.profile.responsemodel.Today;
import com.gartalin.walkintoken.android.ui.profile.responsemodel.Total;
import com.gartalin.walkintoken.android.ui.profile.responsemodel.Weekly;
import com.gartalin.walkintoken.android.ui.profile.responsemodel.Yearly;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.utils.chartutils.MonthlyChartFormatter;
import com.gartalin.walkintoken.android.utils.chartutils.WeeklyChartFormatter;
import com.gartalin.walkintoken.android.utils.chartutils.YearlyChartFormatter;
import com.gartalin.walkintoken.android.utils.chartutils.ZeroValueFormatter;
import com.gartalin.walkintoken.android.view.CircleImageView;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen to show profile of a user
 */
public class ProfileFragment extends BaseFragment implements ProfileView, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = "ProfileFragment";
    /**
     * Views below are bound by ButterKnife from fragment_profile; the graph methods toggle the
     * average-steps row, and the response handler reveals the totals, tokens and user number rows.
     */
    @BindView(R.id.btnChartDaily)
    AppCompatTextView btnChartDaily;
    @BindView(R.id.btnChartWeekly)
    AppCompatTextView btnChartWeekly;
    @BindView(R.id.btnChartMonthly)
    AppCompatTextView btnChartMonthly;
    @BindView(R.id.btnChartYearly)
    AppCompatTextView btnChartYearly;
    @BindView(R.id.btnChallenge)
    AppCompatButton btnChallenge;
    @BindView(R.id.llGraphbuttons)
    LinearLayout llGraphbuttons;
    @BindView(R.id.tvLabelAverageSteps)
    AppCompatTextView tvLabelAverageSteps;
    @BindView(R.id.tvAverageSteps)
    AppCompatTextView tvAverageSteps;
    @BindView(R.id.tvTotalStepsWalked)
    AppCompatTextView tvTotalStepsWalked;
    @BindView(R.id.tvLabelTotalStepsWalked)
    AppCompatTextView tvLabelTotalStepsWalked;
    @BindView(R.id.tvTotalCalories)
    AppCompatTextView tvTotalCalories;
    @BindView(R.id.tvLabelTotalCalories)
    AppCompatTextView tvLabelTotalCalories;
    @BindView(R.id.tvTotalDistance)
    AppCompatTextView tvTotalDistance;
    @BindView(R.id.tvLabelTotalDistance)
    AppCompatTextView tvLabelTotalDistance;
    @BindView(R.id.tvTotalTokens)
    AppCompatTextView tvTotalTokens;
    @BindView(R.id.tvLabelTotalToken)
    AppCompatTextView tvLabelTotalToken;
    @BindView(R.id.tvUserNo)
    AppCompatTextView tvUserNo;
    @BindView(R.id.viewDeviderStart)
    View viewDeviderStart;
    @BindView(R.id.viewDividerEnd)
    View viewDeviderEnd;
    @BindView(R.id.iv_menuDots)
    AppCompatImageView ivMenuDots;
    @BindView(R.id.ivProfilePic)
    CircleImageView ivProfilePic;
    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @BindView(R.id.tvUserDescription)
    AppCompatTextView tvUserDescription;
    @BindView(R.id.tvTotalSteps)
    AppCompatTextView tvTotalSteps;
    @BindView(R.id.tvLabelTotalSteps)
    AppCompatTextView tvLabelTotalSteps;
    @BindView(R.id.chartUserSteps)
    LineChart chartUserSteps;
    @BindView(R.id.llTotalSteps)
    LinearLayout llTotalSteps;
    @BindView(R.id.llBottomButtons)
    LinearLayout llBottomButtons;
    @BindView(R.id.btnPurchaseHistory)
    AppCompatButton btnPurchaseHistory;
    @BindView(R.id.llTotalTokens)
    LinearLayout llTotalTokens;
    @BindView(R.id.rlChartDetails)
    RelativeLayout rlChartDetails;


    /**
     * Both fields are filled by getActivityComponent().inject in activityCreated, so nothing may
     * use them before that call; onDestroyView dismisses the dialog.
     */
    @Inject
    ProfilePresenter profilePresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    /**
     * Last successful graph response, assigned only in onAPISuccessResponse and null until then;
     * the period buttons redraw from it and onSaveInstanceState writes it under PROFILEMODEL.
     */
    private ProfileGraphResponseModel profileGraphResponseModel = null;

    public ProfileFragment() {
    }

    /**
     * Method used to instantiate class
     *
     * @return Instance of {@link ProfileFragment}
     */
    public static ProfileFragment newInstance() {
        // An empty argument bundle has no is_notification key, so activityCreated takes the normal
        // path and loads the profile.
        Bundle args = new Bundle();

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void bindView(View view) {
        // Styling runs as soon as the views are bound, before any data, so the chart shows the
        // no-data text until the first response.
        setChartStyle();
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come first because the presenter and loading dialog are used right after
        // it.
        getActivityComponent().inject(this);
        showToolbar();
        profilePresenter.setView(getActivity(), this);

        // The toolbar's second icon is shared with other screens; here it becomes a settings
        // button, and onDestroyView hides it again so other screens don't inherit it.
        AppCompatImageView secondLeftIcon = getSecondMenuImageView();
        if (secondLeftIcon != null) {
            secondLeftIcon.setVisibility(View.VISIBLE);
            secondLeftIcon.setImageResource(R.drawable.ic_settings);
            secondLeftIcon.setOnClickListener(settingsMenuClickListener);
        }
        Bundle bundle = getArguments();

        // A notification bundle is passed on unchanged to challenge history, then the arguments
        // are replaced with an empty bundle so a later activityCreated on this instance loads the
        // profile instead of forwarding again.
        if (bundle != null && bundle.containsKey("is_notification")) {
            openChallengeHistoryDetails(bundle);
            this.setArguments(new Bundle());
        } else {
            // The API call and the local fill run together: initProfileData shows the stored user
            // at once, and the response later refreshes it.
            callProfileGraphAPI();
            initProfileData();
            EventBus.getDefault().post(new ShowAdMobAdEvent(this));
            Constants.currentFragment = this;
        }
    }

    /**
     * The whole bundle, is_notification included, becomes the arguments of
     * ChallengeHistoryFragment; the host must be a MainActivity or the cast throws.
     */
    private void openChallengeHistoryDetails(Bundle bundle) {
        BaseFragment baseFragment = ChallengeHistoryFragment.newInstance();
        baseFragment.setArguments(bundle);

        ((MainActivity) requireActivity()).showFragment(baseFragment);
    }


    /**
     * Method used to set data in user views
     */
    void initProfileData() {
        // With no stored user the header views are left untouched.
        User user = CommonUtils.getUser();
        if (user != null) {
            loadUserProfilePhoto(user.getProfilePicture());
            tvUserName.setText(user.getName());
            // TextUtils.isEmpty treats null and "" alike, so either hides the description row
            // rather than leaving a blank gap.
            if (!TextUtils.isEmpty(user.getAboutUs())) {
                tvUserDescription.setVisibility(View.VISIBLE);
                tvUserDescription.setText(user.getAboutUs());
            } else {
                tvUserDescription.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Method used to call graph API
     */
    void callProfileGraphAPI() {
        // The empty bundle carries no parameters; the result comes back through
        // onAPISuccessResponse or onAPIFailure tagged with this request code.
        profilePresenter.doAPICall(Constants.RequestCode.RC_PROFILE_GRAPH, new Bundle(), ProfileGraphResponseModel.class);
    }


    private void loadUserProfilePhoto(String profilePictureUrl) {
        // When loading fails, Glide shows the round app logo, and the circle crop fits the image
        // to the circular view.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_wokentoken_logo_round).apply(RequestOptions.circleCropTransform());
        Glide.with(requireActivity()).load(profilePictureUrl).apply(requestOptions).into(ivProfilePic);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_my_profile);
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
    public void showWait() {
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String errorMessageFromServer) {
        // getString needs an attached fragment, so the error dialog is skipped once the fragment
        // is detached.
        if (isAdded())
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMessageFromServer);
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> responseClass, T data, Bundle bundle) {

        // 1015 is the request code used in callProfileGraphAPI.
        if (!isAdded() || requestCode != Constants.RequestCode.RC_PROFILE_GRAPH) {
            return;
        }

        // The cast depends on the request code check above. The local name shadows the field,
        // which is assigned only after the views have been filled.
        ProfileGraphResponseModel profileGraphResponseModel = (ProfileGraphResponseModel) data;
        setSuccessfullData(profileGraphResponseModel);
        this.profileGraphResponseModel = profileGraphResponseModel;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written only once a response has arrived; the model is stored as a Parcelable.
        if (profileGraphResponseModel != null) {
            outState.putParcelable("PROFILEMODEL", profileGraphResponseModel);
        }

        super.onSaveInstanceState(outState);

    }

    /**
     * Raised through EventBus after a profile edit; re-reads name, picture and description from
     * the stored user.
     */
    @Subscribe
    public void onProfileUpdated(ProfileUpdatedEvent profileUpdatedEvent) {
        initProfileData();
    }

    @Subscribe
    public void onLogout(LogoutEvent logoutResponseModel) {
        // A logout event closes the whole hosting activity, not just this fragment.
        requireActivity().finish();
    }


    /**
     * Click listener of the settings icon in the toolbar
     */
    View.OnClickListener settingsMenuClickListener = v -> {
        // Opens settings through the host activity; the cast requires a MainActivity.
        BaseFragment fragment = SettingsFragment.newInstance();
        ((MainActivity) requireActivity()).showFragment(fragment);
    };


    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws on a second register of the same subscriber. This check matters because
        // registration happens in onResume but removal only in onDestroyView, so a pause and
        // resume finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the settings icon shown in activityCreated.
        AppCompatImageView secondLeftIcon = getSecondMenuImageView();
        if (secondLeftIcon != null) {
            secondLeftIcon.setVisibility(View.GONE);
        }
        // Closes a dialog left open by a pending call so it does not outlive the view.
        loadingDialog.dismissDialog();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The four period buttons only restyle and redraw the chart; the other ids navigate or open
     * the popup menu.
     */
    @OnClick({R.id.btnChartDaily, R.id.btnChartWeekly, R.id.btnChartMonthly, R.id.btnChartYearly, R.id.btnChallenge, R.id.iv_menuDots, R.id.btnPurchaseHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChartDaily:
                changeButtonColor(btnChartDaily, getActivity());
                break;
            case R.id.btnChartWeekly:
                changeButtonColor(btnChartWeekly, getActivity());
                break;
            case R.id.btnChartMonthly:
                changeButtonColor(btnChartMonthly, getActivity());
                break;
            case R.id.btnChartYearly:
                changeButtonColor(btnChartYearly, getActivity());
                break;
            case R.id.btnChallenge:
                BaseFragment fragment = ChallengeHistoryFragment.newInstance();
                ((MainActivity) requireActivity()).showFragment(fragment);
                break;
            case R.id.iv_menuDots:
                showPopupMenu(view);
                break;
            case R.id.btnPurchaseHistory:
                ((MainActivity) requireActivity()).showFragment(PurchaseHistoryFragment.newInstance());
                break;
        }
    }


    /**
     * Method to show popup menu
     *
     * @param view anchor view of the popup
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(requireActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_profile_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(this);

        // Index 1 is the second item of menu_profile_popup. It is hidden when the stored user's
        // getIsSocial returns 1 and shown for any other value; with no stored user it keeps its
        // menu default.
        MenuItem item = popup.getMenu().getItem(1);
        User user = CommonUtils.getUser();
        if (user != null) {
            if (user.getIsSocial() == 1) {
                item.setVisible(false);
            } else {
                item.setVisible(true);
            }
        }

        popup.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the click as handled; unknown ids return false so the popup treats
        // them as unhandled.
        switch (item.getItemId()) {
            case R.id.action_edit_profile:
                EditProfileFragment editProfileFragment = EditProfileFragment.newInstance();
                ((MainActivity) requireActivity()).showFragment(editProfileFragment);
                return true;

            case R.id.action_change_password:
                ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance();
                ((MainActivity) requireActivity()).showFragment(changePasswordFragment);
                return true;

            default:
                return false;
        }
    }


    /**
     * Method used to highlight the selected graph button and show its graph
     *
     * @param button in which change to do
     * @param context in which change to be done
     */
    void changeButtonColor(AppCompatTextView button, Context context) {
        // The tapped button gets the highlighted shape and the other three the blue shape. Each
        // case also redraws its period from the stored response, so before the first success only
        // the colours change.
        button.setBackgroundDrawable(getDrawable(R.drawable.shape_global_button, context));

        switch (button.getId()) {
            case R.id.btnChartDaily:
                btnChartWeekly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartMonthly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartYearly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                if (profileGraphResponseModel != null) {
                    setDailyGraph(profileGraphResponseModel.getData().getToday());
                }
                break;
            case R.id.btnChartWeekly:
                btnChartDaily.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartMonthly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartYearly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                if (profileGraphResponseModel != null) {
                    setWeeklyGraph(profileGraphResponseModel.getData().getWeekly());
                }
                break;
            case R.id.btnChartMonthly:
                btnChartDaily.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartWeekly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartYearly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                if (profileGraphResponseModel != null) {
                    setMonthlyGraph(profileGraphResponseModel.getData().getMonthly());
                }
                break;
            case R.id.btnChartYearly:
                btnChartDaily.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartWeekly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                btnChartMonthly.setBackgroundDrawable(getDrawable(R.drawable.shape_blue_graph_button, context));
                if (profileGraphResponseModel != null) {
                    setYearlyGraph(profileGraphResponseModel.getData().getYearly());
                }
                break;
        }

        // Padding is reapplied to all four buttons after the backgrounds change, because setting a
        // background drawable that has its own padding replaces the view's padding.
        btnChartDaily.setPadding(getButtonPadding(), getButtonPadding(), getButtonPadding(), getButtonPadding());
        btnChartWeekly.setPadding(getButtonPadding(), getButtonPadding(), getButtonPadding(), getButtonPadding());
        btnChartMonthly.setPadding(getButtonPadding(), getButtonPadding(), getButtonPadding(), getButtonPadding());
        btnChartYearly.setPadding(getButtonPadding(), getButtonPadding(), getButtonPadding(), getButtonPadding());
    }

    /**
     * The method to get the padding of button
     *
     * @return padding of button
     */
    int getButtonPadding() {
        // Reads the _5sdp dimension converted to whole pixels for the current screen; called once
        // per side, for sixteen reads per button change.
        return getResources().getDimensionPixelSize(R.dimen._5sdp);
    }


    /**
     * The method to get the drawable resource of particular resources
     *
     * @param drawableRes resources of drawable
     * @param context context in which drawable to be fetched
     * @return drawable related to resource
     */
    Drawable getDrawable(int drawableRes, Context context) {
        // ContextCompat picks the right drawable API for the running platform version.
        return ContextCompat.getDrawable(context, drawableRes);
    }


    /**
     * The method to set the value receives from API
     *
     * @param profileGraphResponseModel model receives from API
     */
    private void setSuccessfullData(ProfileGraphResponseModel profileGraphResponseModel) {
        // Returns early when detached or given null, so a response that arrives after the fragment
        // left the screen touches no views.
        if (!isAdded() || profileGraphResponseModel == null)
            return;

        // Only the server's profile fields are copied onto the stored user, so fields kept only
        // locally, such as the id used below for the user number, survive. The merged user is
        // saved under userModel and the header is refreshed.
        User user = profileGraphResponseModel.getData().getUser();
        if (user != null) {
            User userModel = CommonUtils.getUser();
            userModel.setName(user.getName());
            userModel.setProfilePicture(user.getProfilePicture());
            userModel.setCountryCode(user.getCountryCode());
            userModel.setMobileNo(user.getMobileNo());
            userModel.setBirthdate(user.getBirthdate());
            userModel.setGender(user.getGender());
            userModel.setHeight(user.getHeight());
            userModel.setWeight(user.getWeight());
            SharedPreferenceUtil.putValue("userModel", User.class, userModel);
            SharedPreferenceUtil.save();
            initProfileData();
        }

        // Stays 0 when the response has no totals, so the header still shows "0" steps while the
        // detail card stays hidden.
        long totalSteps = 0L;
        // The pattern "##" has no fraction digits, so calories and distance print as whole numbers
        // using DecimalFormat's default half-even rounding, e.g. 12.5 becomes 12 and 13.5 becomes
        // 14.
        DecimalFormat decimalFormat = new DecimalFormat("##");
        Total total = profileGraphResponseModel.getData().getTotal();
        if (total != null) {
            totalSteps = total.getNoOfSteps();
            rlChartDetails.setVisibility(View.VISIBLE);
            tvTotalStepsWalked.setText(getFormattedString(total.getNoOfSteps(), getString(R.string.txt_label_steps)));
            String calories = decimalFormat.format(total.getCalaries());
            tvTotalCalories.setText(getFormattedString(calories, getString(R.string.txt_cal)));
            String distance = decimalFormat.format(total.getDistance());
            tvTotalDistance.setText(getFormattedString(distance, getString(R.string.txt_km)));
        }

        llTotalSteps.setVisibility(View.VISIBLE);
        tvTotalSteps.setText(getFormattedString(totalSteps, getString(R.string.txt_label_steps)));

        llTotalTokens.setVisibility(View.VISIBLE);
        // If getTokens gives 150.75, String.valueOf yields "150.75" and the split keeps "150", so
        // the fraction is truncated, not rounded; a value without a dot is kept whole.
        String amount = String.valueOf(profileGraphResponseModel.getData().getTokens());
        amount = String.format(Locale.ENGLISH, "%s", amount.split("\\.")[0]); // drop the decimal part

        tvTotalTokens.setText(amount);

        tvUserNo.setVisibility(View.VISIBLE);
        // Shows the btn_no label followed by the stored user's id, e.g. id 42 gives the label, ".
        // " and then 42.
        tvUserNo.setText(String.format(Locale.getDefault(), "%s. %d", getString(R.string.btn_no), CommonUtils.getUser().getId()));

        // Every response redraws the daily view, whatever period button was last tapped.
        setDailyGraph(profileGraphResponseModel.getData().getToday());
    }


    /**
     * The method to get formatted string of value and unit
     *
     * @param type value param
     * @param unit unit param
     * @return formatted string of value and unit
     */
    String getFormattedString(Object type, String unit) {
        // Uses the default-locale format with %s, so any object works, e.g. 1200 and "steps" give
        // "1200 steps".
        return String.format("%s %s", type, unit);
    }


    /**
     * The method used to set the daily graph data into charts
     *
     * @param todayList list of today's data
     */
    void setDailyGraph(List<Today> todayList) {

        // The daily view has no average, so that row is hidden first. A null list still hides it
        // but leaves the chart as it was.
        tvLabelAverageSteps.setVisibility(View.GONE);
        tvAverageSteps.setVisibility(View.GONE);

        if (todayList != null) {
            if (todayList.size() > 0) {
                LineData lineData = null;

                List<Entry> entries = new ArrayList<>();
                // The padded list has one slot per hour from 0 to 23, unless the server sent an
                // hour outside that range.
                List<Today> list = getTodayList(todayList);
                for (Today today : list) {
                    // Each UTC hour becomes a local hour for the x value, e.g. hour 14 at UTC+5
                    // gives 19.0; hours without server data plot -1 steps.
                    float localTime = getLocalTimeHour(today.getDateTime());
                    entries.add(new Entry(localTime, today.getNoOfSteps()));
                }

                if (entries.size() > 0) {
                    lineData = getLineData(entries, "Daily Data");
                    // A null formatter makes the x axis fall back to the chart library's default
                    // numeric labels, removing any period formatter set by an earlier view.
                    chartUserSteps.getXAxis().setValueFormatter(null);
                    setChartData(lineData);
                } else {
                    chartUserSteps.invalidate();
                }

            } else {
                // An empty list clears the chart so the no-data text set in setChartStyle appears.
                chartUserSteps.clear();
            }
        }
    }


    /**
     * The method used to make todays data contains all the hours in a day
     *
     * @param todayList list of todays data of users
     * @return the List of TodayList
     */
    private List<Today> getTodayList(List<Today> todayList) {
        try {
            List<Today> list = new ArrayList<>();
            // Builds 24 placeholders whose dateTime is the hour index and whose steps are -1, so a
            // slot the server leaves empty stays apart from an hour with zero steps.
            for (int i = 0; i < 24; i++) {
                Today today = new Today();
                today.setDateTime(i);
                today.setCalaries(0.0);
                today.setDistance(0);
                today.setId(0);
                today.setNoOfSteps(-1);
                today.setUserId(0);
                list.add(today);
            }

            for (int i = 0; i < todayList.size(); i++) {
                Today items = todayList.get(i);
                // The server item replaces the placeholder in the slot of its hour (0 to 23); an
                // hour out of range throws, and the catch below returns the raw server list.
                list.set((int) items.getDateTime(), items);
            }

            return list;
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return todayList;
        }
    }

    /**
     * The method to convert an hour of the day from UTC to the local time zone
     *
     * @param dateTime hour of the day in UTC
     * @return hour of the day in the local time zone
     */
    private float getLocalTimeHour(long dateTime) {
        // Parses the hour as that hour in UTC on the epoch date, then formats it in the device
        // zone, e.g. dateTime 23 at UTC-3 gives 20; minutes of a half-hour offset are dropped by
        // the "HH" pattern.
        DateFormat utcFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = utcFormat.parse(String.valueOf(dateTime));
            DateFormat pstFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
            pstFormat.setTimeZone(TimeZone.getDefault());
            return Float.valueOf(pstFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, returning the UTC hour unchanged.
        return dateTime;
    }


    /**
     * The method to set the weekly graph data into charts
     *
     * @param weeklyList list of weekly's data
     */
    void setWeeklyGraph(List<Weekly> weeklyList) {
        if (weeklyList == null) {
            return;
        }

        if (weeklyList.size() > 0) {
            LineData lineData = null;

            tvLabelAverageSteps.setVisibility(View.VISIBLE);
            tvAverageSteps.setVisibility(View.VISIBLE);

            // The average is over the days the server sent, not over seven, e.g. three days
            // totalling 9000 steps give 3000; integer division drops any remainder.
            int totalSteps = 0;
            for (int i = 0; i < weeklyList.size(); i++) {
                totalSteps += weeklyList.get(i).getNoOfSteps();
            }
            int avgSteps = totalSteps / weeklyList.size();
            tvAverageSteps.setText(getFormattedString(avgSteps, getString(R.string.txt_label_steps)));

            List<Entry> entries = new ArrayList<>();

            List<Weekly> list = getWeekList(weeklyList);
            for (Weekly weekly : list) {
                // Dates arrive in seconds and are scaled to milliseconds; the resulting x value is
                // the instant that getLocalTimeStamp returns.
                float localTime = getLocalTimeStamp(weekly.getDate() * 1000L);
                entries.add(new Entry(localTime, weekly.getNoOfSteps()));
            }

            if (entries.size() > 0) {
                lineData = getLineData(entries, "Weekly Data");
                // The weekly formatter replaces the one set by the previous view before the new
                // data is drawn.
                chartUserSteps.getXAxis().setValueFormatter(new WeeklyChartFormatter(requireActivity()));
                setChartData(lineData);
            } else {
                chartUserSteps.invalidate();
            }
        } else {
            chartUserSteps.clear();
        }
    }


    /**
     * The method used to make weeklys data contains all the days in a week
     *
     * @param weeklyList list of weeks data of users
     * @return The list of WeekList
     */
    private List<Weekly> getWeekList(List<Weekly> weeklyList) {
        weeklyList = new ArrayList<>(weeklyList);
        try {
            // Pads up to seven days, each a multiple of 86400 seconds after the last server day,
            // e.g. five days ending at D add D+86400 and D+172800. With seven or more days the
            // loop does not run; an empty list makes get throw, and the empty copy is returned.
            int finalValue = 7 - weeklyList.size();
            long date = weeklyList.get(weeklyList.size() - 1).getDate();

            for (int i = 1; i <= finalValue; i++) {
                Weekly weekly = new Weekly();
                weekly.setCalaries(0.0);
                weekly.setNoOfSteps(-1L);
                weekly.setDate(date + (24 * 60 * 60 * i));
                // Appends to a copy, so the list stored in the response model keeps the server days.
                weeklyList.add(weekly);
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
        return weeklyList;
    }


    /**
     * The method to re-read a time stamp's date and time with the default locale
     *
     * @param dateTime time stamp in milliseconds
     * @return time stamp of date
     */
    private float getLocalTimeStamp(long dateTime) {
        // Both formats use the default time zone, so text made by the first is read back to the
        // same instant, but the pattern has no milliseconds, e.g. 1000500 becomes 1000000. If the
        // default locale cannot parse the English-formatted text, the catch returns the input
        // unchanged.
        DateFormat utcFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
        Date date = new Date(dateTime);

        try {
            DateFormat pstFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());

            return pstFormat.parse(utcFormat.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return dateTime;
    }

    /**
     * The method used to set the monthly graph data into charts
     * @param monthlyList list of monthly's data
     */
    void setMonthlyGraph(List<Monthly> monthlyList) {

        // A null list leaves the average row and chart as the previous view left them.
        if (monthlyList == null)
            return;

        if (monthlyList.size() > 0) {
            LineData lineData = null;

            tvLabelAverageSteps.setVisibility(View.VISIBLE);
            tvAverageSteps.setVisibility(View.VISIBLE);

            // The average is steps per calendar day over the months sent, e.g. January with 31000
            // and February with 28000 in a common year give 59000 / 59 = 1000.
            int totalSteps = 0;
            int totalDays = 0;

            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < monthlyList.size(); i++) {
                totalSteps += monthlyList.get(i).getNoOfSteps();
                // The months are those of the current year, so February has 29 days in a leap
                // year.
                calendar.set(calendar.get(Calendar.YEAR), monthlyList.get(i).getMonth() - 1, 1);
                totalDays += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int avgSteps = totalSteps / totalDays;
            tvAverageSteps.setText(getFormattedString(avgSteps, getString(R.string.txt_label_steps)));

            List<Entry> entries = new ArrayList<>();

            // Months are numbered 1 to 12 and plotted directly as x values, with -1 steps for
            // months missing from the server data.
            List<Monthly> list = getMonthlyList(monthlyList);
            for (Monthly monthly : list) {
                entries.add(new Entry(monthly.getMonth(), monthly.getNoOfSteps()));
            }

            if (entries.size() > 0) {
                lineData = getLineData(entries, "Monthly Data");
                chartUserSteps.getXAxis().setValueFormatter(new MonthlyChartFormatter(requireActivity()));
                setChartData(lineData);
            } else {
                chartUserSteps.invalidate();
            }
        } else {
            chartUserSteps.clear();
        }
    }

    /**
     * The method used to make Monthly's data contains all the months in a year
     * @param monthlyList Monthly data received from users
     * @return The list of Monthly
     */
    private List<Monthly> getMonthlyList(List<Monthly> monthlyList) {
        try {
            List<Monthly> list = new ArrayList<>();
            // One placeholder per month with -1 steps, stored at index month - 1. Server items
            // replace their slot, and a month outside 1 to 12 throws, which returns the unpadded
            // server list instead.
            for (int i = 1; i <= 12; i++) {
                Monthly monthly = new Monthly();
                monthly.setCalaries(0.0);
                monthly.setNoOfSteps((long) -1);
                monthly.setMonth(i);
                list.add(monthly);
            }

            for (int i = 0; i < monthlyList.size(); i++) {
                Monthly items = monthlyList.get(i);
                list.set(items.getMonth() - 1, items);
            }

            return list;
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
        return monthlyList;
    }

    /**
     * The method used to set the yearly graph data into charts
     * @param yearlyList list of yearly's data
     */
    void setYearlyGraph(List<Yearly> yearlyList) {

        if (yearlyList == null)
            return;

        // Unlike the daily view, each non-empty period view shows the average-steps row.
        if (yearlyList.size() > 0) {
            LineData lineData = null;

            tvLabelAverageSteps.setVisibility(View.VISIBLE);
            tvAverageSteps.setVisibility(View.VISIBLE);

            // The average assumes 365 days for each year sent, e.g. two years totalling 730000
            // steps give 1000; leap days are not counted.
            int totalSteps = 0;
            for (int i = 0; i < yearlyList.size(); i++) {
                totalSteps += yearlyList.get(i).getNoOfSteps();
            }
            long avgSteps = totalSteps / (365 * yearlyList.size());
            tvAverageSteps.setText(getFormattedString(avgSteps, getString(R.string.txt_label_steps)));

            List<Entry> entries = new ArrayList<>();

            List<Yearly> list = getYearlyList(yearlyList);

            // Years are plotted as their own numbers on the x axis, with padded future years at -1
            // steps.
            for (Yearly yearly : list) {
                entries.add(new Entry(yearly.getYear(), yearly.getNoOfSteps()));
            }

            if (entries.size() > 0) {
                lineData = getLineData(entries, "Yearly Data");
                chartUserSteps.getXAxis().setValueFormatter(new YearlyChartFormatter());
                setChartData(lineData);
            } else {
                chartUserSteps.invalidate();
            }
        } else {
            chartUserSteps.clear();
        }
    }


    /**
     * The method used to pad the yearly data with empty following years
     * @param yearlyList Yearly data received from users
     * @return The list of Yearly
     */
    private List<Yearly> getYearlyList(List<Yearly> yearlyList) {
        yearlyList = new ArrayList<>(yearlyList);
        try {
            // Pads the yearly list to seven points with the years after the last server year,
            // appended to a copy so the list stored in the response model keeps the server years.
            int finalValue = 7 - yearlyList.size();
            // An empty list throws here and returns the empty copy, but the caller only reaches
            // this with at least one year.
            int lastYear = yearlyList.get(yearlyList.size() - 1).getYear();
            for (int i = 1; i <= finalValue; i++) {
                Yearly addObject = new Yearly();
                addObject.setYear(lastYear + i);
                addObject.setCalaries(0.0);
                addObject.setNoOfSteps(-1L);
                yearlyList.add(addObject);
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
        return yearlyList;
    }

    /**
     * The method to get the list of line data that is to be set into graphs
     *
     * @param entries graph's data that is to be set
     * @param dataSet The name of data set of line graph
     * @return The LineData
     */
    LineData getLineData(List<Entry> entries, String dataSet) {
        // Builds one filled line with no point circles and no tap highlight; the data set name
        // never shows because setChartStyle turns the legend off.
        LineDataSet dataSets = new LineDataSet(entries, dataSet);
        Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.chart_bg);
        dataSets.setDrawFilled(true);
        dataSets.setFillDrawable(drawable);
        dataSets.setHighlightEnabled(false);
        dataSets.setHighLightColor(getResources().getColor(android.R.color.white));
        dataSets.setDrawCircles(false);
        dataSets.setValueTextColor(getResources().getColor(android.R.color.white));
        LineData data = new LineData(dataSets);
        return data;
    }


    /**
     * The method used to set the graph data in the chart
     *
     * @param lineData lineData that is to be set in graph
     */
    void setChartData(LineData lineData) {

        // The same zero-value formatter is applied to both the left axis labels and the labels
        // drawn on the points.
        chartUserSteps.getAxisLeft().setValueFormatter(new ZeroValueFormatter());
        lineData.setValueFormatter(new ZeroValueFormatter());

        // setData followed by invalidate redraws the chart, and animateY replays a 2000 ms rise of
        // the line on every period change.
        chartUserSteps.setData(lineData);
        chartUserSteps.invalidate();
        chartUserSteps.animateY(2000);
    }


    /**
     * The method used to set the style of the charts
     */
    void setChartStyle() {

        // The white no-data text shows whenever the chart has no data, such as before the first
        // response or after clear.
        chartUserSteps.setNoDataTextColor(getResources().getColor(android.R.color.white));
        chartUserSteps.setNoDataText(getString(R.string.txt_msg_no_data_available));

        // enable touch gestures
        chartUserSteps.setDragEnabled(true);

        // enable scaling and dragging
        chartUserSteps.setPinchZoom(true);

        XAxis xAxis = chartUserSteps.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(android.R.color.white));
        xAxis.setAxisLineColor(getResources().getColor(android.R.color.white));

        chartUserSteps.getXAxis().setDrawGridLines(false);
        chartUserSteps.getAxisLeft().setDrawGridLines(false);
        chartUserSteps.setGridBackgroundColor(getResources().getColor(android.R.color.transparent));

        YAxis leftAxis = chartUserSteps.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setTextColor(getResources().getColor(android.R.color.white));
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setAxisLineColor(getResources().getColor(android.R.color.white));

        leftAxis.setAxisMinimum(0f); // start at zero

        // Only the left axis shows values. This later setPinchZoom(false) overrides the earlier
        // true, so the x and y axes zoom separately.
        chartUserSteps.getAxisRight().setEnabled(false);
        chartUserSteps.setPinchZoom(false);

        chartUserSteps.getDescription().setEnabled(false);
        chartUserSteps.getLegend().setEnabled(false);
    }


    /**
     * The method to get the hour from a timestamp
     *
     * @param timeStamp The time stamp in seconds from which hour to get
     * @return The hour format into string
     */
    String getHourFromTimestamp(long timeStamp) {
        // Seconds are scaled to milliseconds and formatted as a two-digit hour in the device zone,
        // e.g. a time of 09:30 local gives "09".
        DateFormat simple = new SimpleDateFormat("HH", Locale.getDefault());
        Date result = new Date(timeStamp * 1000);
        return simple.format(result);
    }
}
