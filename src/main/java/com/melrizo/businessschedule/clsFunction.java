/*
 * Holds a shared view helper that collapses a view with a 300 ms height animation.
 */
package com.melrizo.businessschedule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class clsFunction {

    /**
     * Animates the view's height down to nothing, then hides it with GONE.
     */
    public static void fncCollapse(final View vwnView) {
        // The animation starts from the measured height, so the view needs to have been measured
        // already or it jumps to zero.
        ValueAnimator valAnimator = ValueAnimator.ofInt(vwnView.getMeasuredHeight(), 0);
        valAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting the height on each frame and then calling requestLayout is what makes
                // the view shrink on screen.
                vwnView.getLayoutParams().height = (int) animation.getAnimatedValue();
                vwnView.requestLayout();
            }
        });
        valAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vwnView.setVisibility(View.GONE);
            }
        });
        valAnimator.setDuration(300);
        valAnimator.start();
    }
}
