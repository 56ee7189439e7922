/*
 * Keeps process-wide settings for a smart-home client: the server addresses, the active MQTT
 * connection details, and the logged-in user's session values. `init` must run first, because it
 * stores the Application and initialises SPUtil, and nearly every getter and setter reads or
 * writes SPUtil preferences through it. `startWithServerType` resolves the HTTP and MQTT endpoints
 * from saved preferences, caller arguments or built-in defaults, and then saves the MQTT choice.
 * The MQTT getters all read the one static `curMqttInfo`, which `startWithServerType`,
 * `switchMqtt` and `resetUserMqttInfo` replace. `clearAppData` and `clearUserDateCache` erase
 * session keys, and the first also shuts down the device and home managers.
 */
package com.dradafen.smart;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.DeviceIdUtil;
import com.dradafen.smart.common.FileUtil;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.ConnectionReceiver;
import com.dradafen.smart.manager.CountryResourceManager;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.HeartManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.oss.OSSManager;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

/**
 * Lazily created singleton; its configuration lives mostly in static fields, so every caller of
 * `getInstance` sees the same values.
 */
public class GoodTimeSmartSDK {

    private static final String TAG = "GoodTimeSmartSDK";

    /**
     * 核心线程数
     */
    private static final int POOL_SIZE = 5;
    /**
     * 缓存的线程池的大小
     */
    private static final int CACHED_POOL_SIZE = 100;

    /**
     * Created by `getInstance` with a null check both outside and inside the class lock, so only
     * the first caller pays for locking.
     */
    private static GoodTimeSmartSDK instance = null;

    //http测试服务器地址
    private String HTTP_DEFAULT = "http://api-qa.example:9003";

    //MQTT服务器地址
    private String MQTT_DEFAULT = "tcp://mq-qa.example:1883";

    private static Application mApplication;

    //http地址
    private static String APP_ID = "";
    /**
     * Resolved by `startWithServerType` and replaced by `resetServerHttpInfo`; empty until one of
     * them runs.
     */
    private static String SERVER_URL = "";
    private static String MQTT_SERVER_URL = "";
    /**
     * MQTT settings that every MQTT getter reads; starts as an empty `MqttInfo` until
     * `startWithServerType` replaces it.
     */
    private static MqttInfo curMqttInfo = new MqttInfo();
    /**
     * Server-type codes that select the SPUtil key of a saved `MqttInfo`; code in this class only
     * writes the cloud (0) entry.
     */
    public static final int MQTT_SERVER_TYPE_CLOUD = 0;
    public static final int MQTT_SERVER_TYPE_EDGE = 1;

    /**
     * Only the accessor pair below reads or writes this value.
     */
    private int mqttResetIndex;

    private GoodTimeSmartSDK() {

    }

    public static GoodTimeSmartSDK getInstance() {
        if (instance == null) {
            synchronized (GoodTimeSmartSDK.class) {
                if (instance == null)
                    instance = new GoodTimeSmartSDK();
            }
        }
        return instance;
    }

    /**
     * 缓存线程池
     */
    private ExecutorService mCacheThreadPool;

    /**
     * Order matters: SPUtil must be initialised before `startWithServerType`, because that method
     * reads saved URLs through it. The managers are created after the endpoints are known.
     */
    public GoodTimeSmartSDK init(Application application, String httpUrl, String mqttUrl, boolean isDebug) {
        GoodTimeSmartSDK.mApplication = application;
        SPUtil.initialize(mApplication, 1);
        //初始化线程池
        initCacheThreadPool();
        LitePal.initialize(mApplication);
        startWithServerType(httpUrl, mqttUrl).startWithLog("com.dradafen.sdk", isDebug);
        CountryResourceManager.getInstance();
        HeartManager.getInstance().start();
        GoodtimeWifiDevice.getInstance();
        registerConnectionReceiver();
        return this;
    }

    private void registerConnectionReceiver() {
        mConnectionReceiver = new ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getApplication().registerReceiver(mConnectionReceiver, filter);
    }

    private ConnectionReceiver mConnectionReceiver;


