package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.drawable.GradientDrawable;

/**
 * A swatch of the colour edit lists. type: 1 and 2 a colour, 3 the add tile, 4 an empty circle.
 */
public class ColorBean {

    private int type;
    private int color;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A round swatch of the colour.
     */
    public GradientDrawable getColorDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
