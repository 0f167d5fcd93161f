/*
 * Binds LogoutDialog's five view fields to its inflated view and sends clicks on the close icon,
 * No and Yes to LogoutDialog.onViewClicked. The three clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after it has cleared the dialog's
 * fields.
 */
package com.gartalin.walkintoken.android.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  /**
   * Kept apart from target's fields because unbind nulls those first and still needs these views
   * to remove their click listeners.
   */
  private View ivCloseDialogView;

  private View btnNoView;

  private View btnYesView;

  @UiThread
  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", AppCompatTextView.class);
    View view;
    // The view is found once and then cast, so the same instance gets both the field and the click
    // listener. A missing id or a wrong class throws.
    view = Utils.findRequiredView(source, R.id.ivCloseDialog, "field 'ivCloseDialog' and method 'onViewClicked'");
    target.ivCloseDialog = Utils.castView(view, R.id.ivCloseDialog, "field 'ivCloseDialog'", AppCompatImageView.class);
    ivCloseDialogView = view;
    // All three listeners forward to the same method, which branches on the clicked view's id. The
    // debouncing wrapper ignores a second click that lands before the first has been let through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'tvDialogMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatButton.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatButton.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutDialog target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.ivCloseDialog = null;
    target.tvDialogMessage = null;
    target.btnNo = null;
    target.btnYes = null;

    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
