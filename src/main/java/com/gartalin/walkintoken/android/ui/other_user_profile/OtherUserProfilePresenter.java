/*
 * Passes the database helper, scheduler provider, disposable container and API service to
 * BasePresenter. It also keeps the context and view handed over by the fragment in
 * activityCreated.
 */
package com.gartalin.walkintoken.android.ui.other_user_profile;

import android.content.Context;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class OtherUserProfilePresenter extends BasePresenter {

    private Context context;
    private OtherUserProfileView otherUserProfileView;

    @Inject
    public OtherUserProfilePresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, ApiService apiService) {
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);
    }

   /**
    * Until this is called, both context and view remain null for anything in this presenter that
    * reads them.
    */
   public void setView(Context context, OtherUserProfileView otherUserProfileView) {
        this.context = context;
        this.otherUserProfileView = otherUserProfileView;
    }

}
