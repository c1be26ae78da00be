/*
 * Shows update notes taken from the static mMessage, with a button that hands this activity to
 * AppManager.rate. The text is read once in onCreate, so it must be set before launch.
 */
package uk.co.drasavan.nid.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.managers.AppManager;

/**
 * Shows the update notes that MainActivity put in mMessage, with a button to the store.
 */
public class UpdateActivity extends AppCompatActivity {

    /**
     * This is a static hand-off field. Setting it after the activity is created does not change
     * the text already shown.
     */
    public static String mMessage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        ((TextView) findViewById(R.id.activity_update_message)).setText(mMessage);
        findViewById(R.id.activity_update_button).setOnClickListener((v) -> AppManager.rate(this));
    }
}
