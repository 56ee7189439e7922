/*
 * Shows a tip screen with a title bar and a text view bound through ButterKnife; initVariables
 * rewrites the tip text only when its string comparison holds, and initListener adds nothing.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

/**
 * @describe:当前智能设备没有对应网关
 */

@Deprecated
public class NotGatewayDeviceActivity extends BaseActionActivity {
    /**
     * Bound both in onCreate and in initView.
     */
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_gateway);
        ButterKnife.bind(this);
        initBlackStatusBar();
        //标题栏
        setTitleBar(getString(R.string.add_device_page_title));
    }

    @Override
    protected void initVariables() {
        if ("LS".equalsIgnoreCase("SYKJ")) {
            // Removes the NVC token from the tip text, with or without its trailing space.
            mTvTip.setText(getString(R.string.add_ble_not_gateway_page_content).replace("NVC ", "").replace("NVC", ""));
        }
    }

    @Override
    protected void initListener() {

    }

}
