/*
 * Renders and controls a two-part fan-light device, keeping a local Fanlamp2 state that is loaded
 * from cache, refreshed from device reports, changed by some taps and saved as JSON on pause.
 * notifyDeviceState copies each report into the local state, but when gearFilter or reverseFilter
 * rejects the reported speed or reversal, the previous local value is kept. Gear taps and mode
 * choices feed gearFilter, and direction taps feed reverseFilter. Every refresh goes through
 * initView, which picks openView or closeView on the UI thread. Commands are sent through
 * DeviceHelper by the click handlers, the gear listeners and the mode dialog.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * Device screen that relies on the base class calling initView, initVariables and the notify
 * callbacks, and on curDevice and curDeviceId being set by it.
 */
public class FanLmp2Activity extends BaseDevice2Activity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.rl_device_error)
    RelativeLayout mRlDeviceError;
    @BindView(R.id.rl_offline_state)
    RelativeLayout mRlOfflineState;
    @BindView(R.id.rl_error_state)
    RelativeLayout mRlErrorState;
    @BindView(R.id.tv_error_content)
    TextView mTvErrorContent;
    @BindView(R.id.tv_error_state)
    TextView mTvErrorState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;
    @BindView(R.id.ll_mode)
    LinearLayout mLlMode;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_rest)
    ImpStateItem mImpLight;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.iv_fan_onoff)
    ImageView mIvFanOnoff;
    @BindView(R.id.tv_fan)
    TextView mTvFan;
    @BindView(R.id.tv_fan_off)
    TextView mTvFanOff;
    @BindView(R.id.tv_forward)
    TextView mTvForward;
    @BindView(R.id.tv_reverse)
    TextView mTvReverse;
    @BindView(R.id.rl_fan)
    RelativeLayout mRlFan;
    @BindView(R.id.rl_gear)
    LinearLayout mllGear;
    @BindView(R.id.tv_gear)
    TextView mTvGear;
    @BindView(R.id.tv_gear_desp)
    TextView mTvGearDesp;
    @BindView(R.id.rl_reverse)
    RelativeLayout mRlReverse;

    /**
     * Mode picker created by setMode; it is cancelled when the device goes offline, dismissed in
     * closeView when the connection status is not 1, and nulled only by its cancel listener.
     */
    private CommonModeListDialog menuListDialog;

    /**
     * Replaced in initVariables by the cached state for this device, changed directly by gear taps
     * and mode picks before the device confirms, and serialized in onPause.
     */
    private Fanlamp2 mCurrentDeviceState = new Fanlamp2();
    /**
     * Receives each speed sent by a gear tap and the preset speed for a chosen mode;
     * notifyDeviceState asks it whether a reported speed should be ignored.
     */
    FilterDataQueue gearFilter=new FilterDataQueue();
    /**
     * Receives the 0 or 1 sent by the forward and reverse taps, and is checked against each
     * reported reversal.
     */
    FilterDataQueue reverseFilter=new FilterDataQueue();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanlmp_fan);
        ButterKnife.bind(this);
        setTitleBar();
        // Offline and error states are drawn inside the page by closeView.
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The cast requires the cached state for this id to be a Fanlamp2, or a ClassCastException
        // ends startup; both fields are set before super.initVariables() runs.
        mCurrentDeviceState = (Fanlamp2) BaseDeviceState.getCachedState(curDeviceId);
        mModeBeans = ModeBean.getFanlmp2Modes();
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current local state each time the screen returns to the foreground.
        initView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                Fanlamp2 deviceState = (Fanlamp2) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Speed and reversal are saved before copy overwrites them, so a filtered
                    // value can be restored; e.g. local speed 4 after a tap, report says 2, filter
                    // rejects 2, speed stays 4.
                    int gear=mCurrentDeviceState.getSpeed();
                    int reverse=mCurrentDeviceState.getReversal();
                    mCurrentDeviceState.copy(deviceState);
                    // Keeps the id on the local state, so the JSON saved in onPause carries
                    // curDeviceId.
                    mCurrentDeviceState.setDeviceId(curDeviceId);
                    if(gearFilter.isInvalidData(deviceState.getSpeed())){
                        LogUtil.d(TAG,"----------放弃本次更新风速-----------");
                        mCurrentDeviceState.setSpeed(gear);
                    }
                    if(reverseFilter.isInvalidData(deviceState.getReversal())){
                        LogUtil.d(TAG,"----------放弃本次更新正反转-----------");
                        mCurrentDeviceState.setReversal(reverse);
                    }
                    LogUtil.i(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                }
                // Redraws even when no state could be read, using the existing local state; any
                // exception, including a failed cast, is only printed and skips the redraw.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Maps the on/off flag to status 1 or 0 without redrawing; the next initView uses the
            // new value.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Only enables items when the main power status is 1; this method does not disable them in
        // any case.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpLight.setEnabled(true);
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }

    }

    @Override
    protected void notifyDeviceOffline() {
        try {
            if (menuListDialog != null && menuListDialog.isShowing()) {
                menuListDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeView();
    }

    private void initView() {
        // runOnUiThread posts the work when called off the UI thread and runs it at once on it, so
        // device callbacks can call this.
        runOnUiThread(new Runnable() {
            public void run() {
                // The full view needs both local power status 1 and connection status 1; every
                // other case, powered off or offline, goes to closeView.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });

    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), getCustomColor(R.color.text_black));
        llBg.setBackgroundColor(getCustomColor(R.color.white));
        // status2 is the fan part: 1 shows the fan-on image, the gear number and the active
        // controls, and anything else greys them out.
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.icon_fan_on : R.mipmap.icon_fan_off);
        mRlOfflineState.setVisibility(View.GONE);
        mTvOffState.setVisibility(View.GONE);
        mRlErrorState.setVisibility(View.GONE);
        mRlDeviceError.setVisibility(View.GONE);
        mRlDeviceOffline.setVisibility(View.GONE);
        mTvFan.setTextColor(getCustomColor(R.color.text_black));
        mTvFanOff.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.GONE : View.VISIBLE);
        mTvGear.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvGearDesp.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvGear.setText(String.valueOf(mCurrentDeviceState.getSpeed()));
        mRlFan.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mIvFanOnoff.setImageResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        if (mCurrentDeviceState.getStatus2() == 1) {
            mTvForward.setTextColor(getColorStateList());
            mTvReverse.setTextColor(getColorStateList());
            // Only the active direction gets a background: reversal 0 marks forward, 1 marks
            // reverse, and resource 0 clears the other.
            mTvForward.setBackgroundResource(mCurrentDeviceState.getReversal() == 0 ? R.drawable.shape_reverse_bg : 0);
            mTvReverse.setBackgroundResource(mCurrentDeviceState.getReversal() == 1 ? R.drawable.shape_reverse_bg : 0);
            // Inside this branch status2 is 1, so the gear buttons are always enabled and given
            // listeners here.
            setGearSelected(mCurrentDeviceState.getSpeed(), mCurrentDeviceState.getStatus2() == 1);
        } else {
            mTvForward.setTextColor(getCustomColor(R.color.text_cccccc));
            mTvReverse.setTextColor(getCustomColor(R.color.text_cccccc));
            mTvForward.setBackgroundResource(mCurrentDeviceState.getReversal() == 0 ? R.drawable.shape_reverse_off_bg : 0);
            mTvReverse.setBackgroundResource(mCurrentDeviceState.getReversal() == 1 ? R.drawable.shape_reverse_off_bg : 0);
            setGearOff();
        }
        mRlReverse.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mTvReverse.setEnabled(mCurrentDeviceState.getStatus2() == 1);
        mTvForward.setEnabled(mCurrentDeviceState.getStatus2() == 1);
        mTvForward.setSelected(mCurrentDeviceState.getReversal() == 0);
        mTvReverse.setSelected(mCurrentDeviceState.getReversal() == 1);
        mImpOnoff.setState(1);
        mImpLight.setState(mCurrentDeviceState.getStatus1() == 1 ? 1 : 0);
        mImpTimer.setState(0);
        // An icon id of 0 means the mode has no icon, so the mode item is drawn inactive (state
        // 0); otherwise it is active (state 1).
        int resId = getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4);
        if (resId == 0) {
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4), getModeTextResId(mCurrentDeviceState.getMode(), 1, 1, 4));
        } else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), 1, 1, 4), getModeTextResId(mCurrentDeviceState.getMode(), 1, 1, 4));
        }
    }

    /**
     * Draws three cases: powered off but connected, disconnected without error, and any reported
     * device error.
     */
    private void closeView() {
        mTvFan.setTextColor(getCustomColor(R.color.text_offline));
        mIvFanOnoff.setImageResource(R.mipmap.ic_close);
        mRlFan.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        mTvForward.setBackgroundResource(mCurrentDeviceState.getReversal() == 0 ? R.drawable.shape_reverse_bg_light : 0);
        mTvReverse.setBackgroundResource(mCurrentDeviceState.getReversal() == 1 ? R.drawable.shape_reverse_bg_light : 0);
        mTvForward.setEnabled(false);
        mTvReverse.setEnabled(false);
        mTvForward.setTextColor(getCustomColor(R.color.text_offline));
        mTvReverse.setTextColor(getCustomColor(R.color.text_offline));
        mRlReverse.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        setGearOffline();

        llBg.setBackgroundColor(getCustomColor(R.color.offline_bg));
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), -1);

        mTvGear.setVisibility(View.GONE);
        mTvGearDesp.setVisibility(View.GONE);
        mTvFanOff.setVisibility(View.GONE);
        // dev_error 0 means no error; a nonzero code swaps the off message for the error panels.
        if (mCurrentDeviceState.getDev_error() == 0) {
            mTvOffState.setVisibility(View.VISIBLE);
            mRlErrorState.setVisibility(View.GONE);
            mRlDeviceError.setVisibility(View.GONE);
        } else {
            mTvOffState.setVisibility(View.GONE);
            mRlErrorState.setVisibility(View.VISIBLE);
            mRlDeviceError.setVisibility(View.VISIBLE);
        }

        // Connected with no error means only the power is off: the "closed" panel shows, items are
        // reset to 0, and mode is -1.
        if (curDevice.getDeviceStatus() == 1 && mCurrentDeviceState.getDev_error() == 0) {
            mRlOfflineState.setVisibility(View.VISIBLE);
            mTvOffState.setText(R.string.device_study_lamp_close);
            mIvOffState.setImageResource(R.mipmap.lamp_pic_off);
            mRlDeviceOffline.setVisibility(View.GONE);
            mImpOnoff.setState(0);
            mImpLight.setState(0);
            mImpMode.setState(-1);
            mImpTimer.setState(0);
        } else {
            // Disconnected without error shows the offline panel; any nonzero error hides both
            // offline panels and fills the error title and fix text from Fanlamp2ErrorCode.
            if (mCurrentDeviceState.getDev_error() == 0) {
                mRlDeviceOffline.setVisibility(View.VISIBLE);
                mRlOfflineState.setVisibility(View.VISIBLE);
                mTvOffState.setText(R.string.device_study_lamp_offline);
                mIvOffState.setImageResource(R.mipmap.icon_fan_offline);
            } else {
                mIvOffState.setImageResource(R.mipmap.icon_fix);
                mRlDeviceOffline.setVisibility(View.GONE);
                mRlOfflineState.setVisibility(View.GONE);
                mTvOffState.setText(R.string.device_study_lamp_offline);
                mTvErrorState.setText(Fanlamp2.Fanlamp2ErrorCode.getError(mCurrentDeviceState.getDev_error()).getMessage());
                // Code 7 gets a tappable dial link instead of the plain fix text.
                if (mCurrentDeviceState.getDev_error() == 7) {
                    setErrorCode7Text();
                } else {
                    mTvErrorContent.setText(Fanlamp2.Fanlamp2ErrorCode.getError(mCurrentDeviceState.getDev_error()).getResolveProblem());
                }


            }

            // Every bottom item is set to -1 when disconnected or in error, so none of them
            // reflect the old state.
            mImpOnoff.setState(-1);
            mImpLight.setState(-1);
            mImpTimer.setState(-1);
            mImpMode.setState(-1, 0, 0);

        }

        // Only a lost connection closes the mode picker; powered off while connected leaves it
        // open.
        if (menuListDialog != null) {
            if (curDevice.getDeviceStatus() != 1) {
                menuListDialog.dismiss();
            }
        }

    }

    private void setErrorCode7Text() {
        // The display text drops any "tel:" prefix, while the click handler parses the whole
        // string as the dial URI.
        SpannableString resolveText = new SpannableString(getString(R.string.fanlmp_error_7_resolve_2).replace("tel:", ""));
        resolveText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse(getString(R.string.fanlmp_error_7_resolve_2)));
                // Checking for a handling activity avoids an ActivityNotFoundException when no
                // dialer is installed.
                if (phoneIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(phoneIntent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, resolveText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvErrorContent.setText(getString(R.string.fanlmp_error_7_resolve_1));
        mTvErrorContent.append(resolveText);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Child i stands for speed i+1; e.g. tapping the third child (i=2) sets local speed 3, queues
     * 3 in gearFilter, redraws, then sends "set_speed" "3". Only gear 1 to 6 selects a child
     * (gear-1), so 0 or a larger value leaves none selected.
     */
    private void setGearSelected(int gear, boolean enable) {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            mllGear.getChildAt(i).setEnabled(enable);
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.selector_gear_bg);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getColorStateList());
            final int index = i;
            if (enable) {
                // Listeners are only attached here and never removed; setGearOff and
                // setGearOffline disable the children, which stops their clicks.
                mllGear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentDeviceState.setSpeed(index + 1);
                        gearFilter.addQueue(index + 1);
                        initView();
                        DeviceHelper.getInstance().control(curDeviceId, "set_speed", String.valueOf(index + 1));
                    }
                });
            }
        }
        if (gear > 0 && gear < 7 && enable) {
            mllGear.getChildAt(gear - 1).setSelected(true);
        }

    }

    /**
     * Offline styling: light backgrounds, offline text color and disabled buttons.
     */
    private void setGearOffline() {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getCustomColor(R.color.text_offline));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_bg_light);
            mllGear.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Fan-off styling while connected: grey backgrounds and text and disabled buttons.
     */
    private void setGearOff() {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getCustomColor(R.color.text_cccccc));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_grey_bg);
            mllGear.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the local state as JSON under the base state class's simple name plus the device
        // id.
        SPUtil.put(mContext, BaseDeviceState.class.getSimpleName() + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_rest, R.id.iv_fan_onoff, R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tv_reverse, R.id.tv_forward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reverse:
                // Only sends and queues the value; the local reversal is not changed, so the
                // highlight moves only when a device report arrives.
                Integer value=1;
                DeviceHelper.getInstance().control(curDeviceId, "set_reversal", value);
                reverseFilter.addQueue(value);
                break;
            case R.id.tv_forward:
                Integer values=0;
                DeviceHelper.getInstance().control(curDeviceId, "set_reversal", values);
                reverseFilter.addQueue(values);
                break;
            case R.id.iv_fan_onoff:
                // When main power is off, the fan button always sends on; otherwise it flips the
                // fan part from its status2.
                if (mCurrentDeviceState.getStatus() == 0) {
                    DeviceHelper.getInstance().controlOnoff2(curDeviceId, true);
                } else {
                    DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus2() != 1);
                }

                break;
            case R.id.imp_onoff:
                // Flips the main power from the local status: 1 sends off, any other value sends
                // on.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() != 1);
                break;
            case R.id.imp_rest:
                startActivity(FanLmp2LightActivity.class, curDeviceId);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }

    public void setMode() {
        // Modes are 1-based and the list is 0-based, so mode 1 preselects row 0.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFanlmp2Modes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, int position, String message) {
                // Sets the mode locally before sending it; row 2 becomes mode 3, which queues
                // speed 5 in gearFilter without changing the local speed.
                mCurrentDeviceState.setMode(position + 1);
                DeviceHelper.getInstance().controlMode(curDeviceId, position + 1);

                // Modes 1 and 2 queue speed 3, mode 3 queues 5 and mode 4 queues 4; any other mode
                // queues nothing.
                switch (mCurrentDeviceState.getMode()){
                    case 1:
                        gearFilter.addQueue(3);
                        break;
                    case 2:
                        gearFilter.addQueue(3);
                        break;
                    case 3:
                        gearFilter.addQueue(5);
                        break;
                    case 4:
                        gearFilter.addQueue(4);
                        break;
                }

                listDialog.dismiss();
            }
        });
        menuListDialog.show();
        // Only a cancel clears the field; dismissing after an item pick does not call this
        // listener, so the field keeps the closed dialog.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }
}