    /**
     * 初始化线程池
     */
    private void initCacheThreadPool() {
        LogUtil.d(TAG, "initCacheThreadPool() called ");
        // Core 5, maximum 100, and a SynchronousQueue that holds no tasks. Each task goes straight
        // to an idle or new thread. Once 100 threads are busy, the default policy rejects the task
        // with RejectedExecutionException. Threads above the core 5 end after 60 idle seconds.
        mCacheThreadPool = new ThreadPoolExecutor(
                POOL_SIZE, CACHED_POOL_SIZE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    /**
     * 获取缓存线程池
     *
     * @return 缓存线程池
     */
    public ExecutorService getCacheThreadPool() {
        return mCacheThreadPool;
    }

    /**
     * Not called by `init`; the app id must be set separately and must be exactly 32 characters
     * long.
     */
    public GoodTimeSmartSDK startWithAppId(String appId) {
        if (TextUtils.isEmpty(appId))
            throw new IllegalArgumentException("appId is empty");
        // For example, a 31-character id is rejected here even though it is not empty.
        if (appId.length() != 32)
            throw new IllegalArgumentException("appId len not 32");
        APP_ID = appId;
        return this;
    }

    /**
     * HTTP precedence: the saved DATA_HTTP_URL, then `httpUrl`, then the default. A saved cloud
     * `MqttInfo` JSON takes priority over any URL, so `mqttUrl` is only used when nothing has been
     * saved yet.
     */
    public GoodTimeSmartSDK startWithServerType(String httpUrl, String mqttUrl) {
        SERVER_URL = TextUtils.isEmpty(getHttpUrl()) ? (httpUrl == null ? HTTP_DEFAULT : httpUrl) : getHttpUrl();
        // Read before `mqttUrl` is resolved, so a saved entry makes both URL arguments irrelevant
        // for MQTT.
        String mqttInfoStr = (String) SPUtil.get(Key.getMqttInfoForType(MQTT_SERVER_TYPE_CLOUD), "");
        if (TextUtils.isEmpty(mqttInfoStr)) {
            mqttUrl = TextUtils.isEmpty(getMQTTUrl()) ? (mqttUrl == null ? MQTT_DEFAULT : mqttUrl) : getMQTTUrl();
        }
        MqttInfo mqttInfo;
        // With nothing saved, a new `MqttInfo` holds only the resolved address, so its other
        // fields stay at the bean's defaults.
        if (TextUtils.isEmpty(mqttInfoStr)) {
            mqttInfo = new MqttInfo();
            mqttInfo.setAddr(mqttUrl);
        } else {
            mqttInfo = GsonUtils.getGson().fromJson(mqttInfoStr, MqttInfo.class);
        }
        // Saved back even when it was just read, so later runs take the saved branch and ignore
        // the `mqttUrl` argument.
        SPUtil.put(Key.getMqttInfoForType(MQTT_SERVER_TYPE_CLOUD), GsonUtils.getGson().toJson(mqttInfo));
        curMqttInfo = mqttInfo;
        LogUtil.i(TAG, "当前的SERVER_URL=[" + SERVER_URL + "] MQTT_SERVER_URL=[" + curMqttInfo.toString() + "]");
        return this;
    }

    /**
     * Saves the URL as DATA_HTTP_URL, so the next `startWithServerType` also picks it. Then it
     * resets RetrofitManager so later HTTP calls use the new address.
     */
    public GoodTimeSmartSDK resetServerHttpInfo(String httpUrl) {
        SERVER_URL = httpUrl;
        setHttpUrl(httpUrl);
        RetrofitManager.getInstance().reset();
        return this;
    }

    public int getMqttResetIndex() {
        return mqttResetIndex;
    }

    public void setMqttResetIndex(int mqttResetIndex) {
        this.mqttResetIndex = mqttResetIndex;
    }

    public MqttInfo getCurMqttInfo() {
        return curMqttInfo;
    }

    /**
     * Uses the saved user id, which is -1 when none is stored, to look up the user record in the
     * local database.
     */
    public MqttInfo getUserMqttInfo() {
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        return DB.getInstance().getUser(uid).getMqttInfo(true);
    }


    /**
     * Returns null when nothing is saved for the given type, unlike `getCurMqttInfo`, which is
     * never null after class load.
     */
    public MqttInfo getMqttInfoForType(int serverType) {
        String str = (String) SPUtil.get(Key.getMqttInfoForType(serverType), "");
        if (!TextUtils.isEmpty(str)) {
            return GsonUtils.getGson().fromJson(str, MqttInfo.class);
        }
        return null;
    }

    /**
     * Changes only the in-memory settings, not preferences, and then asks SYSdk to reset MQTT. A
     * null `mqttInfo` keeps the old settings, but the reset still runs.
     */
    public void switchMqtt(MqttInfo mqttInfo) {
        setCurMqttInfo(mqttInfo);
        SYSdk.getResourceManager().resetMQTT();
    }

    private void setCurMqttInfo(MqttInfo mqttInfo) {
        if (mqttInfo == null) {
            return;
        }
        curMqttInfo = mqttInfo;
    }

    /**
     * Unlike `switchMqtt`, this saves the settings as the cloud entry but does not reset the MQTT
     * connection.
     */
    public GoodTimeSmartSDK resetUserMqttInfo(MqttInfo mqttInfo) {
        if (mqttInfo == null) {
            return this;
        }
        SPUtil.put(Key.getMqttInfoForType(MQTT_SERVER_TYPE_CLOUD), GsonUtils.getGson().toJson(mqttInfo));
        curMqttInfo = mqttInfo;
        LogUtil.d(TAG, "resetUserMqttInfo() called with: mqttInfo = [" + mqttInfo.toString() + "]");
        return this;
    }

    public String getServerUrl() {
        return SERVER_URL;
    }

    public String getMqttServerUrl() {
        return curMqttInfo.getUrl();
    }

    public String getMqttName() {
        return curMqttInfo.getUsername();
    }

    public String getMqttPwd() {
        return curMqttInfo.getPassword();
    }

    /**
     * The port is stored as a string; a value that is not a number makes parseInt throw
     * NumberFormatException.
     */
    public int getMqttPort() {
        return Integer.parseInt(curMqttInfo.getPort());
    }

    public int getMqttEdge() {
        return curMqttInfo.getEdgeId();
    }

    public int getMqttServerType() {
        return curMqttInfo.getServerType();
    }

    public boolean getEdgeConnect() {
        return curMqttInfo.isEdgeConnect();
    }

    public GoodTimeSmartSDK startWithLog(String appId, boolean showLog) {
        LogUtil.initLog(appId, showLog);
        return this;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Synchronized so only one caller runs the lookup. When `init` has not stored an Application,
     * it falls back to the reflective lookup and caches the result.
     */
    public static synchronized Application getApplication() {
        if (mApplication == null) {
            mApplication = getSystemApp();
        }
        return mApplication;
    }

    /**
     * Reads the Application held by the ActivityThread's `mInitialApplication` field through
     * reflection. Any reflection error is swallowed, and the fallback returns `mApplication`,
     * which is still null at that point.
     */
    private static Application getSystemApp() {
        try {
            Class<?> activitythread = Class.forName("android.app.ActivityThread");
            Method m_currentActivityThread = activitythread.getDeclaredMethod("currentActivityThread");
            Field f_mInitialApplication = activitythread.getDeclaredField("mInitialApplication");
            f_mInitialApplication.setAccessible(true);
            Object current = m_currentActivityThread.invoke(null);
            Object app = f_mInitialApplication.get(current);
            return (Application) app;
        } catch (Exception e) {

        }
        return mApplication;
    }


    /**
     * Runs on a new thread, so it returns before the cleanup ends. One try block wraps every step,
     * so an exception stops all later steps and is only printed.
     */
    public void clearAppData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user must be read before `data_user_uid` is removed below; otherwise
                    // `getUserId` would return -1 and the avatar file could not be found.
                    int uid = GoodTimeSmartSDK.getInstance().getUserId();
                    UserModel curUser = DB.getInstance().getUser(uid);

                    FileUtil.deleteAvatarImageFile(GoodTimeSmartSDK.getApplication(), curUser.getIconUrl());
                    SPUtil.remove("data_user_token");
                    SPUtil.remove("data_user_hid");
                    SPUtil.remove("data_home_key");
                    SPUtil.remove("data_user_rid");
                    SPUtil.remove("data_user_uid");
                    SPUtil.remove("DATA_USER_OSS_TOKEN");

                    // The managers are shut down only after the session keys are removed.
                    HeartManager.getInstance().onDestroy();
                    GoodtimeWifiDevice.getInstance().onDestroy();
                    TcpManager.getInstance().cleanTcpData();
                    DeviceDataManager.getInstance().clear();
                    RoomDataManager.getInstance().clear();
                    HomeDataManager.getInstance().clear();
                    OSSManager.getInstance().onDestory();
                    SYSdk.getSigMeshInstance().close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();

    }


    public String getToken() {
        return (String) SPUtil.get("data_user_token", "");
    }

    public String getClientId() {
        return DeviceIdUtil.getDeviceId(mApplication);
    }

    /**
     * Reads `mApplication` as set by `init` and reports only the Wi-Fi network's state, so a phone
     * on mobile data gives false.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo mWifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifiInfo != null && mWifiInfo.isConnected();
    }

    public int getHomeId() {
        return (int) SPUtil.get(getApplication(), "data_user_hid", 0);
    }

    public String getHomeKey() {
        return (String) SPUtil.get(getApplication(), "data_home_key", "");
    }

    public int getDefaultRoomId() {
        return (int) SPUtil.get(getApplication(), "data_user_rid", 0);
    }

    /**
     * -1 means no user id is stored, while the home and room ids default to 0.
     */
    public int getUserId() {
        return (int) SPUtil.get(getApplication(), "data_user_uid", -1);
    }

    public String getCountryCode() {
        LogUtil.d(TAG, "getCountryCode() called code=" + SPUtil.get(getApplication(), "data_user_country", ""));
        return (String) SPUtil.get(getApplication(), "data_user_country", "");
    }

    /**
     * For example, "" gives 1, "86" gives 86, and "abc" fails parseInt, is logged, and gives 1.
     */
    public int getCountryCodeInt() {
        String code = (String) SPUtil.get(getApplication(), "data_user_country", "");
        try {
            if (TextUtils.isEmpty(code))
                return 1;
            return Integer.parseInt(code);
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
        return 1;
    }

    public String getOssToken() {
        return (String) SPUtil.get(getApplication(), "DATA_USER_OSS_TOKEN", "");
    }

    public String getAccount() {
        return (String) SPUtil.get(getApplication(), "data_user_email", "");
    }

    public String getHttpUrl() {
        return (String) SPUtil.get(getApplication(), "DATA_HTTP_URL", "");
    }

    public String getMQTTUrl() {
        return (String) SPUtil.get(getApplication(), "DATA_MQTT_URL", "");
    }

    public void setHomeId(int homeId) {
        SPUtil.put(getApplication(), "data_user_hid", homeId);
    }

    public void setHomeKey(String homeKey) {
        SPUtil.put(getApplication(), "data_home_key", homeKey);
    }

    public void setDefaultRoomId(int roomId) {
        SPUtil.put(getApplication(), "data_user_rid", roomId);
    }

    public void setUserId(int userId) {
        SPUtil.put(getApplication(), "data_user_uid", userId);
    }

    public void setCountryCode(String countryCode) {
        LogUtil.d(TAG, "setCountryCode() called with: countryCode = [" + countryCode + "]");
        SPUtil.put(getApplication(), "data_user_country", countryCode);
    }

    public void setOssToken(String ossToken) {
        SPUtil.put(getApplication(), "DATA_USER_OSS_TOKEN", ossToken);
    }

    public void setToken(String token) {
        SPUtil.put(getApplication(), "data_user_token", token);
    }


    public void setAccount(String account) {
        SPUtil.put(getApplication(), "data_user_email", account);
    }

    public void setHttpUrl(String url) {
        SPUtil.put(getApplication(), "DATA_HTTP_URL", url);
    }

    public void setMQTTUrl(String url) {
        SPUtil.put(getApplication(), "DATA_MQTT_URL", url);
    }

    public void setEdgeNetworkEnable(boolean enable) {
        SPUtil.put(getApplication(), "data_edge_enable", enable);
    }

    public boolean isEdgeNetworkEnable() {
        return (boolean) SPUtil.get("data_edge_enable", false);
    }


    /**
     * Runs synchronously and removes fewer keys than `clearAppData`. It keeps `data_home_key` and
     * the avatar file, and leaves the managers running.
     */
    public void clearUserDateCache() {
        SPUtil.remove(getApplication(), "data_user_token");
        SPUtil.remove(getApplication(), "data_user_hid");
        SPUtil.remove(getApplication(), "data_user_rid");
        SPUtil.remove(getApplication(), "data_user_uid");
        SPUtil.remove(getApplication(), "DATA_USER_OSS_TOKEN");
    }

    public ResultCallBack mResultCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object s) {

        }

        @Override
        public void onError(String code, String error) {
        }
    };
}
