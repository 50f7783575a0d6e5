/*
 * Routes clicked() and showed() into the abstract onClicked() and onShowed() hooks, gated by
 * needPaidEvent; if the flag is false, neither hook is ever called.
 */
package com.google.android.gms.events;

import android.content.Context;

import com.google.android.gms.AdsProvider;

public abstract class RewardEventListener {
    private boolean needPaidEvent = false;

    public RewardEventListener(Context context) {
        // Taken from AdsProvider only at construction and never refreshed.
        this.needPaidEvent = AdsProvider.getNeedPaidEvent(context);
    }

    public void clicked() {
        if (needPaidEvent) {
            onClicked();
        }
    }

    public void showed() {
        if (needPaidEvent) {
            onShowed();
        }
    }

    public abstract void onClicked();
    public abstract void onShowed();
}
