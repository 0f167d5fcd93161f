/*
 * Marker view contract for the challenge payment screen, adding nothing beyond BaseView.
 */
package com.gartalin.walkintoken.android.ui.challenge_payment;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ChallengePaymentView extends BaseView {

}
