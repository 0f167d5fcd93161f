/*
 * Binds a FacebookDetailsFragment to its inflated layout with Butter Knife. The constructor looks
 * up each required view by id, assigns it to the fragment's field, and attaches listeners: clicks
 * on the date-of-birth field and the continue button go to onViewClicked, and editor actions on
 * the height field go to onEditorClick. unbind reverses this by nulling the fields and detaching
 * the three listeners, so the views no longer reference the fragment. Each binding can be unbound
 * once; a second call throws.
 */
package com.gartalin.walkintoken.android.ui.facebook_login_signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.gartalin.walkintoken.android.R;

public class FacebookDetailsFragment_ViewBinding implements Unbinder {
  private FacebookDetailsFragment target;

  /**
   * Date-of-birth view, kept so unbind can clear the click listener set on it.
   */
  private View view2131296463;

  /**
   * Height view, kept so unbind can clear its editor-action listener.
   */
  private View view2131296465;

  /**
   * Continue button view, kept so unbind can clear its click listener.
   */
  private View view2131296371;

  @UiThread
  public FacebookDetailsFragment_ViewBinding(final FacebookDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted description is used in that error message.
    target.etFBSignUpEmail = Utils.findRequiredViewAsType(source, R.id.etFBSignUpEmail, "field 'etFBSignUpEmail'", AppCompatEditText.class);
    // Looked up first as a plain View so the same reference can be cast into the field and also
    // kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.etFBSignUpDOB, "field 'etFBSignUpDOB' and method 'onViewClicked'");
    target.etFBSignUpDOB = Utils.castView(view, R.id.etFBSignUpDOB, "field 'etFBSignUpDOB'", AppCompatEditText.class);
    view2131296463 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etFBSignUpMobileNumber = Utils.findRequiredViewAsType(source, R.id.etFBSignUpMobileNumber, "field 'etFBSignUpMobileNumber'", AppCompatEditText.class);
    target.signupCCP = Utils.findRequiredViewAsType(source, R.id.signupCCP, "field 'signupCCP'", CountryCodePicker.class);
    target.etFBSignUpWeight = Utils.findRequiredViewAsType(source, R.id.etFBSignUpWeight, "field 'etFBSignUpWeight'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.etFBSignUpHeight, "field 'etFBSignUpHeight' and method 'onEditorClick'");
    target.etFBSignUpHeight = Utils.castView(view, R.id.etFBSignUpHeight, "field 'etFBSignUpHeight'", AppCompatEditText.class);
    view2131296465 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's return value goes back to the framework; true tells the text field that
        // the action was consumed.
        return target.onEditorClick(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", AppCompatButton.class);
    view2131296371 = view;
    // Uses the same handler as the date-of-birth field; only the clickedView argument tells the
    // two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The gender group and its buttons get no listeners here, so unbind only has to null their
    // fields.
    target.rbGenderGroup = Utils.findRequiredViewAsType(source, R.id.rbGenderGroup, "field 'rbGenderGroup'", RadioGroup.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", AppCompatRadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookDetailsFragment target = this.target;
    // target is cleared by the first call, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFBSignUpEmail = null;
    target.etFBSignUpDOB = null;
    target.etFBSignUpMobileNumber = null;
    target.signupCCP = null;
    target.etFBSignUpWeight = null;
    target.etFBSignUpHeight = null;
    target.btnContinue = null;
    target.rbGenderGroup = null;
    target.rbMale = null;
    target.rbFemale = null;

    // The anonymous listeners capture target, so leaving them attached would keep the fragment
    // reachable from these views.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    ((TextView) view2131296465).setOnEditorActionListener(null);
    view2131296465 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
