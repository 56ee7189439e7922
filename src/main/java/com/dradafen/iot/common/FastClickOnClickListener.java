package com.dradafen.iot.common;

import android.view.View;

/**
 * A click listener that passes a click to OnClick only when it is not a fast repeat on the same
 * view (see ButtonFastUtil).
 */
public abstract class FastClickOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ButtonFastUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        OnClick(v);
    }

    public abstract void OnClick(View v);
}
