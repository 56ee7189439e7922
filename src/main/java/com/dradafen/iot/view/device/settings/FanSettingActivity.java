/*
 * Settings screen for a fan-lamp device that adds an anti-theft toggle to BaseSettingActivity. The
 * state comes from DeviceState, live first and then cached, and is kept in mState and mirrored
 * into the inherited currentDeviceState. The toggle icon follows its status3 value. A tap sends
 * the change through DeviceHelper and updates the icon and mState only after success, and
 * onChangeDeviceState redraws both when a new state arrives.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.sdk.common.ResultCallBack;

public class FanSettingActivity extends BaseSettingActivity {

    @BindView(R.id.ssi_anti_theft)
    DeviceSettingItem mSsiAntiTheft;


    @BindView(R.id.ssi_clear_error_code)
    DeviceSettingItem mSsiClearErrorCode;

    @BindView(R.id.ssi_anti_theft_time)
    DeviceSettingItem mSsiAntiTheftTime;
    @BindView(R.id.ssi_anti_theft_open_time)
    DeviceSettingItem mSsiAntiTheftOpenTime;

    DeviceState mState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_device_setting_new;
    }

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        // The live state is tried first and the cached state for curDeviceId is the fallback. With
        // no device model, mState stays null, the UI is left alone and currentDeviceState is set
        // to null.
        if (deviceModel != null) {
            mState = DeviceState.getDeviceState(deviceModel);
            if (null == mState) {
                mState = DeviceState.getCachedState(curDeviceId);
            }

        }
        if (mState != null) {
            updateAntiUi();
        }
        currentDeviceState = mState;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSsiAntiTheft.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent while the device is offline or before any state is known.
                if(checkIsOffline()) return;
                if (mState == null) {
                    LogUtil.d(TAG, "onClick() called with: v = [" + v + "] mState == nul");
                    return;
                }
                try {
                    // The value read before the request decides the outcome. With status3 at 1,
                    // success turns the icon off and sets status3 to 0; with 0, success turns the
                    // icon on and sets status3 to 1.
                    final boolean selected = mState.getStatus3() == 1;
                    DeviceHelper.getInstance().controlOnoff3(curDeviceId, selected, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // The callback's thread is not assumed, so the view and state changes
                            // are posted to the UI thread.
                            FanSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSsiAntiTheft.setToggleIcon(!selected);
                                    mState.setStatus3(!selected ? 1 : 0);
                                    mState.setStatus3(!selected ? 1 : 0);
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onChangeDeviceState() {
        // Only Fanlamp states are handled. If the lookup returns null, the previous mState is kept
        // and the icon is redrawn from the old value.
        if (BaseDeviceState.getDeviceState(deviceModel) instanceof Fanlamp) {
            DeviceState state = DeviceState.getDeviceState(deviceModel);
            if (state != null) {
                mState = state;
                currentDeviceState = mState;
            }
            if (mState != null) {
                updateAntiUi();
            }
        }

    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    private void updateAntiUi() {
        // Callers check mState for null first, since this line dereferences it.
        mSsiAntiTheft.setToggleIcon(mState.getStatus3() == 1);

    }

    @Override
    protected String getCacheKey() {
        // The same key string is returned for every device shown on this screen.
        return "Fanlamp";
    }


    @OnClick({R.id.ssi_anti_theft_open_time, R.id.ssi_anti_theft_time, R.id.ssi_clear_error_code})
    public void onViewClicked2(View view) {
        switch (view.getId()) {

            case R.id.ssi_anti_theft_open_time:
                showDialog2();
                break;
            case R.id.ssi_anti_theft_time:
                showDialog1();
                break;
            case R.id.ssi_clear_error_code:
                clearErrorCode();
                break;
        }
    }

    private void showDialog1() {
    }

    private void showDialog2() {

    }

    private void clearErrorCode() {

    }

}
