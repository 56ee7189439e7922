/*
 * An image view that spins continuously while music plays, faster at higher levels. init builds
 * one endlessly repeating linear animator on the view's rotation property. playMusic restarts it
 * with a period that getTime picks from the level. Level 0, or a call to stopMusic, ends it.
 */
package com.dradafen.iot.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class MusicButton extends AppCompatImageView {
    /**
     * State constants 1, 2 and 3; nothing in this class reads them.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = STATE_PLAYING + 1;
    public static final int STATE_STOP = STATE_PAUSE + 1;
    private ObjectAnimator objectAnimator;
    /**
     * The last nonzero level passed to playMusic; level 0 leaves it unchanged.
     */
    public int lv;

    public MusicButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Each cycle turns the view from 0 to 359 degrees.
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 359);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.setRepeatMode(Animation.RESTART);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public void playMusic(int lv) {
        if (lv == 0) {
            stopMusic();
        } else {
            this.lv = lv;
            // The running animator is ended first, so the new duration takes effect from a fresh
            // start.
            if (objectAnimator.isStarted()) {
                objectAnimator.end();
            }
            objectAnimator.setDuration(getTime(lv));
            objectAnimator.start();
        }
    }

    /**
     * Milliseconds per turn: level 1 gives 1200, and each level up to 6 takes off 200, down to
     * 200. Any other level, such as 7 or -1, gets 3000.
     */
    private int getTime(int lv) {
        int time = 3000;
        switch (lv) {
            case 1:
                time = 1200;
                break;
            case 2:
                time = 1000;
                break;
            case 3:
                time = 800;
                break;
            case 4:
                time = 600;
                break;
            case 5:
                time = 400;
                break;
            case 6:
                time = 200;
                break;
            default:
                break;
        }
        return time;
    }

    public void stopMusic() {
        // end() jumps to the animation's final value, so the view rests at the end rotation rather
        // than where it was.
        objectAnimator.end();
    }
}
