/*
 * Links ContactUsFragment's view fields to the views of an inflated layout and clears them again.
 * The constructor fills every field from the source view by id, and unbind nulls the same fields
 * so the fragment keeps no views after its layout is gone.
 */
package com.gartalin.walkintoken.android.ui.contactus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  @UiThread
  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.llNoConnection, "field 'llNoConnection'", LinearLayout.class);
    target.tvLabelAddress = Utils.findRequiredViewAsType(source, R.id.tvLabelAddress, "field 'tvLabelAddress'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AppCompatTextView.class);
    target.tvLabelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvLabelPhoneNumber, "field 'tvLabelPhoneNumber'", AppCompatTextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", AppCompatTextView.class);
    target.tvLabelEmail = Utils.findRequiredViewAsType(source, R.id.tvLabelEmail, "field 'tvLabelEmail'", AppCompatTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", AppCompatTextView.class);
    target.tvLabelSocialMedia = Utils.findRequiredViewAsType(source, R.id.tvLabelSocialMedia, "field 'tvLabelSocialMedia'", AppCompatTextView.class);
    target.llContactSocial = Utils.findRequiredViewAsType(source, R.id.llContactSocial, "field 'llContactSocial'", LinearLayout.class);
    target.llContactUsMain = Utils.findRequiredViewAsType(source, R.id.llContactUsMain, "field 'llContactUsMain'", LinearLayout.class);
  }

  /**
   * Can run only once per binding: target is cleared first, and a second call throws "Bindings
   * already cleared."
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoConnection = null;
    target.tvLabelAddress = null;
    target.tvAddress = null;
    target.tvLabelPhoneNumber = null;
    target.tvPhoneNumber = null;
    target.tvLabelEmail = null;
    target.tvEmail = null;
    target.tvLabelSocialMedia = null;
    target.llContactSocial = null;
    target.llContactUsMain = null;
  }
}
