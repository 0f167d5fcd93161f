/*
 * Presenter for the challenge history details screen. It passes its four dependencies to
 * BasePresenter and keeps the context and view that the fragment gives it. setView must be called
 * before anything relies on those two fields, which stay null until then; the fragment calls it
 * right after injection.
 */
package com.gartalin.walkintoken.android.ui.individualchallengehistorydetails;

import android.content.Context;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class IndividualChallengeHistoryPresenter extends BasePresenter {

    private Context context;
    private IndividualChallengeHistoryDetailsView individualChallengeHistoryDetailsView;

    /**
     * Injectable constructor that only forwards the four dependencies to BasePresenter.
     */
    @Inject
    public IndividualChallengeHistoryPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }


    /**
     * Replaces any earlier context and view, so the last caller's activity and view are the ones
     * held.
     */
    public void setView(Context context, IndividualChallengeHistoryDetailsView individualChallengeHistoryDetailsView) {
        this.context = context;
        this.individualChallengeHistoryDetailsView = individualChallengeHistoryDetailsView;
    }
}
