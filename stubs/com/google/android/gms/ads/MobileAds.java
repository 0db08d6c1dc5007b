/*
 * Stand-in for the Google Mobile Ads start-up call: there is no ad service to initialize here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String strAppId) {
    }
}
