/*
 * Tests the launch path and the start-up checks driven by Firebase Remote Config. The splash
 * screen sends a first run to the walkthrough and later runs to the main screen, depending on the
 * initialised flag that the walkthrough's last page sets through ConfigManager. The main screen is
 * checked for keeping its bottom navigation, pager and title in step. It is also checked for
 * handing over to an update screen when the required-update value is 13 but not 12, and for
 * showing an alert once when the alert code exceeds the stored one. Remote values go on one shared
 * instance and are cleared after each test.
 */
package uk.co.drasavan.nid.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.managers.AppManager;
import uk.co.drasavan.nid.managers.ConfigManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.drasavan.nid.TestSupport.follow;

/** Launch, walkthrough, main pages, remote config on start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One shared Remote Config instance; values put on it are seen by every activity built
     * afterwards in the same test.
     */
    private final FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();

    @After
    public void clearRemoteConfig() {
        // Putting null clears each key the tests may set, so an update or alert from one test
        // cannot redirect the main screen in the next.
        for (String key : new String[]{AppManager.KEY_UPDATE_REQUIRED, AppManager.KEY_UPDATE_NOTES, AppManager.KEY_ALERT_CODE, AppManager.KEY_ALERT_MESSAGE, AppManager.KEY_ALERT_URI})
            remote.put(key, null);
    }

    private Intent launch() {
        // The splash screen picks its target through posted work, so the looper is idled before
        // checking that it finished; the returned intent names the screen it chose.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchOpensWalkThroughFirstThenMain() {
        assertEquals(WalkThroughActivity.class.getName(), launch().getComponent().getClassName());
        // Marking the app initialised switches the splash target from the walkthrough to
        // MainActivity.
        ConfigManager.appDefault().setInitialised(true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void walkThroughEndMarksInitialisedAndOpensMain() {
        WalkThroughActivity walk = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        // Two taps reach the third page (index 2), where the button reads walkthrough_start; the
        // initialised flag stays unset until that button is pressed.
        walk.nextButton.performClick();
        walk.nextButton.performClick();
        assertEquals(2, walk.vpPager.getCurrentItem());
        assertEquals(walk.getString(R.string.walkthrough_start), walk.nextButton.getText().toString());
        assertFalse(ConfigManager.appDefault().hasInitialised());
        walk.nextButton.performClick();
        assertTrue(ConfigManager.appDefault().hasInitialised());
        assertTrue(walk.isFinishing());
        follow(walk, MainActivity.class);
    }

    @Test
    public void navigationSwitchesPagesAndTitles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.design.widget.BottomNavigationView navigation = main.findViewById(R.id.activity_main_navigation);
        navigation.setSelectedItemId(R.id.navigation_family);
        // The pager index follows the selected item: search is page 0, family page 1, support page
        // 2, and the activity title changes with it.
        assertEquals(1, main.vpPager.getCurrentItem());
        assertEquals(main.getString(R.string.navigation_family), main.getTitle().toString());
        navigation.setSelectedItemId(R.id.navigation_support);
        assertEquals(2, main.vpPager.getCurrentItem());
        assertEquals(main.getString(R.string.navigation_support), main.getTitle().toString());
        // The reverse direction: moving the pager checks the matching navigation item, unchecks
        // the others and sets the title.
        main.vpPager.setCurrentItem(0);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_search).isChecked());
        assertFalse(navigation.getMenu().findItem(R.id.navigation_support).isChecked());
        assertEquals(main.getString(R.string.navigation_search), main.getTitle().toString());
    }

    @Test
    public void updateAbove12OpensUpdateScreen() {
        // A required value of 12 leaves the main screen open and starts nothing; only a higher
        // value opens the update screen.
        remote.put(AppManager.KEY_UPDATE_REQUIRED, "12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        remote.put(AppManager.KEY_UPDATE_REQUIRED, "13");
        remote.put(AppManager.KEY_UPDATE_NOTES, "إصدار جديد");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With 13 the main screen finishes itself and starts UpdateActivity, which shows the
        // update notes.
        assertTrue(main.isFinishing());
        UpdateActivity update = follow(main, UpdateActivity.class);
        assertEquals("إصدار جديد", ((TextView) update.findViewById(R.id.activity_update_message)).getText().toString());
        update.findViewById(R.id.activity_update_button).performClick();
        // The update button opens the app's store page by package name.
        assertEquals("market://details?id=uk.co.drasavan.nid", shadowOf(update).getNextStartedActivity().getDataString());
    }

    @Test
    public void alertAboveStoredCodeShowsOnce() {
        // An alert code of 5 opens AlertActivity with the message and leaves 5 as the stored alert
        // code.
        remote.put(AppManager.KEY_ALERT_CODE, "5");
        remote.put(AppManager.KEY_ALERT_MESSAGE, "تنبيه");
        remote.put(AppManager.KEY_ALERT_URI, "https://example.org/alert");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(5, ConfigManager.appDefault().getAlertCode());
        AlertActivity alert = follow(main, AlertActivity.class);
        assertEquals("تنبيه", ((TextView) alert.findViewById(R.id.activity_alert_message)).getText().toString());
        // Tapping the alert's content opens the configured URI.
        alert.findViewById(R.id.activity_alert_content).performClick();
        assertEquals("https://example.org/alert", shadowOf(alert).getNextStartedActivity().getDataString());

        // With 5 now stored, the same alert code no longer starts the alert screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
