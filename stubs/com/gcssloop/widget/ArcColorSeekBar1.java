/*
 * Stand-in for gcssloop's ArcColorSeekBar1 (not served by the Maven registry here): an arc seek bar
 * over the hue circle, with whole-number progress over the arc's range (see ArcBar) and a change listener.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;

public class ArcColorSeekBar1 extends ArcBar {
    private OnProgressChangeListener mListener;

    public ArcColorSeekBar1(Context context) {
        this(context, null);
    }

    public ArcColorSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcColorSeekBar1 seekBar, int progress, boolean isUser);

        void onStartTrackingTouch(ArcColorSeekBar1 seekBar);

        void onStopTrackingTouch(ArcColorSeekBar1 seekBar);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public void setProgress(int progress) {
        setProgressValue(progress, false);
    }

    @Override
    Shader trackShader(float cx, float cy) {
        return ArcColorSeekBar.hueShader(cx, cy);
    }


    @Override
    void notifyProgress(boolean isUser) {
        if (mListener != null) mListener.onProgressChanged(this, getProgress(), isUser);
    }

    @Override
    void notifyStart() {
        if (mListener != null) mListener.onStartTrackingTouch(this);
    }

    @Override
    void notifyStop() {
        if (mListener != null) mListener.onStopTrackingTouch(this);
    }
}
