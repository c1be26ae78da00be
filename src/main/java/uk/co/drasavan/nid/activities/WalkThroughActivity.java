/*
 * Runs the first-run walkthrough: a pager shows one page for each entry of three parallel resource
 * arrays. A single button moves to the next page or, on the last page, records that setup is
 * complete and opens MainActivity. The button's label follows the selected page and switches to
 * the start text on the last one. The activity finishes itself, so back does not return to it.
 */
package uk.co.drasavan.nid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.fragments.WalkThroughFragment;
import uk.co.drasavan.nid.managers.ConfigManager;

/**
 * Pages through what the app does on the first run. The button moves to the next page; on the
 * last one it marks setup as completed and opens MainActivity.
 */
public class WalkThroughActivity extends AppCompatActivity {

    /**
     * IMAGES, TITLES and DESCS are read at the same index, so they must keep the same length and
     * order; IMAGES.length is the page count.
     */
    private static final int[] IMAGES = {R.drawable.ic_app_nid, R.drawable.ic_gender_family, R.drawable.ic_settings_rate};
    private static final int[] TITLES = {R.string.walkthrough_search_title, R.string.walkthrough_family_title, R.string.walkthrough_saved_title};
    private static final int[] DESCS = {R.string.walkthrough_search_desc, R.string.walkthrough_family_desc, R.string.walkthrough_saved_desc};

    ViewPager vpPager;
    Button nextButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        this.vpPager = findViewById(R.id.activity_walkthrough_pager);
        this.vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return WalkThroughFragment.newInstance(IMAGES[position], TITLES[position], DESCS[position]);
            }

            @Override
            public int getCount() {
                return IMAGES.length;
            }
        });
        this.vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 is the last and gets the start label; positions 0
                // and 1 get the next label.
                nextButton.setText(position == IMAGES.length - 1 ? R.string.walkthrough_start : R.string.walkthrough_next);
            }
        });

        this.nextButton = findViewById(R.id.activity_walkthrough_button);
        this.nextButton.setOnClickListener((v) -> {
            int position = vpPager.getCurrentItem();
            // Example: on page 0 or 1 the button moves to page 1 or 2; on page 2 it falls through
            // to finishing setup.
            if (position < IMAGES.length - 1) {
                vpPager.setCurrentItem(position + 1);
            } else {
                // Setting initialised before leaving is what records in ConfigManager that the
                // walkthrough was completed.
                ConfigManager.appDefault().setInitialised(true);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
    }
}
