package uk.co.drasavan.nid.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.drasavan.nid.TestSupport.messages;

/** Job 10: the sheet is saved as PNG only after a rewarded video and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class SaveSheetTest {

    private final File png = new File(Environment.getExternalStorageDirectory(), "219780922002.png");

    @Before
    public void removeEarlierSheet() {
        png.delete();
    }

    /** Shows a member, picks print, answers Yes and lets the video play. */
    private InformationActivity printAndWatch() {
        InformationActivity.PERSON = TestSupport.citizen("219780922002", "مريم", "2", "1978-09-22T00:00:00");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        shadowOf(info).clickMenuItem(R.id.menu_print);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    @Test
    public void rewardedVideoAndPermissionSaveTheSheet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RewardedVideoAd.rewardNextVideo(new RewardItem());
        InformationActivity info = printAndWatch();
        // Here the host can't size a WebView's content, so the bitmap fails after the file opens.
        assertTrue(png.exists());
        assertTrue(messages(info).contains(info.getString(R.string.file_failed)));
    }

    @Test
    public void noRewardOrNoPermissionSavesNothing() {
        InformationActivity info = printAndWatch();
        assertTrue(messages(info).contains(info.getString(R.string.watch_video_failed)));
        assertNull(shadowOf(info).getLastRequestedPermission());

        RewardedVideoAd.rewardNextVideo(new RewardItem());
        info = printAndWatch();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        info.onRequestPermissionsResult(2456, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(png.exists());
    }
}
