/*
 * Callbacks a main screen implements to receive step data read from the local database in four
 * forms (unsubmitted raw, last submitted, actual and raw steps), plus database errors and GPS
 * on/off changes.
 */
package com.gartalin.walkintoken.android.ui.main_activity;

import com.gartalin.walkintoken.android.db.model.RawSteps;
import com.gartalin.walkintoken.android.db.model.Steps;
import com.gartalin.walkintoken.android.db.model.SubmitedSteps;
import com.gartalin.walkintoken.android.ui.base.BaseView;

import java.util.List;

public interface MainActivityView extends BaseView {
    void onLocalDBError(Throwable throwable);

    void onGPSOnOff(boolean isGPSOn);

    void SuccessUnsubmittedSteps(List<RawSteps> rawSteps);

    void SuccessLastSubmittedSteps(List<SubmitedSteps> submittedSteps);

    void SuccessActualSteps(List<Steps> steps);

    void SuccessRawSteps(List<RawSteps> rawSteps);

}
