/*
 * Presenter for the language selection screen. It hands its four injected collaborators to
 * BasePresenter, and setView stores the context and view that the screen supplies.
 */
package com.gartalin.walkintoken.android.ui.language_selection;

import android.content.Context;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.ui.base.BasePresenter;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LanguageSelectionPresenter extends BasePresenter {
    private Context context;
    private LanguageSelectionView languageSelectionView;

    /**
     * constructor injection
     *
     * @param dbHelper
     * @param schedulerProvider
     * @param compositeDisposable
     * @param apiService
     */
    @Inject
    public LanguageSelectionPresenter(DbHelper dbHelper,
                                      SchedulerProvider schedulerProvider,
                                      CompositeDisposable compositeDisposable,
                                      ApiService apiService
    ) {
        // The dependencies go to BasePresenter unchanged; this class keeps no copy of them.
        super(dbHelper, schedulerProvider, compositeDisposable, apiService);

    }
    /**
     * The fragment calls this in activityCreated right after injection; a later call replaces the
     * stored view and context.
     */
    void setView(Context  context,LanguageSelectionView languageSelectionView) {
        this.languageSelectionView = languageSelectionView;
        this.context = context;
    }
}
