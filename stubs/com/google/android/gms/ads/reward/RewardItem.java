// Stand-in for Mobile Ads (not served here): what a watched rewarded video pays out.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
