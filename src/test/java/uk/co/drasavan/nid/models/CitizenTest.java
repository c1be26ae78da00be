/*
 * Plain JUnit tests with no Robolectric runner. They cover Citizen's text renderings and the paths
 * where validateJSON writes into the in-memory FirebaseDatabase stub, which stored() reads back by
 * full path.
 */
package uk.co.drasavan.nid.models;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import uk.co.drasavan.nid.TestSupport;

import static org.junit.Assert.*;

/** Citizen's text forms and where validateJSON records an incomplete one. */
public class CitizenTest {

    private static Object stored(String path) {
        return FirebaseDatabase.getInstance().getReference(path).getValue();
    }

    @Test
    public void textFormsKeepEveryNameSlot() {
        Citizen c = TestSupport.citizen("119750314001", "", "1", "1975-03-14T00:00:00");
        // Blank name parts still add their separating spaces, so every slot keeps its place in
        // each text form.
        c.surname = "";
        assertEquals("  علي محمد  ", c.displayName());
        assertEquals(" (*) علي محمد  (****)", c.displayVoidName());
        assertEquals("  علي محمد   119750314001", c.copyData());
        assertEquals("1975-03-14", c.displayBirthday());
        assertEquals("<tr class=\"\"><td>  علي محمد  </td><td>فاطمة</td><td>طرابلس</td><td>1975-03-14</td>"
                + "<td>119750314001</td><td>قيد فعال </td></tr>", c.html());
        // Only a midnight time is cut off; any other time is expected to come back whole.
        c.birthDate = "1975-03-14T10:00:00";
        assertEquals("1975-03-14T10:00:00", c.displayBirthday());
    }

    @Test
    public void recordWithoutUsableIdGoesUnderMissing() {
        Citizen c = TestSupport.citizen("راجع السجل", "سالم", "1", "1990-01-02T00:00:00");
        c.registrationID = "900001";
        c.validateJSON(true);
        c.validateJSON(false);
        // An ID that is not usable gives nothing under CORE/NID. The void name goes under
        // MISSING/ID, keyed by registration ID and birth year, and RID maps the registration ID to
        // that year.
        assertNull(stored("CORE/NID/راجع السجل"));
        assertEquals(c.displayVoidName(), stored("CORE/MISSING/ID/900001-1990"));
        assertEquals("1990", stored("CORE/RID/900001"));
    }
}
