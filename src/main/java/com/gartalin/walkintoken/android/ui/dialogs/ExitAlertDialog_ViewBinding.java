/*
 * Connects ExitAlertDialog's annotated fields and its click method to the views of an inflated
 * layout. The constructor looks up each required view in source and stores it in the dialog's
 * field with a type check. For the three clickable views it also keeps a private reference and
 * installs a debouncing listener that calls onViewClicked. unbind undoes this by clearing the
 * dialog's fields and removing the listeners, and it can run only once per binding.
 */
package com.gartalin.walkintoken.android.ui.dialogs;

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

public class ExitAlertDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then finds null and throws.
     */
    private ExitAlertDialog target;

    /**
     * Kept so that unbind can remove the close icon's click listener after the dialog's own field
     * has been set to null.
     */
    private View view2131296539;

    private View view2131296380;

    private View view2131296401;

    @UiThread
    public ExitAlertDialog_ViewBinding(final ExitAlertDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the quoted field, when the layout lacks the id or the
        // view has the wrong type, so a layout change shows up at bind time.
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ivCloseDialog, "field 'ivCloseDialog' and method 'onViewClicked'");
        target.ivCloseDialog = Utils.castView(view, R.id.ivCloseDialog, "field 'ivCloseDialog'", AppCompatImageView.class);
        this.view2131296539 = view;
        // The debouncing base class drops clicks that follow each other too quickly, so a double
        // tap on Yes reaches the listener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'tvDialogMessage'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onViewClicked'");
        target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatButton.class);
        this.view2131296380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onViewClicked'");
        target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatButton.class);
        this.view2131296401 = view;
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
        ExitAlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before anything else, the binding counts as cleared even if a
        // later step fails.
        this.target = null;

        target.tvDialogTitle = null;
        target.ivCloseDialog = null;
        target.tvDialogMessage = null;
        target.btnNo = null;
        target.btnYes = null;

        // Listeners are removed from the stored views, because the dialog's fields were just set
        // to null.
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
        view2131296380.setOnClickListener(null);
        view2131296380 = null;
        view2131296401.setOnClickListener(null);
        view2131296401 = null;
    }
}
