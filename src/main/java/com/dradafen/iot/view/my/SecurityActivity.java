/*
 * Lists the current home's devices that report a security mode and lets the user arm them, either
 * one at a time or together. checkDeviceMode fetches the modes for the current home id and builds
 * a header plus one row for each device found in the SDK cache. It then shows the list, the empty
 * page or the failure page. Row clicks lead to openDevices, which passes DeviceMode entries to
 * SecurityManager and updates rows from its per-device and final results. mSecurityAdapter is
 * created in initVariables and used by initListener, so it must exist before listeners are set.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.core.LoadService;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.DeviceSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptySecurityCallback;
import com.dradafen.iot.manager.SecurityManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.SecurityAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    SecurityAdapter mSecurityAdapter;
    private Handler mMainHandler;
    private LoadService customService;

    /**
     * 禁用侧滑
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableBack = false;
        // This flag keeps the display awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // This layout must provide the rv and rl_container ids bound above.
        setContentView(R.layout.activity_batch_upgrade_devices);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0530));
        initBlackStatusBar();
        initBack();
        setLoadSir(mRlContainer);
        showLoading();
    }


    @Override
    protected void initListener() {
        mSecurityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_batch_update) {//所有门窗传感器一起打开布防
                    // The confirmation appears only when isHaveAbnormal finds a row that is
                    // offline or unsupported. Its positive button collects every online, supported
                    // row whose status is 0. For example, supported online rows with statuses 0, 1
                    // and 0 give two DeviceMode entries.
                    if (isHaveAbnormal()) {
                        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(mContext, getString(R.string.x0509), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<DeviceMode> modeList = new ArrayList<>();
                                for (DeviceSection datum : mSecurityAdapter.getData()) {//所有的门窗
                                    if (datum.isOnLine() && isSupport(datum) && datum.getStatus() == 0) {
                                        modeList.add(datum.toDeviceMode(1, 1));
                                    }
                                }
                                openDevices(modeList);
                            }
                        });
                        alertMsgCenterDialog.show();
                    }
                } else if (view.getId() == R.id.item_status) {//单独打开某个门窗布防
                    DeviceSection deviceSection = mSecurityAdapter.getItem(position);
                    // Offline is checked before support, so an offline unsupported row shows the
                    // offline toast.
                    if (!deviceSection.isOnLine()) {
                        ToastUtils.show(getString(R.string.x0552));
                        return;
                    }
                    if (!isSupport(deviceSection)) {
                        ToastUtils.show(getString(R.string.x0031));
                        return;
                    }
                    List<DeviceMode> modeList = new ArrayList<>();
                    // A row whose status is not 0 leaves the list empty, and openDevices does
                    // nothing for an empty list.
                    if (deviceSection.getStatus() == 0) {
                        modeList.add(deviceSection.toDeviceMode(1, 1));
                    }
                    openDevices(modeList);
                }
            }
        });
    }


    @Override
    public void onRetryBtnClick() {
        showLoading();
        checkDeviceMode();
    }

    @Override
    public void showEmpty() {
        // mLoadService comes from the base class; the empty page is the security-specific callback
        // with its icon tinted, and any exception while doing this is only printed.
        if (null != mLoadService) {
            try {
                mLoadService.showCallback(EmptySecurityCallback.class);
                AppHelper.applyColorFilter(true, (ImageView) findViewById(R.id.item_icon));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initVariables() {
        mMainHandler = new Handler(getMainLooper());
        mSecurityAdapter = new SecurityAdapter(new ArrayList<>());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mSecurityAdapter);
        checkDeviceMode();
    }

    private void checkDeviceMode() {
        SYSdk.getDeviceInstance().getDeviceMode(SYSdk.getCacheInstance().getCurrentHomeId(), new ResultCallBack<List<DeviceMode>>() {
            @Override
            public void onSuccess(List<DeviceMode> modeList) {
                // A null list shows content with whatever rows the adapter already holds (none on
                // the first load); an empty list shows the empty page instead.
                if (null == modeList) {
                    showContent();
                    return;
                }
                if (modeList.size() > 0) {
                    // The header row goes first and is marked with setOnKey(true); device rows
                    // follow in the order the SDK returned the modes.
                    DeviceSection title = new DeviceSection(true, getString(R.string.x0165));
                    title.setOnKey(true);
                    List<DeviceSection> deviceSectionList = new ArrayList<>();
                    deviceSectionList.add(title);
                    for (DeviceMode mode : modeList) {
                        DeviceSection deviceSection = new DeviceSection(null);
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mode.getDid());
                        // Modes whose device is missing from the SDK cache are skipped. For
                        // example, 3 modes with 2 cached devices give the header plus 2 rows, and
                        // 0 cached devices give the header alone.
                        if (deviceModel != null) {
                            deviceSection.setId(deviceModel.getDeviceId());
                            deviceSection.setIcon(IconManager.getDeviceIcon(deviceModel.getProductId(), 2));
                            deviceSection.setTitle(deviceModel.getDeviceName());
                            deviceSection.setHint(deviceModel.getDeviceMac());
                            deviceSection.setOnLine(AppHelper.isDeviceRemoteOnLine(deviceModel));
                            deviceSectionList.add(deviceSection);
                        }
                    }
                    mSecurityAdapter.setNewData(deviceSectionList);
                    showContent();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.e("checkDeviceUpdate", "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                showFailure(s, s1);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void openDevices(List<DeviceMode> modeList) {
        if (modeList.size() > 0) {
            // Only a single-device request marks its row through updateOnceUI(did, 0) before
            // sending. Each device that succeeds is marked with 1 in onOnceResult.
            if (modeList.size() == 1) {
                DeviceMode mode = modeList.get(0);
                mSecurityAdapter.updateOnceUI(mode.getDid(), 0);
            }
            showProgress(R.string.global_tip_modify_ing);
            SecurityManager.getInstance().openSecurityMode(modeList, new SecurityManager.OnSecurityListener() {
                @Override
                public void onOnceResult(boolean isSuc, DeviceMode deviceMode) {
                    if (isSuc) {
                        mSecurityAdapter.updateOnceUI(deviceMode.getDid(), 1);
                    }
                }

                @Override
                public void onEnd(boolean isSuc, List<DeviceMode> modeList) {
                    dismissProgress();
                    // A row still marked pending got no result; it is shown again so it can be
                    // retried.
                    for (DeviceSection datum : mSecurityAdapter.getData()) {
                        datum.setRequesting(false);
                    }
                    mSecurityAdapter.notifyDataSetChanged();
                    // isSuc covers the whole batch; when it is false one toast is shown, in
                    // addition to the rows already updated one by one.
                    if (!isSuc) {
                        ToastUtils.show(getString(R.string.x0512));
                    }
                }
            });
        }
    }


    /**
     * Returns true at the first row that is offline or unsupported, and false for an empty list.
     */
    private boolean isHaveAbnormal() {
        boolean isHaveAbnormal = false;
        for (DeviceSection datum : mSecurityAdapter.getData()) {
            if (!datum.isOnLine() || !isSupport(datum)) {
                isHaveAbnormal = true;
                break;
            }
        }
        return isHaveAbnormal;
    }

    private boolean isSupport(DeviceSection deviceSection) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceSection.getId());
        // A row counts as supported only if the SDK cache holds its device and BitUtil.get on the
        // device attribute with index 17 returns 1; a device missing from the cache is never
        // supported.
        return deviceModel != null && BitUtil.get(deviceModel.getAttribute(), 17) == 1;
    }

}
