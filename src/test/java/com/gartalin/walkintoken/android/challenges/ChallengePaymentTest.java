/*
 * Robolectric tests for a paid group challenge, run against the StubServer that TestSupport
 * resets, with the walker signed in and fine location granted. Both tests go through payOnThePage,
 * which drives the app from the Challenges tab to the payment page and back through the page's
 * return address. The tests differ only in whether the server is told the payment was made.
 * Activities are launched and closed through ChallengesTest's helpers, which share one list of
 * started activities.
 */
package com.gartalin.walkintoken.android.challenges;

import static com.gartalin.walkintoken.android.challenges.ChallengesTest.challengesTab;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.click;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.launch;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.popup;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.row;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.text;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.texts;
import static com.gartalin.walkintoken.android.challenges.ChallengesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.challenge_payment.ChallengePaymentFragment;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.payment_completed.PaymentCompletedFragment;
import com.gartalin.walkintoken.android.ui.payment_webview.PaymentWebviewActivity;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.stubserver.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paid group challenges: payment screen, payment page, payment callback, payment completed. */
@RunWith(RobolectricTestRunner.class)
public class ChallengePaymentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.reset();
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Destroys every activity the test launched, so the next test starts without leftover
        // screens or EventBus subscribers.
        ChallengesTest.closeAll();
    }

    @Test
    public void paidChallengeIsAcceptedAndShowsPaymentCompleted() throws Exception {
        // Without this, the server reports the payment as not made, which the second test relies
        // on.
        server.setPaid(true);
        FragmentContainerActivity payment = payOnThePage();
        // A one-slot array lets the polling lambda store the intent it found.
        Intent[] next = new Intent[1];
                TestSupport.waitUntil("the payment-completed screen", () -> (next[0] = shadowOf(payment).getNextStartedActivity()) != null);
        FragmentContainerActivity completed = launch(FragmentContainerActivity.class, next[0]);
        PaymentCompletedFragment done = waitFor(completed, PaymentCompletedFragment.class);
        // Checks that both the amount and the challenge name reach the completed screen.
        assertEquals("You paid 5KD for Gulf Cup", text(done.getView(), R.id.tvPaymentMessage));
        // The payment screen finishes itself once the completed screen is started.
        assertTrue(payment.isFinishing());
        // The server holds status 1 here, against 0 when the payment was not made.
        assertEquals(1, server.challengeStatus(TestSupport.WALKER_EMAIL, "c-grp-paid"));
    }

    @Test
    public void unpaidPaymentLeavesTheChallengeUnaccepted() throws Exception {
        FragmentContainerActivity payment = payOnThePage();
        TestSupport.waitUntil("the refusal", () -> popup(payment).contains("The payment was not completed."));
        // No next activity is started; the payment screen stays and only shows the refusal popup.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(0, server.challengeStatus(TestSupport.WALKER_EMAIL, "c-grp-paid"));
    }

    /**
     * Opens the paid group challenge from the list, accepts it, pays on the payment page and hands
     * the page's return address to the payment activity's WebViewClient (a Robolectric WebView
     * loads nothing). Returns the payment screen's activity.
     */
    private static FragmentContainerActivity payOnThePage() throws Exception {
        MainActivity main = challengesTab();
        click(main.findViewById(R.id.btnTABGroup));
        click(row(main, R.id.rvChallengeGroup, "Gulf Cup"));
        GroupChallengeDetailsFragment details = waitFor(main, GroupChallengeDetailsFragment.class);
        // The fee shown on the details screen must match the 5KD that appears on the completed
        // screen.
        assertEquals("5 KD", text(details.getView(), R.id.tvChallengeFee));
        click(details.getView().findViewById(R.id.btnAcceptDetails));

        // Accepting a paid challenge starts the payment screen as a new activity rather than as a
        // fragment in MainActivity.
        FragmentContainerActivity payment = launch(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity());
        ChallengePaymentFragment screen = waitFor(payment, ChallengePaymentFragment.class);
        assertEquals("Gulf Cup", text(screen.getView(), R.id.tvChallengeName));
        click(screen.getView().findViewById(R.id.btnPay));

        Intent page = shadowOf(payment).getNextStartedActivity();
        PaymentWebviewActivity webActivity = launch(PaymentWebviewActivity.class, page);
        WebView webView = webActivity.findViewById(R.id.paymentWebView);
        // The page activity loads exactly the address the payment screen put in its intent.
        assertEquals(page.getStringExtra(Constants.URL), shadowOf(webView).getLastLoadedUrl());

        // Back on the page asks for confirmation; the negative button keeps the page open, which
        // isFinishing then confirms.
        webActivity.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(leave.getWindow().getDecorView()).startsWith("Warning "));
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(webActivity.isFinishing());

        // The loaded address is fetched from the server without following redirects, so the
        // Location header is the return address the page would send the browser to.
        HttpURLConnection request = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        request.setInstanceFollowRedirects(false);
        String returnAddress = request.getHeaderField("Location");
        request.disconnect();
        // True means the client handled the return address itself, and handling it finishes the
        // page activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, returnAddress));
        assertTrue(webActivity.isFinishing());
        return payment;
    }
}
