/*
 * Runs a two-step intro: a "get started" panel that slides away to reveal a language choice, after
 * which the chosen language is saved and applied and the login/signup screen opens. onCreate
 * inflates the layout, binds views with ButterKnife, and writes a false "isFirstTime" flag to
 * shared preferences. A single click handler tells the buttons apart by view id. Language changes
 * go through CommonUtils, which stores the code that setAppLanguage then reads back.
 */
package com.gartalin.walkintoken.android.ui.intro_screen;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;

import java.util.Locale;

public class IntroActivity extends AppCompatActivity {


    @BindView(R.id.appCompatImageViewGetStarted)
    AppCompatImageView appCompatImageViewGetStarted;
    @BindView(R.id.tvIntroText)
    AppCompatTextView tvIntroText;
    @BindView(R.id.btnGetStarted)
    AppCompatButton btnGetStarted;
    @BindView(R.id.llGetStarted)
    LinearLayout llGetStarted;
    @BindView(R.id.appCompatImageViewLanguage)
    AppCompatImageView appCompatImageViewLanguage;
    @BindView(R.id.tvLanguageText)
    AppCompatTextView tvLanguageText;
    @BindView(R.id.btnEnglish)
    AppCompatButton btnEnglish;
    @BindView(R.id.btnArabic)
    AppCompatButton btnArabic;
    @BindView(R.id.llLanguageSelection)
    LinearLayout llLanguageSelection;
    private Unbinder unbinder;

    /**
     * Returns an explicit intent for this activity; callers start it themselves.
     */
    public static Intent getIntroScreenIntent(Context context) {
        return new Intent(context, IntroActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; the Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);

        // the intro has been shown, so it is no longer the first launch
        SharedPreferenceUtil.putValue("isFirstTime", false);

        SharedPreferenceUtil.save();
    }

    @OnClick({R.id.btnGetStarted, R.id.btnEnglish, R.id.btnArabic})
    public void onViewClicked(View view) {
        // All three buttons share this handler, so the branch is chosen by the clicked view's id;
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.btnGetStarted:
                // Moves the panel down by the clicked button's height, not the panel's, while
                // fading it out over 500 ms; for example, a 48 px button moves the panel 48 px.
                llGetStarted.animate()
                        .translationY(view.getHeight())
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The panel is removed from layout only after the animation, since
                                // hiding it earlier would cut the animation short.
                                llGetStarted.setVisibility(View.GONE);
                                llLanguageSelection.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                // Cancel does the same swap as end, so the language panel still
                                // appears if the animation is interrupted.
                                llGetStarted.setVisibility(View.GONE);
                                llLanguageSelection.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                break;
            case R.id.btnEnglish:
                // The code is saved before setAppLanguage because that method reads it back
                // through CommonUtils.getAppLanguage; reversing the calls would apply the previous
                // language.
                CommonUtils.saveAppLanguage("en");
                setAppLanguage();
                openLoginSignupScreen();
                break;
            case R.id.btnArabic:
                CommonUtils.saveAppLanguage("ar");
                setAppLanguage();
                openLoginSignupScreen();
                break;
        }
    }

    /**
     * Looks up the package's launch intent and, if there is one, adds CLEAR_TOP and NEW_TASK
     * before starting it; this activity is then finished.
     */
    void restartApp() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(i);
        finish();
    }

    /**
     * Finishing after starting the login screen removes the intro from the back stack, so Back
     * does not return here.
     */
    void openLoginSignupScreen() {
        startActivity(LoginSignupActivity.getLoginIntent(this));
        finish();
    }

    public void setAppLanguage() {
        // Builds a locale from the stored code, for example "ar", makes it the process default,
        // and applies it to the base context's resources so later string lookups use it.
        Locale locale = new Locale(CommonUtils.getAppLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views and click listeners bound in onCreate.
        unbinder.unbind();
    }
}
