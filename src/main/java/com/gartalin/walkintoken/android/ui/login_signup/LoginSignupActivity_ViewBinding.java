/*
 * Connects LoginSignupActivity's fields and listeners to views found under a root view, and
 * detaches them again in unbind. The constructor looks up each required id, casts it to the
 * field's type and assigns it into the activity. Views that also get a listener are kept in
 * private fields here so unbind can remove that listener later. Clicks go through a debouncing
 * listener to the activity's onViewClicked, and editor actions on two text fields go to
 * onEditorClick. The constructor must run once on the UI thread after the layout is set, and
 * unbind may run only once after it.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseActivity_ViewBinding;
import com.gartalin.walkintoken.android.view.PasswordEditText;

public class LoginSignupActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is cleared in unbind, and finding it null is how a second unbind is
   * detected.
   */
  private LoginSignupActivity target;

  /**
   * Views that have listeners attached, kept only so unbind can detach those listeners; views
   * bound without a listener are not stored here.
   */
  private View btnTABSignInView;
  private View btnTABSignUpView;
  private View etLoginPasswordView;
  private View btnSignInView;
  private View tvForgotPasswordView;
  private View btnLoginWithFacebookView;
  private View etSignUpDOBView;
  private View etSignUpHeightView;
  private View btnSignUpView;
  private View btnSignUpWithFacebookView;

  @UiThread
  public LoginSignupActivity_ViewBinding(LoginSignupActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSignupActivity_ViewBinding(final LoginSignupActivity target, View source) {
    // The base binding handles the fields its own activity type declares before this class binds
    // the rest.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast for the
    // field, stored for unbind, then given its listener.
    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnTABSignIn, "field 'btnTABSignIn' and method 'onViewClicked'");
    target.btnTABSignIn = Utils.castView(view, R.id.btnTABSignIn, "field 'btnTABSignIn'", AppCompatButton.class);
    btnTABSignInView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked. That
    // method receives the clicked view and is shared by every clickable view bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTABSignUp, "field 'btnTABSignUp' and method 'onViewClicked'");
    target.btnTABSignUp = Utils.castView(view, R.id.btnTABSignUp, "field 'btnTABSignUp'", AppCompatButton.class);
    btnTABSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no listener use findRequiredViewAsType, which finds and casts in one step; they
    // are not kept for unbind.
    target.llSignUp = Utils.findRequiredViewAsType(source, R.id.llSignUp, "field 'llSignUp'", LinearLayout.class);
    target.llSignIn = Utils.findRequiredViewAsType(source, R.id.llSignIn, "field 'llSignIn'", LinearLayout.class);
    target.svLoginSignup = Utils.findRequiredViewAsType(source, R.id.svLoginSignup, "field 'svLoginSignup'", ScrollView.class);
    target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.etLoginEmail, "field 'etLoginEmail'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.etLoginPassword, "field 'etLoginPassword' and method 'onEditorClick'");
    // The view under this id must be a PasswordEditText, or castView throws.
    target.etLoginPassword = Utils.castView(view, R.id.etLoginPassword, "field 'etLoginPassword'", PasswordEditText.class);
    etLoginPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return target.onEditorClick(textView, actionId, keyEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'onViewClicked'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", AppCompatButton.class);
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", AppCompatTextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginWithFacebook, "field 'btnLoginWithFacebook' and method 'onViewClicked'");
    target.btnLoginWithFacebook = Utils.castView(view, R.id.btnLoginWithFacebook, "field 'btnLoginWithFacebook'", RelativeLayout.class);
    btnLoginWithFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSignUpName = Utils.findRequiredViewAsType(source, R.id.etSignUpName, "field 'etSignUpName'", AppCompatEditText.class);
    target.etSignUpEmail = Utils.findRequiredViewAsType(source, R.id.etSignUpEmail, "field 'etSignUpEmail'", AppCompatEditText.class);
    target.etSignUpPassword = Utils.findRequiredViewAsType(source, R.id.etSignUpPassword, "field 'etSignUpPassword'", PasswordEditText.class);
    // The date-of-birth edit text takes a click listener, not an editor listener, so taps on it go
    // to the same onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.etSignUpDOB, "field 'etSignUpDOB' and method 'onViewClicked'");
    target.etSignUpDOB = Utils.castView(view, R.id.etSignUpDOB, "field 'etSignUpDOB'", AppCompatEditText.class);
    etSignUpDOBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSignUpMobileNumber = Utils.findRequiredViewAsType(source, R.id.etSignUpMobileNumber, "field 'etSignUpMobileNumber'", AppCompatEditText.class);
    // The country code picker is bound as a field only, with no listener set here.
    target.signupCCP = Utils.findRequiredViewAsType(source, R.id.signupCCP, "field 'signupCCP'", CountryCodePicker.class);
    target.etSignUpWeight = Utils.findRequiredViewAsType(source, R.id.etSignUpWeight, "field 'etSignUpWeight'", AppCompatEditText.class);
    // The height field and the login password field are the only views routed to onEditorClick.
    view = Utils.findRequiredView(source, R.id.etSignUpHeight, "field 'etSignUpHeight' and method 'onEditorClick'");
    target.etSignUpHeight = Utils.castView(view, R.id.etSignUpHeight, "field 'etSignUpHeight'", AppCompatEditText.class);
    etSignUpHeightView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return target.onEditorClick(textView, actionId, keyEvent);
      }
    });
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", AppCompatRadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", AppCompatRadioButton.class);
    target.rbGenderGroup = Utils.findRequiredViewAsType(source, R.id.rbGenderGroup, "field 'rbGenderGroup'", RadioGroup.class);
    target.cbSignUpAgree = Utils.findRequiredViewAsType(source, R.id.cbSignUpAgree, "field 'cbSignUpAgree'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", AppCompatButton.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignUpWithFacebook, "field 'btnSignUpWithFacebook' and method 'onViewClicked'");
    target.btnSignUpWithFacebook = Utils.castView(view, R.id.btnSignUpWithFacebook, "field 'btnSignUpWithFacebook'", RelativeLayout.class);
    btnSignUpWithFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cbLoginAgree = Utils.findRequiredViewAsType(source, R.id.cbLoginAgree, "field 'cbLoginAgree'", AppCompatCheckBox.class);
    target.tvAgreementText = Utils.findRequiredViewAsType(source, R.id.tvAgreementText, "field 'tvAgreementText'", AppCompatTextView.class);
    // Bound to the same id the presenter uses as the container for the Facebook details fragment.
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be nulled first; a second call then finds null
    // and throws.
    LoginSignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference held by the activity so those views are no longer reachable from
    // it after unbinding.
    target.btnTABSignIn = null;
    target.btnTABSignUp = null;
    target.llSignUp = null;
    target.llSignIn = null;
    target.svLoginSignup = null;
    target.etLoginEmail = null;
    target.etLoginPassword = null;
    target.btnSignIn = null;
    target.tvForgotPassword = null;
    target.btnLoginWithFacebook = null;
    target.etSignUpName = null;
    target.etSignUpEmail = null;
    target.etSignUpPassword = null;
    target.etSignUpDOB = null;
    target.etSignUpMobileNumber = null;
    target.signupCCP = null;
    target.etSignUpWeight = null;
    target.etSignUpHeight = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rbGenderGroup = null;
    target.cbSignUpAgree = null;
    target.btnSignUp = null;
    target.btnSignUpWithFacebook = null;
    target.cbLoginAgree = null;
    target.tvAgreementText = null;
    target.fragment_container = null;

    // Removes each listener before releasing the view. The anonymous listeners capture the
    // activity as target, so leaving them attached would keep it reachable from the views.
    btnTABSignInView.setOnClickListener(null);
    btnTABSignInView = null;
    btnTABSignUpView.setOnClickListener(null);
    btnTABSignUpView = null;
    ((TextView) etLoginPasswordView).setOnEditorActionListener(null);
    etLoginPasswordView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    btnLoginWithFacebookView.setOnClickListener(null);
    btnLoginWithFacebookView = null;
    etSignUpDOBView.setOnClickListener(null);
    etSignUpDOBView = null;
    ((TextView) etSignUpHeightView).setOnEditorActionListener(null);
    etSignUpHeightView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    btnSignUpWithFacebookView.setOnClickListener(null);
    btnSignUpWithFacebookView = null;

    // Base unbinding runs last, after this class has released its own bindings.
    super.unbind();
  }
}
