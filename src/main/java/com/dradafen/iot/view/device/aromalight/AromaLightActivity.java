/*
 * Shows and controls one aroma light device: fields for power, fan, mode, gear and water warning
 * are filled from device reports, and initView renders them on the UI thread as the open or the
 * closed layout. notifyDeviceState copies each report into those fields, taking a reported gear
 * only when gearFilter accepts it, then re-renders. Taps reach onViewClicked and send commands
 * through DeviceHelper; power and fan toggles change no field here, while mode and gear taps set
 * curMode or curGear at once. Gear, mode and fan state are saved per device id in onPause and read
 * back in initVariables.
 */
package com.dradafen.iot.view.device.aromalight;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.AromaModeListDialog;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.aroma_light.AromaLightColorActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class AromaLightActivity extends BaseDevice2Activity {
    //工具栏标题
    TextView tbTitle;
    //背景
    RelativeLayout llBg;
    //开关
    ImpItem impOnoff;
    //模式
    ImpItem impMode;
    //定时
    ImpItem impTimer;
    //缺水提示
    TextView mTvWarn;
    ImageView mIvLight;
    //模式
    ImageView mIvMode;
    //雾化开关
    ImageView mIvWuhuaOnoff;
    //档位
    TextView mTvGear1;
    //档位
    TextView mTvGear2;
    //档位
    TextView mTvGear3;
    //氛围灯
    ImpItem mImpLight;
    /**
     * Power state, set from status == 1 in notifyDeviceState or from DeviceHelper.isOnOff in
     * notifyDeviceInfo; false selects the closed layout.
     */
    private boolean isOpen = false;
    /**
     * Fan state from status1 == 1; it picks the fan and light icons and, in the open layout,
     * whether the gear buttons are enabled.
     */
    private boolean isFanOpen = false;
    /**
     * Mode numbered from 1; only 1 to 4 show an icon from resChecks, and the mode dialog is given
     * curMode - 1 as its 0-based index.
     */
    private int curMode = 0;
    /**
     * Gear numbered from 1; only 1 to 3 highlight a button in tvGears, and 0 highlights none.
     */
    private int curGear = 0;
    private boolean leakWater;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aromalight);
        ButterKnife.bind(this);
        setTitleBar();
        // Built after ButterKnife.bind because the array takes the field values as they are at
        // this moment; any earlier and it would hold nulls.
        tvGears = new TextView[]{mTvGear1, mTvGear2, mTvGear3};
    }

    @Override
    protected void initVariables() {
        // The three values are written together in onPause, so the gear key stands for all of
        // them; with no saved state the field defaults stay. They are restored before
        // super.initVariables runs.
        if (SPUtil.contains(mContext, "gear" + curDeviceId)) {
            curGear = (int) SPUtil.get(mContext, "gear" + curDeviceId, curGear);
            curMode = (int) SPUtil.get(mContext, "mode" + curDeviceId, curMode);
            isFanOpen = (boolean) SPUtil.get(mContext, "fanOpen" + curDeviceId, isFanOpen);
        }
        super.initVariables();
        LogUtil.i(TAG, "-----------------initVariables curGear=[" + curGear + "]  curMode=[" + curMode + "]  isFanOpen=[" + isFanOpen + "]-----------------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders on every return to the screen from whatever the fields hold.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a plain tap on the same item goes through
        // onViewClicked to ClockActivity.
        impTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
    }

    /**
     * Indexed by curMode - 1, so mode 1 maps to icon_mod_1 and mode 4 to icon_mod_4.
     */
    private int[] resChecks = new int[]{R.mipmap.icon_mod_1, R.mipmap.icon_mod_2, R.mipmap.icon_mod_3, R.mipmap.icon_mod_4};

    @Override
    protected void notifyDeviceState() {
        if (curDevice != null) {
            AromaLight deviceState = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
            if (deviceState != null) {
                isOpen = (deviceState.getStatus() == 1);
                isFanOpen = (deviceState.getStatus1() == 1);
                curMode = deviceState.getMode();
                leakWater = deviceState.getLack_water() == 1;
                // gearFilter holds gears queued by onGearBtnClicked; a reported gear it marks
                // invalid is dropped and curGear keeps its value, while the other fields are
                // always taken from the report.
                if (!gearFilter.isInvalidData(deviceState.getGear())) {
                    curGear = deviceState.getGear();
                } else {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                }
            }
        }
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the field and the title change here; the layout is redrawn on the next initView
            // call.
            isOpen = DeviceHelper.isOnOff(curDevice);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Re-enables controls only when power is on; gear buttons follow the fan state, so they
        // stay disabled with the fan off.
        if (isOpen) {
            impMode.setEnabled(true);
            mImpLight.setEnabled(true);
            mIvWuhuaOnoff.setEnabled(true);
            setGearEnable(isFanOpen);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the last known power state; isOpen itself only changes
                // when a report or device info arrives.
                boolean isOn = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOn);
                break;
            case R.id.imp_mode:
                // The dialog is 0-based and modes are 1-based: choosing index 2 sets curMode to 3
                // before the command goes out, then the dialog is dismissed.
                menuListDialog = new AromaModeListDialog(mContext, curMode - 1, new AromaModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AromaModeListDialog listDialog, int index, String item) {
                        curMode = index + 1;
                        DeviceHelper.getInstance().controlMode(curDeviceId, curMode);
                        listDialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Only a cancel clears the field; after an item click the dismissed dialog stays
                // referenced, which initView tolerates because it checks isShowing.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuListDialog = null;
                    }
                });
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.iv_wuhua_onoff://雾化开关
                controlFanOnOff();
                break;
            case R.id.tv_gear_1://档位1
                onGearBtnClicked(1);
                break;
            case R.id.tv_gear_2://档位2
                onGearBtnClicked(2);
                break;
            case R.id.tv_gear_3://档位3
                onGearBtnClicked(3);
                break;
            case R.id.imp_light://氛围灯
                startActivity(AromaLightColorActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
            default:
                break;
        }
    }

    private AromaModeListDialog menuListDialog;

    TextView[] tvGears;

    /**
     * 初始化页通用图层
     */
    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "initView runOnUiThread run() called");
                // Closed whenever power is off or the device is offline, e.g. isOpen true but
                // offline still gives the closed layout.
                if (!isOpen || !curDevice.isOnline()) {
                    closeView();
                } else {
                    openView();
                }

                try {
                    // Keeps an open mode dialog's selection in step with a mode that changed by
                    // report; any exception is only printed so rendering is not cut short.
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        menuListDialog.refreshSelectItem(curMode - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared first step of openView and closeView: clears all gear highlights and sets the water
     * warning and the fan and light icons from leakWater and isFanOpen.
     */
    private void commonView() {
        resetGearUnselect();
        mTvWarn.setVisibility(leakWater ? View.VISIBLE : View.GONE);
        mIvWuhuaOnoff.setImageResource(isFanOpen ? R.mipmap.ic_open : R.mipmap.ic_close);
        mIvLight.setImageResource(isFanOpen ? R.mipmap.icon_xiangxun : R.mipmap.icon_xiangxun_off);
    }

    /**
     * 开启界面
     */
    private void openView() {
        commonView();
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_open);
        impMode.setEnabled(true);
        impOnoff.setEnabled(true);
        mIvMode.setVisibility(View.VISIBLE);
        if (curMode > 0 && curMode < 5) {
            mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
            // Removes the gray filter that closeView may have left on the same ImageView.
            mIvMode.setColorFilter(null);
        } else {
            mIvMode.setImageDrawable(null);
        }
        setGearEnable(isFanOpen);
        impOnoff.setSelect(true);
        impMode.setSelect(true);
        impTimer.setSelect(true);
        mImpLight.setSelect(true);
        // Runs after commonView cleared the highlights, so exactly one button, or none, ends up
        // selected.
        setGearView();
    }

    private void setGearView() {
        resetGearUnselect();
        if (curGear > 0 && curGear < 4) {
            tvGears[curGear - 1].setSelected(true);
        }
    }

    /**
     * 关闭界面
     */
    private void closeView() {
        commonView();
        // Offline overrides commonView: both icons show off whatever isFanOpen says.
        if (!curDevice.isOnline()) {
            mIvWuhuaOnoff.setImageResource(R.mipmap.ic_close);
            mIvLight.setImageResource(R.mipmap.icon_xiangxun_off);
        }
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_close);
        // The light item stays usable while online even with power off, whereas the mode item and
        // gear buttons are disabled here.
        mImpLight.setEnabled(curDevice.isOnline());
        impMode.setEnabled(false);
        if (curMode > 0 && curMode < 5) {
            mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
            // 关闭时模式图标去色显示
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns the mode icon grayscale.
            cm.setSaturation(0);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            mIvMode.setColorFilter(grayColorFilter);
        } else {
            mIvMode.setImageDrawable(null);
        }
        // Gear buttons are disabled in the closed layout, yet setGearView below still highlights
        // the last gear.
        setGearEnable(false);
        impOnoff.setSelect(false);
        impMode.setSelect(false);
        impTimer.setSelect(false);
        mImpLight.setSelect(false);
        setGearView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keys combine the name with curDeviceId, so each device keeps its own saved gear, mode
        // and fan state for initVariables.
        SPUtil.put(mContext, "gear" + curDeviceId, curGear);
        SPUtil.put(mContext, "mode" + curDeviceId, curMode);
        SPUtil.put(mContext, "fanOpen" + curDeviceId, isFanOpen);
    }

    /**
     * Shared by onGearBtnClicked, which queues each tapped gear, and notifyDeviceState, which
     * checks reported gears against it.
     */
    FilterDataQueue gearFilter = new FilterDataQueue();

    /**
     * 档位按钮点击事件
     */
    public void onGearBtnClicked(int gear) {
        curGear = gear;
        // The gear is queued in gearFilter so that later reports are checked against it, then
        // sent. The highlight changes at once.
        gearFilter.addQueue(gear);
        DeviceHelper.getInstance().control(curDeviceId, "set_gear", gear);
        // Updates the highlight directly rather than via initView, leaving the rest of the screen
        // as it is.
        setGearView();
    }


    private void controlFanOnOff() {
        // As with power, isFanOpen is left unchanged until a report carries the new status1.
        boolean isOn = !isFanOpen;
        DeviceHelper.getInstance().controlOnoff1(curDeviceId, isOn);
    }

    /**
     * 重置档位按钮为普通状态
     */
    private void resetGearUnselect() {
        for (int i = 0; i < tvGears.length; i++) {
            tvGears[i].setSelected(false);
        }
    }

    /**
     * 设置档位按钮enable
     */
    private void setGearEnable(boolean enable) {
        // Besides enabling, swaps the background drawable so disabled buttons look different.
        for (int i = 0; i < tvGears.length; i++) {
            tvGears[i].setEnabled(enable);
            tvGears[i].setBackgroundResource(enable ? R.drawable.select_gear_bg : R.drawable.select_gear_disable_bg);
        }
    }
}
