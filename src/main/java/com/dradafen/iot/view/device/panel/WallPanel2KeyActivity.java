/*
 * Picks the two scene keys from the product id. One id pattern uses tv1 and tv3, the other uses
 * tv1 and tv2, and the unused labels are hidden.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class WallPanel2KeyActivity extends BaseWallPanelMoreKeyActivity {
    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // A pid matching neither pattern leaves the base's keys and label visibility unchanged.
        if (mIControlModel.getPid().contains("0209000A01")) {
            mSceneKeyButtons = new TextView[]{tv1, tv3};

            tv2.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);

        }
        else if (mIControlModel.getPid().contains("0209000A02")) {
            mSceneKeyButtons = new TextView[]{tv1, tv2};

            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
        }
    }

}
