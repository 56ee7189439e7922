/*
 * Uses tv2 as the only scene key on top of the base wall panel setup. It hides the other three
 * labels and sets the bottom image.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;

public class WallPanel1KeyActivity extends BaseWallPanelMoreKeyActivity {
    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mSceneKeyButtons = new TextView[]{tv2};

        tv4.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);

        ivPanelBottom.setImageResource(R.mipmap.ic_wall_level_switch_two);
    }


}
