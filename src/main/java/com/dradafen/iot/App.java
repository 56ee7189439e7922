/*
 * Sets up the app process: in the main process only, it initialises the device SDK, storage,
 * toasts, logging, page-state callbacks, the camera SDK and main-thread block monitoring, then
 * wires app-wide event handling. onCreate first calls isAppMainProcess, and other processes return
 * early, so the static app reference and mHandler stay null there. In the main process the SDK
 * gets its language, plus a resource server when logged out, before SYSdk.init. A manifest map
 * keyed by brand code plus pid is then built and handed to the SDK resource manager, and one
 * StateHelper is registered for all SDK status callbacks. EventBus subscriptions route message
 * notices and deletions to AppMessageHelper on the main thread, and an in-process
 * ACTION_SERVICE_DESTROY broadcast restarts MeshService.
 */
package com.dradafen.iot;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.kingja.loadsir.core.LoadSir;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.mi.iot.common.abstractdevice.DeviceType;
import com.mi.iot.common.urn.UrnType;
import com.lanvirel.common.model.DeviceModelFactory;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.config.DomainConfig;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.StateHelper;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.EmptySecurityCallback;
import com.dradafen.iot.loadsir.EmptyUpgradeCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.loadsir.TimeoutCallback;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manifest.BleRemoteControlManifest;
import com.dradafen.iot.manifest.EdgeManifest;
import com.dradafen.iot.manifest.IRControlManifest;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.manifest.gateway.CWDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.CWRGBDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.DuplexGatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayMeasureManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.SmartGatewayManifest;
import com.dradafen.iot.manifest.gateway.SmartRouterManifest;
import com.dradafen.iot.manifest.home_devices.ThermostatManifest;
import com.dradafen.iot.manifest.home_devices.YubaManifest;
import com.dradafen.iot.manifest.light.AromaLightManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.DLTLightManifest;
import com.dradafen.iot.manifest.light.DownLightManifest;
import com.dradafen.iot.manifest.light.FanLightManifest;
import com.dradafen.iot.manifest.light.Fanlmp2Manifest;
import com.dradafen.iot.manifest.light.FlushMountManifest;
import com.dradafen.iot.manifest.light.LampManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.SwanLampManifest;
import com.dradafen.iot.manifest.light.TopLightAuxManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ToshibaTopLightManifest;
import com.dradafen.iot.manifest.light.WifiCurtainManifest;
import com.dradafen.iot.manifest.light.ble.BleCWBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleCWRGBBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleCWRadarManifest;
import com.dradafen.iot.manifest.light.ble.BleTopLightManifest;
import com.dradafen.iot.manifest.light.ble.CWDownLightManifest;
import com.dradafen.iot.manifest.light.ble.CWDownLightManifestV2;
import com.dradafen.iot.manifest.light.ble.CWLightStripManifest;
import com.dradafen.iot.manifest.light.ble.CWLightStripManifestV2;
import com.dradafen.iot.manifest.light.ble.CWMagneticLightManifest;
import com.dradafen.iot.manifest.light.ble.CWRGBDownLightManifest;
import com.dradafen.iot.manifest.light.ble.CWRGBDownLightManifestV2;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.LDWSTopLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCChandelierLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCPanelLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCTopLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWRGBBulbManifest;
import com.dradafen.iot.manifest.lock.DoorLockManifest;
import com.dradafen.iot.manifest.music.MusicBackgroundManifest;
import com.dradafen.iot.manifest.panel.Control8KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel1KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel2KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel3KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel4KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.DoorSensorManifest;
import com.dradafen.iot.manifest.sensor.HumanSensorManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.manifest.sensor.SoSSensorManifest;
import com.dradafen.iot.manifest.sensor.WaterDetectSensorManifest;
import com.dradafen.iot.manifest.sensor.WindowSensorManifest;
import com.dradafen.iot.manifest.socket.GBSocketManifest;
import com.dradafen.iot.manifest.socket.SocketManifest;
import com.dradafen.iot.manifest.socket.SocketMeasureManifest;
import com.dradafen.iot.manifest.socket.WallPlugMeasureManifest;
import com.dradafen.iot.manifest.switchs.SmartBreakerManifest;
import com.dradafen.iot.manifest.switchs.SwitchManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitchManifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitchManifest;
import com.dradafen.iot.manifest.vrv.VrvAirControlManifest;
import com.dradafen.iot.mi.Leishieps118light.Eps118Manifest;
import com.dradafen.iot.mi.Leishieps118light.Leishieps118LightDevice;
import com.dradafen.iot.receiver.LanguageReceiver;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.util.TelinkLog;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.OnDeviceInfoChangeListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the camera OnDeviceInfoChangeListener so that an encryption change reported for a
 * device can be copied into the cached camera info held by DeviceCameraManager.
 */
