/*
 * Robolectric tests that reach the main screen through the splash screen as a signed-in user, open
 * the profile, ranking and history screens by clicking their views, and check the texts and the
 * step chart they show. Each test begins from a reset and the walker's sign-in in setUp. Helpers
 * wait until the fragment in fragment_container has a view, then lay out the decor view at a fixed
 * 720x2400 so RecyclerView rows exist, and they find rows and menu items by the text they contain.
 * Chart helpers read the first data set of chartUserSteps and treat negative y values as
 * placeholders without data.
 */
package com.gartalin.walkintoken.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.change_passsword.ChangePasswordFragment;
import com.gartalin.walkintoken.android.ui.challenge_history.ChallengeHistoryFragment;
import com.gartalin.walkintoken.android.ui.groupchallengehistorydetails.GroupChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.individualchallengehistorydetails.IndividualChallengeHistoryDetailsFragment;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.other_user_profile.OtherUserProfileFragment;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryFragment;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Profile with step graphs, challenge history, ranking and another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
    }

    @Test
    public void profileShowsTheServersUserTotalsAndTodaysStepsByHour() {
        // A stale stored name is saved first, so the assertions below prove the profile takes the
        // server's user and writes it back to storage.
        User stored = CommonUtils.getUser();
        stored.setName("Old name");
        SharedPreferenceUtil.putValue("userModel", User.class, stored);
        SharedPreferenceUtil.save();

        MainActivity main = profileTab();
        View view = current(main).getView();
        assertEquals("Sara Walker", text(view, R.id.tvUserName));
        assertEquals("Sara Walker", CommonUtils.getUser().getName());
        assertEquals("Morning walks by the sea", text(view, R.id.tvUserDescription));
        assertEquals("No. 1", text(view, R.id.tvUserNo));
        assertEquals("36400 Steps", text(view, R.id.tvTotalSteps));
        assertEquals("1456 cal", text(view, R.id.tvTotalCalories));
        assertEquals("28 km", text(view, R.id.tvTotalDistance));
        assertEquals("250", text(view, R.id.tvTotalTokens));

        // 800 steps were walked in the first hour of today: the daily graph has them at hour 0.
        List<Entry> day = entries(main);
        assertEquals(24, day.size());
        assertTrue(yAt(day, 0) >= 800);
    }

    @Test
    public void averagesStayOnRepeatedTapsAndYearsArePaddedAfterTheLast() {
        MainActivity main = profileTab();
        View view = current(main).getView();

        // The weekly average is the integer sum of points with data divided by their count, e.g.
        // 7000, 5000 and five -1 points give 12000 / 2 = 6000 Steps.
        click(view.findViewById(R.id.btnChartWeekly));
        String weekly = text(view, R.id.tvAverageSteps);
        List<Entry> week = entries(main);
        assertEquals(7, week.size());
        assertEquals(String.format(Locale.getDefault(), "%d Steps", (int) sum(week) / count(week)), weekly);
        // A second tap on the same button must leave the average unchanged.
        click(view.findViewById(R.id.btnChartWeekly));
        assertEquals(weekly, text(view, R.id.tvAverageSteps));

        click(view.findViewById(R.id.btnChartMonthly));
        List<Entry> months = entries(main);
        // The monthly average divides by the total days of the months with data, with x as the
        // month number and lengths taken from the current year, e.g. January 31000 plus February
        // 28000 in a non-leap year gives 59000 / 59 = 1000 Steps.
        int days = 0;
        for (Entry e : months) {
            if (e.getY() >= 0) {
                days += YearMonth.now().withMonth((int) e.getX()).lengthOfMonth();
            }
        }
        assertEquals(12, months.size());
        assertEquals((int) sum(months) / days + " Steps", text(view, R.id.tvAverageSteps));

        click(view.findViewById(R.id.btnChartYearly));
        String yearly = text(view, R.id.tvAverageSteps);
        List<Entry> years = entries(main);
        // Seven year points, at least two of them from data and the rest -1 padding.
        assertEquals(7, years.size());
        assertTrue(count(years) >= 2);
        for (int i = 1; i < years.size(); i++) {
            // server years ascend; the padding continues one year at a time after the last
            assertTrue(years.get(i).getX() > years.get(i - 1).getX());
            if (years.get(i).getY() < 0) {
                assertEquals(years.get(i - 1).getX() + 1, years.get(i).getX(), 0);
            }
        }
        // The yearly average uses long division over 365 days per year with data, e.g. two years
        // totalling 730000 give 1000 Steps.
        assertEquals((long) sum(years) / (365 * count(years)) + " Steps", yearly);
        click(view.findViewById(R.id.btnChartYearly));
        assertEquals(yearly, text(view, R.id.tvAverageSteps));
        // A repeated yearly tap must not add padding again.
        assertEquals(7, entries(main).size());
    }

    @Test
    public void profileMenuSettingsAndPurchaseHistoryOpenTheirScreens() {
        MainActivity main = profileTab();
        // The menu dots open a popup menu whose row is then clicked by its title.
        click(current(main).getView().findViewById(R.id.iv_menuDots));
        clickMenuItem(main, "Change password");
        waitFor(main, ChangePasswordFragment.class);

        main.onBackPressed();
        click(waitFor(main, ProfileFragment.class).getView().findViewById(R.id.btnPurchaseHistory));
        waitFor(main, PurchaseHistoryFragment.class);

        main.onBackPressed();
        waitFor(main, ProfileFragment.class);
        // ivSecondMenu is found on the activity, not inside the profile fragment.
        click(main.findViewById(R.id.ivSecondMenu));
        waitFor(main, SettingsFragment.class);
    }

    @Test
    public void changePasswordIsNotOfferedToASocialAccount() {
        // Resets again because setUp has already signed in the walker.
        TestSupport.reset();
        TestSupport.signIn("fb@wokentoken.example", "Facebook123");
        MainActivity main = profileTab();
        click(current(main).getView().findViewById(R.id.iv_menuDots));
        // All row texts joined by newlines, which also serve as the assertion message.
        String items = texts(popupMenu(main));
        assertTrue(items, items.contains("Edit profile"));
        assertFalse(items, items.contains("Change password"));
    }

    @Test
    public void historyListsPastChallengesWithTheirStatusAndOpensTheirDetails() {
        MainActivity main = profileTab();
        click(current(main).getView().findViewById(R.id.btnChallenge));
        waitFor(main, ChallengeHistoryFragment.class);
        // Rows are looked up only after the adapter reports items.
        TestSupport.waitUntil("the history", () -> items(main, R.id.rvChallengeIndividual) > 0);
        View row = row(main, R.id.rvChallengeIndividual, "Spring 5K");
        assertEquals("Completed", text(row, R.id.tvChallengeStatus));
        click(row.findViewById(R.id.rlGroupChallengeMain));
        View details = waitFor(main, IndividualChallengeHistoryDetailsFragment.class).getView();
        assertEquals("Spring 5K", text(details, R.id.tvChallengeName));
        assertEquals("Completed", text(details, R.id.tvChallengeStatus));
        assertEquals("53 Tokens", text(details, R.id.tvTokens));

        main.onBackPressed();
        waitFor(main, ChallengeHistoryFragment.class);
        // Switches to the group tab, whose list is separate from the individual one.
        click(main.findViewById(R.id.btnTABGroup));
        TestSupport.waitUntil("the group history", () -> items(main, R.id.rvChallengeGroup) > 0);
        click(row(main, R.id.rvChallengeGroup, "Ramadan Walk").findViewById(R.id.rlGroupChallengeMain));
        details = waitFor(main, GroupChallengeHistoryDetailsFragment.class).getView();
        assertEquals("Ramadan Walk", text(details, R.id.tvChallengeName));
        assertEquals("1st", text(details, R.id.tvRank));
        assertEquals("0 KD", text(details, R.id.tvChallengeFee));
        assertEquals("128 Tokens", text(details, R.id.tvTokens));
    }

    @Test
    public void pushWithAChallengeOpensItsHistoryDetails() {
        Intent push = new Intent(TestSupport.app(), MainActivity.class);
        push.putExtra("type", "7");
        push.putExtra("is_notification", "1");
        // The challenge extra is JSON; the assertions expect challenge_status 3 to show as Exited,
        // user_rank 12 as 12th and challenge_fee 5 as 5 KD.
        push.putExtra("challenge", "{\"uuid\":\"c-grp-past\",\"challenge_type_id\":2,\"name\":\"Ramadan Walk\","
                + "\"distance_steps\":12000,\"challenge_fee\":5,\"tokens\":8.0,"
                + "\"challenge_other_details\":{\"challenge_status\":3,\"user_rank\":12}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        View details = waitFor(main, GroupChallengeHistoryDetailsFragment.class).getView();
        assertEquals("Ramadan Walk", text(details, R.id.tvChallengeName));
        assertEquals("Exited", text(details, R.id.tvChallengeStatus));
        assertEquals("12th", text(details, R.id.tvRank));
        assertEquals("5 KD", text(details, R.id.tvChallengeFee));
    }

    @Test
    public void rankingListsUsersByStepsAndARowOpensTheirProfile() {
        MainActivity main = start();
        click(main.findViewById(R.id.nav_ranking));
        waitFor(main, RankingFragment.class);
        TestSupport.waitUntil("the leader board", () -> items(main, R.id.rvRankBoard) > 0);
        assertEquals(4, items(main, R.id.rvRankBoard));
        View first = row(main, R.id.rvRankBoard, "Sara Walker");
        assertEquals("1", text(first, R.id.tvRankNumber));
        assertEquals("36400 Steps", text(first, R.id.tvUserSteps));
        assertEquals("2 completed challenges", text(first, R.id.tvUserCompletedChallenges));
        View runner = row(main, R.id.rvRankBoard, "Omar Runner");
        assertEquals("2", text(runner, R.id.tvRankNumber));

        click(runner.findViewById(R.id.rlRankingMain));
        View profile = waitFor(main, OtherUserProfileFragment.class).getView();
        assertEquals("Omar Runner", text(profile, R.id.tvUserName));
        assertEquals("Evening runs", text(profile, R.id.tvUserDescription));
        assertEquals("13600 Steps", text(profile, R.id.tvTotalSteps));
        assertEquals("20", text(profile, R.id.tvTotalTokens));
        assertEquals("No. 2", text(profile, R.id.tvUserNo));
        View challenge = row(main, R.id.rvChallenge, "City Walkers");
        assertEquals("4200 Steps", text(challenge, R.id.tvSteps));
    }

    @Test
    public void rankingWithoutInternetShowsTheOverlayAndRetryLoadsTheList() {
        MainActivity main = start();
        // The current network info is kept so it can be restored before the retry; a null active
        // network is what makes the app show the overlay.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.nav_ranking));
        waitFor(main, RankingFragment.class);
        TestSupport.waitUntil("the overlay", () -> main.findViewById(R.id.btnConnectRetry) != null
                && main.findViewById(R.id.btnConnectRetry).isShown());
        assertFalse(main.findViewById(R.id.rvRankBoard).isShown());

        // Restored before the click so the retry finds a connection.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(main.findViewById(R.id.btnConnectRetry));
        TestSupport.waitUntil("the leader board", () -> items(main, R.id.rvRankBoard) == 4);
        assertTrue(main.findViewById(R.id.rvRankBoard).isShown());
        assertFalse(main.findViewById(R.id.llNoConnection).isShown());
    }

    // ------------------------------------------------------------ helpers

    /** Starts the app from its splash screen as the signed-in user and returns the main screen. */
    private static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand the splash screen's next started intent back
        // out; polling continues until the splash starts an activity.
        TestSupport.waitUntil("the main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // MainActivity is built with that intent, so it receives whatever the splash put in it.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Opens the profile tab and waits for the graph reply. */
    private static MainActivity profileTab() {
        MainActivity main = start();
        click(main.findViewById(R.id.nav_profile));
        View view = waitFor(main, ProfileFragment.class).getView();
        // Waits until both the chart details are visible and the chart has data, so entries() can
        // read its first data set.
        TestSupport.waitUntil("the graph reply", () -> view.findViewById(R.id.rlChartDetails).isShown()
                && ((LineChart) view.findViewById(R.id.chartUserSteps)).getData() != null);
        return main;
    }

    private static List<Entry> entries(Activity activity) {
        LineDataSet set = ((LineChart) activity.findViewById(R.id.chartUserSteps)).getData().getDataSetByIndex(0);
        List<Entry> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(set.getEntryForIndex(i));
        }
        return out;
    }

    /**
     * Matches x exactly and fails the test when no point has it.
     */
    private static float yAt(List<Entry> entries, float x) {
        for (Entry e : entries) {
            if (e.getX() == x) {
                return e.getY();
            }
        }
        throw new AssertionError("no point at " + x);
    }

    /** Steps of the points with data (the -1 placeholders left out). */
    private static float sum(List<Entry> entries) {
        float sum = 0;
        for (Entry e : entries) {
            sum += Math.max(0, e.getY());
        }
        return sum;
    }

    /**
     * Counts points with y >= 0, so a day with zero steps still counts as data.
     */
    private static int count(List<Entry> entries) {
        int n = 0;
        for (Entry e : entries) {
            n += e.getY() >= 0 ? 1 : 0;
        }
        return n;
    }

    private static void click(View view) {
        // Idling first lets pending work finish; asserting isShown fails early instead of silently
        // clicking a hidden view.
        TestSupport.idle();
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        TestSupport.idle();
    }

    private static void layout(View root) {
        // Exact measure specs make lists create their child rows; rows that fall below 2400 px do
        // not exist and cannot be found by row().
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    private static int items(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns 0 while the list or its adapter is missing, so waitUntil predicates can poll
        // before the screen is built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of a list that shows the given text. */
    private static View row(Activity activity, int listId, String text) {
        // Layout runs first so the RecyclerView has children to search; the first row containing
        // the text wins.
        layout(activity.getWindow().getDecorView());
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // A TextView gives its text plus a newline, a ViewGroup gives its children's texts in
        // order, and any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static <F extends Fragment> F waitFor(FragmentActivity activity, Class<F> type) {
        // Waits for both the fragment type and its view, then lays out so later lookups see
        // measured rows.
        TestSupport.waitUntil(type.getSimpleName(), () -> type.isInstance(current(activity)) && current(activity).getView() != null);
        layout(activity.getWindow().getDecorView());
        return type.cast(current(activity));
    }

    /** The list of the popup menu that is showing. */
    private static ListView popupMenu(Activity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = windows.getViews();
        // The most recently added window is taken as the popup.
        View popup = views.get(views.size() - 1);
        layout(popup);
        ListView list = listIn(popup);
        assertNotNull("no popup menu is showing", list);
        return list;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search that returns the first ListView found, or null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void clickMenuItem(Activity activity, String title) {
        ListView list = popupMenu(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                // Clicks with the row's position and id, then idles so the chosen screen can
                // start.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
