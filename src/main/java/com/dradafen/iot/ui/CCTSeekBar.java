/*
 * Seek bar for color temperature that applies a SeekbarState the same way as the brightness bar;
 * only the NORMAL track drawable differs, using the CCT layer. updateState writes the progress and
 * then restyles the bar.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class CCTSeekBar extends AppCompatSeekBar {
    private SeekbarState state;

    public CCTSeekBar(Context context) {
        super(context);
    }

    public CCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekbarState getState() {
        return state;
    }

    public void setState(SeekbarState state) {
        this.state = state;
        // Switching on a null state throws, so callers must always pass one. GONE changes only
        // visibility, leaving the drawables and enabled flag from the previous state.
        switch (state) {
            case NORMAL:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
                setEnabled(true);
                break;
            // Both disabled states share the dimmed thumb; CLOSED and OFFLINE are told apart only
            // by their track drawables.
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
            case PART_CLOSED:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_light_part_close));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
                setEnabled(false);
                break;
        }
    }

    /**
     * The cct value is passed unchanged to setProgress, which clamps it to the bar's range; the
     * state is applied afterwards.
     */
    public void updateState(int cct, SeekbarState state) {
        setProgress(cct);
        setState(state);
    }
}
