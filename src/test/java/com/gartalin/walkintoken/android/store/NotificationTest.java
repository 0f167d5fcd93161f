/*
 * Tests the notification features against a freshly reset stub server with the walker signed in.
 * One path opens the list from the bell on main, loads both pages, marks everything read and opens
 * a product from a row. The other hands pushes to NotificationService as FCM intents and checks
 * the channel, the tap intent and the screen the tap opens. Each push is described by an array
 * holding a type, an expected channel, an expected fragment and then key-value pairs; fcm turns
 * the array into the intent, and push finds the resulting notification by its title.
 */
package com.gartalin.walkintoken.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.service.NotificationService;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.group_challenge_details.GroupChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.individual_challenge_details.IndividualChallengeDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.notification.NotificationFragment;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Notifications: the paged list and read-all, push notifications and where their tap leads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Finished challenges, JSON-encoded as a push carries them under "challenge". */
    private static final String GROUP_PAST = "{\"id\":7,\"uuid\":\"c-grp-past\",\"challenge_type_id\":2,\"name\":\"Ramadan Walk\","
            + "\"distance_steps\":12000,\"tokens\":8.0,\"challenge_other_details\":{\"complete_step\":12000,\"challenge_status\":4,\"user_rank\":1}}";
    /**
     * Has the same shape as GROUP_PAST but with challenge_type_id 1; row 11 of the push table
     * expects it to open the individual history screen, even though it is sent with the
     * win_group_challenge type.
     */
    private static final String INDIVIDUAL_PAST = "{\"id\":6,\"uuid\":\"c-ind-past\",\"challenge_type_id\":1,\"name\":\"Spring 5K\","
            + "\"distance_steps\":5000,\"tokens\":3.0,\"challenge_other_details\":{\"complete_step\":5000,\"challenge_status\":4,\"user_rank\":1}}";

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.reset();
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
    }

    @Test
    public void theBellListsEveryPageMarksAllReadAndARowOpensItsProduct() {
        // The unread count is read before main opens, so the badge can be compared with it.
        int unread = server.unreadNotifications(TestSupport.WALKER_EMAIL);
        MainActivity main = Ui.main();
        TestSupport.waitUntil("the badge", () -> String.valueOf(unread).equals(Ui.text(main.getWindow().getDecorView(), R.id.tvNotificationBadge)));
        // Ui.starts returns the intent the click started; Robolectric only records started
        // activities, so the test launches the container itself.
        Intent bell = Ui.starts(main, () -> Ui.click(main.findViewById(R.id.rlNotification)));
        FragmentContainerActivity screen = Ui.start(FragmentContainerActivity.class, bell);
        NotificationFragment list = Ui.waitFor(screen, NotificationFragment.class);

        RecyclerView rows = list.getView().findViewById(R.id.rvNotifications);
        // The screen is laid out again on every poll before the rows are counted; 12 is the row
        // total across both pages.
        TestSupport.waitUntil("both pages", () -> {
            Ui.layout(screen);
            return rows.getAdapter().getItemCount() == 12;
        });
        Ui.find(screen, R.id.tvNotificationMessage, "You are invited to Ramadan Walk.");
        // Read-all must reach both the server and the local notificationCount; the -1 default
        // means a missing key never passes.
        TestSupport.waitUntil("all read", () -> server.unreadNotifications(TestSupport.WALKER_EMAIL) == 0
                && SharedPreferenceUtil.getInt("notificationCount", -1) == 0);
        assertEquals(View.GONE, main.findViewById(R.id.tvNotificationBadge).getVisibility());

        // Ui.row climbs from the matching message to its row, which is the view the tap targets.
        Ui.click(Ui.row(Ui.find(screen, R.id.tvNotificationMessage, "Gym day passes are in the store.")));
        ProductDetailsFragment details = Ui.waitFor(screen, ProductDetailsFragment.class);
        assertEquals("Gym day pass", Ui.text(details.getView(), R.id.tvProductName));
    }

    @Test
    public void eachPushShowsOnItsChannelAndItsTapOpensItsScreen() {
        // Each row holds a type, the expected channel, the expected fragment, and then key-value
        // pairs that fcm copies as string extras. Rows 10 to 12 reuse the win_group_challenge
        // type, so the screen must follow the challenge in the payload: the individual challenge
        // in row 11 leads to the individual history screen.
        Object[][] pushes = {
                {"1", "welcome_notification", HomeFragment.class},
                {"2", "challenge_invitation_notification", IndividualChallengeDetailsFragment.class, "challengeId", "c-ind-3k", "challengeTypeId", "1"},
                {"3", "challenge_accepted_notification", GroupChallengeDetailsFragment.class, "challengeId", "c-grp-city", "challengeTypeId", "2"},
                {"4", "store_product_details", ProductDetailsFragment.class, "productId", "p-socks"},
                {"5", "purchase_product", ProductDetailsFragment.class, "productId", "p-coffee"},
                {"6", "product_refund", ProductDetailsFragment.class, "productId", "p-bottle"},
                {"7", "win_group_challenge", GroupChallengeHistoryDetailsFragment.class, "challenge", GROUP_PAST},
                {"8", "gift_by_admin", HomeFragment.class},
                {"9", "default_notification", HomeFragment.class},
                {"10", "win_group_challenge", GroupChallengeHistoryDetailsFragment.class, "challenge", GROUP_PAST},
                {"11", "win_group_challenge", IndividualChallengeHistoryDetailsFragment.class, "challenge", INDIVIDUAL_PAST},
                {"12", "win_group_challenge", GroupChallengeHistoryDetailsFragment.class, "challenge", GROUP_PAST},
        };
        for (Object[] push : pushes) {
            Notification shown = push(push);
            // fcm never sends push[1], so the service has to derive the channel from the type
            // alone.
            assertEquals("channel of type " + push[0], push[1], shown.getChannelId());
            assertNotNull(notifications().getNotificationChannel((String) push[1]));
            // The shadow exposes the intent saved in the notification's PendingIntent, which is
            // what a tap would deliver.
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals("the tap carries its own push", push[0], tap.getStringExtra("type"));

            // Each tap opens a fresh MainActivity, which is destroyed at the end of the loop so
            // the twelve activities do not accumulate.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
            Fragment screen = Ui.waitFor(controller.get(), ((Class<?>) push[2]).asSubclass(Fragment.class));
            // Product screens must show their product before the next push is handled.
            if (screen instanceof ProductDetailsFragment) {
                TestSupport.waitUntil("the pushed product", () -> !Ui.text(screen.getView(), R.id.tvProductName).isEmpty());
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aProductFromAPushStaysWhenItsScreenIsShownAgain() {
        // The fragment slot is null because push reads only the type, the channel and the pairs,
        // never the fragment.
        Notification shown = push(new Object[]{"4", "store_product_details", null, "productId", "p-socks"});
        MainActivity main = Ui.start(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        ProductDetailsFragment details = Ui.waitFor(main, ProductDetailsFragment.class);
        TestSupport.waitUntil("the product", () -> "Running socks".equals(Ui.text(details.getView(), R.id.tvProductName)));

        // Leaving for home and returning to the store must show the pushed product again rather
        // than the store list.
        Ui.click(main.findViewById(R.id.nav_home));
        Ui.waitFor(main, HomeFragment.class);
        Ui.click(main.findViewById(R.id.nav_store));
        ProductDetailsFragment again = Ui.waitFor(main, ProductDetailsFragment.class);
        TestSupport.waitUntil("the product again", () -> "Running socks".equals(Ui.text(again.getView(), R.id.tvProductName)));
    }

    @Test
    public void aNewTokenIsKeptAndPushesWithoutATypeOrWhileSignedOutShowNothing() {
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-2");
        Robolectric.buildService(NotificationService.class, token).create().startCommand(0, 1);
        assertEquals("fcm-2", SharedPreferenceUtil.getString("fcmToken", ""));
        // With no type, fcm omits the type extra while still setting the title "Push null", and no
        // notification may appear.
        Robolectric.buildService(NotificationService.class, fcm(new Object[]{null, null, null})).create().startCommand(0, 1);
        // Clearing preferences signs the walker out before the third push, which carries a valid
        // type and product.
        SharedPreferenceUtil.clear();
        Robolectric.buildService(NotificationService.class, fcm(new Object[]{"4", null, null, "productId", "p-socks"})).create().startCommand(0, 1);
        // Neither the token intent nor the two pushes may leave a notification.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /** Hands the push to the service as FCM does and returns the notification it shows. */
    private static Notification push(Object[] push) {
        // The count taken first lets push require exactly one new notification.
        int before = shadowOf(notifications()).getAllNotifications().size();
        Robolectric.buildService(NotificationService.class, fcm(push)).create().startCommand(0, 1);
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            // Notifications are matched by the title that fcm built from the type, since their ids
            // are unknown here.
            if (("Push " + push[0]).equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals(before + 1, shadowOf(notifications()).getAllNotifications().size());
                return n;
            }
        }
        throw new AssertionError("no notification for type " + push[0]);
    }

    /** The intent FCM delivers: the data payload as string extras (title, body, type, is_notification and the ids). */
    private static Intent fcm(Object[] push) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        if (push[0] != null) intent.putExtra("type", (String) push[0]);
        intent.putExtra("title", "Push " + push[0]);
        intent.putExtra("body", "Body " + push[0]);
        intent.putExtra("is_notification", "1");
        // Pairs start at index 3, and the bound drops a key that has no value; an array of length
        // 5 yields one pair, and one of length 3 yields none.
        for (int i = 3; i + 1 < push.length; i += 2) intent.putExtra((String) push[i], (String) push[i + 1]);
        return intent;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
