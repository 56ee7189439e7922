package com.dradafen.iot.common;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Rotations about a view's centre for the loading circles.
 */
public class AnimationUtils {

    public static final long DEFAULT_DURATION = 3000;

    /**
     * The ring of a device that is on: one turn every DEFAULT_DURATION ms until cleared.
     */
    public static Animation getRotateAnimation() {
        return getRotateAnimationInfinite(DEFAULT_DURATION);
    }

    /**
     * One turn in duration ms, then the animation ends.
     */
    public static Animation getRotateAnimation(long duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * One turn every duration ms, repeated until cleared.
     */
    public static Animation getRotateAnimationInfinite(long duration) {
        Animation animation = getRotateAnimation(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }
}
