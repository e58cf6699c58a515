// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): the easing curves the charts' animateX/animateY take.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {

    private Easing() {
    }

    /** A curve over the animation time, 0..1 in and 0..1 out. */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;

    /** Quadratic ease in, then quadratic ease out. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
