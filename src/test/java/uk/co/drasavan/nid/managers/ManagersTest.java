/*
 * Robolectric tests of three managers. Config and family lists are saved to the app's shared
 * preferences through App.mContext and read back, and store() plants raw or broken JSON there to
 * check how the managers recover. PermissionManager is driven against a real Activity, with the
 * shadow package manager and the shadow application switching the permission state between calls.
 */
package uk.co.drasavan.nid.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;
import uk.co.drasavan.nid.models.Config;
import uk.co.drasavan.nid.networking.models.ResultResponse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The persistence and permission rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * Writes the text under a key equal to the preference file's name, so it only reaches a
     * manager that uses that same name for both. commit() finishes the write before the next read.
     */
    private static void store(String name, String json) {
        App.mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, json).commit();
    }

    @Test
    public void configPersistsAndClampsVolume() {
        Config config = ConfigManager.appDefault();
        // The setter is expected to save at once and cap the value: a fresh appDefault() reads 700
        // back as 500.
        config.setVolume(700);
        assertEquals(500, ConfigManager.appDefault().getVolume());
        // A value of 1 is not raised to some minimum; it is expected to come back as
        // Config.DEFAULT_VOLUME.
        ConfigManager.appDefault().setVolume(1);
        assertEquals(Config.DEFAULT_VOLUME, ConfigManager.appDefault().getVolume());

        // Unparseable JSON must not throw: the manager is expected to fall back to a default
        // config that is not initialised.
        store(ConfigManager.PREF_CONFIG, "{not json");
        assertEquals(Config.DEFAULT_VOLUME, ConfigManager.appDefault().getVolume());
        assertFalse(ConfigManager.appDefault().hasInitialised());
    }

    @Test
    public void familiesPersistAndRemoveFirstMatchOnly() {
        // A stored literal "null" must give an empty list, not a null one.
        store("FAMILY_SETTINGS", "null");
        assertTrue(FamilyManager.families().isEmpty());
        FamilyManager.add(TestSupport.family("أ"));
        FamilyManager.add(TestSupport.family("ب"));
        // Adding "أ" twice is allowed; remove("أ") is expected to drop only the first of them and
        // keep the order, leaving ب then the later أ.
        FamilyManager.add(TestSupport.family("أ"));
        FamilyManager.remove("أ");
        ResultResponse[] kept = FamilyManager.families().toArray(new ResultResponse[0]);
        assertEquals(2, kept.length);
        assertEquals("ب", kept[0].statusCode);
        assertEquals("أ", kept[1].statusCode);
        // Checks that each family's nested result list survives the save and reload.
        assertEquals("219780922002", kept[1].result.get(1).nationalID);
    }

    @Test
    public void permissionIsAskedOnlyWhenMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean granted = new AtomicBoolean();
        // The permission is not held, so the callback is not run and a request with code 2456 is
        // made instead.
        PermissionManager.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> granted.set(true));
        assertFalse(granted.get());
        assertEquals(2456, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once the system says a rationale should be shown, the same call is expected to show the
        // permission_denied toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PermissionManager.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> granted.set(true));
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // With the permission granted, the callback runs straight away.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionManager.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> granted.set(true));
        assertTrue(granted.get());
    }
}
