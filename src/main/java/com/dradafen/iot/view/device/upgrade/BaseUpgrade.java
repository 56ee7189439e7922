/*
 * Holds the shared state and view lookups for one device upgrade item, and builds the OTA task
 * that item will run. init must come first: it stores the device, manifest and handler and finds
 * the item's child views. setupWithUpgradeInfo then reads the manifest and device to build a new
 * OTATask from the update info. Subclasses read these package-private fields directly.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

@Deprecated
public abstract class BaseUpgrade implements IUpgrade {

    Handler mHandler;

    DeviceModel deviceModel;
    Activity activity;
    UpdateInfoBean updateInfoBean;
    OTATask otaTask;

    BaseDeviceManifest baseDeviceManifest;
    String version;

    TextView mTvTitle;
    TextView mTvVersionNow;
    TextView mTvSmallTipRight;
    ImageView mItemNext;
    RelativeLayout rlItem;
    TextView mTvVersionNew;
    TextView mTvUpdateInfo;
    TextView mTvUpdateState;
    TextView mTvUpdateTip;
    ProgressBar mPbUpdateProgress;


    /**
     * The current upgrade step starts at 1, and the status starts in the normal state.
     */
    int stateStep = 1;
    int status = IUpgrade.UPGRADE_STATE_NORMAL;
    View upgradeView;


    @Override
    public void init(View upgradeView, DeviceModel deviceModel, BaseDeviceManifest baseDeviceManifest, Handler handler) {
        try {
            this.upgradeView = upgradeView;
            this.deviceModel = deviceModel;
            this.baseDeviceManifest = baseDeviceManifest;
            this.mHandler = handler;
            // With a null view every view field stays null, so subclass code that touches them
            // must allow for that.
            if (upgradeView != null) {
                mTvTitle = upgradeView.findViewById(R.id.item_title);
                mTvVersionNow = upgradeView.findViewById(R.id.tv_version_now);

                mTvSmallTipRight = upgradeView.findViewById(R.id.tv_small_tip_right);

                mItemNext = upgradeView.findViewById(R.id.item_next);
                rlItem = upgradeView.findViewById(R.id.rl_item);

                mTvVersionNew = upgradeView.findViewById(R.id.tv_version_new);
                mTvUpdateInfo = upgradeView.findViewById(R.id.tv_update_info);
                mTvUpdateState = upgradeView.findViewById(R.id.tv_update_state);
                mTvUpdateTip = upgradeView.findViewById(R.id.tv_update_tip);
                mPbUpdateProgress = upgradeView.findViewById(R.id.pb_update_progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        // Each call replaces the previous task with a new one; with null info, the module type and
        // download URL stay unset.
        otaTask = new OTATask();
        if (updateInfoBean != null) {
            otaTask.setModuleType(updateInfoBean.getUpdateType());
            otaTask.setDownloadUrl(updateInfoBean.getDownloadUrl());
        }

        // Verification is turned off only for low-power devices as given by the manifest; with no
        // manifest it stays on.
        if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isLowPowerDevice) {
            otaTask.setSupportVerify(false);
        } else {
            otaTask.setSupportVerify(true);
        }

        // Requires init to have set a non-null deviceModel, otherwise this throws
        // NullPointerException.
        otaTask.setDid(deviceModel.getDeviceId());
    }

}
