/*
 * Shared base for add-device screens: it reads the add-device parameters from the launching
 * intent, then closes itself when a config-success broadcast arrives or admin rights are lost.
 * Subclasses get helpers to read the current Wi-Fi SSID and open Wi-Fi settings, and to fetch and
 * cache product details before filling their UI through the updateUi hook. They also get image
 * loading and navigation to the right control screen for a device, including camera live play. The
 * success receiver is registered in onCreate and must be unregistered in onDestroy.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

public abstract class BaseAddDeviceActivity extends BaseActionActivity {

    /**
     * Any component that sends a broadcast with this action closes every open instance of this
     * activity through ConfigResultReceiver.
     */
    protected static final String ACTION_SUCCESS = "com.dradafen.iot.ConfigDeviceSuccess";
    protected ConfigResultReceiver mConfigResultReceiver;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity.
     */
    protected Handler mHandler = new Handler();
    protected Context mContext;

    protected AddDeviceParams mAddDeviceParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag, context and params are already in place for
        // anything the base class runs during its own onCreate; the params stay null if the intent
        // has no such extra.
        isNotAdminNeedToFinisPage = true;//管理权限被删除的时候 界面是否需要被关闭
        mContext = this;
        mAddDeviceParams = getIntent().getParcelableExtra(AddDeviceParams.class.getSimpleName());
        super.onCreate(savedInstanceState);
        registerConfigResultBroadcast();
        registerEventBus();//注册eventbus;

    }

    private void registerConfigResultBroadcast() {
        mConfigResultReceiver = new ConfigResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SUCCESS);
        registerReceiver(mConfigResultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registration in onCreate; Android throws if a receiver is unregistered when
        // it is not registered.
        unregisterReceiver(mConfigResultReceiver);
    }

    /**
     * Strips at most one leading and one trailing double quote, as Wi-Fi APIs often return the
     * SSID quoted; for example "\"Home\"" becomes Home, while Home is returned unchanged.
     */
    protected String checkSSIDValid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }

        char first_char = ssid.charAt(0);
        char last_char  = ssid.charAt(ssid.length()-1);

        if (first_char == '\"') {
            ssid = ssid.substring(1);
        }
        if (last_char == '\"') {
            ssid = ssid.substring(0, ssid.length()-1);
        }
        return ssid;
    }

    protected void gotoWifiConnectActivity() {
        Intent intent;
        // On API levels above 10 the public Wi-Fi settings action is used; older levels name the
        // settings component directly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(
                    Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings",
                    "com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    /**
     * Returns an empty string rather than null when no SSID is available, so callers can compare
     * without null checks.
     */
    public String getCurrentSSID(){
        WiFiUtil wiFiUtil = WiFiUtil.getInstance(this);
        String ssid = wiFiUtil.getSSID();
        if (!TextUtils.isEmpty(ssid)){
            ssid = checkSSIDValid(ssid);
            return ssid;
        }else {
            return "";
        }
    }

    public class ConfigResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the success action closes the page; the filter registers just this action, so
            // the check is a guard.
            if (ACTION_SUCCESS.equals(action)) {
                finish();
            }
        }
    }


    protected void getProductDetails(String curPid) {
        ProductItemBean productItemBean = AppHelper.getProductModel(curPid);
        // Unknown product ids return silently, so neither showContent nor showFailure runs and the
        // page keeps its current state.
        if (productItemBean == null) {
            return;
        }
        // Language is read before the asynchronous request, so the cache key uses the language at
        // the time of the call.
        String language = LanguageUtils.getLanguage(App.getApp());
        SYSdk.getResourceManager().getProductDetail(productItemBean.getProductShowId() + "", new ResultCallBack<ProductItemBean>() {
            @Override
            public void onSuccess(ProductItemBean productItemBean) {
                updateUi(productItemBean);
                String key = CacheKeys.getProductItemCacheKey(curPid, language);
                LogUtil.d(TAG, "putWithKeyValue  key=" + key);
                // Caches the fetched product as JSON under a key built from the product id and
                // language, so later lookups for the same pair can read it.
                MMKVUtils.putWithKeyValue("question_mmkv_key", key, GsonUtils.toJson(productItemBean));
                showContent();
            }

            @Override
            public void onError(String errorCode, String error) {
                showFailure(errorCode, error);
            }
        });
    }
    /**
     * Empty hook that subclasses override to show the fetched product.
     */
    protected void updateUi(ProductItemBean productItemBean) {

    }


    protected void loadImage(boolean isGif,ImageView imageView, String imageUrl) {
        try {
            if (isGif) {
                // 加载gif图片。

                Glide.with(this)
                        .asGif()
                        .load(imageUrl)
                        .into(imageView);
            } else {
                Glide.with(this).load(imageUrl)
                        .into(imageView);

            }
        } catch (Exception anfe) {

            // Glide throws, for example, when a load starts for an already destroyed activity; the
            // memory cache is cleared and the failure only logged.
            Glide.get(mContext).clearMemory();
            anfe.printStackTrace();
        }
    }
    protected void goToControlActivity(DeviceModel deviceModel) {
        // Camera manifests open live play; other manifests open their configured device activity
        // with the device id, and a null activity class does nothing.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        if (baseDeviceManifest != null) {
            if (baseDeviceManifest instanceof CameraManifest) {
                startCameraPlayActivity(deviceModel);//启动摄像机直播
            } else {
                Class clazz = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
                if (clazz != null) {
                    startActivity(clazz, deviceModel.getDeviceId());
                }
            }
        } else {
            ToastUtils.show(R.string.device_not_support);
        }
    }

    /**
     * The result depends only on the string literal here, not on the installed build.
     */
    public boolean isAppRC(){
        String appVersion = "2.2.6.21_211105_rc";
        LogUtil.i(TAG,"appVersion.contains(_rc）"+appVersion.contains("_rc"));
        return appVersion.contains("_rc");
    }

    /**
     * 启动摄像机直播播放
     */
    private void startCameraPlayActivity(DeviceModel deviceModel) {
        EZDeviceInfo cameraDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());


        // 判断是否登录萤石云平台
        if (!EZOpenSDK.getInstance().isLogin()) {
            // 跳转至登录页面
            EZOpenSDK.getInstance().openLoginPage();
            return;
        }

        // A null here means the camera manager has no info for this device's MAC address.
        if (cameraDeviceInfo == null) {
            // 摄像机未初始化
            Toast.makeText(mContext, R.string.x0150, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断列表中是否有通道
        if (cameraDeviceInfo.getCameraNum() <= 0 || cameraDeviceInfo.getCameraInfoList() == null || cameraDeviceInfo.getCameraInfoList().size() <= 0) {
            // 列表中无通道
            com.videogo.util.LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
            Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
            return;

        } else if (cameraDeviceInfo.getCameraNum() == 1 && cameraDeviceInfo.getCameraInfoList() != null
                && cameraDeviceInfo.getCameraInfoList().size() == 1) {
            // 只有一个通道时直接进入该通道的播放
            com.videogo.util.LogUtil.d(TAG, "cameralist have one camera");
            EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(cameraDeviceInfo, 0);
            if (cameraInfo == null) {
                return;
            }
            Intent intent = new Intent(mContext, EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", cameraDeviceInfo);
            intent.putExtra("DEVICE_ID", deviceModel.getDeviceId());
            // Request code 100 lets a subclass recognise the result of the live-play screen.
            startActivityForResult(intent, 100);
            return;
        }
    }

    /**
     * 管理权限变更处理
     *
     * @param admin
     */
    @Override
    public void onAuthChanged(boolean admin) {
       LogUtil.d(TAG, "BaseAddDeviceActivity onAuthChanged() called with: admin = [" + admin + "]");
        // Losing admin rights closes the page only while the flag set in onCreate stays true.
        if (!admin&&isNotAdminNeedToFinisPage) {//当前页面需要处理权限变更
            finish();
        }
    }

}
