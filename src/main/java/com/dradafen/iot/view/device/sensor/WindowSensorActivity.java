/*
 * Shows one window sensor: its title, offline label, low-battery warning, battery and window-state
 * icons, and counts of opening events. After initView binds the layout, initVariables fills the
 * screen from the control model. It then sends one request holding four count queries, and the
 * results fill three counters in the order the queries were built. The base class calls the notify
 * methods when the device's info, state or connectivity changes. Click handlers open the settings
 * and record screens.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.result.DeviceStatusCount;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <pre>
 *     desc   : 窗户传感器
 * </pre>
 */
public class WindowSensorActivity extends BaseControlActivity {

    /********************************** variable **********************************************************/

    public static final int PAGE_SIZE = 20;

    Button mBtnDeviceLog;
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;
    @BindView(R.id.iv_window_state)
    ImageView mIvWindowState;
    @BindView(R.id.tv_low_power)
    TextView mTvLowPower;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.iv_battery)
    ImageView mIvBattery;

    /********************************** variable **********************************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind searches the window's views
        // and fails on any missing required view.
        setContentView(R.layout.activity_sensor_window);
        initBlackStatusBar();
        ButterKnife.bind(this);

        setTitleBar();
        registerEventBus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Fills the title and state right away from the current model instead of waiting for the
        // first change event.
        notifyDeviceInfo();
        notifyDeviceState();

        List<DeviceQuery> deviceQueryList = getQueryList();
        // The request is asynchronous, and its results arrive later in onSuccess or onError.
        SYSdk.getDeviceInstance().getDeviceStatusRecordCount(deviceQueryList, new ResultCallBack<List<DeviceStatusCount>>() {
            @Override
            public void onSuccess(List<DeviceStatusCount> deviceStatusCounts) {
                // With fewer than four results the counters keep whatever the layout shows.
                // Indexes 0 to 3 follow the order of getQueryList.
                if (deviceStatusCounts == null || deviceStatusCounts.size() < 4) {
                    return;
                }
                int todayHorizontalCount = deviceStatusCounts.get(0).getCount();
                int todayVerticalCount = deviceStatusCounts.get(1).getCount();
                int monthHorizontalCount = deviceStatusCounts.get(2).getCount();
                int monthVerticalCount = deviceStatusCounts.get(3).getCount();

                mTv1.setText(todayHorizontalCount + getString(R.string.blank_space)
                        + getString(R.string.x0393));
                mTv2.setText(todayVerticalCount + getString(R.string.blank_space)
                        + getString(R.string.x0393));
                // The third counter is the month total of both opening kinds, for example 3 plus 5
                // shows 8, followed by the space string and the unit string.
                mTv3.setText((monthHorizontalCount + monthVerticalCount) + getString(R.string.blank_space)
                        + getString(R.string.x0393));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failures are handed to AppHelper, and the counters stay unchanged.
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Builds four queries for the same device: horizontal and then vertical openings since local
     * midnight, then the same two since the first of the month. Each end time is read separately,
     * so the end times can differ by a few milliseconds.
     */
    private List<DeviceQuery> getQueryList() {
        List<DeviceQuery> deviceQueryList = new ArrayList<>();

        DeviceQuery deviceQuery = new DeviceQuery();
        deviceQuery.setDid(modelId);
        deviceQuery.setMsg("OpenHorizontal");
        deviceQuery.setStartTime(getTodayStartTime());
        deviceQuery.setEndTime(System.currentTimeMillis());
        deviceQueryList.add(deviceQuery);

        deviceQuery = new DeviceQuery();
        deviceQuery.setDid(modelId);
        deviceQuery.setMsg("OpenVertical");
        deviceQuery.setStartTime(getTodayStartTime());
        deviceQuery.setEndTime(System.currentTimeMillis());
        deviceQueryList.add(deviceQuery);

        deviceQuery = new DeviceQuery();
        deviceQuery.setDid(modelId);
        deviceQuery.setMsg("OpenHorizontal");
        deviceQuery.setStartTime(getMonthStartTime());
        deviceQuery.setEndTime(System.currentTimeMillis());
        deviceQueryList.add(deviceQuery);

        deviceQuery = new DeviceQuery();
        deviceQuery.setDid(modelId);
        deviceQuery.setMsg("OpenVertical");
        deviceQuery.setStartTime(getMonthStartTime());
        deviceQuery.setEndTime(System.currentTimeMillis());
        deviceQueryList.add(deviceQuery);

        return deviceQueryList;
    }

    /**
     * Returns local midnight of the current day in the default time zone; for example, a call at
     * 14:25:37.120 returns 00:00:00.000 of the same day.
     */
    private long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns midnight at the start of the current month; for example, a call on the 17th at 09:10
     * returns the 1st at 00:00:00.000.
     */
    private long getMonthStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /********************************** 刷新UI **********************************************************/

    //状态刷新
    @Override
    protected void notifyDeviceState() {
        // The model state is updated on the calling thread first. The posted block then reads that
        // state on the UI thread, and it runs at once if the caller is already on that thread.
        mIControlModel.processDeviceStateInform();
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //低电量
                    boolean isLowPower = (mIControlModel.getCurrentDeviceState().getBatterySensorDefault5() < 1);
                    //在线时才显示低电量
                    if (mIControlModel.isOnline()) {
                        // The warning shows only while online and only when the battery value is
                        // below 1; offline it is always hidden, which matches notifyDeviceOffline.
                        mTvLowPower.setVisibility(isLowPower ? View.VISIBLE : View.GONE);
                    } else {
                        mTvLowPower.setVisibility(View.GONE);
                    }
                    //电量图标
                    mIvBattery.setImageResource(getBattery(mIControlModel.getCurrentDeviceState().getBatterySensorDefault5()));
                    // Tints whatever image getBattery picked an opaque light grey.
                    mIvBattery.setColorFilter(0xFFBBBBBB);
                    //窗户图标
                    mIvWindowState.setImageResource(getWindowPicture(mIControlModel.getCurrentDeviceState().getWindowDetect()));
                    //窗户状态
                    mTvState.setText(getWindowState(mIControlModel.getCurrentDeviceState().getWindowDetect()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        //设备名称
        if (mIControlModel.getControlModel() != null) {
            // The title stays unchanged when there is no control model.
            mTbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The low-power label is not restored here; it comes back only on the next
        // notifyDeviceState.
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void notifyDeviceOffline() {
        mTvOffline.setVisibility(View.VISIBLE);
        // Hiding it together with the offline label means the warning never shows while offline.
        mTvLowPower.setVisibility(View.GONE);
    }

    /********************************** 事件 **********************************************************/

    @OnClick(R.id.tb_setting)
    public void onViewClicked(View view) {
        // Ignores a second press on the same view id within 300 ms.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }

        if (view.getId() == R.id.tb_setting) {
            startActivity(SettingActivity.class, mIControlModel.getControlModelId());
        }
    }

    @OnClick(R.id.btn_device_log)
    public void onClick() {
        // Opens the record screen with the control model id and a fixed extra value of 2.
        startActivity(SensorRecordActivity.class, mIControlModel.getControlModelId(), 2);
    }

    /**
     * States 1 to 4 each map to their own image. Any other value, including 0 or a negative
     * number, shows the lock-closed image.
     */
    public int getWindowPicture(int windowState) {
        switch (windowState) {
            case 1:
                return R.mipmap.ic_smart_window_pour_inside_open;
            case 2:
                return R.mipmap.ic_smart_window_pour_inside_close;
            case 3:
                return R.mipmap.ic_smart_window_flat_opening_open;
            case 4:
                return R.mipmap.ic_smart_window_flat_opening_close;
            default:
                return R.mipmap.ic_smart_window_lock_close;
        }
    }

    /**
     * Returns the common prefix string followed by a per-state string, using the same 1-to-4 split
     * and default as getWindowPicture.
     */
    public String getWindowState(int windowState) {
        String state = getString(R.string.x0500);
        switch (windowState) {
            case 1:
                return state + getString(R.string.x0495);
            case 2:
                return state + getString(R.string.x0496);
            case 3:
                return state + getString(R.string.x0497);
            case 4:
                return state + getString(R.string.x0498);
            default:
                return state + getString(R.string.x0499);
        }
    }
}
