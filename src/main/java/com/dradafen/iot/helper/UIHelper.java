/*
 * Formats seek bar progress as a percentage or a colour temperature label, and one variant also
 * moves the label so it sits centred over the thumb. Temperature is 2700 K plus 100 K per step,
 * except in setTextOfProgress3, which starts at 3000 K.
 */
package com.dradafen.iot.helper;

import android.graphics.Rect;
import android.widget.SeekBar;
import android.widget.TextView;

public class UIHelper {

    public static final int TYPE_LIGHTNESS = 1;
    public static final int TYPE_TEMP = 2;
    public static final int TYPE_COLOR_LIGHTNESS = 3;
    public static final int TYPE_COLOR_SATURATION = 4;

    public static void setTextOfProgress(TextView textView, SeekBar seekBar, int progress, int type) {
        // Only TYPE_LIGHTNESS shows a percentage here, and every other type, including the two
        // colour types, is shown as a temperature.
        if(type == TYPE_LIGHTNESS) {
            // A progress of 0 is shown as 1%, so the label never reads 0%.
            if(progress==0) progress = 1;
            textView.setText(progress + "%");
        } else {
            // For example, progress 30 gives 2700 + 3000 = 5700K.
            int temp  = 2700 + 100 * progress;
            textView.setText(temp + "K");
        }

        // Posted so it runs after layout, when the label's new width is known. With thumb left at
        // 100, thumb width 40 and text width 60, the label's x is 100 - 10 plus the bar's x and
        // half the thumb offset.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int textW = textView.getWidth();
                Rect boundsThum = seekBar.getThumb().getBounds();
                int thumbWidth = seekBar.getThumb().getIntrinsicWidth();
                textView.setX(boundsThum.left + (thumbWidth - textW) / 2 + seekBar.getX() + seekBar.getThumbOffset() / 2);
            }
        });
    }

    public static void setTextOfProgress2(TextView textView, int progress, int type) {
        // Types 1, 3 and 4 show a percentage and all other types a temperature, and the label is
        // not moved.
        if(type == 1||type==3||type==4) {
            if(progress==0) progress = 1;
            textView.setText(progress + "%");
        } else {
            int temp  = 2700 + 100 * progress;
            textView.setText(temp + "K");
        }
    }
    public static void setTextOfProgress(TextView textView,String finalStr, int progress, int type) {
        // finalStr is put in front of the same label, so progress 0 with type 1 shows finalStr
        // followed by 1%.
        if(type == 1||type==3||type==4) {
            if(progress==0) progress = 1;
            textView.setText(finalStr+progress + "%");
        } else {
            int temp  = 2700 + 100 * progress;
            textView.setText(finalStr+temp + "K");
        }
    }
    public static void setTextOfProgress3(TextView textView, int progress, int type) {
        if(type == 1||type==3||type==4) {
            if(progress==0) progress = 1;
            textView.setText( progress + "%");
        } else {
            // Starts 300 K higher than the other variants, so progress 30 gives 6000K.
            int temp  = 3000 + 100 * progress;
            textView.setText(temp + "K");
        }


    }

}
