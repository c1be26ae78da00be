/*
 * Drives the family list and one member's information screen under Robolectric, handing each
 * activity its input through the static CitizenActivity.FAMILY and InformationActivity.PERSON
 * fields, which each test sets before building the activity. The first test checks that the list
 * puts an ad row ahead of the members and shows each member's name, national number and gender
 * icon. It also checks that tapping a row hands that very Citizen on to the information screen.
 * The second checks that screen's labels, the HTML sheet loaded into its WebView and the text
 * copied to the clipboard from the data menu item.
 */
package uk.co.drasavan.nid.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.drasavan.nid.TestSupport.follow;
import static uk.co.drasavan.nid.TestSupport.messages;
import static uk.co.drasavan.nid.TestSupport.waitFor;

/** The family's members and one member's information sheet. */
@RunWith(RobolectricTestRunner.class)
public class FamilyScreenTest {

    /**
     * Reads a row's text by view id; the cast assumes the id names a TextView in the row layout.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the gender icon's drawable was created from, as Robolectric's shadow
     * records it, so rows can be compared with R.drawable values rather than with bitmaps.
     */
    private static int image(RecyclerView.ViewHolder row) {
        return shadowOf(((ImageView) row.itemView.findViewById(R.id.list_item_citizen_gender)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void familyListsMembersAndOpensOne() {
        CitizenActivity.FAMILY = TestSupport.family("123456");
        CitizenActivity citizens = Robolectric.buildActivity(CitizenActivity.class).setup().get();
        RecyclerView list = citizens.citizenList;
        // Three rows for a two-member family: position 0 holds the AdView, so the father sits at
        // position 1 and the mother at position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView instanceof AdView);
        RecyclerView.ViewHolder father = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder mother = list.findViewHolderForAdapterPosition(2);
        // Compared with displayName() rather than a literal, so the expectation follows however
        // the model joins the name parts.
        assertEquals(CitizenActivity.FAMILY.result.get(0).displayName(), text(father, R.id.list_item_citizen_name));
        assertEquals("119750314001", text(father, R.id.list_item_citizen_nid));
        // Gender "1" gives the male icon and gender "2" the female one, matching the two members
        // built by TestSupport.family.
        assertEquals(R.drawable.ic_gender_male, image(father));
        assertEquals("219780922002", text(mother, R.id.list_item_citizen_nid));
        assertEquals(R.drawable.ic_gender_female, image(mother));

        // The click must set PERSON to the same object held in the family, not an equal copy,
        // hence assertSame on the next line.
        mother.itemView.performClick();
        assertSame(CitizenActivity.FAMILY.result.get(1), InformationActivity.PERSON);
        follow(citizens, InformationActivity.class);
    }

    @Test
    public void informationShowsSheetAndCopiesData() throws InterruptedException {
        InformationActivity.PERSON = TestSupport.citizen("219780922002", "مريم", "2", "1978-09-22T00:00:00");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals(InformationActivity.PERSON.displayName(), info.nameLabel.getText().toString());
        assertEquals("219780922002", info.nidLabel.getText().toString());
        assertEquals("123456", info.ridLabel.getText().toString());
        // The birth date arrives as 1978-09-22T00:00:00 and is expected on screen with the time
        // part cut off.
        assertEquals("1978-09-22", info.dobLabel.getText().toString());
        assertEquals("طرابلس", info.pobLabel.getText().toString());
        assertEquals("فاطمة", info.motherLabel.getText().toString());
        // The stored status ends in a space, and the label is expected to show it without that
        // trailing space.
        assertEquals("قيد فعال", info.statusLabel.getText().toString());
        assertEquals(R.drawable.ic_gender_female, shadowOf(info.genderView.getDrawable()).getCreatedFromResId());

        // The sheet is loaded from another thread, so waitFor idles the main looper until
        // loadDataWithBaseURL has been called, giving up after 500 rounds of 20 ms, about 10
        // seconds.
        waitFor(() -> shadowOf(info.webView).getLastLoadDataWithBaseURL() != null);
        String sheet = shadowOf(info.webView).getLastLoadDataWithBaseURL().data;
        // No placeholder marked with @X may be left once the template has been filled with the
        // member's values.
        assertFalse(sheet.contains("@X"));
        assertTrue(sheet.contains("<td>طرابلس</td>"));
        assertTrue(sheet.contains("<td>1978-09-22</td>"));
        assertTrue(sheet.contains("<td>" + InformationActivity.PERSON.displayName() + "</td>"));

        shadowOf(info).clickMenuItem(R.id.menu_data);
        String copied = ((ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must have six lines, each a label, a colon and a value: the national
        // number on the second (index 1) and the mother's name on the sixth (index 5).
        String[] lines = copied.split("\n");
        assertEquals(6, lines.length);
        assertEquals(info.getString(R.string.information_nid) + ": 219780922002", lines[1]);
        assertEquals(info.getString(R.string.information_mother) + ": فاطمة", lines[5]);
        // messages idles the looper and walks the window's views for Snackbar texts, so the
        // confirmation must be showing right after the menu click.
        assertTrue(messages(info).contains(info.getString(R.string.menu_data_message)));
    }
}
