package com.dradafen.iot.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dradafen.iot.R;

/**
 * LoadSir state callback whose view is the error layout.
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }

}
