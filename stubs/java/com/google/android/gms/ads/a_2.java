package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener: a() when an ad loaded, a(int) when loading failed.
 */
public class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
