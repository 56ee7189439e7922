/*
 * Stand-in for gcssloop's ArcSeekBar (not served by the Maven registry here): an arc seek bar with
 * whole-number progress over the arc's range (see ArcBar) and a change listener.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;

public class ArcSeekBar extends ArcBar {
    private OnProgressChangeListener mListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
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
        return null;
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
