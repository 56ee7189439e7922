package com.dradafen.iot.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dradafen.iot.R;

/**
 * LoadSir state callback whose view is the timeout layout.
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_timeout;
    }

}
