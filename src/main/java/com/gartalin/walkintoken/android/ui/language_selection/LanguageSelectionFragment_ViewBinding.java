/*
 * Binds LanguageSelectionFragment's fields to views under a root view supplied by the caller and
 * sends Save button clicks to the fragment's no-argument onViewClicked. Only the Save button gets
 * a listener, so it is the only view reference this binding keeps. unbind nulls the fields and
 * removes that listener, and throws if the bindings were already cleared.
 */
package com.gartalin.walkintoken.android.ui.language_selection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

@SuppressWarnings("ALL")
public class LanguageSelectionFragment_ViewBinding implements Unbinder {
  private LanguageSelectionFragment target;

  private View view2131296388;

  /**
   * There is no single-argument constructor because a fragment has no window to search; the caller
   * passes the fragment's inflated root.
   */
  @UiThread
  public LanguageSelectionFragment_ViewBinding(final LanguageSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvLanguageDescription = Utils.findRequiredViewAsType(source, R.id.tvLanguageDescription, "field 'tvLanguageDescription'", AppCompatTextView.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rbEnglish, "field 'rbEnglish'", AppCompatRadioButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rbArabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.rbLanguageGroup = Utils.findRequiredViewAsType(source, R.id.rbLanguageGroup, "field 'rbLanguageGroup'", RadioGroup.class);
    target.rlLanguageMain = Utils.findRequiredViewAsType(source, R.id.rlLanguageMain, "field 'rlLanguageMain'", RelativeLayout.class);
    // Fetched as a plain View so the same reference is cast into the field, given the listener and
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped because the fragment's handler takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectionFragment target = this.target;
    // Clearing target first means any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageDescription = null;
    target.rbEnglish = null;
    target.rbArabic = null;
    target.rbLanguageGroup = null;
    target.rlLanguageMain = null;
    target.btnSave = null;

    // Removing the listener drops the anonymous listener's reference back to the fragment.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
