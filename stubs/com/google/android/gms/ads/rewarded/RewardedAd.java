// Stand-in for the Google Mobile Ads SDK: plain fake rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.*;

public class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Later.load(adUnitId, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Fixed reward of 1 "reward" here; the SDK gives the ad unit's configured reward.
        Later.show(callback, null, () -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
}
