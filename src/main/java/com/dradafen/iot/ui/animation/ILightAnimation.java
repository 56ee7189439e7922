package com.dradafen.iot.ui.animation;

/**
 * A light strip effect drawn as a row of circles: it runs in the set colour while animating and
 * shows a still row in the default colour when stopped.
 */
public interface ILightAnimation {
    void setColor(int color);

    void setRadius(int radius);

    void startAnimation();

    void stopAnimation();

    void setDefaultColor(int color);
}
