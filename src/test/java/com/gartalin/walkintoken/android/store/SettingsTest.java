/*
 * Exercises the settings reached from the profile tab: server texts for about, privacy and the
 * sign-up terms, the contact intents, the language switch, profile editing, password change, the
 * web page and logout. Each test resets the stub server, stores a push token and signs in, so
 * logout can check that the token survives. settings and fromProfileMenu set the shared main field
 * and return the fragment they open. Ui helpers wait for fragments and capture started intents,
 * which the test then starts itself.
 */
package com.gartalin.walkintoken.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.aboutus_privacy_policy.AboutPrivacyFragment;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment;
import com.gartalin.walkintoken.android.ui.contactus.ContactUsFragment;
import com.gartalin.walkintoken.android.ui.edit_profile.EditProfileFragment;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;
import com.gartalin.walkintoken.android.ui.webview.WebViewFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: about, privacy and terms, contact us, language, edit profile, change password, web page, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by settings or fromProfileMenu; it stays null in tests that start their own activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Stored before sign-in so the logout test can check that this one preference is kept.
        SharedPreferenceUtil.putValue("fcmToken", "push-token");
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
    }

    @Test
    public void aboutUsPrivacyAndTheSignUpTermsShowTheServerTexts() {
        SettingsFragment settings = settings();
        assertEquals("English", Ui.text(settings.getView(), R.id.tvLanguageName));
        assertEquals("WokenToken pays you tokens for walking.", page(settings, R.id.rlAboutUs));
        // Going back returns to settings, which is waited for again before the privacy row is
        // opened.
        main.onBackPressed();
        assertEquals("We keep your steps and profile to run challenges.", page(Ui.waitFor(main, SettingsFragment.class), R.id.rlPrivacyPolicy));

        // Reset again before the sign-up screen opens, so the terms are reached from there.
        TestSupport.reset();
        LoginSignupActivity signUp = Ui.start(LoginSignupActivity.class, new Intent());
        TextView agreement = signUp.findViewById(R.id.tvAgreementText);
        // The first clickable span in the agreement text is clicked directly, just as tapping that
        // span would do.
        Intent terms = Ui.starts(signUp, () -> ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement));
        FragmentContainerActivity container = Ui.start(FragmentContainerActivity.class, terms);
        AboutPrivacyFragment page = Ui.waitFor(container, AboutPrivacyFragment.class);
        TestSupport.waitUntil("the terms", () -> "Tokens have no cash value.".equals(Ui.text(page.getView(), R.id.tvAboutPrivacyContent).trim()));
    }

    @Test
    public void contactUsFiresTheMailDialAndLinkIntents() {
        Ui.click(settings().getView().findViewById(R.id.rlContactUs));
        ContactUsFragment contact = Ui.waitFor(main, ContactUsFragment.class);
        TestSupport.waitUntil("the details", () -> "12 Gulf Road, Kuwait City".equals(Ui.text(contact.getView(), R.id.tvAddress)));
        LinearLayout social = contact.getView().findViewById(R.id.llContactSocial);
        // Two social entries come from the server's contact details, and the first one is tapped
        // below.
        assertEquals(2, social.getChildCount());

        Intent mail = Ui.starts(main, () -> Ui.click(contact.getView().findViewById(R.id.tvEmail)));
        // The mail click starts an intent that wraps the send intent under EXTRA_INTENT, as a
        // chooser does.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("support@wokentoken.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent dial = Ui.starts(main, () -> Ui.click(contact.getView().findViewById(R.id.tvPhoneNumber)));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+96522000000", dial.getDataString());
        Intent link = Ui.starts(main, () -> Ui.click(social.getChildAt(0)));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.instagram.example/wokentoken", link.getDataString());
    }

    @Test
    public void choosingArabicRestartsTheAppInArabic() {
        Ui.click(settings().getView().findViewById(R.id.rlLanguage));
        LanguageSelectionFragment language = Ui.waitFor(main, LanguageSelectionFragment.class);
        Ui.click(language.getView().findViewById(R.id.rbArabic));
        Ui.click(language.getView().findViewById(R.id.btnSave));
        // Confirming the dialog stores the language, starts the splash screen and finishes main.
        Intent restart = Ui.starts(main, () -> Ui.confirm(main));
        assertEquals("ar", CommonUtils.getAppLanguage());
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void editProfileRefusesAnEmptyNameThenSavesNameBirthDateCountryAndPhoto() throws IOException {
        EditProfileFragment edit = (EditProfileFragment) fromProfileMenu(R.id.action_edit_profile, EditProfileFragment.class);
        View form = edit.getView();
        EditText name = form.findViewById(R.id.etUserName);
        assertEquals("Sara Walker", name.getText().toString());
        // An empty name is refused with a field error, and the form stays on the edit screen.
        name.setText("");
        Ui.click(form.findViewById(R.id.btnSave));
        assertEquals("Please enter your name", String.valueOf(name.getError()));
        assertTrue(Ui.current(main) instanceof EditProfileFragment);

        name.setText("Sara Seaside");
        // Tapping the photo starts a content pick for a result, which is answered with a small
        // file from the cache directory.
        Ui.click(form.findViewById(R.id.ivProfilePic));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Ui.click(form.findViewById(R.id.editProfileCCP));
        // The country code dialog is answered by choosing its item at position 1.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("+966", Ui.text(form, R.id.editProfileCCP));
        Ui.click(form.findViewById(R.id.etUserDOB));
        // The date picker sits in the platform fragment manager under the empty tag.
        DatePickerDialog picker = (DatePickerDialog) main.getFragmentManager().findFragmentByTag("");
        // The month is zero-based, so 4 is May and the saved birth date reads 1991-05-20.
        picker.onDayOfMonthSelected(1991, 4, 20);
        // Passes the selection to the listener, as the picker's confirm would.
        picker.notifyOnDateListener();
        Ui.click(form.findViewById(R.id.btnSave));

        // Saving returns to the profile, and the stored user must then carry every changed field.
        Ui.waitFor(main, ProfileFragment.class);
        assertEquals("Sara Seaside", CommonUtils.getUser().getName());
        assertEquals("+966", CommonUtils.getUser().getCountryCode());
        assertEquals("1991-05-20", CommonUtils.getUser().getBirthdate());
        assertTrue(CommonUtils.getUser().getProfilePicture().contains("/uploads/"));
        TestSupport.waitUntil("the refreshed profile", () -> "Sara Seaside".equals(Ui.text(main.getWindow().getDecorView(), R.id.tvUserName)));
    }

    @Test
    public void changePasswordChecksTheRuleAndTheOldPassword() {
        ChangePasswordFragment change = (ChangePasswordFragment) fromProfileMenu(R.id.action_change_password, ChangePasswordFragment.class);
        View form = change.getView();
        // The new password differs from the valid one later only in its first letter's case, and
        // the form must reject it with an error on the new-password field.
        fill(form, "Walker123", "walker2024");
        Ui.click(form.findViewById(R.id.btnSave));
        // String.valueOf turns a missing error into "null", so this checks that an error is set.
        assertFalse(String.valueOf(((EditText) form.findViewById(R.id.etNewPassword)).getError()).equals("null"));

        // The wrong old password passes the local checks, so the refusal has to come from the
        // server.
        fill(form, "Wrong1234", "Walker2024");
        Ui.click(form.findViewById(R.id.btnSave));
        TestSupport.waitUntil("the refusal", () -> Ui.popup(main).contains("The old password is incorrect."));

        // The access token is captured before the change, because a successful change must replace
        // it.
        String oldToken = SharedPreferenceUtil.getString("userAccessToken", "");
        fill(form, "Walker123", "Walker2024");
        Ui.click(form.findViewById(R.id.btnSave));
        TestSupport.waitUntil("the change", () -> Ui.popup(main).contains("Password changed successfully."));
        assertFalse(oldToken.equals(SharedPreferenceUtil.getString("userAccessToken", "")));
        // Finishes by signing in with the new password.
        TestSupport.signIn(TestSupport.WALKER_EMAIL, "Walker2024");
    }

    @Test
    public void theWebPageLoadsTheGivenAddress() {
        String url = System.getProperty("wokentoken.payment.url") + "about";
        // The page address goes in the "url" extra alongside request code 2018, which must open
        // the web view fragment.
        Intent open = new Intent(TestSupport.app(), FragmentContainerActivity.class).putExtra("requestFor", 2018).putExtra("url", url);
        FragmentContainerActivity container = Ui.start(FragmentContainerActivity.class, open);
        WebViewFragment page = Ui.waitFor(container, WebViewFragment.class);
        android.webkit.WebView web = page.getView().findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Calling the client's onPageFinished directly stands in for the page finishing, and that
        // must hide the loader.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.getView().findViewById(R.id.pbWebLoader).getVisibility());
    }

    @Test
    public void logoutSignsOutKeepingOnlyThePushTokenAndOpensLogin() {
        SettingsFragment settings = settings();
        Ui.click(settings.getView().findViewById(R.id.rlLogout));
        // Confirming logout starts the login screen; only the push token may remain, and main
        // finishes.
        Intent login = Ui.starts(main, () -> Ui.confirm(main));
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(Ui.popup(main).startsWith("Success"));
        assertFalse(CommonUtils.isUserLoggedIn());
        assertEquals("push-token", SharedPreferenceUtil.getString("fcmToken", ""));
        assertTrue(main.isFinishing());
    }

    private SettingsFragment settings() {
        main = Ui.main();
        // The profile tab comes first, and its second menu icon then opens settings.
        Ui.click(main.findViewById(R.id.nav_profile));
        Ui.waitFor(main, ProfileFragment.class);
        Ui.click(main.findViewById(R.id.ivSecondMenu));
        return Ui.waitFor(main, SettingsFragment.class);
    }

    /** Opens a settings row and returns the text of the page it shows. */
    private String page(SettingsFragment settings, int row) {
        Ui.click(settings.getView().findViewById(row));
        AboutPrivacyFragment page = Ui.waitFor(main, AboutPrivacyFragment.class);
        TestSupport.waitUntil("the page text", () -> !Ui.text(page.getView(), R.id.tvAboutPrivacyContent).isEmpty());
        return Ui.text(page.getView(), R.id.tvAboutPrivacyContent).trim();
    }

    /** Picks an entry of the profile's "more" menu, as its popup does. */
    private android.support.v4.app.Fragment fromProfileMenu(int item, Class<? extends android.support.v4.app.Fragment> screen) {
        main = Ui.main();
        Ui.click(main.findViewById(R.id.nav_profile));
        ProfileFragment profile = Ui.waitFor(main, ProfileFragment.class);
        // The menu is inflated only to get real MenuItem objects for onMenuItemClick; it is never
        // shown.
        PopupMenu menu = new PopupMenu(main, profile.getView());
        menu.inflate(R.menu.menu_profile_popup);
        profile.onMenuItemClick(menu.getMenu().findItem(item));
        return Ui.waitFor(main, screen);
    }

    /**
     * The confirmation always repeats the new password, so only the old password and the new one
     * vary.
     */
    private static void fill(View form, String old, String changed) {
        ((EditText) form.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) form.findViewById(R.id.etNewPassword)).setText(changed);
        ((EditText) form.findViewById(R.id.etConfirmPassword)).setText(changed);
    }
}
