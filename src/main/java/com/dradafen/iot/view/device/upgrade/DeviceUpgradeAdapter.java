/*
 * Binds one list row per DeviceUpgradeBean and updates those beans as upgrade events arrive.
 * convert redraws a row from the bean's status, stateStep, progress and device kind. The setItem*
 * methods find a bean by module type in the shared mData list and change it in place. None of them
 * notifies the adapter, so a change shows only when the list is next redrawn. When a BLE bean
 * reaches success with a new version set, an EventBleDeviceUpdate carrying that version is posted
 * on the default EventBus.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceUpgradeAdapter extends BaseQuickAdapter<DeviceUpgradeBean, BaseViewHolder> {

    /**
     * Used only to load the version and step drawables by resource id.
     */
    Activity activity;

    public DeviceUpgradeAdapter(Activity activity, int layoutResId, List<DeviceUpgradeBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceUpgradeBean item) {
        helper.setText(R.id.tv_version_now, item.getCurrentVersion());
        helper.setText(R.id.item_title, item.getTitle());
        // Registers rl_item as a child-click target, so taps on the row reach the adapter's
        // item-child-click listener.
        helper.addOnClickListener(R.id.rl_item);

        // A row without an update only hides bottom_view, and the other views keep whatever state
        // the layout or a recycled holder left them in.
        if (item.isHasNewVersion()) {
            TextView tv_version_new = helper.getView(R.id.tv_version_new);
            // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it GONE,
            // so these lines show the update area.
            helper.setGone(R.id.tv_small_tip_right, true);
            helper.setGone(R.id.bottom_view, true);
            helper.setGone(R.id.tv_version_new, true);
            helper.setGone(R.id.tv_update_info, true);
            // newVersionInfo starts as "" and the bean's setter ignores empty input, so trim never
            // meets a null set through that setter.
            helper.setText(R.id.tv_update_info, item.getNewVersionInfo().trim());

            Drawable versionIcon = activity.getDrawable(item.getNewVersionDrawable());
            helper.setText(R.id.tv_version_new, item.getNewVersionTip() + item.getNewVersion());
            // setCompoundDrawables draws nothing useful without bounds, so the icon gets its own
            // minimum size here.
            versionIcon.setBounds(0, 0, versionIcon.getMinimumWidth(), versionIcon.getMinimumHeight());
            tv_version_new.setCompoundDrawables(versionIcon, null, null, null);

            TextView tv_update_state = helper.getView(R.id.tv_update_state);
            helper.setTextColor(R.id.tv_update_state, item.getStateTextColor());
            helper.setText(R.id.tv_update_state, item.getStatusStepStr());

            // A resource id of 0 means the step has no icon, for example non-BLE step 1 or BLE
            // step 2, so an icon left by a recycled row is cleared.
            if (item.getStatusStepIconResId() != 0) {
                Drawable stepIcon = activity.getDrawable(item.getStatusStepIconResId());
                stepIcon.setBounds(0, 0, stepIcon.getMinimumWidth(), stepIcon.getMinimumHeight());
                tv_update_state.setCompoundDrawables(stepIcon, null, null, null);
            } else {
                tv_update_state.setCompoundDrawables(null, null, null, null);
            }
            LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
            // Progress starts at -1 and stays there until the first progress event.
            helper.setProgress(R.id.pb_update_progress, item.getProgress());
            if (item.getStatus() == DeviceUpgradeBean.UPGRADE_ING) {
                helper.setGone(R.id.tv_update_state, true);
                helper.setGone(R.id.tv_update_tip, true);
                //等待升级
                if (AppHelper.isBleDevice(item.getDid()) && !item.isUpgradingFromUserClicked()) {
                    helper.setGone(R.id.pb_update_progress, false);
                    helper.setText(R.id.tv_update_state, R.string.x0270);
                } else {
                    /*
                     * 蓝牙设备、符合条件的wifi设备才显示进度条
                     */
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(item.getDid());
                    // The bar shows only once progress is above 0, so the initial -1 and a value
                    // of 0 keep it hidden, while 35 shows it at 35.
                    if (deviceModel != null && AppHelper.isBleDevice(deviceModel.getDeviceId())){
                        helper.setGone(R.id.pb_update_progress, item.getStatus() == DeviceUpgradeBean.UPGRADE_ING && item.getProgress() > 0);
                    }else{
                        // A non-BLE device shows the bar only when BitUtil.get returns 1 for index
                        // 13 of the cached device's attribute. A device missing from the SDK cache
                        // never shows it.
                        if (deviceModel != null && BitUtil.get(deviceModel.getAttribute(), 13) == 1) {
                            helper.setGone(R.id.pb_update_progress, item.getStatus() == DeviceUpgradeBean.UPGRADE_ING && item.getProgress() > 0);
                        } else {
                            helper.setGone(R.id.pb_update_progress, false);
                        }
                    }

                    /*
                    非蓝牙设备步骤为2、蓝牙设备步骤为3时隐藏进度条
                     */
                    if ((!AppHelper.isBleDevice(item.getDid()) && item.getStateStep() == 2) ||
                            (AppHelper.isBleDevice(item.getDid()) && item.getStateStep() == 3)) {
                        helper.setGone(R.id.pb_update_progress, false);
                    }
                }
            } else {
                //显示最近一次升级结果
                if (item.getStatus() == DeviceUpgradeBean.UN_UPGRADING) {
                    //未升级时隐藏升级结果
                    helper.setGone(R.id.tv_update_state, false);
                } else {
                    helper.setGone(R.id.tv_update_state, true);
                }
                helper.setGone(R.id.tv_update_tip, false);
                helper.setGone(R.id.pb_update_progress, false);
                // After success the current-version label switches to the new version and
                // tv_small_tip_right is hidden.
                if (item.getStatus() == DeviceUpgradeBean.UPGRADE_SUCCESS) {
                    helper.setText(R.id.tv_version_now, item.getNewVersion());
                    helper.setGone(R.id.tv_small_tip_right, false);
                }
            }
        } else {
            helper.setGone(R.id.bottom_view, false);
        }
    }


    /**
     * Returns true when a row of a different module type is UPGRADE_ING. Rows of the same type,
     * including the item itself, are skipped.
     */
    public boolean isOtherItemUpgrading(DeviceUpgradeBean item) {
        for (int i = 0; i < mData.size(); i++) {
            if (item.getType() != mData.get(i).getType() && mData.get(i).getStatus() == DeviceUpgradeBean.UPGRADE_ING) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loop keeps the last bean whose type matches, and an unknown type is ignored. Any
     * progress value forces UPGRADE_ING without touching the user-click flag.
     */
    public void setItemProgress(int moduleType, int progress) {
        DeviceUpgradeBean item = null;
        for (int i = 0; i < mData.size(); i++) {
            if (moduleType == mData.get(i).getType()) {
                item = mData.get(i);
            }
        }
        if (item != null) {
            item.setProgress(progress);
            if (item.getStatus() != DeviceUpgradeBean.UPGRADE_ING) {
                item.setStatus(DeviceUpgradeBean.UPGRADE_ING);
            }
        }
    }

    /**
     * Stores step + 1 as stateStep, so the bean's getters describe the stage after the one just
     * finished. For example, a non-BLE step 1 gives stateStep 2 and the initialize icon.
     */
    public void setItemStepSuccess(int moduleType, int step) {
        DeviceUpgradeBean item = null;
        for (int i = 0; i < mData.size(); i++) {
            if (moduleType == mData.get(i).getType()) {
                item = mData.get(i);
            }
        }
        if (item != null) {
            item.setStateStep(step + 1);
            if (AppHelper.isBleDevice(item.getDid())) {
                // A low-power BLE device completes at step 2 and returns early, so the step 3 rule
                // below never applies to it. Step 2 gives stateStep 3, UPGRADE_SUCCESS and text
                // x0022.
                if (item.isLowPower()){
                    if (step == 2) {
                        item.setStatus(DeviceUpgradeBean.UPGRADE_SUCCESS);
                        // The success event is posted only when a new version string is known,
                        // since it carries that version.
                        if (!TextUtils.isEmpty(item.getNewVersion())){
                            EventBus.getDefault().post(new EventBleDeviceUpdate(EventBleDeviceUpdate.STATE_UPDATE_SUCCESS).append(item.getNewVersion()));
                        }
                    }
                    return;
                }
                // Other BLE devices finish at step 3, which leaves stateStep at 4 and maps to the
                // succeed icon and text.
                if (step == 3) {
                    item.setStatus(DeviceUpgradeBean.UPGRADE_SUCCESS);
                    if (!TextUtils.isEmpty(item.getNewVersion())){
                        EventBus.getDefault().post(new EventBleDeviceUpdate(EventBleDeviceUpdate.STATE_UPDATE_SUCCESS).append(item.getNewVersion()));
                    }
                }
            } else {
                // Non-BLE devices get no event. Step 1 fills the bar to 100 and step 2 marks
                // success.
                if (step == 1) {
                    item.setProgress(100);
                }
                if (step == 2) {
                    item.setStatus(DeviceUpgradeBean.UPGRADE_SUCCESS);
                }
            }
        }
    }

    /**
     * Only the status changes; step and progress stay. The bean's text, colour and icon getters
     * check UPGRADE_FAILED first, so the row turns red with the fail icon.
     */
    public void setItemFailed(int moduleType) {
        DeviceUpgradeBean item = null;
        for (int i = 0; i < mData.size(); i++) {
            if (moduleType == mData.get(i).getType()) {
                item = mData.get(i);
            }
        }
        if (item != null) {
            item.setStatus(DeviceUpgradeBean.UPGRADE_FAILED);
        }
    }

    /**
     * Counts beans flagged with a new version, whatever their upgrade status.
     */
    public int getHasUpdateItemCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isHasNewVersion()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Same as setItemProgress but also sets the user-click flag, so convert shows a BLE device's
     * progress bar instead of waiting text. Only the setter or setUpdateInfoBean with upgrade
     * status 2 clears the flag again.
     */
    public void setItemProgressFromSelf(int moduleType, int progress) {
        DeviceUpgradeBean item = null;
        for (int i = 0; i < mData.size(); i++) {
            if (moduleType == mData.get(i).getType()) {
                item = mData.get(i);
            }
        }
        if (item != null) {
            item.setProgress(progress);
            if (item.getStatus() != DeviceUpgradeBean.UPGRADE_ING) {
                item.setStatus(DeviceUpgradeBean.UPGRADE_ING);
            }
            item.setUpgradingFromUserClicked(true);
        }
    }


}
