/*
 * Presenter that passes its injected database helper, scheduler provider, disposable container and
 * API service to BasePresenter. It keeps a context and a GroupChallengeHistoryDetailsView that
 * callers supply through setView. It adds no requests or logic of its own.
 */
package com.gartalin.walkintoken.android.ui.groupchallengehistorydetails;

import android.content.Context;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GroupChallengeHistoryDetailsPresenter extends BasePresenter {
    private GroupChallengeHistoryDetailsView groupChallengeHistoryDetailsView;
    private Context context;

    @Inject
    public GroupChallengeHistoryDetailsPresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }


    /**
     * Only stores both references. Nothing else in this class reads them yet.
     */
    public void setView(Context context, GroupChallengeHistoryDetailsView view) {
        this.context = context;
        this.groupChallengeHistoryDetailsView = view;
    }
}
