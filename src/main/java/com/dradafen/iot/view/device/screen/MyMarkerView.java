/*
 * Chart marker whose layout must hold a TextView with id tvContent. On each highlight it writes
 * the entry's y value as text, then hands the entry to the base class.
 */
package com.dradafen.iot.view.device.screen;

import android.content.Context;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker of the statistics charts: shows the selected value.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(String.valueOf(e.getY()));
        // Runs after setText so the base class measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }
}
