/*
 * Connects a SettingsFragment to the views in its inflated layout and routes clicks on five rows
 * back to it. The constructor looks up each text view and row by id, stores them in the fragment's
 * fields, and gives each row a debouncing listener that calls the fragment's single onViewClicked.
 * unbind reverses all of this and can succeed only once per binding, because it clears the stored
 * target first.
 */
package com.gartalin.walkintoken.android.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private SettingsFragment target;

  /**
   * Each row view is kept here, apart from the fragment's fields, so unbind can still detach its
   * listener after those fields are nulled.
   */
  private View languageClickView;
  private View aboutUsClickView;
  private View contactUsClickView;
  private View privacyPolicyClickView;
  private View logoutClickView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message; a missing id or a view of
    // another type makes the lookup throw, so the layout must contain every id bound here.
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tvLanguageName, "field 'tvLanguageName'", AppCompatTextView.class);
    // The row is fetched as a plain View first so the same instance can be cast into the fragment
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.rlLanguage, "field 'rlLanguage' and method 'onViewClicked'");
    target.rlLanguage = Utils.castView(view, R.id.rlLanguage, "field 'rlLanguage'", RelativeLayout.class);
    languageClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread has finished with
    // the current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five rows call this same method with the clicked view, so the fragment has to tell
        // them apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUs'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlContactUs, "field 'rlContactUs' and method 'onViewClicked'");
    target.rlContactUs = Utils.castView(view, R.id.rlContactUs, "field 'rlContactUs'", RelativeLayout.class);
    contactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy' and method 'onViewClicked'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    privacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlLogout, "field 'rlLogout' and method 'onViewClicked'");
    target.rlLogout = Utils.castView(view, R.id.rlLogout, "field 'rlLogout'", RelativeLayout.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Reading and clearing target before anything else makes a repeated unbind throw instead of
    // clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released even while the fragment object
    // lives on.
    target.tvLanguageName = null;
    target.rlLanguage = null;
    target.tvAboutUs = null;
    target.rlAboutUs = null;
    target.tvContactUs = null;
    target.rlContactUs = null;
    target.tvPrivacyPolicy = null;
    target.rlPrivacyPolicy = null;
    target.tvLogout = null;
    target.rlLogout = null;

    // Removing the listeners matters because each anonymous listener holds the fragment through
    // the captured target.
    languageClickView.setOnClickListener(null);
    languageClickView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;
    contactUsClickView.setOnClickListener(null);
    contactUsClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
