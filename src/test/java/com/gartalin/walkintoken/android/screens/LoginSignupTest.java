/*
 * Drives the entry screens in Robolectric, from the intro's language choice through sign-up,
 * sign-in, password reset and Facebook login, to being sent back after an expired token. Each test
 * gets a StubServer from TestSupport.reset, acts on views through the Screens helpers, and then
 * checks both the screen and the server or stored user. Replies come back asynchronously, so
 * results are awaited with TestSupport.waitUntil or looked up through Screens.nextStarted rather
 * than asserted straight after a click. Screens.closeAll runs after every test, so no activity
 * carries over.
 */
package com.gartalin.walkintoken.android.screens;

import static com.gartalin.walkintoken.android.screens.Screens.click;
import static com.gartalin.walkintoken.android.screens.Screens.error;
import static com.gartalin.walkintoken.android.screens.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.facebook_login_signup.FacebookDetailsFragment;
import com.gartalin.walkintoken.android.ui.intro_screen.IntroActivity;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupActivity;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.utils.stepcounter.FootStepSize;
import com.gartalin.walkintoken.stubserver.StubServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Intro and language, sign up, sign in, forgot password, Facebook login, token expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupTest {

    /**
     * The stub backend for the current test, used to check whether a sign-up really created an
     * account.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server is taken before every test, so an account registered in one test is not
        // seen in the next.
        server = TestSupport.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Marks the intro as seen and launches the login screen directly, so these tests skip the
     * language steps that the intro tests already cover.
     */
    private LoginSignupActivity loginScreen() {
        TestSupport.introSeen();
        return Screens.launch(LoginSignupActivity.class);
    }

    @Test
    public void introThenEnglishOpensTheLoginScreen() {
        IntroActivity intro = Screens.launch(IntroActivity.class);
        // Launching the intro on its own already clears the first-run flag: reading it with a
        // default of true returns false.
        assertFalse(SharedPreferenceUtil.getBoolean("isFirstTime", true));
        click(intro.findViewById(R.id.btnGetStarted));
        // Advances the paused main looper by one second, so that work the click posts to run later
        // has finished before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, intro.findViewById(R.id.llGetStarted).getVisibility());
        click(intro.findViewById(R.id.btnEnglish));
        // Choosing English stores "en" as the app language and closes the intro, which then starts
        // the login screen.
        assertEquals("en", CommonUtils.getAppLanguage());
        assertTrue(intro.isFinishing());
        Screens.open(LoginSignupActivity.class, Screens.nextStarted(intro));
    }

    @Test
    public void introThenArabicShowsTheLoginScreenInArabicFromRightToLeft() {
        IntroActivity intro = Screens.launch(IntroActivity.class);
        click(intro.findViewById(R.id.btnGetStarted));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(intro.findViewById(R.id.btnArabic));
        assertEquals("ar", CommonUtils.getAppLanguage());
        // The login screen is built from the intent the intro started last, so it picks up the
        // language that was just stored.
        LoginSignupActivity login = Screens.open(LoginSignupActivity.class, Screens.nextStarted(intro));
        assertEquals("تسجيل الدخول", ((TextView) login.findViewById(R.id.btnTABSignIn)).getText().toString());
        // Choosing Arabic also flips the whole window to right-to-left, not only the label text.
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void signUpRefusesAHeightAbove229ThenRegistersAt229() {
        LoginSignupActivity signUp = loginScreen();
        click(signUp.findViewById(R.id.btnTABSignUp));
        type(signUp.findViewById(R.id.etSignUpName), "Tess Tester");
        type(signUp.findViewById(R.id.etSignUpEmail), "tess@wokentoken.example");
        type(signUp.findViewById(R.id.etSignUpPassword), "Tester123");
        click(signUp.findViewById(R.id.etSignUpDOB));
        // The date picker is a framework fragment, so it is fetched from getFragmentManager and
        // not from the support manager.
        DatePickerDialog picker = (DatePickerDialog) signUp.getFragmentManager().findFragmentByTag("");
        // Months are zero-based here, so (1992, 2, 7) is stored below as "1992-03-07".
        signUp.onDateSet(picker, 1992, 2, 7);
        type(signUp.findViewById(R.id.etSignUpWeight), "70");
        type(signUp.findViewById(R.id.etSignUpHeight), "230");
        click(signUp.findViewById(R.id.rbFemale));
        click(signUp.findViewById(R.id.cbSignUpAgree));

        // 230 is one above the largest height the form accepts, so the field shows an error and no
        // request reaches the server.
        click(signUp.findViewById(R.id.btnSignUp));
        assertEquals(signUp.getString(R.string.vld_txt_invalid_height), error(signUp.findViewById(R.id.etSignUpHeight)));
        assertFalse(server.hasAccount("tess@wokentoken.example"));

        // 229 is the inclusive upper bound, so the same form now registers and opens the main
        // screen.
        type(signUp.findViewById(R.id.etSignUpHeight), "229");
        click(signUp.findViewById(R.id.btnSignUp));
        Intent main = Screens.nextStarted(signUp);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isFromLogin", false));
        assertTrue(server.hasAccount("tess@wokentoken.example"));
        User user = CommonUtils.getUser();
        assertEquals("1992-03-07", user.getBirthdate());
        // Picking the female radio button is stored as gender 2.
        assertEquals(2, user.getGender());
        assertEquals(229, user.getHeight());
        assertTrue(CommonUtils.isUserLoggedIn());
        // the step table has a step length for every height the form accepts
        assertTrue(FootStepSize.getStepSize(229) > 0);
    }

    @Test
    public void signInRefusesABadEmailShowsTheServersMessageForAWrongPasswordThenOpensMain() {
        LoginSignupActivity login = loginScreen();
        type(login.findViewById(R.id.etLoginEmail), "walker@");
        type(login.findViewById(R.id.etLoginPassword), "Walker123");
        click(login.findViewById(R.id.btnSignIn));
        // "walker@" fails local email validation, so no request is sent for it.
        assertEquals(login.getString(R.string.vld_txt_invalid_email), error(login.findViewById(R.id.etLoginEmail)));

        type(login.findViewById(R.id.etLoginEmail), TestSupport.WALKER_EMAIL);
        type(login.findViewById(R.id.etLoginPassword), "Wrong1234");
        click(login.findViewById(R.id.btnSignIn));
        // The wrong password does reach the server, and its own message text is shown in a popup.
        // Login state must stay false afterwards.
        TestSupport.waitUntil("the error popup", () -> Screens.popup(login).contains("The password you entered is incorrect."));
        assertFalse(CommonUtils.isUserLoggedIn());

        type(login.findViewById(R.id.etLoginPassword), TestSupport.WALKER_PASSWORD);
        click(login.findViewById(R.id.btnSignIn));
        // Only the correct password leads on to MainActivity and stores the user.
        Screens.open(MainActivity.class, Screens.nextStarted(login));
        assertEquals(TestSupport.WALKER_EMAIL, CommonUtils.getUser().getEmail());
        assertTrue(CommonUtils.isUserLoggedIn());
    }

    @Test
    public void forgotPasswordRefusesAnEmptyEmailThenReportsUnknownAndSent() {
        LoginSignupActivity login = loginScreen();
        click(login.findViewById(R.id.tvForgotPassword));
        // The forgot-password dialog lives in the support fragment manager under the activity's
        // name as its tag.
        DialogFragment forgot = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("LoginSignupActivity");
        View email = forgot.getDialog().findViewById(R.id.etForgotPasswordEmail);
        View submit = forgot.getDialog().findViewById(R.id.btnSubmit);
        click(submit);
        assertEquals(login.getString(R.string.vld_txt_required_email), error(email));
        // An empty email stops at field validation, and no alert dialog is ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(email, "nobody@wokentoken.example");
        click(submit);
        // An unknown email gets a fail dialog that carries the server's message.
        TestSupport.waitUntil("the fail dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.dg_title_fail), shadowOf(fail).getTitle().toString());
        assertEquals("We can't find a user with that email address.", shadowOf(fail).getMessage().toString());
        fail.dismiss();

        type(email, TestSupport.WALKER_EMAIL);
        click(submit);
        // The test waits for a different latest dialog, because the fail dialog stays the latest
        // one until the success reply arrives.
        TestSupport.waitUntil("the success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != fail);
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.dg_title_success), shadowOf(sent).getTitle().toString());
        assertEquals("We have emailed your password reset link.", shadowOf(sent).getMessage().toString());
        // After the reset mail is sent, the forgot-password dialog itself is closed.
        assertFalse(forgot.getDialog() != null && forgot.getDialog().isShowing());
    }

    @Test
    public void facebookLoginOfANewAccountAsksForTheMissingDetailsThenSignsUp() throws Exception {
        // Facebook's profile of this person has no email, so the details screen asks for it
        FacebookGraph.answerMe("{\"id\":\"2000002\",\"name\":\"Fahad Graph\",\"first_name\":\"Fahad\",\"last_name\":\"Graph\",\"gender\":\"male\"}");
        LoginSignupActivity login = loginScreen();
        click(login.findViewById(R.id.btnLoginWithFacebook));
        // The Facebook SDK starts its own activity for a result; it is captured here so the test
        // can answer it by hand.
        ShadowActivity.IntentForResult facebookActivity = shadowOf(login).getNextStartedActivityForResult();
        // This is cleared so that the later Screens.nextStarted(login) returns MainActivity rather
        // than the Facebook activity.
        shadowOf(login).clearNextStartedActivities();
        // The SDK's request parcel is taken from the outgoing intent, because the token result has
        // to be built against that same request.
        Parcelable request = facebookActivity.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token is valid for one day (86,400,000 ms) and has the Graph user id that answerMe
        // reports.
        AccessToken token = new AccessToken("fb-access-token", FacebookSdk.getApplicationId(), "2000002",
                Arrays.asList("public_profile", "email"), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 86_400_000L), new Date(), new Date(System.currentTimeMillis() + 86_400_000L));
        // what FacebookActivity hands back after a successful login (LoginClient.Result.createTokenResult)
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        // createTokenResult is not public, so reflection must open it before it can be invoked.
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Delivers RESULT_OK to the login activity as if the Facebook activity had returned after
        // a successful login.
        shadowOf(login).receiveResult(facebookActivity.intent, Activity.RESULT_OK, data);

        // facebook_login answers 422 (not registered): the Graph profile leads to the details screen
        FacebookDetailsFragment details = Screens.waitFor(login, R.id.fragment_container, FacebookDetailsFragment.class);
        View root = details.getView();
        // The gender choice is hidden because the Graph profile already gave "male".
        assertEquals(View.GONE, root.findViewById(R.id.rbGenderGroup).getVisibility());
        // The dialog argument is not used for the date, so null is passed; (1990, 4, 20) becomes
        // "1990-05-20".
        details.onDateSet(null, 1990, 4, 20);
        type(root.findViewById(R.id.etFBSignUpWeight), "80");
        type(root.findViewById(R.id.etFBSignUpHeight), "182");
        type(root.findViewById(R.id.etFBSignUpEmail), "fahad@");
        click(root.findViewById(R.id.btnContinue));
        assertEquals(login.getString(R.string.vld_txt_invalid_email), error(root.findViewById(R.id.etFBSignUpEmail)));
        // A bad email keeps the user on the details screen: no activity is started.
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(root.findViewById(R.id.etFBSignUpEmail), "fahad@facebook.example");
        click(root.findViewById(R.id.btnContinue));
        Screens.open(MainActivity.class, Screens.nextStarted(login));
        User user = CommonUtils.getUser();
        assertEquals("Fahad Graph", user.getName());
        assertEquals("fahad@facebook.example", user.getEmail());
        assertEquals("1990-05-20", user.getBirthdate());
        // A Facebook sign-up is stored with isSocial 1, and the Graph "male" is stored as gender
        // 1.
        assertEquals(1, user.getIsSocial());
        assertEquals(1, user.getGender());
    }

    @Test
    public void anExpiredTokenLeadsBackToTheLoginScreen() {
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        // After a real sign-in, the stored token is replaced with one the server does not know, so
        // the first authorised call on the main screen fails.
        SharedPreferenceUtil.putValue("userAccessToken", "expired-token");
        SharedPreferenceUtil.save();
        MainActivity main = Screens.launch(MainActivity.class);
        Screens.open(LoginSignupActivity.class, Screens.nextStarted(main));
        // The main screen closes itself and the user is logged out, but the first-run flag stays
        // cleared, so the intro is not shown again.
        assertTrue(main.isFinishing());
        assertFalse(CommonUtils.isUserLoggedIn());
        assertFalse(SharedPreferenceUtil.getBoolean("isFirstTime", true));
    }
}
