// Stand-in for Mobile Ads (not served here): a plain banner view; no ad service is reached, so a
// request simply reports loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        if (loaded && listener != null)
            listener.onAdLoaded();
    }
}
