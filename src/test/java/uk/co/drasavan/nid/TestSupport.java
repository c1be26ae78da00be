package uk.co.drasavan.nid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import registry.RegistryServer;
import uk.co.drasavan.nid.models.Citizen;
import uk.co.drasavan.nid.networking.models.ResultResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: the registry stand-in on this machine, the main looper, messages shown. */
public final class TestSupport {

    public static RegistryServer server;

    /**
     * Starts the registry stand-in, once, on the port that the build reserved and that the app's
     * base-URL setting (nid.base.url) names.
     */
    public static void startServer() {
        if (server != null)
            return;
        try {
            server = RegistryServer.start(Integer.getInteger("registry.port"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for results posted from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of the messages (Snackbars) showing in the activity. */
    public static List<String> messages(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == R.id.snackbar_text)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Starts the activity that the given one asked to start, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Citizen citizen(String nid, String first, String gender, String birthDate) {
        Citizen c = new Citizen();
        c.nationalID = nid;
        c.registrationID = "123456";
        c.firstName = first;
        c.fatherName = "علي";
        c.grandfatherName = "محمد";
        c.surname = "الورفلي";
        c.motherName = "فاطمة";
        c.birthPlace = "طرابلس";
        c.birthDate = birthDate;
        c.genderID = gender;
        c.information = "قيد فعال ";
        return c;
    }

    /** A family as the search hands it on: statusCode is the registration. */
    public static ResultResponse family(String statusCode) {
        ResultResponse family = new ResultResponse();
        family.statusCode = statusCode;
        family.result = new ArrayList<>(Arrays.asList(
                citizen("119750314001", "أحمد", "1", "1975-03-14T00:00:00"),
                citizen("219780922002", "مريم", "2", "1978-09-22T00:00:00")));
        family.father = family.result.get(0);
        return family;
    }
}
