/*
 * Base activity for the app's screens. onCreate builds the dependency-injection component,
 * inflates the subclass layout, binds its views and wires a toolbar whose parts are all optional.
 * Fragments shape the toolbar through showToolbar, setBackIcon and getSecondMenuImageView, and
 * swap content through loadFragment. They keep a per-tab history through the push and pop methods
 * on tabBackStack. checkPermission sends RxPermissions results to a callback and keeps each
 * subscription so onDestroy can dispose of it. openActivityOnTokenExpire clears the session,
 * keeping three values, and restarts the task at the login screen.
 */
package com.gartalin.walkintoken.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.di.component.ActivityComponent;
import com.gartalin.walkintoken.android.di.component.DaggerActivityComponent;
import com.gartalin.walkintoken.android.di.module.ActivityModule;
import com.gartalin.walkintoken.android.event.TokenExpireEvent;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: the layout and its bindings, the toolbar (title, back icon,
 * notification bell with its badge, a second menu image), the loading of fragments with one back
 * stack per bottom-navigation tab, runtime permissions and the way out when the token expires.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null on layouts without these views, so every use checks first.
     */
    @Nullable
    AppCompatTextView tvToolbarTitle;
    @Nullable
    View rlNotification;
    @Nullable
    AppCompatTextView tvNotificationBadge;
    @Nullable
    AppCompatImageView ivSecondMenu;

    private Toolbar toolbar;
    private ActivityComponent activityComponent;
    private Unbinder unbinder;
    /**
     * Holds the permission-request subscriptions so that onDestroy can clear them along with the
     * activity.
     */
    private final CompositeDisposable permissionDisposable = new CompositeDisposable();
    /** Fragments left behind, newest last, each with the tab it was shown in. */
    private final List<Pair<Integer, Fragment>> tabBackStack = new ArrayList<>();

    /** Answers of {@link #checkPermission(String[], permissionCallback)}, one call per permission. */
    public interface permissionCallback {
        void onPermissionGiven(Permission permission);

        void onPermissionDeny(Permission permission);

        void onPermissionDenyWithNever(Permission permission);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getToolbarId();

    /** Back icon drawable of the toolbar; 0 for the default one. */
    public abstract int setBackIconDrawable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first so getActivityComponent already returns a component when fragments inject
        // themselves.
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(WokenTokenApp.getApplicationInstance(this).getComponent())
                .build();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the views must exist before they can be
        // bound.
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(getToolbarId());
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar's own title is hidden. The title appears in tvToolbarTitle instead,
            // and onTitleChanged keeps it up to date.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The navigation icon acts as the system back button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            if (tvToolbarTitle != null) {
                tvToolbarTitle.setText(getTitle());
            }
            if (rlNotification != null) {
                // The bell opens the notification list inside the generic fragment container
                // activity.
                rlNotification.setOnClickListener(v -> {
                    Intent intent = new Intent(this, FragmentContainerActivity.class);
                    intent.putExtra(Constants.REQ_FOR, Constants.FragmentType.FRAGMENT_NOTIFICATION);
                    startActivity(intent);
                });
            }
            // The badge is read from preferences once here. Callers refresh it by calling
            // setNotificationBadgeCount again.
            setNotificationBadgeCount();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so pending permission answers no longer reach callbacks
        // of this screen.
        permissionDisposable.clear();
        // The fragments are destroyed first: their onDestroyView still uses the toolbar views.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(title);
        }
    }

    public void setBackIcon(boolean isBackIcon) {
        // A subclass drawable of 0 falls back to the default white back arrow.
        setBackIcon(isBackIcon, setBackIconDrawable());
    }

    void setBackIcon(boolean isBackIcon, int backIconDrawable) {
        if (toolbar != null) {
            if (isBackIcon) {
                // Any nonzero id is used as given. 0 picks ic_back_white.
                toolbar.setNavigationIcon(backIconDrawable != 0 ? backIconDrawable : R.drawable.ic_back_white);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the toolbar as a fragment wants it: its title and back icon; the bell on screens
     * without a back icon; the second menu image hidden until the fragment sets it up.
     */
    void showToolbar(String title, boolean isBackIcon, int backIconDrawable) {
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
        if (title != null) {
            // A null title keeps the current one, so a fragment can leave the title unchanged.
            setTitle(title);
        }
        setBackIcon(isBackIcon, backIconDrawable);
        if (rlNotification != null) {
            // The bell and the back icon exclude each other: screens with a back icon hide the
            // bell.
            rlNotification.setVisibility(isBackIcon ? View.GONE : View.VISIBLE);
        }
        if (ivSecondMenu != null) {
            // Hidden on every call, so a fragment that wants the second menu must show it again
            // after showToolbar.
            ivSecondMenu.setVisibility(View.GONE);
        }
    }

    @Nullable
    AppCompatImageView getSecondMenuImageView() {
        return ivSecondMenu;
    }

    /** Shows the unread notification count (pref notificationCount) on the bell. */
    public void setNotificationBadgeCount() {
        if (tvNotificationBadge != null) {
            int count = SharedPreferenceUtil.getInt(Constants.NOTIFICATION_COUNT, 0);
            // Counts above 99 are capped: 150 shows as 99+. A count of 0 or less hides the badge
            // entirely.
            tvNotificationBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            tvNotificationBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the focused view's window token. With nothing focused, the method does
                // nothing.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * @param transactionType {@link Constants#FRAGMENT_TRANSACTION_REPLACE} or
     *                        {@link Constants#FRAGMENT_TRANSACTION_ADD}
     */
    public void loadFragment(BaseFragment fragment, @IdRes int containerId, int transactionType, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The simple class name serves as both the tag and the back-stack entry name, so
        // findFragmentByTag with that name finds the fragment.
        String tag = fragment.getClass().getSimpleName();
        // Any transaction type other than ADD replaces the container's contents.
        if (transactionType == Constants.FRAGMENT_TRANSACTION_ADD) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets this run after the state has been saved, but such a
        // transaction can be lost if the activity is later recreated.
        transaction.commitAllowingStateLoss();
    }

    public Fragment getSelectedFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void pushFragmentToBackStack(int tabId, Fragment fragment) {
        // Appends without checking, so the same fragment can appear several times.
        tabBackStack.add(new Pair<>(tabId, fragment));
    }

    /** The newest fragment left in the given tab, or null. */
    public Fragment popFragmentFromBackStack(int tabId) {
        // Searches from the newest entry. With entries (1,A), (2,B), (1,C) and tabId 1, it returns
        // C and leaves (1,A), (2,B).
        for (int i = tabBackStack.size() - 1; i >= 0; i--) {
            if (tabBackStack.get(i).first == tabId) {
                return tabBackStack.remove(i).second;
            }
        }
        return null;
    }

    /** The newest fragment left in any tab, with its tab, or null. */
    public Pair<Integer, Fragment> popFragmentFromBackStack() {
        // Takes the newest entry whatever its tab, and returns null when the list is empty.
        return tabBackStack.isEmpty() ? null : tabBackStack.remove(tabBackStack.size() - 1);
    }

    public void checkPermission(String[] permissions, permissionCallback callback) {
        // requestEach emits one Permission per requested name, so a single call can invoke the
        // callback several times.
        permissionDisposable.add(new RxPermissions(this).requestEach(permissions).subscribe(permission -> {
            if (permission.granted) {
                callback.onPermissionGiven(permission);
            } else if (permission.shouldShowRequestPermissionRationale) {
                callback.onPermissionDeny(permission);
            } else {
                callback.onPermissionDenyWithNever(permission);
            }
        }));
    }

    /**
     * The server no longer knows the token: the user is signed out as on logout (the push token,
     * first-run flag and language stay), the step tables are emptied and the login screen opens.
     */
    public void openActivityOnTokenExpire() {
        // These three values are read before clear() so they can be written back after the wipe.
        String fcmToken = SharedPreferenceUtil.getString(Constants.PrefCode.PREF_FCMTOKEN, "");
        boolean isFirstTime = SharedPreferenceUtil.getBoolean(Constants.IS_FIRST_TIME, true);
        String appLanguage = CommonUtils.getAppLanguage();
        SharedPreferenceUtil.clear();
        SharedPreferenceUtil.putValue(Constants.PrefCode.PREF_FCMTOKEN, fcmToken);
        SharedPreferenceUtil.putValue(Constants.IS_FIRST_TIME, isFirstTime);
        CommonUtils.saveAppLanguage(appLanguage);
        WokenTokenApp.getApplicationInstance(this).getComponent().getDbHelper().truncateDb();
        Intent intent = LoginSignupActivity.getLoginIntent(this);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so back cannot
        // return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Posted after the login screen is launched. finish then closes this activity as well.
        EventBus.getDefault().post(new TokenExpireEvent());
        finish();
    }
}
