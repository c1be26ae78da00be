/*
 * Checks the print flow of the information screen: the print menu item asks a question, a Yes
 * starts a rewarded video, and the member's sheet is then written as a PNG named after the
 * national number in external storage. The first test arms a reward and grants the write-storage
 * permission beforehand, then reads the PNG header to compare the image size with the page size
 * that ShadowSizedWebView reports. The second shows that without a reward no permission is asked
 * for, and that with a reward but a denied permission no file appears. The file is deleted before
 * each test so an earlier run cannot satisfy the checks.
 */
package uk.co.drasavan.nid.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.drasavan.nid.TestSupport.messages;

/** The sheet is saved as PNG only after a rewarded video and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class SaveSheetTest {

    /**
     * The WebView has no renderer on this host: it reports no content size. This stands in for the
     * renderer's answer, a page as wide as the WebView's parent and PAGE_HEIGHT tall.
     */
    @Implements(WebView.class)
    public static class ShadowSizedWebView extends ShadowWebView {
        /**
         * Page height the shadow reports; the saved PNG's height is asserted against this same
         * constant.
         */
        static final int PAGE_HEIGHT = 480;
        /**
         * Robolectric injects the real WebView this shadow belongs to, so its parent can be
         * measured.
         */
        @RealObject
        WebView webView;

        @Implementation
        protected int computeHorizontalScrollRange() {
            // The page width equals the parent's laid-out width, and the test reads the expected
            // PNG width from that same parent.
            return ((View) webView.getParent()).getWidth();
        }

        @Implementation
        protected int computeVerticalScrollRange() {
            return PAGE_HEIGHT;
        }
    }

    /**
     * Expected output: the member's national number plus .png in the external storage directory.
     */
    private final File png = new File(Environment.getExternalStorageDirectory(), "219780922002.png");

    @Before
    public void removeEarlierSheet() {
        // Deleting a file that does not exist just returns false, so this is harmless on a first
        // run.
        png.delete();
    }

    /** Shows a member, picks print, answers Yes and lets the video play. */
    private InformationActivity printAndWatch() {
        InformationActivity.PERSON = TestSupport.citizen("219780922002", "مريم", "2", "1978-09-22T00:00:00");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // Print shows an AlertDialog; its positive button is the Yes answer that goes on to the
        // video.
        shadowOf(info).clickMenuItem(R.id.menu_print);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted video and permission steps before the caller looks at messages or
        // files.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    @Test
    @Config(shadows = ShadowSizedWebView.class)
    public void rewardedVideoAndPermissionSaveTheSheet() throws IOException {
        // Granting the permission up front lets the save go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Arms the next rewarded video to pay out, so the flow gets past the video to the save.
        RewardedVideoAd.rewardNextVideo(new RewardItem());
        InformationActivity info = printAndWatch();
        assertTrue(messages(info).contains(info.getString(R.string.file_saved)));
        // A PNG's signature, then its IHDR chunk: length, type, width, height.
        try (DataInputStream in = new DataInputStream(new FileInputStream(png))) {
            // First four of the eight PNG signature bytes; the other four, the IHDR length and the
            // IHDR type make up the 12 bytes skipped next.
            assertEquals(0x89504E47, in.readInt());
            in.skipBytes(12);
            // IHDR width, expected to be the WebView parent's width as reported by
            // computeHorizontalScrollRange.
            assertEquals(((View) info.findViewById(R.id.activity_information_web).getParent()).getWidth(), in.readInt());
            assertEquals(ShadowSizedWebView.PAGE_HEIGHT, in.readInt());
        }
    }

    @Test
    public void noRewardOrNoPermissionSavesNothing() {
        // No reward is armed here, so the video fails, the failure message shows and no permission
        // is requested.
        InformationActivity info = printAndWatch();
        assertTrue(messages(info).contains(info.getString(R.string.watch_video_failed)));
        assertNull(shadowOf(info).getLastRequestedPermission());

        RewardedVideoAd.rewardNextVideo(new RewardItem());
        info = printAndWatch();
        // With a reward but no granted permission, the activity is expected to request
        // write-storage access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // Feeds a denial straight into the result callback with request code 2456; afterwards no
        // PNG may exist.
        info.onRequestPermissionsResult(2456, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(png.exists());
    }
}
