/*
 * Tests saving a searched family under a name, listing the saved families on the main screen's
 * Family page, reopening one and removing it, and the checks that refuse a short name or one
 * family too many. Each CitizenActivity is built after the helper sets the static SAVED_FAMILY
 * flag and FAMILY response. The save helper drives the SaveFragment dialog through its text field
 * and button. The main activity is paused and resumed after saving or removing so that its Family
 * page shows the current families.
 */
package uk.co.drasavan.nid.activities;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;
import uk.co.drasavan.nid.fragments.SaveFragment;
import uk.co.drasavan.nid.managers.FamilyManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.drasavan.nid.TestSupport.follow;
import static uk.co.drasavan.nid.TestSupport.messages;

/** Families saved under a name, listed on the Family page, reopened and removed. */
@RunWith(RobolectricTestRunner.class)
public class SavedFamilyTest {

    /**
     * Runs pending main-looper work so menu changes, dialogs and fragment transactions take effect
     * before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so any posted menu changes are applied before the items are read.
     */
    private static Menu menu(CitizenActivity activity) {
        idle();
        return activity.toolbar.getMenu();
    }

    /** Opens a searched family and types the name into the save dialog; returns the name field. */
    private static EditText save(CitizenActivity citizens, String name) {
        // A freshly searched family offers Save and hides Remove; a reopened saved family is later
        // expected to hide Save.
        assertTrue(menu(citizens).findItem(R.id.menu_save).isVisible());
        assertFalse(menu(citizens).findItem(R.id.menu_remove).isVisible());
        shadowOf(citizens).clickMenuItem(R.id.menu_save);
        idle();
        // The dialog is found by type among the fragments; get() fails the test if no SaveFragment
        // was shown.
        Fragment dialog = citizens.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SaveFragment).findFirst().get();
        EditText field = dialog.getView().findViewById(R.id.dialog_save_input);
        field.setText(name);
        dialog.getView().findViewById(R.id.dialog_save_button).performClick();
        idle();
        return field;
    }

    private static CitizenActivity searched(String registration) {
        // Reset because an earlier step may have left it true; a searched family must not be
        // treated as a saved one.
        CitizenActivity.SAVED_FAMILY = false;
        CitizenActivity.FAMILY = TestSupport.family(registration);
        return Robolectric.buildActivity(CitizenActivity.class).setup().get();
    }

    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_citizen_name)).getText().toString();
    }

    @Test
    public void savedFamiliesAreListedReopenedAndRemoved() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        save(searched("123456"), "عائلتي");
        save(searched("654321"), "الأقارب");
        // Pausing and resuming makes the Family page refresh its list with the two new families.
        main.pause().resume();
        idle();
        RecyclerView list = main.get().findViewById(R.id.fragment_family_list);
        // Two saved families plus a leading row at position 0, so the names sit at positions 1 and
        // 2 in saving order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("عائلتي", row(list, 1));
        assertEquals("الأقارب", row(list, 2));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a saved family sets the static flag before the CitizenActivity is started.
        assertTrue(CitizenActivity.SAVED_FAMILY);
        CitizenActivity saved = follow(main.get(), CitizenActivity.class);
        // Minus one for the leading non-member row, leaving the two members of the saved family.
        assertEquals(2, saved.citizenList.getAdapter().getItemCount() - 1);
        assertFalse(menu(saved).findItem(R.id.menu_save).isVisible());
        shadowOf(saved).clickMenuItem(R.id.menu_remove);
        // Remove is expected to finish the screen as well as drop the family.
        assertTrue(saved.isFinishing());

        main.pause().resume();
        idle();
        // One family left plus the leading row; the second saved family has moved up to position
        // 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("الأقارب", row(list, 1));
    }

    @Test
    public void saveRefusesShortNameAndFullVolume() {
        CitizenActivity citizens = searched("123456");
        // A two-letter name is too short: the field shows input_error and FamilyManager stores
        // nothing.
        EditText field = save(citizens, "ab");
        assertEquals(citizens.getString(R.string.input_error), field.getError().toString());
        assertTrue(FamilyManager.families().isEmpty());

        for (String name : new String[]{"الأولى", "الثانية", "الثالثة"})
            save(searched("123456"), name);
        // Three saves fill the default volume of 3; a fourth family is refused with the
        // family_limit message and the count stays at 3.
        assertEquals(3, FamilyManager.families().size());
        CitizenActivity fourth = searched("777001");
        save(fourth, "الرابعة");
        assertTrue(messages(fourth).contains(fourth.getString(R.string.family_limit)));
        assertEquals(3, FamilyManager.families().size());
    }
}
