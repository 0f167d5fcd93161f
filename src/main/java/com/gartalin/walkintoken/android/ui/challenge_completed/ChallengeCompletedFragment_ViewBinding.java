/*
 * Connects the completed-challenge fragment to its layout. It looks up the OK button and the
 * message text by id, stores them in the fragment's fields, and routes OK taps to the fragment's
 * onClick through a listener that filters out rapid repeat taps. Unbind reverses all of this, and
 * it can do so only once.
 */
package com.gartalin.walkintoken.android.ui.challenge_completed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

@SuppressWarnings("unchecked")
public class ChallengeCompletedFragment_ViewBinding implements Unbinder {
  private ChallengeCompletedFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's own button field
   * has been cleared.
   */
  private View btnOKView;

  @UiThread
  public ChallengeCompletedFragment_ViewBinding(ChallengeCompletedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", AppCompatButton.class);
    btnOKView = view;
    // The anonymous listener captures the fragment so it can forward the tap to the fragment's
    // onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeCompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOK = null;
    target.tvMessage = null;

    // Removing the listener drops its captured reference to the fragment, so the button no longer
    // keeps the fragment alive.
    btnOKView.setOnClickListener(null);
    btnOKView = null;
  }
}
