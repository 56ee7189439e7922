/*
 * Stand-in for gcssloop's ArcColorSeekBar (not served by the Maven registry here): an arc seek bar
 * over the hue circle, with progress as a float over the arc's range (see ArcBar) and a change listener.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

public class ArcColorSeekBar extends ArcBar {
    private OnProgressChangeListener mListener;

    public ArcColorSeekBar(Context context) {
        this(context, null);
    }

    public ArcColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean isUser);

        void onStartTrackingTouch(ArcColorSeekBar seekBar);

        void onStopTrackingTouch(ArcColorSeekBar seekBar);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        setProgressValue(progress, false);
    }

    @Override
    Shader trackShader(float cx, float cy) {
        return hueShader(cx, cy);
    }

    /** Hues 0 to 360 along the arc, from its start to its end. */
    static Shader hueShader(float cx, float cy) {
        int[] colors = new int[7];
        float[] positions = new float[7];
        for (int i = 0; i < 7; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
            // SweepGradient starts at 0 degrees: the matrix below turns it to the arc's start.
            positions[i] = i * SWEEP_ANGLE / 6f / 360f;
        }
        SweepGradient gradient = new SweepGradient(cx, cy, colors, positions);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setRotate(START_ANGLE, cx, cy);
        gradient.setLocalMatrix(m);
        return gradient;
    }

    @Override
    void notifyProgress(boolean isUser) {
        if (mListener != null) mListener.onProgressChanged(this, mProgress, isUser);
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
