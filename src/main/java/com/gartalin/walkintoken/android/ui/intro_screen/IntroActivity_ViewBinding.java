/*
 * Connects IntroActivity's annotated fields to views in its layout and forwards clicks on its
 * three buttons to onViewClicked. The constructor looks up each view by id and fails with an
 * exception if a view is missing or has the wrong type. It keeps the three button views so unbind
 * can detach their listeners. unbind clears the target, nulls every bound field and removes the
 * listeners, and a second call throws IllegalStateException.
 */
package com.gartalin.walkintoken.android.ui.intro_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

@SuppressWarnings("ALL")
public class IntroActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and checks it to detect a repeated call.
   */
  private IntroActivity target;

  /**
   * The Get Started button, kept only so unbind can remove its click listener.
   */
  private View view2131296377;

  /**
   * The English button, kept so unbind can remove its listener.
   */
  private View view2131296373;

  /**
   * The Arabic button, kept so unbind can remove its listener.
   */
  private View view2131296363;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.appCompatImageViewGetStarted = Utils.findRequiredViewAsType(source, R.id.appCompatImageViewGetStarted, "field 'appCompatImageViewGetStarted'", AppCompatImageView.class);
    target.tvIntroText = Utils.findRequiredViewAsType(source, R.id.tvIntroText, "field 'tvIntroText'", AppCompatTextView.class);
    // Fetched as a plain View first so the same reference serves the field cast, the listener and
    // the saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.btnGetStarted, "field 'btnGetStarted' and method 'onViewClicked'");
    target.btnGetStarted = Utils.castView(view, R.id.btnGetStarted, "field 'btnGetStarted'", AppCompatButton.class);
    view2131296377 = view;
    // The debouncing listener passes rapid repeated taps through as a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.llGetStarted = Utils.findRequiredViewAsType(source, R.id.llGetStarted, "field 'llGetStarted'", LinearLayout.class);
    target.appCompatImageViewLanguage = Utils.findRequiredViewAsType(source, R.id.appCompatImageViewLanguage, "field 'appCompatImageViewLanguage'", AppCompatImageView.class);
    target.tvLanguageText = Utils.findRequiredViewAsType(source, R.id.tvLanguageText, "field 'tvLanguageText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnEnglish, "field 'btnEnglish' and method 'onViewClicked'");
    target.btnEnglish = Utils.castView(view, R.id.btnEnglish, "field 'btnEnglish'", AppCompatButton.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnArabic, "field 'btnArabic' and method 'onViewClicked'");
    target.btnArabic = Utils.castView(view, R.id.btnArabic, "field 'btnArabic'", AppCompatButton.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLanguageSelection = Utils.findRequiredViewAsType(source, R.id.llLanguageSelection, "field 'llLanguageSelection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // The target is cleared before any field is touched, so a later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appCompatImageViewGetStarted = null;
    target.tvIntroText = null;
    target.btnGetStarted = null;
    target.llGetStarted = null;
    target.appCompatImageViewLanguage = null;
    target.tvLanguageText = null;
    target.btnEnglish = null;
    target.btnArabic = null;
    target.llLanguageSelection = null;

    // Removing the listeners drops the references the anonymous listeners hold back to the
    // activity.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
