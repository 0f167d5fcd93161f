/*
 * Contract for the contact screen; it adds nothing to BaseView.
 */
package com.gartalin.walkintoken.android.ui.contactus;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ContactUsView extends BaseView {


}
