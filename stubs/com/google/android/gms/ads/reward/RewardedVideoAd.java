// Stand-in for Mobile Ads (not served here): no ad service is reached. A load reports loaded on
// the main thread and show() plays the video through opened, started, completed and closed. It
// never rewards by itself: only a test's own call to rewardNextVideo makes the next one pay out.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static RewardItem nextReward;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** For tests only: the next video shown pays out this reward. */
    public static void rewardNextVideo(RewardItem reward) {
        nextReward = reward;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
                listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null)
            return;
        loaded = false;
        RewardItem reward = nextReward;
        nextReward = null;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        if (reward != null)
            listener.onRewarded(reward);
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
