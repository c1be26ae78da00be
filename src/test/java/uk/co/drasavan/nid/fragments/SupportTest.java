/*
 * Tests the Support page, the third fragment of the main screen: its rows start the about and
 * privacy pages, a share chooser and outside links, and its header shows a plan that follows the
 * stored volume. The fields are created per test instance, so each test gets a fresh main
 * activity. tap returns the intent a row's click started, and open checks that intent's class and
 * builds the activity from it.
 */
package uk.co.drasavan.nid.fragments;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.activities.AboutActivity;
import uk.co.drasavan.nid.activities.MainActivity;
import uk.co.drasavan.nid.activities.PrivacyActivity;
import uk.co.drasavan.nid.managers.ConfigManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Support page's plan, volume and links. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * JUnit makes a new instance for every test, so this main activity is fresh each time.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * The Support page is fragment index 2, after the search and family pages.
     */
    private final SupportFragment support = (SupportFragment) main.get().getSupportFragmentManager().getFragments().get(2);

    /**
     * Bound to AboutActivity because PrivacyActivity is opened here too and shows its text in the
     * same activity_about_text view.
     */
    private <T extends AboutActivity> T open(int row, Class<T> page) {
        Intent intent = tap(row);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private Intent tap(int row) {
        // Idles so the click's intent is recorded; getNextStartedActivity also consumes it, so
        // each tap reads only its own intent.
        support.getView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPages() {
        AboutActivity about = open(R.id.fragment_support_about, AboutActivity.class);
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.activity_about_text)).getText().toString());
        PrivacyActivity privacy = open(R.id.fragment_support_privacy, PrivacyActivity.class);
        assertEquals(privacy.getString(R.string.privacy_text), ((TextView) privacy.findViewById(R.id.activity_about_text)).getText().toString());

        Intent share = tap(R.id.fragment_support_share);
        // Share goes through a chooser that wraps a plain-text send intent carrying the
        // share_subject and share_body strings.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(support.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(support.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=uk.co.drasavan.nid", tap(R.id.fragment_support_rate).getDataString());
        // The report and developer rows are expected to open the same page.
        assertEquals("https://www.facebook.com/ExamplePage", tap(R.id.fragment_support_report).getDataString());
        assertEquals("https://www.facebook.com/ExamplePage", tap(R.id.fragment_support_developer).getDataString());
    }

    @Test
    public void planFollowsTheVolume() {
        // At the default volume of 3 the page shows the freemium plan, the app icon and the
        // storage text formatted with 3.
        assertEquals(support.getString(R.string.user_freemium), support.nameLabel.getText().toString());
        assertEquals(R.drawable.ic_app_nid, shadowOf(support.displayImage.getDrawable()).getCreatedFromResId());
        assertEquals(String.format(support.getString(R.string.user_storage), 3), support.storageLabel.getText().toString());

        // Raising the volume to 10 and resuming makes the page show the premium plan, another icon
        // and 10 in the storage text.
        ConfigManager.appDefault().setVolume(10);
        main.pause().resume();
        assertEquals(support.getString(R.string.user_premium), support.nameLabel.getText().toString());
        assertEquals(R.drawable.ic_settings_rate, shadowOf(support.displayImage.getDrawable()).getCreatedFromResId());
        assertEquals(String.format(support.getString(R.string.user_storage), 10), support.storageLabel.getText().toString());
    }
}
