/*
 * Tracks whether the screen is on and re-runs connection work through
 * AppStateCallback.appStateOk() in four cases: the screen turns on, the user unlocks after a
 * screen-off, a network event finds connectivity, or the app returns to the foreground. The
 * constructor reads the initial screen state on a pool thread, registers a receiver for screen-on,
 * screen-off and user-present broadcasts, and subscribes to EventBus. The pool task, the receiver
 * and the EventBus handler all write the shared isScreenOn flag, and checkIfNeedConnect() reads
 * it. onDestory() undoes both registrations.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.CheckUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.NetStatusUtil;
import com.dradafen.smart.manager.event.EventMsgObject;
import com.telink.sig.mesh.light.MeshService;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ Description: APP的状态管理器：监听前后台、网络变化、锁屏和解锁，
 *               并对外提供当前状态的检查和注销广播
 */
public class AppStatus {

    private static final String TAG = "AppStatus";
    private final Context mContext;
    /**
     * Volatile because both the pool thread in onInit() and the main-thread callbacks write it. It
     * starts true, so checkIfNeedConnect() treats the screen as on until the initial read
     * finishes.
     */
    private volatile boolean isScreenOn = true;
    private final AppStateCallback mAppStateCallback;

    public AppStatus(Context context, AppStateCallback appStateCallback) {
        mContext = context;
        mAppStateCallback = appStateCallback;
        onInit();
        // 注册eventBus
        EventBus.getDefault().register(this);
    }

    private void onInit() {

        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                //获取屏幕的初始状态
                PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH)
                    isScreenOn = pm.isInteractive();
                else
                    isScreenOn = pm.isScreenOn();
                LogUtil.d(TAG, "ScreenOn: " + isScreenOn);
            }
        });
        //开始注册广播监听屏幕开关和用户解锁
        register();
    }

    private BroadcastReceiver mScreenBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent newIntent) {
            //亮屏
            if (Intent.ACTION_SCREEN_ON.equals(newIntent.getAction())) {
                LogUtil.d(TAG, "-----------------------亮屏---------------------------");
                isScreenOn = true;
                // Screen-on triggers the callback every time, whatever the previous state was.
                if (mAppStateCallback != null)

                    mAppStateCallback.appStateOk();
            }
            //锁屏
            else if (Intent.ACTION_SCREEN_OFF.equals(newIntent.getAction())) {
                LogUtil.d(TAG, "-------------------------关屏------------------------");
                isScreenOn = false;
            }
            //解锁
            else if (Intent.ACTION_USER_PRESENT.equals(newIntent.getAction())) {
                //解锁
                LogUtil.d(TAG, "-------------------------用户解锁---------------------");
                // Acts only after a screen-off has been seen and not yet cleared. For example,
                // screen-on sets the flag true and calls back, so the unlock that follows finds it
                // true and does not call back a second time.
                if (!isScreenOn) {
                    isScreenOn = true;
                    //连接mqtt
                    if (mAppStateCallback != null)

                        mAppStateCallback.appStateOk();
                }
            }
        }
    };

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenBroadcastReceiver, filter);
    }

    /**
     * Delivered on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsgObject event) {
        switch (event.what) {
            // 网络变化
            case 105:
                // Connectivity is checked again here rather than taken from the event, so a
                // network change that leaves no connection produces no callback.
                boolean hasNetwork = NetStatusUtil.isConnected(GoodTimeSmartSDK.getApplication());
                LogUtil.d(TAG, "onEvent() called with: event = [" + event + "] hasNetwork=" + hasNetwork);

                //判断网络是否已经连接,若连接正常处理
                if (mAppStateCallback != null && hasNetwork)
                    mAppStateCallback.appStateOk();
                break;
            // 前后台切换
            case 60000:
                // The outer try keeps exceptions from the service checks and restarts below from
                // reaching EventBus.
                try {
                    // event.is carries the flag that CustomLifecycleCallback appends: true on
                    // entering the foreground, false when the last started activity stops.
                    boolean isForeground = event.is;
                    LogUtil.d(TAG, "onEvent() called with: event = [" + event + "] 是否在前台 foreground=" + isForeground);
                    if (mAppStateCallback != null && isForeground) {
                        isScreenOn = true;
                        mAppStateCallback.appStateOk();
                    }
                    LogUtil.d(TAG,
                            "MqttService isServiceExisted == " + CheckUtil.isServiceExisted(mContext, MqttService.class.getName()));

                    // If the app is back in the foreground but no running MqttService is found,
                    // MQTT is also reset through the resource manager, on top of the callback
                    // above.
                    if (isForeground && !CheckUtil.isServiceExisted(mContext, MqttService.class.getName())) {
                        SYSdk.getResourceManager().resetMQTT();
                    }

                    LogUtil.d(TAG,
                            "MeshService isServiceExisted == " + CheckUtil.isServiceExisted(mContext, MeshService.class.getName()));

                    if (isForeground && !CheckUtil.isServiceExisted(mContext, MeshService.class.getName())) {
                        //初始化mesh
                        try {
                            SYSdk.getSigMeshInstance().onDestroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SYSdk.getSigMeshInstance().init(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 检查是否需要进行连接动作:true-需要，false-不需要
     */
    public boolean checkIfNeedConnect() {
        boolean network = NetStatusUtil.isNetworkConnected(mContext);
        boolean foreground = CustomLifecycleCallback.getInstance(GoodTimeSmartSDK.getApplication()).isForeground();
        LogUtil.d(TAG, "checkIfNeedConnect screenOn: " + isScreenOn + "network: " + network + "foreground: " + foreground);
        if (!isScreenOn) LogUtil.d(TAG, "screenOn:" + isScreenOn);
        if (!network) LogUtil.d(TAG, "network:" + network);
        if (!foreground) LogUtil.d(TAG, "foreground:" + foreground);
        // The result depends only on the screen flag and the network. The foreground state is
        // fetched and logged but does not change the result.
        return isScreenOn && network;
    }

    /**
     * Call this only once per instance: unregisterReceiver throws IllegalArgumentException for a
     * receiver that is no longer registered, so a second call fails.
     */
    public void onDestory() {
        mContext.unregisterReceiver(mScreenBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }
}
