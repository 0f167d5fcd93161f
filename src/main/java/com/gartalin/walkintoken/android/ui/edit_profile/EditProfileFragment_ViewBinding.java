/*
 * Finds the edit-profile views inside a given root view and stores them in the fragment's fields.
 * The profile picture, the birth-date field and the save button each get a debounced click
 * listener, and all three forward to the fragment's single onViewClicked, which tells them apart
 * by view id. Those three views are also kept in fields here so that unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.gartalin.walkintoken.android.ui.edit_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.view.CircleImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  /**
   * view2131296547 holds the profile-picture view, so unbind can remove its click listener after
   * the fragment's own field is nulled.
   */
  private View view2131296547;

  private View view2131296485;

  private View view2131296388;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.ivProfilePic, "field 'ivProfilePic' and method 'onViewClicked'");
    target.ivProfilePic = Utils.castView(view, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
    view2131296547 = view;
    // The listener captures target and passes the clicked view on, so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step. No view reference is kept for them here.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", AppCompatEditText.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.etUserEmail, "field 'etUserEmail'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.etUserDOB, "field 'etUserDOB' and method 'onViewClicked'");
    target.etUserDOB = Utils.castView(view, R.id.etUserDOB, "field 'etUserDOB'", AppCompatEditText.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editProfileCCP = Utils.findRequiredViewAsType(source, R.id.editProfileCCP, "field 'editProfileCCP'", CountryCodePicker.class);
    target.etUserMobileNumber = Utils.findRequiredViewAsType(source, R.id.etUserMobileNumber, "field 'etUserMobileNumber'", AppCompatEditText.class);
    target.etUserWeight = Utils.findRequiredViewAsType(source, R.id.etUserWeight, "field 'etUserWeight'", AppCompatEditText.class);
    target.etUserHeight = Utils.findRequiredViewAsType(source, R.id.etUserHeight, "field 'etUserHeight'", AppCompatEditText.class);
    target.etUserAbout = Utils.findRequiredViewAsType(source, R.id.etUserAbout, "field 'etUserAbout'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", AppCompatRadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", AppCompatRadioButton.class);
    target.rbGenderGroup = Utils.findRequiredViewAsType(source, R.id.rbGenderGroup, "field 'rbGenderGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag. It is set to null on the first unbind, so a second call
    // throws instead of running again over fields that are already cleared.
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePic = null;
    target.etUserName = null;
    target.etUserEmail = null;
    target.etUserDOB = null;
    target.editProfileCCP = null;
    target.etUserMobileNumber = null;
    target.etUserWeight = null;
    target.etUserHeight = null;
    target.etUserAbout = null;
    target.btnSave = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rbGenderGroup = null;

    // The anonymous listeners capture the fragment, so they are removed to stop these views
    // keeping it reachable.
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
