/*
 * Shows a light sensor's luminance reading, its name and its online state, with links to the
 * settings screen, the record list and a help page. The notify overrides read from mIControlModel,
 * supplied by the base control activity, and update the views. initVariables calls the info and
 * state overrides itself so the screen is filled at start. The humidity-named row and text view
 * hold the luminance value.
 */
package com.dradafen.iot.view.device.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.my.WebviewActivity;

import org.litepal.LitePalApplication;

public class SensorluminationActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;

    @BindView(R.id.rl_humidity)
    RelativeLayout mRlHumidity;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.btn_device_log)
    Button mBtnDeviceLog;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    public static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class's creation runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_lumination);
        initBlackStatusBar();
        ButterKnife.bind(this);
        setTitleBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        notifyDeviceInfo();
        notifyDeviceState();
    }


    @Override
    protected void initListener() {

    }


    @OnClick({R.id.tb_setting})
    public void onViewClicked(View v) {
        // A second click on the same id within 300 ms is logged and dropped.
        if (ButtonFastUtil.isFastDoubleClick(v.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (v.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }


    /**
     * 状态上报
     */
    @Override
    protected void notifyDeviceState() {
        // The state is processed on the calling thread; only the text update is posted to the UI
        // thread, so this can be called from a background thread.
        mIControlModel.processDeviceStateInform();
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The luminance value is shown as plain text in the humidity-named text view.
                    mTvHumidity.setText(String.valueOf(mIControlModel.getCurrentDeviceState().getLuminance()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 信息上报
     */
    @Override
    protected void notifyDeviceInfo() {
        // The title is set only when a control model exists; otherwise it keeps the layout text.
        if (null != mIControlModel.getControlModel()) {
            mTbTitle.setText(mIControlModel.getName());
        }

    }

    @Override
    protected void notifyDeviceOnline() {
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void notifyDeviceOffline() {
        mTvOffline.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_device_log)
    public void onClick() {
        // SensorRecordActivity reads the device id passed here through getStartType.
        startActivity(SensorRecordActivity.class, mIControlModel.getControlModelId(), 2);
    }

    @OnClick(R.id.iv_help)
    public void onClick2() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.iv_help))
            return;
        // The help page opens in WebviewActivity, which receives its title and address as the
        // "title" and "url" extras.
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.product_page_help));
        String url = "http://file.example/app/LUX.html";
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
