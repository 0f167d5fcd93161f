package com.gartalin.walkintoken.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartalin.walkintoken.android.di.component.ActivityComponent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates {@link #getFragmentLayoutId()}, binds its views, then
 * hands over to {@link #bindView(View)} and, once the activity exists, shows the fragment's own
 * toolbar and calls {@link #activityCreated(Bundle)}.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /** The activity this fragment was attached to, kept for replies that arrive after a detach. */
    private BaseActivity baseActivity;

    @LayoutRes
    protected abstract int getFragmentLayoutId();

    protected abstract void bindView(View view);

    public abstract void activityCreated(Bundle savedInstanceState);

    public abstract BaseFragment getFragment();

    public abstract boolean isBackIcon();

    public abstract int setBackIconDrawable();

    public abstract String getToolbarTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not a BaseActivity.
        baseActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so the bound fields are already set inside bindView.
        bindView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // every screen comes up (also back or on a tab switch) through here, with its own toolbar
        showToolbar();
        // Runs after showToolbar, which hides the second menu image, so a fragment can show that
        // image again here.
        activityCreated(savedInstanceState);
    }

    /** Views are unbound only here: subclasses still use bound views after super.onDestroyView(). */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public ActivityComponent getActivityComponent() {
        // Needs onAttach to have run first; before that, getBaseActivity() is null.
        return getBaseActivity().getActivityComponent();
    }

    public Bundle getFragmentBundle() {
        // Never null. Without arguments a new empty Bundle comes back on each call, so values put
        // into it are not kept.
        return getArguments() != null ? getArguments() : new Bundle();
    }

    /** Shows the activity's toolbar with this fragment's title and back icon. */
    public void showToolbar() {
        if (getBaseActivity() != null) {
            getBaseActivity().showToolbar(getToolbarTitle(), isBackIcon(), setBackIconDrawable());
        }
    }

    public AppCompatImageView getSecondMenuImageView() {
        // null before attach, or when the layout has no second menu image.
        return getBaseActivity() != null ? getBaseActivity().getSecondMenuImageView() : null;
    }

    public void openActivityOnTokenExpire() {
        if (getBaseActivity() != null) {
            getBaseActivity().openActivityOnTokenExpire();
        }
    }
}
