package com.dradafen.iot.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dradafen.iot.R;

/**
 * LoadSir state callback whose view is the loading layout.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }

}
