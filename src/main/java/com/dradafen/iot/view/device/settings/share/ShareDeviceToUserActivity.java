/*
 * Lets the user type an account name and share the current device with that account. The device id
 * arrives as the start type, and initVariables uses it to find the cached DeviceModel, whose
 * product manifest supplies the header icon and name. The share button checks the input, shows
 * progress and calls the SDK share manager. On success it posts event 22029, which
 * SharedPersonActivity handles by reloading its list, and then closes this screen. On error the
 * code and message go to the app's shared network-error handler.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.InputUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDeviceToUserActivity extends BaseActionActivity {

    @BindView(R.id.btn_share)
    Button mBtnShare;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.ic_device)
    ImageView mIcDevice;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;


    /**
     * Device id taken from the start type; used both for the cache lookup and as the id sent in
     * the share request.
     */
    int curDeviceId;
    DeviceModel mDeviceModel;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_to_user);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_share_device));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Must run after initView has bound the views, because the icon and name views are written
        // further down.
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // When the device is missing from the SDK cache, the header keeps its layout defaults, but
        // sharing still works because it only needs curDeviceId.
        if (mDeviceModel == null) return;
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        // Both icon and name are skipped when no manifest exists for the product id, so the name
        // is never set without the icon.
        if (manifest != null) {
            mIcDevice.setImageResource(manifest.getDeviceConfig().getDeviceIcon(mDeviceModel.getProductId()));
            mTvDeviceName.setText(AppHelper.getDeviceName(mDeviceModel));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObj) {
        int what = eventMsgObj.what;
    }


    @Override
    protected void initListener() {
        // A tap anywhere on the root layout hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(ShareDeviceToUserActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        String account = mEtAccount.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so an account of " " passes and is
        // sent to the server unchanged.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.share_device_accout_not_null);
            return;
        }
        // The progress dialog opened here is closed in both callbacks, so it never outlives the
        // request.
        showProgress(R.string.share_device_sharing);
        SYSdk.getShareManager().shareDeviceToUser(curDeviceId, account, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                // 22029: share list changed, listeners refresh
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22029));
                // The screen closes before the success toast is shown.
                finish();
                ToastUtils.show(R.string.share_device_share_success);
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });

    }
}
