/*
 * Picks three scene keys from the product id. One pattern uses tv1 to tv3 and hides tv4, the other
 * uses tv1, tv2 and tv4 and hides tv3.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class WallPanel3KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (mIControlModel.getPid().contains("0209000B01")) {
            mSceneKeyButtons = new TextView[]{tv1, tv2, tv3};
            tv4.setVisibility(View.GONE);
        }
        else if (mIControlModel.getPid().contains("0209000B02")){
            mSceneKeyButtons = new TextView[]{tv1, tv2, tv4};
            tv3.setVisibility(View.GONE);
        }
    }

}
