/*
 * Hosts the app's three main pages in a ViewPager and keeps it in step with a bottom navigation
 * bar in both directions, while also setting the screen title for each page. Tapping a navigation
 * item changes the page, and swiping pages checks the matching item through prevMenuItem. At
 * startup a remote config check may replace this screen with an update screen or open an alert
 * screen, passing values through static fields on those activities.
 */
package uk.co.drasavan.nid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.adapters.NavigationPagerAdapter;
import uk.co.drasavan.nid.managers.AppManager;
import uk.co.drasavan.nid.managers.ConfigManager;

public class MainActivity extends AppCompatActivity {

    NavigationPagerAdapter adapterViewPager;
    ViewPager vpPager;
    /**
     * Navigation item last checked by a page change, so the next change can uncheck it; it stays
     * null until the first swipe.
     */
    MenuItem prevMenuItem;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.activity_main_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        BottomNavigationView navigation = findViewById(R.id.activity_main_navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        this.vpPager = findViewById(R.id.activity_main_viewpager);
        this.adapterViewPager = new NavigationPagerAdapter(getSupportFragmentManager());
        this.vpPager.setAdapter(this.adapterViewPager);
        // A limit of 2 keeps pages up to two positions from the current one alive, so with three
        // pages none of them is destroyed while swiping.
        this.vpPager.setOffscreenPageLimit(2);
        this.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Before any page change the first item is the one checked, so on the first change
                // that item is unchecked instead.
                if (prevMenuItem != null)
                    prevMenuItem.setChecked(false);
                else
                    navigation.getMenu().getItem(0).setChecked(false);

                navigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = navigation.getMenu().getItem(position);

                // Page 1 shows the family title, page 2 the support title, and page 0 or any other
                // position the search title.
                if (position == 1)
                    setTitle(R.string.navigation_family);
                else if (position == 2)
                    setTitle(R.string.navigation_support);
                else
                    setTitle(R.string.navigation_search);

                // Rebuilds the options menu so it can change with the selected page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AppManager.checkConfig(new AppManager.OnConfigListener() {
            @Override
            public void onUpdateNeeded(String message, String url) {
                // The message goes through a static field set before the intent is built, and
                // finish stops the user from returning here past a required update.
                UpdateActivity.mMessage = message;
                Intent i = new Intent(getApplicationContext(), UpdateActivity.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onAlertMessage(int code, String message, String image, String url) {
                // The alert code is stored in the app config before the alert screen opens, and
                // this screen stays open underneath it.
                ConfigManager.appDefault().setAlertCode(code);
                AlertActivity.mMessage = message;
                AlertActivity.mUrl = url;
                AlertActivity.mImage = image;
                Intent i = new Intent(getApplicationContext(), AlertActivity.class);
                startActivity(i);
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true lets the bottom bar show the tapped item as selected; an unknown ID
            // returns false and the selection is ignored.
            switch (item.getItemId()) {
                case R.id.navigation_search:
                    vpPager.setCurrentItem(0);
                    return true;
                case R.id.navigation_family:
                    vpPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_support:
                    vpPager.setCurrentItem(2);
                    return true;
            }
            return false;
        }

    };
}