public class App extends Application implements OnDeviceInfoChangeListener {
    private static final String TAG = "App";
    /**
     * Created in onCreate, which runs on the main thread, so it posts to the main looper; it stays
     * null in non-main processes, which is why updateDeviceList recreates it when needed.
     */
    private Handler mHandler;
    /**
     * 语言切换广播接收者
     */
    private LanguageReceiver languageReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called" + this);

        // Android calls onCreate once in every process of the app, so any process whose name
        // differs from the package name skips all setup below and never gets the SDKs, EventBus
        // registration or receivers.
        if (!isAppMainProcess()) {
            initCloudChannel(this);
            return;
        }
        // Must come before initSYSDK because isLogin reads preferences through App.getApp(), which
        // would still be null otherwise.
        app = this;
        mHandler = new Handler();
        LogUtil.initLog("com.nvc.lighting", isLogDebug());
        closeAndroidPDialog();
        ToastUtils.init(this);
        // SPUtil is initialised before initSYSDK because isLogin reads the stored login flag
        // through it during SDK setup.
        SPUtil.initialize(this, 1);
        MMKV.initialize(this);
        AppUpdateManager.getInstance().init();
        // The SDK is set up before the manifest map is handed to its resource manager and before
        // any status listener is registered on its managers.
        initSYSDK();
        initDeviceManifest();
        initSYSDKListeners();
        // Subscribes this object to the three onEventMainThread overloads; the Application object
        // lives as long as the process, so it stays subscribed for the process lifetime.
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(AppLifecycleCallback.getInstance());
        registerLanguageBroadcastReceiver();
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // can trigger the MeshService restart.
        LocalBroadcastManager.getInstance(this).registerReceiver(makeLightReceiver(), makeLightFilter());
        initLogFlag();
        initLoadSir();
        DeviceCameraManager.getInstance().initSDK(this);
        // AppContext supplies the 500 ms block threshold and the debug-only notification switch
        // used by this monitor.
        BlockCanary.install(this, new AppContext()).start();

        // The main process also reaches this call, so initCloudChannel runs in every process, main
        // or not.
        initCloudChannel(this);

