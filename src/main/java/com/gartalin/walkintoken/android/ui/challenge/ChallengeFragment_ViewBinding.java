/*
 * Binds ChallengeFragment's view fields to views found under a given root, and routes clicks on
 * the two tab buttons to the fragment's onViewClicked. The constructor does all lookups at once.
 * unbind undoes them by clearing the fragment's fields and detaching the listeners through the
 * view references kept here, so the two calls pair one to one.
 */
package com.gartalin.walkintoken.android.ui.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class ChallengeFragment_ViewBinding implements Unbinder {
    private ChallengeFragment target;

    private View btnTABIndividualView;

    private View btnTABGroupView;

    @UiThread
    public ChallengeFragment_ViewBinding(final ChallengeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so the layout must contain
        // every id bound here; the message names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.btnTABIndividual, "field 'btnTABIndividual' and method 'onViewClicked'");
        target.btnTABIndividual = Utils.castView(view, R.id.btnTABIndividual, "field 'btnTABIndividual'", AppCompatButton.class);
        // Kept so unbind can still remove the listener after the fragment's own field is cleared.
        btnTABIndividualView = view;
        // Both tabs pass the clicked view to the same handler, which must tell them apart by that
        // view; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTABGroup, "field 'btnTABGroup' and method 'onViewClicked'");
        target.btnTABGroup = Utils.castView(view, R.id.btnTABGroup, "field 'btnTABGroup'", AppCompatButton.class);
        btnTABGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rvChallengeIndividual = Utils.findRequiredViewAsType(source, R.id.rvChallengeIndividual, "field 'rvChallengeIndividual'", RecyclerView.class);
        target.rvChallengeGroup = Utils.findRequiredViewAsType(source, R.id.rvChallengeGroup, "field 'rvChallengeGroup'", RecyclerView.class);
        // The field name and the layout id differ here; R.id.llNoChallengeFound is the id that is
        // looked up.
        target.llEmptyChallenge = Utils.findRequiredViewAsType(source, R.id.llNoChallengeFound, "field 'llEmptyChallenge'", LinearLayout.class);
        target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
        target.srlChallenge = Utils.findRequiredViewAsType(source, R.id.srlChallenge, "field 'srlChallenge'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeFragment target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTABIndividual = null;
        target.btnTABGroup = null;
        target.rvChallengeIndividual = null;
        target.rvChallengeGroup = null;
        target.llEmptyChallenge = null;
        target.llNoConnection = null;
        target.srlChallenge = null;

        btnTABIndividualView.setOnClickListener(null);
        btnTABIndividualView = null;
        btnTABGroupView.setOnClickListener(null);
        btnTABGroupView = null;
    }
}
