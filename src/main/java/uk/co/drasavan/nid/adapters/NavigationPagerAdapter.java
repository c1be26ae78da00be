/*
 * Builds a fresh fragment for each of the three pager positions: 1 gives the family list, 2 gives
 * support, and every other position gives search.
 */
package uk.co.drasavan.nid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import uk.co.drasavan.nid.fragments.FamilyFragment;
import uk.co.drasavan.nid.fragments.SearchFragment;
import uk.co.drasavan.nid.fragments.SupportFragment;

/**
 * The main screen's pages, in the order MainActivity's navigation expects: 0 search, 1 family,
 * 2 support.
 */
public class NavigationPagerAdapter extends FragmentPagerAdapter {

    /**
     * This count must match the positions getItem maps; a larger count without a new case would
     * repeat the search page.
     */
    private static final int NUM_ITEMS = 3;

    public NavigationPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 or 2, including 0, yields the search page.
        switch (position) {
            case 1:
                return FamilyFragment.newInstance();
            case 2:
                return SupportFragment.newInstance();
            default:
                return SearchFragment.newInstance();
        }
    }
}
