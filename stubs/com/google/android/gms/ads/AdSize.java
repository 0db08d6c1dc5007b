/*
 * Stand-in for the Google Mobile Ads banner size: only the standard banner's height, in dp, which
 * the placeholder AdView takes.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int intHeight;

    private AdSize(int intHeight) {
        this.intHeight = intHeight;
    }
}
