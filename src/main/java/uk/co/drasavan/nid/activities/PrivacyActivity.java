package uk.co.drasavan.nid.activities;

import uk.co.drasavan.nid.R;

/**
 * The about page's layout with what the app keeps on the device and what it sends.
 */
public class PrivacyActivity extends AboutActivity {

    @Override
    protected int pageText() {
        return R.string.privacy_text;
    }
}
