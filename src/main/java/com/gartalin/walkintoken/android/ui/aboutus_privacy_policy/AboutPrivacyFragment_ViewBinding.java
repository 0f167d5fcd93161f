/*
 * Butter Knife binding for AboutPrivacyFragment. The constructor finds the two views by id in the
 * inflated layout and assigns them to the fragment's @BindView fields, and unbind sets them back
 * to null. findRequiredViewAsType fails when a view is missing or has another type, so the layout
 * ids and field types must match.
 */
package com.gartalin.walkintoken.android.ui.aboutus_privacy_policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class AboutPrivacyFragment_ViewBinding implements Unbinder {
  private AboutPrivacyFragment target;

  @UiThread
  public AboutPrivacyFragment_ViewBinding(AboutPrivacyFragment target, View source) {
    this.target = target;

    target.tvAboutPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tvAboutPrivacyContent, "field 'tvAboutPrivacyContent'", AppCompatTextView.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutPrivacyFragment target = this.target;
    // unbind works only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutPrivacyContent = null;
    target.llNoConnection = null;
  }
}
