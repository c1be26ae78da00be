package uk.co.drasavan.nid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView whose full content size is readable from outside, so a screenshot of the whole page
 * can be sized from it.
 */
public class SShotWebView extends WebView {

    public SShotWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
