/*
 * Formats MPAndroidChart axis values, read as whole seconds since the epoch, with the supplied
 * SimpleDateFormat.
 */
package com.dradafen.iot.view.device.screen;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GraphXAxisValueFormatter extends ValueFormatter {
    private SimpleDateFormat simpleDateFormat;

    public GraphXAxisValueFormatter(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    @Override
    public String getFormattedValue(float value) {
        // The value is truncated and scaled to milliseconds, so 1.9 becomes Date(1000).
        int data = (int) value;
        return simpleDateFormat.format(new Date(data * 1000L));
    }
}
