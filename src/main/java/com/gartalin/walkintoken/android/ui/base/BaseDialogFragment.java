/*
 * Base for dialogs whose body is one layout. onCreateDialog stores the framework's Dialog in
 * dialog for subclasses to pass on, onCreateView inflates getLayoutResource() and binds its views
 * with ButterKnife, and onDestroyView releases those bindings.
 */
package com.gartalin.walkintoken.android.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog screen made from one layout; subclasses hand {@link #dialog} to their listener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Dialog dialog;
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutResource();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // dialog stays null until the framework runs this method, so subclass code touching it
        // earlier sees null.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran, e.g. when no view was created, so the check
        // avoids a NullPointerException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
