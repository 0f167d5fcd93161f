/*
 * Binds the profile fragment's views to its fields and wires its clickable views to one click
 * handler. The constructor looks up every view by id in the inflated layout, casts it to the
 * field's type and stores it on the fragment. Seven views also get a debouncing click listener
 * that forwards to onViewClicked. unbind reverses all of this: it nulls each field and detaches
 * the listeners. It may run only once per binding.
 */
package com.gartalin.walkintoken.android.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.view.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here is how unbind detects a second call.
     */
    private ProfileFragment target;

    /**
     * The seven click views are kept in their own fields so unbind can detach their listeners
     * after the fragment's fields are nulled.
     */
    private View viewMenuDots;

    private View viewChartDaily;

    private View viewChartWeekly;

    private View viewChartMonthly;

    private View viewChartYearly;

    private View viewChallenge;

    private View viewPurchaseHistory;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, using the description string in
        // its message. The view is cast separately because the listener goes on the raw view.
        view = Utils.findRequiredView(source, R.id.iv_menuDots, "field 'ivMenuDots' and method 'onViewClicked'");
        target.ivMenuDots = Utils.castView(view, R.id.iv_menuDots, "field 'ivMenuDots'", AppCompatImageView.class);
        viewMenuDots = view;
        // DebouncingOnClickListener ignores a click that comes right after another. Every handler
        // calls the same onViewClicked(v), which has to tell the buttons apart by the view passed
        // in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", AppCompatTextView.class);
        target.tvUserDescription = Utils.findRequiredViewAsType(source, R.id.tvUserDescription, "field 'tvUserDescription'", AppCompatTextView.class);
        target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tvUserNo, "field 'tvUserNo'", AppCompatTextView.class);
        // Bound as a plain View, so no cast is done and any view type with this id is accepted.
        target.viewDeviderStart = Utils.findRequiredView(source, R.id.viewDeviderStart, "field 'viewDeviderStart'");
        target.tvLabelTotalSteps = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalSteps, "field 'tvLabelTotalSteps'", AppCompatTextView.class);
        target.llTotalSteps = Utils.findRequiredViewAsType(source, R.id.llTotalSteps, "field 'llTotalSteps'", LinearLayout.class);
        target.tvLabelTotalToken = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalToken, "field 'tvLabelTotalToken'", AppCompatTextView.class);
        target.llTotalTokens = Utils.findRequiredViewAsType(source, R.id.llTotalTokens, "field 'llTotalTokens'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnChartDaily, "field 'btnChartDaily' and method 'onViewClicked'");
        target.btnChartDaily = Utils.castView(view, R.id.btnChartDaily, "field 'btnChartDaily'", AppCompatTextView.class);
        viewChartDaily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChartWeekly, "field 'btnChartWeekly' and method 'onViewClicked'");
        target.btnChartWeekly = Utils.castView(view, R.id.btnChartWeekly, "field 'btnChartWeekly'", AppCompatTextView.class);
        viewChartWeekly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChartMonthly, "field 'btnChartMonthly' and method 'onViewClicked'");
        target.btnChartMonthly = Utils.castView(view, R.id.btnChartMonthly, "field 'btnChartMonthly'", AppCompatTextView.class);
        viewChartMonthly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChartYearly, "field 'btnChartYearly' and method 'onViewClicked'");
        target.btnChartYearly = Utils.castView(view, R.id.btnChartYearly, "field 'btnChartYearly'", AppCompatTextView.class);
        viewChartYearly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llGraphbuttons = Utils.findRequiredViewAsType(source, R.id.llGraphbuttons, "field 'llGraphbuttons'", LinearLayout.class);
        target.chartUserSteps = Utils.findRequiredViewAsType(source, R.id.chartUserSteps, "field 'chartUserSteps'", LineChart.class);
        target.tvLabelTotalStepsWalked = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalStepsWalked, "field 'tvLabelTotalStepsWalked'", AppCompatTextView.class);
        target.tvTotalStepsWalked = Utils.findRequiredViewAsType(source, R.id.tvTotalStepsWalked, "field 'tvTotalStepsWalked'", AppCompatTextView.class);
        target.tvLabelTotalCalories = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalCalories, "field 'tvLabelTotalCalories'", AppCompatTextView.class);
        target.tvTotalCalories = Utils.findRequiredViewAsType(source, R.id.tvTotalCalories, "field 'tvTotalCalories'", AppCompatTextView.class);
        target.tvLabelTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvLabelTotalDistance, "field 'tvLabelTotalDistance'", AppCompatTextView.class);
        target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'tvTotalDistance'", AppCompatTextView.class);
        target.rlChartDetails = Utils.findRequiredViewAsType(source, R.id.rlChartDetails, "field 'rlChartDetails'", RelativeLayout.class);
        // The lookup uses the id viewDividerEnd while the fragment field is spelled
        // viewDeviderEnd; a rename must keep both sides matching.
        target.viewDeviderEnd = Utils.findRequiredView(source, R.id.viewDividerEnd, "field 'viewDeviderEnd'");
        view = Utils.findRequiredView(source, R.id.btnChallenge, "field 'btnChallenge' and method 'onViewClicked'");
        target.btnChallenge = Utils.castView(view, R.id.btnChallenge, "field 'btnChallenge'", AppCompatButton.class);
        viewChallenge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPurchaseHistory, "field 'btnPurchaseHistory' and method 'onViewClicked'");
        target.btnPurchaseHistory = Utils.castView(view, R.id.btnPurchaseHistory, "field 'btnPurchaseHistory'", AppCompatButton.class);
        viewPurchaseHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottomButtons = Utils.findRequiredViewAsType(source, R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);
        target.tvTotalSteps = Utils.findRequiredViewAsType(source, R.id.tvTotalSteps, "field 'tvTotalSteps'", AppCompatTextView.class);
        target.tvTotalTokens = Utils.findRequiredViewAsType(source, R.id.tvTotalTokens, "field 'tvTotalTokens'", AppCompatTextView.class);
        target.tvLabelAverageSteps = Utils.findRequiredViewAsType(source, R.id.tvLabelAverageSteps, "field 'tvLabelAverageSteps'", AppCompatTextView.class);
        target.tvAverageSteps = Utils.findRequiredViewAsType(source, R.id.tvAverageSteps, "field 'tvAverageSteps'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared first. A second unbind then finds null
        // and throws IllegalStateException instead of silently doing nothing.
        ProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this every bound view field on the fragment is null, so fragment code that runs
        // after unbind must not touch them.
        target.ivMenuDots = null;
        target.ivProfilePic = null;
        target.tvUserName = null;
        target.tvUserDescription = null;
        target.tvUserNo = null;
        target.viewDeviderStart = null;
        target.tvLabelTotalSteps = null;
        target.llTotalSteps = null;
        target.tvLabelTotalToken = null;
        target.llTotalTokens = null;
        target.btnChartDaily = null;
        target.btnChartWeekly = null;
        target.btnChartMonthly = null;
        target.btnChartYearly = null;
        target.llGraphbuttons = null;
        target.chartUserSteps = null;
        target.tvLabelTotalStepsWalked = null;
        target.tvTotalStepsWalked = null;
        target.tvLabelTotalCalories = null;
        target.tvTotalCalories = null;
        target.tvLabelTotalDistance = null;
        target.tvTotalDistance = null;
        target.rlChartDetails = null;
        target.viewDeviderEnd = null;
        target.btnChallenge = null;
        target.btnPurchaseHistory = null;
        target.llBottomButtons = null;
        target.tvTotalSteps = null;
        target.tvTotalTokens = null;
        target.tvLabelAverageSteps = null;
        target.tvAverageSteps = null;

        // Detaching the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable. The views themselves are then released.
        viewMenuDots.setOnClickListener(null);
        viewMenuDots = null;
        viewChartDaily.setOnClickListener(null);
        viewChartDaily = null;
        viewChartWeekly.setOnClickListener(null);
        viewChartWeekly = null;
        viewChartMonthly.setOnClickListener(null);
        viewChartMonthly = null;
        viewChartYearly.setOnClickListener(null);
        viewChartYearly = null;
        viewChallenge.setOnClickListener(null);
        viewChallenge = null;
        viewPurchaseHistory.setOnClickListener(null);
        viewPurchaseHistory = null;
    }
}
