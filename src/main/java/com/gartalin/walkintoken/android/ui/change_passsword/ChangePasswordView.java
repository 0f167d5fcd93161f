/*
 * Empty view contract that only inherits BaseView's callbacks.
 */
package com.gartalin.walkintoken.android.ui.change_passsword;

import com.gartalin.walkintoken.android.ui.base.BaseView;

public interface ChangePasswordView extends BaseView {

}
