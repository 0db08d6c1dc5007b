/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves: it shows a plain
 * grey placeholder bar with the word "Ad" and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setHeight((int) (adSize.intHeight * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String strAdUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
