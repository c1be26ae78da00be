/*
 * Tests the search flow end to end against the local RegistryServer that TestSupport starts: the
 * search page's registration and birth-year fields, the captcha dialog whose image comes from that
 * server, the family screen that opens on success, and the records written to the Firebase
 * database. The server's lastCaptcha gives the code the dialog last fetched, so tests can answer
 * it correctly or, in the stale case, with an older code. Results arrive from other threads, so
 * each step waits with waitFor. Further tests cover leaving the screen mid-search without RxJava
 * errors, rejected input and a stopped server.
 */
package uk.co.drasavan.nid.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;
import uk.co.drasavan.nid.activities.CitizenActivity;
import uk.co.drasavan.nid.activities.MainActivity;
import uk.co.drasavan.nid.models.Person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.drasavan.nid.TestSupport.messages;
import static uk.co.drasavan.nid.TestSupport.server;
import static uk.co.drasavan.nid.TestSupport.waitFor;

/** The search through the captcha to the registry stand-in, and the cloud record. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set by submit and read afterwards by the tests and the searchThenLeave helper.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private SearchFragment search;

    @Before
    public void startServer() {
        // startServer returns at once when a server is already running, so this runs it once
        // across the tests.
        TestSupport.startServer();
    }

    /**
     * Builds a fresh main activity, fills the search page and presses search; the returned captcha
     * dialog is null when input checks stop the search.
     */
    private CaptchaFragment submit(String registration, String birthYear) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The search page is the first fragment of the main activity.
        search = (SearchFragment) main.getSupportFragmentManager().getFragments().get(0);
        search.registrationField.setText(registration);
        search.birthYearField.setText(birthYear);
        main.findViewById(R.id.fragment_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captcha dialog is looked up by the captcha_title string, used as its fragment tag.
        return (CaptchaFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.captcha_title));
    }

    private Object stored(String path) {
        return FirebaseDatabase.getInstance().getReference(path).getValue();
    }

    @Test
    public void searchOpensFamilyAndRecordsIt() throws InterruptedException {
        CaptchaFragment captcha = submit("654321", "1980");
        // Waits for a decoded bitmap, meaning the captcha image has been fetched and set.
        waitFor(() -> captcha.captchaImage.getDrawable() instanceof BitmapDrawable);
        captcha.captchaField.setText(server.lastCaptcha());
        // Submits through IME_ACTION_DONE, as the keyboard's Done key would.
        captcha.captchaField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CitizenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", CitizenActivity.FAMILY.statusCode);
        assertFalse(CitizenActivity.SAVED_FAMILY);
        // Registration 654321 with birth year 1980 gives three members; records are then expected
        // under CORE/NID and CORE/ID per member, CORE/MISSING entries for 654321-2010 with an
        // empty national number, and CORE/RID holding the first member's number.
        assertEquals(3, CitizenActivity.FAMILY.result.size());
        assertEquals("119800602011", ((Person) stored("CORE/NID/119800602011")).getNid());
        assertEquals(CitizenActivity.FAMILY.result.get(0).displayVoidName(), stored("CORE/ID/119800602011"));
        assertNotNull(stored("CORE/NID/219841130012"));
        assertEquals("", ((Person) stored("CORE/MISSING/NID/654321-2010")).getNid());
        assertNotNull(stored("CORE/MISSING/ID/654321-2010"));
        assertEquals("119800602011", stored("CORE/RID/654321"));
    }

    /** Searches, leaves the screen as the given step does, and returns what crashed on the result. */
    private List<Throwable> searchThenLeave(Runnable leave) throws InterruptedException {
        CaptchaFragment captcha = submit("654321", "1980");
        waitFor(() -> captcha.captchaImage.getDrawable() != null);
        captcha.captchaField.setText(server.lastCaptcha());
        // Cleared so that waitFor below can tell when the search result has reached
        // CitizenActivity.
        CitizenActivity.FAMILY = null;
        captcha.captchaField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver to a subscriber to this global handler; collecting
        // them shows whether handling the late result failed after the screen left.
        RxJavaPlugins.setErrorHandler(crashes::add);
        leave.run();
        waitFor(() -> CitizenActivity.FAMILY != null);
        // Restores RxJava's default handler so later tests are not affected.
        RxJavaPlugins.reset();
        return crashes;
    }

    @Test
    public void leavingDuringSearchCrashesNothing() throws InterruptedException {
        // Stopping after saving state still lets the family screen start once the result arrives.
        assertEquals("[]", searchThenLeave(() -> controller.pause().saveInstanceState(new Bundle()).stop()).toString());
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // After destroy the result is still stored but no screen is started.
        assertEquals("[]", searchThenLeave(() -> controller.pause().stop().destroy()).toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("[]", searchThenLeave(() -> controller.recreate()).toString());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void badFieldsShowInputErrorAndSendNothing() throws InterruptedException {
        // A two-digit registration is refused with input_error and no captcha dialog appears.
        assertNull(submit("12", "1980"));
        assertEquals(main.getString(R.string.input_error), search.registrationField.getError().toString());
        // A two-digit year is refused on the year field, while the now valid registration has its
        // error cleared.
        assertNull(submit("123456", "80"));
        assertNull(search.registrationField.getError());
        assertEquals(main.getString(R.string.input_error), search.birthYearField.getError().toString());
    }

    @Test
    public void staleCaptchaShowsServerMessage() throws InterruptedException {
        CaptchaFragment captcha = submit("123456", "1975");
        waitFor(() -> captcha.captchaImage.getDrawable() != null);
        String first = server.lastCaptcha();
        // Clearing the image and tapping it fetches a new captcha, so the server's last code
        // changes and the first becomes stale.
        captcha.captchaImage.setImageDrawable(null);
        captcha.captchaImage.performClick();
        waitFor(() -> captcha.captchaImage.getDrawable() != null);
        assertNotEquals(first, server.lastCaptcha());
        captcha.captchaField.setText(first);
        // Submitting the stale code must show the server's rejection message and start no screen.
        captcha.captchaField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(() -> messages(main).contains("رمز التحقق غير صحيح"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noServerShowsNoConnectionMessage() throws InterruptedException {
        // With the server stopped the captcha image is not awaited, and any code is submitted to
        // reach the no-connection message.
        server.stop();
        try {
            CaptchaFragment captcha = submit("123456", "1975");
            captcha.captchaField.setText("12345");
            captcha.captchaField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            waitFor(() -> messages(main).contains("الرجاء الاتصال بالإنترنت وإعادة المحاولة."));
        } finally {
            // Nulled first because startServer does nothing while server is set; this restarts it
            // for later tests.
            TestSupport.server = null;
            TestSupport.startServer();
        }
    }
}
