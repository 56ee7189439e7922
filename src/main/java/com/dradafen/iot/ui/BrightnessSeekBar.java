/*
 * Seek bar for brightness whose look and enabled state follow a SeekbarState. setState picks the
 * progress drawable, thumb and enabled flag for each state, loading drawables through the
 * application context, and updateState sets the progress first and then applies the state.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class BrightnessSeekBar extends AppCompatSeekBar {
    private SeekbarState state;

    public BrightnessSeekBar(Context context) {
        super(context);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekbarState getState() {
        return state;
    }

    public void setState(SeekbarState state) {
        this.state = state;
        // The state must be non-null, since switching on a null enum throws. GONE only hides the
        // bar and keeps its previous drawables and enabled flag.
        switch (state) {
            case NORMAL:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
                setEnabled(true);
                break;
            // CLOSED and OFFLINE both disable the bar with the dimmed thumb and differ only in the
            // track drawable.
            case CLOSED:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable2));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
                setEnabled(false);
                break;
            case OFFLINE:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
                setEnabled(false);
                break;
            case GONE:
                setVisibility(GONE);
                break;
            // PART_CLOSED keeps the normal thumb with a part-closed track, but input is still
            // disabled.
            case PART_CLOSED:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_light_part_close));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
                setEnabled(false);
                break;
        }
    }

    public void updateState(int brightness, SeekbarState state) {
        setProgress(brightness);
        setState(state);
    }
}
