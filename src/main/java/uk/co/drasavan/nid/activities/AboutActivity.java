/*
 * Shows one string resource as a page of text under a toolbar whose Up arrow goes back. onCreate
 * sets the layout and toolbar, then asks pageText for the string id. A subclass can therefore
 * change only the text by overriding that one method, and it keeps the same layout, fonts and Up
 * behaviour.
 */
package uk.co.drasavan.nid.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.R;

/**
 * A page of text about the app under a toolbar with Up.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views this activity
     * inflates. It has to happen here, before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.activity_about_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow acts like the system back button, so it returns to whichever screen opened
        // this page rather than to a fixed parent.
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        ((TextView) findViewById(R.id.activity_about_text)).setText(pageText());
    }

    /**
     * The text this page shows.
     */
    protected int pageText() {
        return R.string.about_text;
    }
}
