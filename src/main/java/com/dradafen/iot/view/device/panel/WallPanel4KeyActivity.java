/*
 * Uses all four labels as scene keys and hides none of them.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.widget.TextView;

public class WallPanel4KeyActivity extends BaseWallPanelMoreKeyActivity {
    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mSceneKeyButtons = new TextView[]{tv1, tv2, tv3, tv4};
    }
}
