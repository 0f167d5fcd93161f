/*
 * Covers MainActivity for a user who is already signed in: bottom-tab navigation and back history,
 * toolbars, late server replies, ads, the location permission and GPS prompts, the offline retry
 * screen, the diagnostics upload, and the fragment container. setUp resets the stub server, points
 * the storage directory property at a per-test temporary folder, and signs in. Tests then call
 * startMain, which fills the shared main field and waits for HomeFragment, and tab, which selects
 * a navigation item and waits for its fragment. tearDown closes every screen and removes the
 * property, so that no folder leaks into later tests.
 */
package com.gartalin.walkintoken.android.screens;

import static com.gartalin.walkintoken.android.screens.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.base.PermissionDialog;
import com.gartalin.walkintoken.android.ui.dialogs.ExitAlertDialog;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.language_selection.LanguageSelectionFragment;
import com.gartalin.walkintoken.android.ui.challenge.ChallengeFragment;
import com.gartalin.walkintoken.android.ui.home.HomeFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.ranking.RankingFragment;
import com.gartalin.walkintoken.android.ui.settings.SettingsFragment;
import com.gartalin.walkintoken.android.ui.splash.SplashActivity;
import com.gartalin.walkintoken.android.ui.store.StoreFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's tabs, home, ads, GPS and permission, no internet, diagnostics upload. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new folder is made for each test and deleted after it; it serves as the server's upload
     * storage.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
        // Set before sign-in and launch, so every upload made during the test lands in this test's
        // folder.
        System.setProperty("wokentoken.storage.dir", folder.newFolder("storage").getPath());
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Cleared so that tests run later in the same JVM do not write into a folder that has
        // already been deleted.
        System.clearProperty("wokentoken.storage.dir");
    }

    private void startMain() {
        main = Screens.launch(MainActivity.class);
        // Home is the first fragment shown, so later steps can rely on it being loaded.
        Screens.waitFor(main, R.id.fragment_container, HomeFragment.class);
    }

    /**
     * Selects a bottom-navigation item, then waits until the fragment container holds the expected
     * type, and returns that fragment.
     */
    private <F extends Fragment> F tab(int itemId, Class<F> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        return Screens.waitFor(main, R.id.fragment_container, type);
    }

    @Test
    public void eachTabOpensItsScreenAndBackReturnsToThePreviousTab() {
        startMain();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // Home plus the four tabs visited below.
        assertEquals(5, navigation.getMenu().size());
        tab(R.id.nav_challenge, ChallengeFragment.class);
        tab(R.id.nav_store, StoreFragment.class);
        tab(R.id.nav_ranking, RankingFragment.class);
        tab(R.id.nav_profile, ProfileFragment.class);

        // Back walks the tab history in reverse: from profile to ranking, then to store. The
        // selected menu item follows it, and the activity does not finish.
        main.onBackPressed();
        Screens.waitFor(main, R.id.fragment_container, RankingFragment.class);
        assertEquals(R.id.nav_ranking, navigation.getSelectedItemId());
        main.onBackPressed();
        Screens.waitFor(main, R.id.fragment_container, StoreFragment.class);
        assertFalse(main.isFinishing());
    }

    /**
     * Checks both the title text and whether the toolbar has a navigation (back) icon.
     */
    private void assertToolbar(int title, boolean back) {
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals(back, ((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon() != null);
    }

    @Test
    public void eachScreenShowsItsOwnToolbarAlsoWhenItComesBack() {
        startMain();
        tab(R.id.nav_profile, ProfileFragment.class);
        assertToolbar(R.string.fragment_title_my_profile, false);
        // The second toolbar icon on the profile screen opens settings, which shows a back icon.
        click(main.findViewById(R.id.ivSecondMenu));
        Screens.waitFor(main, R.id.fragment_container, SettingsFragment.class);
        assertToolbar(R.string.fragment_title_settings, true);
        main.onBackPressed();
        // When profile comes back, it must put back its own title and remove the back icon again.
        Screens.waitFor(main, R.id.fragment_container, ProfileFragment.class);
        assertToolbar(R.string.fragment_title_my_profile, false);
    }

    @Test
    public void aReplyThatArrivesAfterATabSwitchIsStillTaken() {
        // Main is opened from the intent the splash screen starts, so it begins the same way as on
        // a normal app launch.
        Intent next = Screens.nextStarted(Screens.open(SplashActivity.class, new Intent(TestSupport.app(), SplashActivity.class)));
        // the server holds its replies until home is left for another tab
        synchronized (server) {
            // Holding the server's monitor across the launch and the tab switch means home's
            // requests are only answered once challenge is showing.
            main = Screens.open(MainActivity.class, next);
            Screens.waitFor(main, R.id.fragment_container, HomeFragment.class);
            tab(R.id.nav_challenge, ChallengeFragment.class);
        }
        int unread = server.unreadNotifications(TestSupport.WALKER_EMAIL);
        // The default of -1 keeps an unwritten preference from matching a real count of zero.
        TestSupport.waitUntil("the unread count", () -> SharedPreferenceUtil.getInt("notificationCount", -1) == unread);
        // The preference is written before the badge is updated, so pending UI work is run before
        // the text is read.
        TestSupport.idle();
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.tvNotificationBadge)).getText().toString());
    }

    @Test
    public void homeShowsTodaysTokensAndTheUnreadCountAndAnAdAtMostEveryFiveMinutesPerTab() {
        startMain();
        // Tokens are today's steps divided by 100 with integer division; for example, 12,345 steps
        // show as "123".
        String tokens = String.valueOf(server.todaySteps(TestSupport.WALKER_EMAIL) / 100);
        TextView tvToken = main.findViewById(R.id.tvToken);
        TestSupport.waitUntil("today's tokens", () -> tokens.equals(tvToken.getText().toString()));
        int unread = server.unreadNotifications(TestSupport.WALKER_EMAIL);
        TestSupport.waitUntil("the unread count", () -> SharedPreferenceUtil.getInt("notificationCount", -1) == unread);
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.tvNotificationBadge)).getText().toString());

        tab(R.id.nav_challenge, ChallengeFragment.class);
        // Each tab keeps its own ad timestamp, set when its ad is shown.
        TestSupport.waitUntil("the challenges ad", () -> SharedPreferenceUtil.getLong("challengeAdTimeStamp", 0) > 0);
        long shown = SharedPreferenceUtil.getLong("challengeAdTimeStamp", 0);
        tab(R.id.nav_home, HomeFragment.class);
        TestSupport.waitUntil("the home ad", () -> SharedPreferenceUtil.getLong("homeAdTimeStamp", 0) > 0);
        // Coming back to challenge at once leaves its timestamp unchanged, so no second ad is
        // shown inside the interval.
        tab(R.id.nav_challenge, ChallengeFragment.class);
        TestSupport.idle();
        assertEquals(shown, SharedPreferenceUtil.getLong("challengeAdTimeStamp", 0));
    }

    @Test
    public void aRefusedPermissionLeadsToTheAppSettingsAndGpsOffToTheLocationSettings() {
        startMain();
        // The first launch asks for fine location.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Answering with a denial makes main show its PermissionDialog.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        DialogFragment permission = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        assertTrue(permission instanceof PermissionDialog);
        click(permission.getDialog().findViewById(R.id.btnYes));
        // "Yes" opens the app's details settings page for a result, with request code 500.
        ShadowActivity.IntentForResult appSettings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.getAction());
        assertEquals(500, appSettings.requestCode);
        // The permission is granted before the settings result comes back, so main finds it
        // granted and closes the dialog.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(main).receiveResult(appSettings.intent, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertTrue(permission.getDialog() == null || !permission.getDialog().isShowing());

        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Turns GPS off in the shadow and broadcasts the providers-changed action, which main
        // reacts to with a prompt.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        TestSupport.idle();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gps.isShowing());
        assertEquals(main.getString(R.string.dg_desc_gps), shadowOf(gps).getMessage().toString());
        click(gps.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button opens the location source settings for a result, with request code
        // 400.
        ShadowActivity.IntentForResult locationSettings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, locationSettings.intent.getAction());
        assertEquals(400, locationSettings.requestCode);
        // Turning GPS back on and broadcasting again is enough to close the prompt; no activity
        // result is needed.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        TestSupport.idle();
        assertFalse(gps.isShowing());
    }

    @Test
    public void withoutInternetTheRetryScreenStaysUntilTheNetworkIsBack() {
        startMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the ranking tab shows the no-connection fragment in its own
        // container rather than in fragment_container.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RankingFragment ranking = tab(R.id.nav_ranking, RankingFragment.class);
        NoInternetConnectionFragment offline = Screens.waitFor(main, R.id.llNoConnection, NoInternetConnectionFragment.class);

        click(offline.getView().findViewById(R.id.btnConnectRetry));
        // Retrying while still offline only shows the popup, and the offline screen stays.
        TestSupport.waitUntil("the popup", () -> Screens.popup(main).contains(main.getString(R.string.txt_label_enable_data_or_wifi)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(offline.getView().findViewById(R.id.btnConnectRetry));
        // Once the network is back, a retry hides the offline layout and shows the ranking board.
        TestSupport.waitUntil("the ranking to load", () -> ranking.getView().findViewById(R.id.llNoConnection).getVisibility() == android.view.View.GONE
                && ranking.getView().findViewById(R.id.rvRankBoard).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void theDiagnosticsUploadLandsInTheStorageFolderAndClearsTheLog() throws Exception {
        // The log entry is saved before main starts, so the upload that happens on start-up picks
        // it up.
        SharedPreferenceUtil.putValue("analyticsDataArray", "[{\"locationServiceOn\":false}]");
        SharedPreferenceUtil.save();
        startMain();
        // A successful upload removes the entry from the stored log.
        TestSupport.waitUntil("the upload", () -> !SharedPreferenceUtil.getString("analyticsDataArray", "").contains("locationServiceOn"));
        // Uploads are filed under "1", then today's date as yyyy-MM-dd, then "android", inside the
        // storage folder.
        File day = new File(System.getProperty("wokentoken.storage.dir"),
                "1/" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "/android");
        Path upload;
        try (Stream<Path> files = Files.list(day.toPath())) {
            // get() fails the test if no .txt file was written.
            upload = files.filter(p -> p.toString().endsWith(".txt")).findFirst().get();
        }
        String text = new String(Files.readAllBytes(upload), StandardCharsets.UTF_8);
        assertTrue(text.contains(TestSupport.WALKER_EMAIL));
        // The file carries the user's email and the logged array exactly as it was stored.
        assertTrue(text.contains("[{\"locationServiceOn\":false}]"));
    }

    @Test
    public void theContainerOpensTheRequestedScreenAndTheConfirmDialogClosesOnItsCloseIcon() {
        // The requestFor value decides which screen the container shows, and waitFor checks that
        // it is the language selection.
        Intent intent = new Intent(TestSupport.app(), FragmentContainerActivity.class).putExtra("requestFor", 2009);
        FragmentContainerActivity container = Screens.open(FragmentContainerActivity.class, intent);
        LanguageSelectionFragment language = Screens.waitFor(container, R.id.fragment_container, LanguageSelectionFragment.class);
        click(language.getView().findViewById(R.id.rbArabic));
        click(language.getView().findViewById(R.id.btnSave));
        // Saving a new language first asks for confirmation in an ExitAlertDialog, tagged with the
        // fragment's name.
        ExitAlertDialog confirm = (ExitAlertDialog) container.getSupportFragmentManager().findFragmentByTag("LanguageSelectionFragment");
        android.app.Dialog dialog = confirm.getDialog();
        assertEquals(container.getString(R.string.txt_label_warning), ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertEquals(container.getString(R.string.btn_no), ((TextView) dialog.findViewById(R.id.btnNo)).getText().toString());
        assertTrue(dialog.findViewById(R.id.btnNo).isShown());
        click(dialog.findViewById(R.id.ivCloseDialog));
        assertFalse(dialog.isShowing());
        // Closing with the icon dismisses the dialog without applying Arabic, so the language
        // stays "en".
        assertEquals("en", CommonUtils.getAppLanguage());
    }
}