        // Runs last, and its failures are caught inside initMiot, so a problem there cannot undo
        // or interrupt the setup above.
        initMiot();
    }

    /**
     * Does work only when AppHelper.isNvcLsApp() is true. It registers one device model and one
     * device type, both keyed by the model string leishi.light.eps118, then a manifest under that
     * same string, so the three strings must stay identical.
     */
    private void initMiot() {
        try {
            if (AppHelper.isNvcLsApp()) {
                List<com.lanvirel.common.model.DeviceModel> deviceModels = new ArrayList<>();
                com.lanvirel.common.model.DeviceModel lampModel = DeviceModelFactory.createSpecDeviceModel(this, "leishi.light.eps118");
                deviceModels.add(lampModel);

                List<DeviceType> deviceTypes = new ArrayList<>();

                UrnType lampUrnType = UrnType.parse("urn:miot-spec-v2:device:light:0000A001:leishi-eps118:3");
                // Binds the parsed spec URN to Leishieps118LightDevice, so devices of this type
                // are created as that class.
                DeviceType lampType = new DeviceType(lampUrnType, Leishieps118LightDevice.class, "leishi.light.eps118");
                deviceTypes.add(lampType);


                MiotManager.getInstance().initMiot(this, deviceModels, deviceTypes);

                MiotManager.getInstance().putBrandManifestAppBrand("leishi.light.eps118", new Eps118Manifest());
            }
        } catch (Exception exception) {
            // Any exception, including a URN parse failure, is only printed and the app continues
            // without this registration.
            exception.printStackTrace();
        }
    }

    private void initCloudChannel(Context applicationContext) {
    }


    /**
     * A single StateHelper instance is registered twelve times across the SDK managers, the wisdom
     * manager twice for status and timing changes, so every one of these callbacks lands in the
     * same object.
     */
    private void initSYSDKListeners() {
        StateHelper stateHelper = new StateHelper();
        SYSdk.getHomeInstance().registerHomeStatusListener(stateHelper);
        SYSdk.getRoomInstance().registerRoomStatusListener(stateHelper);
        SYSdk.getDeviceInstance().registerDeviceStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomStatusListener(stateHelper);
        SYSdk.getTimingManagerInstance().registerTimingChangeListener(stateHelper);
        SYSdk.getUserInstance().registerUserStatusListener(stateHelper);
        SYSdk.getGroupInstance().registerGroupStatusListener(stateHelper);
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(stateHelper);
        SYSdk.getResourceManager().registerResourceStatusListener(stateHelper);
        SYSdk.getMemberInstance().registerMemberStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomTimingStatusListener(stateHelper);
        SYSdk.getIRDevicePlugin().registerIRStatusListener(stateHelper);
    }


    /**
     * Returns the resource server root chosen by initAppServerResourceAddress. It is null if that
     * method never ran, for example when a login flag was stored at startup, because initSYSDK
     * skips it then.
     */
    public String getUrlResource() {
        return urlResource;
    }

    public void setUrlResource(String urlResource) {
        this.urlResource = urlResource;
    }

    /**
     * Written by initAppServerResourceAddress and setUrlResource only; it keeps its previous value
     * when DOMAIN_ADDRS has neither one nor three entries.
     */
    private String urlResource;

    /**
     * All steps share one try block, so an exception in any step skips the remaining ones, such as
     * mesh init and the message limit, and is only printed.
     */
    private void initSYSDK() {
        try {
            // The resource server is chosen from the device country code only when no login flag
            // is stored; a logged-in start skips this choice.
            if (!isLogin()) {
                initAppServerResourceAddress();
            }
            /**
             * 3、设置当前国际化变量
             *      在不需要处理国际化时，可以不调用这个方法
             *      注意：这个尽可能调用时间早一点，这样才能保证初始化出来的数据语言都是对的。
             */
            SYSdk.setLanguage(LanguageUtils.getLanguage2(this));
            /**
             * 4. SDK 初始化
             */
            SYSdk.init(this, BuildConfig.SDK_HTTP_URL, BuildConfig.SDK_MQTT_URL, isLogDebug());

            // 5、设置域名初始化资源库的的根路径   域名切换的话 需要重新赋值
            if (!BrandType.NVC.getName().equals("LS")){
                // Fetches the country resource list and restores the last selected country when
                // logged in; see initServerUrls.
                initServerUrls();
            }

            /**
             * 初始化syMesh--sdk初始化完成之后再进行初始化mesh
             */
            SYSdk.getSigMeshInstance().init(this);
            // Logged after the mesh init returns; if SYSdk.init or the mesh init throws, this line
            // is never reached.
            LogUtil.d(TAG, "syMesh init() called with onCreate");

            /**
             * 消息限制相关
             */
            MsgLimitParameter parameter = new MsgLimitParameter();
            // The limit parameter is fully populated first and handed to the SDK in a single
            // setMsgLimit call.
            parameter.setLimitEnable(true);
            parameter.setIntervalMax(50);
            parameter.setIntervalMin(20);
            parameter.setLimitTime(100);
            // Limit logging follows the debug build flag, like the SDK and Telink log switches.
            parameter.setLimitLog(isLogDebug());
            SYSdk.setMsgLimit(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据国家码对应的域名标识初始化资源服务地址
     */
    public void initAppServerResourceAddress() {
        // Upper-cased so the comparisons below see upper-case country codes; the US and DE flags
        // are matched exactly and CN ignoring case.
        String countryCode = LanguageUtils.getCountryCode(this).toUpperCase();
        LogUtil.d(TAG, "initAppServerResourceAddress() called countryCode=" + countryCode);
        //单个域名
        if (BuildConfig.DOMAIN_ADDRS.length == 1) {
            // With exactly one configured domain it serves every country, and the country code is
            // not consulted.
            SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[0]);
            urlResource = BuildConfig.DOMAIN_ADDRS[0];
        } else if (BuildConfig.DOMAIN_ADDRS.length == 3) {
            // With three domains, index 0 serves CN, index 1 serves US and any other flag, index 2
            // serves DE; for example a flag of DE selects DOMAIN_ADDRS[2], and a flag of FR falls
            // through to DOMAIN_ADDRS[1].
            String domainFlag = DomainConfig.getDomainFlagByCountryCode(countryCode);
            LogUtil.d(TAG, "initAppServerResourceAddress() called domainFlag=" + domainFlag);
            if ("US".equals(domainFlag)) {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[1]);
                urlResource = BuildConfig.DOMAIN_ADDRS[1];
            } else if ("DE".equals(domainFlag)) {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[2]);
                urlResource = BuildConfig.DOMAIN_ADDRS[2];
            } else if ("CN".equalsIgnoreCase(domainFlag)) {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[0]);
                urlResource = BuildConfig.DOMAIN_ADDRS[0];
            } else {
                //海外其它国家，使用美国域名
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[1]);
                urlResource = BuildConfig.DOMAIN_ADDRS[1];
            }
        }
        // If DOMAIN_ADDRS has neither 1 nor 3 entries no branch runs, nothing is sent to the SDK,
        // and this logs the previous value, null on a first call.
        LogUtil.d(TAG, "initAppServerResourceAddress() called urlResource=[" + urlResource + "]");
    }

    private void initLogFlag() {
        TelinkLog.ENABLE = isLogDebug();
        // Turns off the SDK's UDP and TCP log output regardless of build type.
        com.dradafen.smart.common.LogUtil.LOG_UDP = false;
        com.dradafen.smart.common.LogUtil.LOG_TCP = false;
        TelinkLog.ENABLE = false;
    }

    /**
     * Registers the seven page-state callbacks globally for LoadSir. LoadingCallback is the
     * default, so a view wrapped by LoadSir starts in the loading state until another callback is
     * shown.
     */
    private void initLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new EmptyUpgradeCallback())
                .addCallback(new EmptyBindDeviceCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new EmptySecurityCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * Mirrors BuildConfig.DEBUG; it drives SDK init logging, Telink logging and message-limit
     * logging.
     */
    public boolean isLogDebug() {
        return BuildConfig.DEBUG;
    }


    /**
     * Matches only ACTION_SERVICE_DESTROY, the action handled in makeLightReceiver; the action
     * strings in both methods must stay equal.
     */
    protected IntentFilter makeLightFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SERVICE_DESTROY");
        return filter;
    }

    /**
     * mesh service被销毁后广播，重启service
     *
     * @return 广播接收者
     */
    protected BroadcastReceiver makeLightReceiver() {
        // A new receiver is created on each call, so registering twice would restart MeshService
        // twice per broadcast.
        BroadcastReceiver mLightReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This guard is needed because a switch on a null String throws
                // NullPointerException.
                if (intent.getAction() == null) return;
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_SERVICE_DESTROY":
                        // From API 26 a background app may not start a plain service, so
                        // startForegroundService is used there, which under platform rules obliges
                        // MeshService to call startForeground shortly after starting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            context.startForegroundService(new Intent(context, MeshService.class));
                        else {
                            context.startService(new Intent(context, MeshService.class));
                        }
                        break;
                }
            }
        };
        return mLightReceiver;
    }

    public void initServerUrls() {
        // The country list request is asynchronous and both callbacks only log, so the code below
        // runs without waiting for the list.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfos) {
                LogUtil.d(TAG, "onSuccess() called with: resourceInfos 获取成功");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
        // 设置上次成功的国家码
        boolean isLogin = isLogin();
        String selectRegionCode = SYSdk.getResourceManager().getCurrentCountryCode();
        // Re-applies the last selected country only when logged in and the SDK returns a non-empty
        // code; otherwise the current country is left untouched.
        if (isLogin && !TextUtils.isEmpty(selectRegionCode)) {
            SYSdk.getResourceManager().setCurrentCountry(selectRegionCode);
        }
    }

    /**
     * Reads the stored login flag with default false. Any failure, for example a stored value that
     * is not a Boolean and so fails the cast, also yields false. App.getApp() must already be set.
     */
    private boolean isLogin() {
        try {
            return (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginSuccessKey(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void closeAndroidPDialog() {
        // Applies from API 28 onward (greater than 27).
        if (Build.VERSION.SDK_INT > 27) {
            try {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reaches the current ActivityThread through its static currentActivityThread
                // method and sets its mHiddenApiWarningShown field to true, so the platform treats
                // its hidden-API warning as already shown; any reflection failure is only logged.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Assigned only in the main process's onCreate. It is null in other processes and before
     * onCreate, so getApp() callers such as isLogin, getAppVersion and AppContext depend on that
     * having run.
     */
    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.e(TAG, "---------------onLowMemory---------------");
    }

    /**
     * Returns the text of the app label resource, or null on any failure, for example when
     * labelRes is 0 because the label is not a resource and getString throws.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string when the package lookup fails. Other exceptions propagate, and
     * App.getApp() must be non-null when this is called.
     */
    public static synchronized String getAppVersion() {
        String versionName = "";
        try {
            versionName = App.getApp().getPackageManager()
                    .getPackageInfo(App.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files are
        // loadable by everything onCreate touches.
        MultiDex.install(base);
    }

    /**
     * EventBus picks among the three onEventMainThread overloads by the posted event's class, and
     * MAIN mode delivers on the main thread whichever thread posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only the five codes below are handled; all other codes are ignored.
        switch (event.what) {
            // For this code and for 22303, 22304 and 22305, event.object must be a MessageNotice,
            // and a null object is logged and the event dropped; only the last three also catch
            // exceptions from the cast or the handler.
            case 22300:
                MessageNotice notice = (MessageNotice) event.object;
                if (notice == null) {
                    LogUtil.e(TAG, "processMessageNotice notice==null");
                    return;
                }
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                AppMessageHelper.processMessageNotice(notice);
                break;
            case 22302:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                // Unlike the notice codes, this one passes the whole event rather than its object
                // to the helper.
                AppMessageHelper.processAppUpdateMessage(event);
                break;
            case 22303:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                try {
                    MessageNotice oNotice = (MessageNotice) event.object;
                    if (oNotice == null) {
                        LogUtil.e(TAG, "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processAuthMessageNotice(oNotice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22304:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                try {
                    notice = (MessageNotice) event.object;
                    if (notice == null) {
                        LogUtil.e(TAG, "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processMessageNoticeType2(notice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22305:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                try {
                    notice = (MessageNotice) event.object;
                    if (notice == null) {
                        LogUtil.e(TAG, "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processMessageNoticeType3(notice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted event) {
        // Only the 80001 code is handled; any exception thrown by the helper is printed and
        // swallowed.
        if (event.getWhat() == 80001) {
            try {
                AppMessageHelper.processDataDelete(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom event) {
        if (event.getWhat() == 80001) {
            try {
                // The event object must be a Long; any other type throws ClassCastException, which
                // the catch below prints.
                AppMessageHelper.processWisdomDelete((Long) event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilding the map lets the keys pick up the brand list VendorManager holds at the moment of
     * the call.
     */
    public void initSupportVendorsWithBrandList() {
        Log.d(TAG, "initSupportVendorsWithBrandList() called");
        initDeviceManifest();
    }

    /**
     * Builds a fresh map on each call and hands it to the resource manager in one call at the end.
     * Every key is brand code plus pid, and if a pid were registered twice the later manifest
     * would replace the earlier one, since HashMap.put overwrites.
     */
    public static void initDeviceManifest() {
        LogUtil.d(TAG, "initDeviceManifest() called");
        Map<String, BaseDeviceManifest> manifestMap = new HashMap<>();
        //插座(不可用)
        putBrandManifestAppBrand(manifestMap, "0101000101", new GBSocketManifest());
        // Several pids share a manifest class, but each call creates its own instance, so entries
        // for different pids never share an object.
        putBrandManifestAppBrand(manifestMap, "0201000101", new GBSocketManifest());
        //网关
        putBrandManifestAppBrand(manifestMap, "0401000202", new GatewayManifest());
        //插座（可用）
        putBrandManifestAppBrand(manifestMap, "0101000202", new SocketManifest());
        //插座（带功率和电量）（不可用）
        putBrandManifestAppBrand(manifestMap, "0401000401", new GatewayMeasureManifest());
        putBrandManifestAppBrand(manifestMap, "0101000402", new SocketMeasureManifest());
        putBrandManifestAppBrand(manifestMap, "0101000502", new WallPlugMeasureManifest());
        //WiFi壁式1-3路开关
        putBrandManifestAppBrand(manifestMap, "0103000102", new SwitchManifest());
        putBrandManifestAppBrand(manifestMap, "0103000901", new SmartBreakerManifest());
        //红外网关开关
        putBrandManifestAppBrand(manifestMap, "0202000101", new WirelessSwitchManifest());
        putBrandManifestAppBrand(manifestMap, "0202000201", new WirelessSwitch2Manifest());
        putBrandManifestAppBrand(manifestMap, "0202000301", new WirelessSwitch3Manifest());
        putBrandManifestAppBrand(manifestMap, "0202000501", new SoSSensorManifest());
        //零火开关
        putBrandManifestAppBrand(manifestMap, "0203000101", new ZeroFireSwitchManifest());
        putBrandManifestAppBrand(manifestMap, "0203000201", new ZeroFireSwitch2Manifest());
        putBrandManifestAppBrand(manifestMap, "0203000301", new ZeroFireSwitch3Manifest());
        //普通灯
        putBrandManifestAppBrand(manifestMap, "0104000101", new TopLightManifest());
        //WIFI蓝牙吸顶灯(普通吸顶灯)
        putBrandManifestAppBrand(manifestMap, "0204000101", new BleTopLightManifest());
        //24路WiFi色温灯
        putBrandManifestAppBrand(manifestMap, "0104000401", new CWLightManifest());
        //色温蓝牙球泡灯
        putBrandManifestAppBrand(manifestMap, "0204000401", new BleCWBulbManifest());
        //BLE colour down light
        putBrandManifestAppBrand(manifestMap, "0204000901", new DownLightManifest());
        //吊灯
        putBrandManifestAppBrand(manifestMap, "0104000501", new LampManifest());
        //彩灯(不可用)
        putBrandManifestAppBrand(manifestMap, "0104000A01", new StripLightManifest());
        //天鹅灯(不可用)
        putBrandManifestAppBrand(manifestMap, "0104000B01", new SwanLampManifest());
        //Wifi吸顶灯(不可用)
        putBrandManifestAppBrand(manifestMap, "0104000C01", new FlushMountManifest());
        //Wifi吸顶灯(不可用)
        putBrandManifestAppBrand(manifestMap, "0104000D01", new ToshibaTopLightManifest());
        //冷暖RGBcolor_ceiling_light
        putBrandManifestAppBrand(manifestMap, "0104000E01", new CWRGBBulbManifest());
        //蓝牙冷暖RGB灯
        putBrandManifestAppBrand(manifestMap, "0204000E01", new BleCWRGBBulbManifest());
        //节能灯
        putBrandManifestAppBrand(manifestMap, "0104000F01", new DLTLightManifest());
        //双工控制器
        putBrandManifestAppBrand(manifestMap, "0104001001", new TopLightAuxManifest());
        //冷暖RGB射灯（蓝牙+mesh）
        putBrandManifestAppBrand(manifestMap, "0204001101", new CWRGBDownLightManifest());
        //冷暖RGB射灯（wifi）
        putBrandManifestAppBrand(manifestMap, "0404001101", new CWRGBDownLightGatewayManifest());
        //冷暖射灯（蓝牙+mesh）
        putBrandManifestAppBrand(manifestMap, "0204001201", new CWDownLightManifest());
        //冷暖射灯（网关）
        putBrandManifestAppBrand(manifestMap, "0404001201", new CWDownLightGatewayManifest());
        //色温磁吸灯
        putBrandManifestAppBrand(manifestMap, "0204001301", new CWMagneticLightManifest());
        putBrandManifestAppBrand(manifestMap, "0104001401", new ColorfulLightStripManifest());
        //彩灯灯带新灯
        putBrandManifestAppBrand(manifestMap, "0104001402", new ColorfulLightStripManifestV2());
        //高低温灯
        putBrandManifestAppBrand(manifestMap, "0104001501", new NVCTopLightManifest());
        //夜灯
        putBrandManifestAppBrand(manifestMap, "0404001601", new NightLightGatewayManifest());
        // 彩色风扇灯
        putBrandManifestAppBrand(manifestMap, "0104001701", new NVCEuropeLightManifest());
        // 彩色花灯
        putBrandManifestAppBrand(manifestMap, "0104001801", new NVCChandelierLightManifest());
        // 色温灯带(蓝牙+mesh)
        putBrandManifestAppBrand(manifestMap, "0204001901", new CWLightStripManifest());
        // 色温灯带 新版本
        putBrandManifestAppBrand(manifestMap, "0204002001", new CWLightStripManifestV2());
        // 蓝牙射灯(自测)
        putBrandManifestAppBrand(manifestMap, "0204002103", new CWDownLightManifestV2());
        // 蓝牙射灯(自测)
        putBrandManifestAppBrand(manifestMap, "0204002201", new CWRGBDownLightManifestV2());
        // 高低温台灯
        putBrandManifestAppBrand(manifestMap, "0104001A01", new NVCDeskLampManifest());
        // 色温面板灯(蓝牙)
        putBrandManifestAppBrand(manifestMap, "0104001B01", new NVCPanelLightManifest());
        putBrandManifestAppBrand(manifestMap, "0104001C01", new StripLightManifest());
        // 智能台灯
        putBrandManifestAppBrand(manifestMap, "0104001D01", new LDWSDeskLampManifest());
        // 智能吸顶灯
        putBrandManifestAppBrand(manifestMap, "0104001E01", new LDWSTopLightManifest());
        //电机(不可用)
        putBrandManifestAppBrand(manifestMap, "0105000101", new WifiCurtainManifest());
        putBrandManifestAppBrand(manifestMap, "0205000101", new WifiCurtainManifest());
        //摄像机
        putBrandManifestAppBrand(manifestMap, "0107000101", new CameraManifest());
        // The three camera pids each get a separate CameraManifest instance, and every brand
        // prefix of one pid points at that pid's instance.
        putBrandManifestAppBrand(manifestMap, "0107000201", new CameraManifest());
        putBrandManifestAppBrand(manifestMap, "0107000301", new CameraManifest());
        //风扇灯
        putBrandManifestAppBrand(manifestMap, "0109000101", new FanLightManifest());
        //Wi-Fi 香薰灯
        putBrandManifestAppBrand(manifestMap, "0109000201", new AromaLightManifest());
        // 风扇灯2（新语音控制板）
        putBrandManifestAppBrand(manifestMap, "0109000401", new Fanlmp2Manifest());
        /**8键墙面开关*/
        //Wifi 面板 常规8键(开关) 0109000501
        putBrandManifestAppBrand(manifestMap, "0109000501", new WallPanel8KeyManifest());
        //BLE 面板 常规8键(开关) 0209000501
        putBrandManifestAppBrand(manifestMap, "0209000501", new WallPanel8KeyManifest());
        // 外雾新的风扇灯
        putBrandManifestAppBrand(manifestMap, "0109000601", new NVCFanLightManifest());
        // 蓝牙遥控器
        putBrandManifestAppBrand(manifestMap, "020C000201", new BleRemoteControlManifest());

        //背景音乐
        putBrandManifestAppBrand(manifestMap, "070D000101", new MusicBackgroundManifest());
        //智能大屏
        putBrandManifestAppBrand(manifestMap, "070E000101", new SmartScreenManifest());
        putBrandManifestAppBrand(manifestMap, "040E000101", new SmartScreenManifest());
        //智能路由
        putBrandManifestAppBrand(manifestMap, "040F000101", new SmartRouterManifest());
        //门锁
        putBrandManifestAppBrand(manifestMap, "0206000101", new DoorLockManifest());
        //智能网关
        putBrandManifestAppBrand(manifestMap, "0410000101", new SmartGatewayManifest());
        /**传感器*/
        putBrandManifestAppBrand(manifestMap, "0208000101", new HumanSensorManifest());
        putBrandManifestAppBrand(manifestMap, "0208000201", new HumiditySensorManifest());
        putBrandManifestAppBrand(manifestMap, "0208000301", new DoorSensorManifest());
        putBrandManifestAppBrand(manifestMap, "0208000601", new WaterDetectSensorManifest());
        putBrandManifestAppBrand(manifestMap, "0208000701", new WindowSensorManifest());
        putBrandManifestAppBrand(manifestMap, "0208100101", new IlluminationSensorManifest());

        putBrandManifestAppBrand(manifestMap, "020A000901", new ThermostatManifest());

        // FCU
        putBrandManifestAppBrand(manifestMap, "010A000B01", new VrvAirControlManifest());

        //边缘计算盒
        putBrandManifestAppBrand(manifestMap, "0111000101", new EdgeManifest());
        
        /**中央空调*/
        putBrandManifestAppBrand(manifestMap, "010A000A01", new IRControlManifest());
        /**网关8键墙面开关*/
        //Wifi 面板 常规8键(网关) 0209000701
        putBrandManifestAppBrand(manifestMap, "0209000701", new Control8KeyManifest());
        //新网关 wifi /
        putBrandManifestAppBrand(manifestMap, "0412000101", new DuplexGatewayManifest());
        //新网关 wifi
        putBrandManifestAppBrand(manifestMap, "0413000101", new DuplexGatewayManifest());
        // 网关控制 BLE 面板 常规8键(网关) 0209000801
        putBrandManifestAppBrand(manifestMap, "0209000801", new Control8KeyManifest());
        // 网关控制 BLE 面板 常规1键(网关) 0209000901
        putBrandManifestAppBrand(manifestMap, "0209000901", new WallPanel1KeyManifest());
        // 网关控制 BLE 面板 常规2键(网关) 0209000A01
        putBrandManifestAppBrand(manifestMap, "0209000A01", new WallPanel2KeyManifest());
        // 网关控制 BLE 面板 常规3键(网关) 0209000B01
        putBrandManifestAppBrand(manifestMap, "0209000B01", new WallPanel3KeyManifest());
        // 网关控制 BLE 面板 常规4键(网关) 0209000C01
        putBrandManifestAppBrand(manifestMap, "0209000C01", new WallPanel4KeyManifest());
        // 雷达上下线灯
        putBrandManifestAppBrand(manifestMap, "0204002301", new BleCWRadarManifest());
        // 三按键
        putBrandManifestAppBrand(manifestMap, "010A000101", new YubaManifest());

        // 设置 DeviceList 数据
        SYSdk.getResourceManager().initDeviceManifest(manifestMap);
    }


    /**
     * Stores the manifest under each VendorManager brand code followed by the pid; with brands A
     * and B, pid 0101000202 gets keys A0101000202 and B0101000202, both pointing at one instance.
     * A null or empty brand list falls back to a single fixed prefix.
     */
    private static void putBrandManifestAppBrand(Map<String, BaseDeviceManifest> manifestMap, String pid, BaseDeviceManifest manifest) {
        List<BrandResult.BrandBean> brandBeans = VendorManager.getInstance().getBrandBeans();
        if (brandBeans == null || brandBeans.isEmpty()) {
            putManifestSingleBrand(manifestMap, pid, manifest);
        } else {
            for (int i = 0; i < brandBeans.size(); i++) {
                manifestMap.put(brandBeans.get(i).getBrandCode() + pid, manifest);
            }
        }
    }

    private static void putManifestSingleBrand(Map<String, BaseDeviceManifest> manifestMap, String pid, BaseDeviceManifest manifest) {
        // Formats 8 with the pattern %04x, four zero-padded hex digits, so if AppHelper.format
        // follows String.format the prefix is 0008 and the key becomes, for example,
        // 00080101000202.
        String formatRemoteBrandCode = AppHelper.format(Locale.ENGLISH, "%04x", 8);
        manifestMap.put(formatRemoteBrandCode + pid, manifest);
    }

    public void updateDeviceList() {
        // mHandler is null if this is called in a process whose onCreate returned early, so a
        // Handler on the main looper is created then.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Posts the list-request event (code 20000) one second later on the handler's thread,
        // tagged with a source description through appendSourceFrom.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(EventMsgObjFactory
                        .createEventMsgObj(20000)
                        .appendSourceFrom("REQUEST_HOME_LIST HomeFragment # initVariables"));
                LogUtil.d(TAG, "updateDeviceList run() called");
            }
        }, 1000);
    }

    /**
     * Registered on the application context because ACTION_LOCALE_CHANGED is a system broadcast
     * that LocalBroadcastManager cannot deliver; the receiver is kept in the field so it can be
     * unregistered.
     */
    private void registerLanguageBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        languageReceiver = new LanguageReceiver();
        registerReceiver(languageReceiver, intentFilter);
    }

    private void unregisterLanguageBroadcastReceiver() {
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
    }

    /**
     * Configuration that BlockCanary reads in onCreate; every value is fixed except the qualifier
     * and the notification switch.
     */
    public static class AppContext extends BlockCanaryContext {
        private static final String TAG = "AppContext";

        /**
         * @return Qualifier which can specify this installation, like version + flavor.
         */
        @Override
        public String provideQualifier() {
            // Builds versionCode, underscore, versionName and a _YYB suffix; versionCode 12 with
            // versionName 1.2.0 gives 12_1.2.0_YYB, and the result stays empty if the package
            // lookup fails.
            String qualifier = "";
            try {
                PackageInfo info = App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0);
                qualifier += info.versionCode + "_" + info.versionName + "_YYB";
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "provideQualifier exception", e);
            }
            return qualifier;
        }

        /**
         * Config block threshold (in millis), dispatch over this duration is regarded as a BLOCK.
         *
         * @return threshold in mis
         */
        @Override
        public int provideBlockThreshold() {
            // A main-thread message dispatch longer than 500 ms is reported as a block.
            return 500;
        }

        /**
         * If need notification to notice block.
         *
         * @return true if need, else if not need.
         */
        @Override
        public boolean displayNotification() {
            // Block notifications appear only in debug builds.
            return BuildConfig.DEBUG;
        }

        @Override
        public boolean stopWhenDebugging() {
            // Monitoring keeps running while a debugger is attached.
            return false;
        }
    }

    /**
     * @param context
     * @param pid
     * @return process name of the pid; empty string if not found
     */
    public static String getAppNameByPID(Context context, int pid) {
        // Scans the running processes for one with this pid and returns its name, or an empty
        // string if none matches.
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    /**
     * 判断是否为主进程
     */
    public boolean isAppMainProcess() {
        // Counts as the main process when the process name equals the package name ignoring case,
        // when no name was found, or when the lookup throws; only a found, different name, such as
        // one with a :suffix, returns false.
        try {
            int pid = android.os.Process.myPid();
            String process = getAppNameByPID(this, pid);
            if (TextUtils.isEmpty(process)) {
                return true;
            } else if (getPackageName().equalsIgnoreCase(process)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }


    @Override
    public void onNameChanged(int did) {

    }

    @Override
    public void onDeviceDeleted(int deviceId) {

    }

    @Override
    public void onAuthChanged(boolean admin) {

    }

    @Override
    public void onEncryptChanged(int deviceId, boolean enable) {
        // Looks up the cached device by id, and an unknown id is ignored.
        com.dradafen.smart.manager.model.DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            return;
        }
        // Camera info is keyed by the device MAC; if the camera SDK holds an entry, its encrypt
        // flag becomes 1 for enabled or 0 for disabled.
        EZDeviceInfo cameraDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());
        if (cameraDeviceInfo != null) {
            cameraDeviceInfo.setIsEncrypt(enable ? 1 : 0);
        }
    }
}
