package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener: onAdLoaded() when an ad loaded, onAdFailedToLoad(int)
 * when loading failed.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
