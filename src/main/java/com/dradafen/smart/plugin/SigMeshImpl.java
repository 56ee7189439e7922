/*
 * Connects the app's mesh SDK interface to the Bluetooth mesh library. A lazily created singleton
 * holds the persisted Mesh model and the helper controllers built around it, and forwards the
 * library's local broadcasts as typed events. It turns scan, provisioning, group, delete,
 * publication and firmware-upgrade requests into library calls. init must run first, because it
 * loads or creates the Mesh and builds the controllers that later methods call without null
 * checks. Broadcasts are redispatched through MeshManager and come back into performed for the
 * types registered in init. Kick-out and publication requests keep their callback, target and
 * timeout in shared fields, so a new request overwrites the previous one, and Mesh changes are
 * saved through saveOrUpdate on a background thread.
 */
package com.dradafen.smart.plugin;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.HttpLockManager;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask.GroupSub;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask.OnGroupConfigListener;
import com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager;
import com.dradafen.smart.manager.sigmesh.controller.MeshConfig;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit.GroupInit;
import com.dradafen.smart.manager.sigmesh.controller.MeshHeartbeat;
import com.dradafen.smart.manager.sigmesh.controller.MeshOTA;
import com.dradafen.smart.manager.sigmesh.controller.MeshScan;
import com.dradafen.smart.manager.sigmesh.controller.MeshScan2;
import com.dradafen.smart.manager.sigmesh.controller.MeshSubscribe;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.AddressRange;
import com.dradafen.smart.manager.sigmesh.telink.FileSystem;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;
import com.dradafen.smart.manager.sigmesh.telink.SharedPreferenceHelper;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.CommandEvent;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.event.OnlineStatusEvent;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.event.SettingEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.PublicationStatusParser;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parser.OnlineStatusInfoParser;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.OtaDeviceInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements EventListener<String> so that init can register this singleton with MeshManager for
 * the library event types it handles; every such event arrives in performed.
 */
public class SigMeshImpl implements ISigMesh, EventListener<String> {
    private static final String TAG = "SigMeshImpl";
    private Set<String> ignoreList = new HashSet<>();
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object rather than a partly built one.
     */
    private static volatile SigMeshImpl instance = null;
    public static String GROUP_ADDRESS_LAST="group_address_last";
    private Context mContext;
    private Mesh mMesh;
    private MeshScan mMeshScan;
    private MeshSubscribe mMeshSubscribe;
    private MeshHeartbeat mMeshHeartbeat;
    private MeshConfig mMeshConfig;
    private MeshGroupInit mMeshGroupInit;
    private BroadcastReceiver mLightReceiver;
    private MeshOTA mMeshOTA;
    private MeshDeviceScanCallBack mBleDeviceScanCallBack;
    /**
     * Created in init; startScan and stopScan go through this scanner, and its IsScaning state
     * decides whether a new scan request is refused.
     */
    MeshScan2 mMeshScan2;
    /**
     * Callback of the single pending deleteDevice request, paired with kickOutAddress; a new
     * deleteDevice overwrites both, and performed clears it once the kick-out is confirmed.
     */
    ResultCallBack mMeshKickOutCallBack;
    private SigMeshImpl() {
    }

    /**
     * The lock is taken only while the instance is still null; the second check inside it keeps
     * two threads that both passed the first check from each building an object.
     */
    public static SigMeshImpl getInstance() {
        if (instance == null) {
            synchronized (SigMeshImpl.class) {
                if (instance == null) {
                    instance = new SigMeshImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void init(Context mContext) {
        // Only the application context is kept, because this singleton outlives any Activity and
        // uses the context later for receivers, storage and scanning.
        this.mContext = mContext.getApplicationContext();
        // Clears the activation flag that startMeshActivate sets to true, so startup never begins
        // with an activation marked as running.
        SPUtil.put("state_sigmesh_config", false);
        mMeshScan2 = new MeshScan2(this.mContext.getApplicationContext());
        Log.d(TAG, "note sigmesh init initApplication ");
        // initApplication needs mContext set above. initMesh must run before the controllers below
        // are built, since each one takes mMesh in its constructor.
        initApplication();
        Log.d(TAG, "note sigmesh init start thread " + Thread.currentThread().getName());
        getInstance().initMesh();
        Log.d(TAG, "note sigmesh init end thread  " + Thread.currentThread().getName());
        // Called only to obtain the service instance; any exception is printed and init carries
        // on.
        try {
            MeshService.getInstance();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Log.d(TAG, "note sigmesh startForegroundService end " + Thread.currentThread().getName());
        // Each known device's on/off value is reset to -1 here. It only becomes a real value when
        // an on/off status notification reaches performed.
        if (mMesh != null) {
            for (DeviceInfo deviceInfo : mMesh.devices) {
                deviceInfo.setOnOff(-1);
            }
        }
        mMeshConfig = new MeshConfig(mMesh);
        mMeshGroupInit = new MeshGroupInit(mMesh);
        mMeshOTA = new MeshOTA();
        mMeshSubscribe = new MeshSubscribe(mMesh);
        mMeshHeartbeat = new MeshHeartbeat(mMesh);
        // 添加监听器
        addEventListener("com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY", this);
        addEventListener("com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE", this);
        addEventListener("com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM", this);
        addEventListener("com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", this);
        addEventListener("com.telink.sig.mesh.SERVICE_DESTROY", this);
        addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS", this);
        addEventListener("com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS", this);
        addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", this);
        // Registered after the library listeners. initReceiver returns at once if a receiver from
        // an earlier init is still registered.
        initReceiver();
    }

    public MeshHeartbeat getMeshHeartbeat() {
        return mMeshHeartbeat;
    }

    private AlertReceiver mAlertReceiver;

    /**
     * The non-null check makes repeated calls harmless. onDestroy unregisters the receiver and
     * nulls the field, so a later init registers a new one.
     */
    private void initReceiver() {
        if (mAlertReceiver != null) {
            return;
        }
        IntentFilter filter = getIntentFilter();
        mAlertReceiver = new AlertReceiver();
        mContext.registerReceiver(mAlertReceiver, filter);
    }

    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//监听蓝牙打开和关闭
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);//监听语言改变
        return filter;
    }


    /**
     * Reacts to the system Bluetooth state broadcasts registered in initReceiver. Every failure
     * inside onReceive is printed and swallowed, so the receiver never throws back to the system.
     */
    private class AlertReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // If the extra is missing the default is STATE_OFF, so such an intent is
                    // handled as Bluetooth having been switched off.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF://蓝牙已经关闭
                            try {
                                // Bluetooth off: the service is idled and every local BLE device
                                // is marked offline. Listeners then get the changed id list and a
                                // mesh disconnect, the same steps onMeshEventHandle takes on
                                // DISCONNECTED.
                                MeshService.getInstance().idle(true);
                                List<Integer> offLineList = DeviceDataManager.getInstance().updateBleDeviceLocalOffline();
                                ListenerManager.getInstance().onDeviceListStatusChanged(offLineList, null);
                                ListenerManager.getInstance().onMeshDisconnect();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            break;
                        case BluetoothAdapter.STATE_ON://蓝牙已经打开
                            // Bluetooth on: the service leaves idle and auto-connect restarts with
                            // default parameters. autoConnect drops this call if another one was
                            // accepted less than 1000 ms earlier.
                            MeshService.getInstance().idle(false);
                            autoConnect(false);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                    }
                    LogUtil.d(TAG, "onReceive() called with: ACTION_STATE_CHANGED, state = [" + blueState + "]");
                } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Initialises the mesh library with the application context and registers the cached light
     * receiver for the library's local broadcasts.
     */
    private void initApplication() {

        MeshManager.getInstance().init(mContext);

        LeBluetooth.getInstance().isSupport(GoodTimeSmartSDK.getApplication());
        LocalBroadcastManager.getInstance(mContext).registerReceiver(makeLightReceiver(), makeLightFilter());
    }

    /**
     * Example: a flash file of 614400 bytes is over the 524288-byte limit, so it is deleted and
     * rewritten as 1048576 bytes of 0xFF, the same size as DATA_LEN. A missing file, or one of
     * 524288 bytes or less, is left untouched.
     */
    private void checkFlash() {
        try {
            //如果flash文件大小超过512kb,清除重来
            File folder = mContext.getFilesDir();
            File flash = new File(folder.getAbsolutePath() + File.separator + FILE_NAME);
            if (flash.exists() && (flash.length() > 512 * 1024)) {
                flash.delete();
                TelinkLog.w("mesh flash delete");
                flash.createNewFile();
                int size = 1024 * 1024;
                byte[] bytes = new byte[size];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) 0xFF;
                }
                FileOutputStream fos = new FileOutputStream(flash);
                fos.write(bytes);
                fos.flush();
                fos.close();
            }
            // The flag is stored whenever the block finishes without an exception, whether or not
            // the file was rewritten; after an exception it is not stored.
            SPUtil.put("DATA_CLEAR_FLASH", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MeshLib getMeshLib() {
        return MeshManager.getInstance().getMeshLib();
    }


    /**
     * @return IntentFilter for mesh network status change
     */
    protected IntentFilter makeLightFilter() {
        // Nine actions. Each must have a matching case in makeLightReceiver, or its broadcasts are
        // received and then ignored.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.telink.sig.mesh.ACTION_SCAN_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_MESH_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_COMMAND_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_SETTING_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_STATUS_RESPONSE");
        filter.addAction("com.telink.sig.mesh.ACTION_OTA");
        filter.addAction("com.telink.sig.mesh.ACTION_ONLINE_STATUS");

        filter.addAction("ACTION_SERVICE_CREATE");
        filter.addAction("ACTION_SERVICE_DESTROY");

        return filter;
    }


    protected BroadcastReceiver makeLightReceiver() {
        // Built once and cached, so the instance that onDestroy unregisters is the same object
        // that initApplication registered; a fresh receiver would match no registration.
        if (this.mLightReceiver == null) {
            this.mLightReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Guards the switch, since switching on a null String throws
                    // NullPointerException.
                    if (intent.getAction() == null) return;
                    switch (intent.getAction()) {
                        case "com.telink.sig.mesh.ACTION_SCAN_EVENT":
                            onScanEvent(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_MESH_EVENT":
                            onMeshEvent(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_COMMAND_EVENT":
                            onCommandEvent(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_SETTING_EVENT":
                            onSettingEvent(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_STATUS_RESPONSE":
                            onNotificationRsp(intent);
                            break;
                        case "ACTION_SERVICE_CREATE":
                            onServiceCreated();
                            break;
                        case "ACTION_SERVICE_DESTROY":
                            onServiceDestroyed();
                            break;
                        case "com.telink.sig.mesh.ACTION_OTA":
                            // OTA broadcasts are only turned into an OtaEvent and redispatched;
                            // this class does no further handling of them.
                            dispatchEvent(new OtaEvent(this,
                                    intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                                    (OtaDeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO")));
                            break;
                        case "com.telink.sig.mesh.ACTION_ONLINE_STATUS":
                            onOnlineStatusNotify(intent);
                            break;
                    }
                }
            };
        }
        return this.mLightReceiver;
    }

    /**
     * Dispatches SERVICE_CREATE first, then loads the current Mesh into the service. Auto-connect
     * starts here only if Bluetooth is on; otherwise AlertReceiver starts it when the STATE_ON
     * broadcast arrives.
     */
    protected void onServiceCreated() {
        dispatchEvent(new Event<>(this, "com.telink.sig.mesh.SERVICE_CREATE"));
        onServiceCreatedHandle();
        if (LeBluetooth.getInstance().isEnabled()) {
            autoConnect(false);
        }
    }

    protected void onServiceDestroyed() {
        dispatchEvent(new Event<>(this, "com.telink.sig.mesh.SERVICE_DESTROY"));
    }

    /**
     * 接收扫描结果
     */
    protected void onScanEvent(Intent intent) {
        TelinkLog.d("SigMeshImpl#ACTION_SCAN_EVENT");
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        // Only the LE_SCAN type carries an advertising device extra; other scan event types are
        // dispatched with the type alone.
        if (type.equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            AdvertisingDevice device = intent.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE");
            dispatchEvent(new ScanEvent(this, type, device));
        } else {
            dispatchEvent(new ScanEvent(this, type));
        }
    }

    /**
     * mesh event, e.g.  connected、disconnected ...
     */
    protected void onMeshEvent(Intent intent) {
        TelinkLog.d("SigMeshImpl#onMeshEvent");
        // Listeners get the event first, then onMeshEventHandle applies this class's own reaction
        // to disconnect and login.
        dispatchEvent(new MeshEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                (DeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO")));
        onMeshEventHandle(intent);
    }

    protected void onCommandEvent(Intent intent) {
        TelinkLog.d("SigMeshImpl#onCommandEvent");
        dispatchEvent(new CommandEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                (MeshCommand) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_MESH_COMMAND")));
    }

    protected void onSettingEvent(Intent intent) {
        TelinkLog.d("SigMeshImpl#onMeshEvent");
        // A missing setting extra is passed on as -1. The same intent then goes to
        // onSettingEventHandle for the IV index update.
        dispatchEvent(new SettingEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                intent.getIntExtra("com.telink.sig.mesh.EXTRA_SETTING_INFO", -1)));
        onSettingEventHandle(intent);
    }

    protected void onNotificationRsp(Intent intent) {
        TelinkLog.d("SigMeshImpl#onNotificationRsp");
        NotificationEvent event = new NotificationEvent(this,
                intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW"),
                (NotificationInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO"));
        dispatchEvent(event);
        onNotificationRspHandle(intent);
    }

    protected void onOnlineStatusNotify(Intent intent) {
        TelinkLog.d("SigMeshImpl#onOnlineStatusNotify");
        byte[] rawData = intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        // Dispatched under ONLINE_STATUS_NOTIFY, the type init registers, so the raw bytes reach
        // performed for parsing.
        OnlineStatusEvent event = new OnlineStatusEvent(this, "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", rawData);
        dispatchEvent(event);
    }

    /**
     * Thin wrappers over MeshManager. Events given to dispatchEvent reach every listener
     * registered for their type, including this instance.
     */
    public void addEventListener(String eventType, EventListener<String> l) {
        MeshManager.getInstance().addEventListener(eventType, l);
    }

    /**
     * unsubscribe event
     *
     * @param l listener            [订阅]
     */
    public void removeEventListener(EventListener<String> l) {
        MeshManager.getInstance().removeEventListener(l);
    }

    public void removeEventListener(String type, EventListener<String> listener) {
        MeshManager.getInstance().removeEventListener(type, listener);
    }

    /**
     * clear all event listener
     */
    public void removeEventListeners() {
        MeshManager.getInstance().removeEventListeners();
    }

    public void dispatchEvent(Event<String> event) {
        MeshManager.getInstance().dispatchEvent(event);
    }

    /**
     * Called by MeshManager for each event type registered in init; types with an empty case, or
     * with no case, are ignored.
     */
    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.sig.mesh.SERVICE_DESTROY":
                LogUtil.e(TAG, "EVENT_TYPE_SERVICE_DESTROY");
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY":
                MeshCommandManager.getInstance().commandCallFail();
                break;

            case "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM":
                // Only a pending deleteDevice request is completed: its device is dropped from the
                // Mesh, the callback is told and then cleared, the connect targets shrink and the
                // heartbeat entry goes. The reset timeout is cancelled even when no request is
                // pending.
                if (mMeshKickOutCallBack != null) {
                    mMesh.removeDeviceByMeshAddress(kickOutAddress);
                    mMeshKickOutCallBack.onSuccess(null);
                    mMeshKickOutCallBack = null;
                    updateScanTargets(mMesh);
                    mMeshHeartbeat.deleteMeshHeartbeat(kickOutAddress);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(noteResetTimeout);
                LogUtil.d(TAG, "run() mMeshKickOutCallBack.onSuccess(null)");
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS":
                // The status bytes are parsed before the pubModel check. With pubModel null the
                // method returns here without calling back or cancelling the timeout.
                NotificationEvent nEvent = (NotificationEvent) event;
                NotificationInfo info = nEvent.getNotificationInfo();
                byte[] params = info.params;
                PublicationStatusParser.StatusInfo statusInfo = PublicationStatusParser.create().parse(params);
                if (pubModel==null){
                    return;
                }
                if (pubCallBack != null) {
                    pubCallBack.onSuccess(null);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(pubTimeoutTask);
                DeviceInfo deviceInfo = getMesh().getDeviceByMeshAddress(statusInfo.elementAddress);
                if (deviceInfo != null) {
                    // An element address of 0 stores a null publish model; any other address
                    // stores the pubModel built by setPublication. The change is then saved in the
                    // background.
                    deviceInfo.setPublishModel(statusInfo.elementAddress != 0 ? pubModel : null);
                    saveOrUpdate();
                }
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS": {
                byte[] onOffParams = ((NotificationEvent) event).getNotificationInfo().params;
                int onOff;
                // A one-byte payload holds the state at index 0 and longer ones hold it at index
                // 1; for example, params {1} gives 1 and params {0, 1, 10} also gives 1. Only the
                // first device whose meshAddress equals srcAdr is updated, so a report from a
                // secondary element changes nothing.
                if (onOffParams.length == 1) {
                    onOff = onOffParams[0];
                } else {
                    onOff = onOffParams[1];
                }
                int meshAddress = ((NotificationEvent) event).getNotificationInfo().srcAdr;
                for (DeviceInfo device : mMesh.devices) {
                    if (device.meshAddress == meshAddress) {
                        device.setOnOff(onOff);
                        break;
                    }
                }
            }
            break;
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE":
                // The DeviceInfo mesh address is used as the local id. An address with no
                // DeviceModel is logged, and the method returns.
                MeshEvent meshEvent = (MeshEvent) event;
                if (meshEvent.getDeviceInfo() != null) {
                    int meshAdr = meshEvent.getDeviceInfo().meshAddress;
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(meshAdr);
                    if (deviceModel == null) {
                        LogUtil.d(TAG, "EVENT_TYPE_DEVICE_OFFLINE() called with: meshAddress = [" + meshAdr + "]");
                        return;
                    }
                    deviceModel.setLocalStatus(0);
                    ListenerManager.getInstance().onDeviceOffline(deviceModel.getDeviceId());
                }
                break;
            case "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY":
                OnlineStatusEvent onlineStatusEvent = (OnlineStatusEvent) event;
                // The parsed online status entries are only logged as sequence number, address and
                // hex status; no device state changes here.
                List<OnlineStatusInfoParser.OnlineStatusInfo> infoList = OnlineStatusInfoParser.create()
                        .parseInfo(onlineStatusEvent.rawData);

                for (OnlineStatusInfoParser.OnlineStatusInfo onlineStatusInfo : infoList) {
                    TelinkLog.d("SigMeshImpl sn: " + (int) onlineStatusInfo.sn +
                            " address: " + onlineStatusInfo.address +
                            " status data: " + BitUtil.parseByte2HexStr(onlineStatusInfo.status));
                }
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE":
                break;
            default:
                break;
        }
    }

    /**
     * MAC of the device whose upgrade handleOTA started. It is cleared on final success or on
     * failure, and while it is set close reports a failed upgrade and unlocks.
     */
    String mOTAMac = null;
    /**
     * 13000 ms, used as the publication period in setPublication.
     */
    int heartTime = 10000 + 3000;

    /**
     * Replaces the Mesh and hands it to the four controllers that keep their own reference, then
     * tells listeners the mesh was reset. If a controller is still null because init has not run,
     * the exception is printed, mMesh stays replaced and the event is not sent.
     */
    public void setupMesh(Mesh mesh) {
        try {
            this.mMesh = mesh;
            mMeshConfig.updateMesh(mMesh);
            mMeshSubscribe.updateMesh(mMesh);
            mMeshHeartbeat.updateMesh(mMesh);
            mMeshGroupInit.updateMesh(mMesh);
            this.dispatchEvent(new MeshEvent(SigMeshImpl.this, "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", null));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the saved Mesh, or builds a new one with random 16-byte network and app keys. The
     * unicast range 0x0001 to 0x00ff holds 255 addresses, and the provisioner's local address and
     * pvIndex both start at 0x0001. A new Mesh is saved at once on a background thread; a loaded
     * one is used as read.
     */
    private void initMesh() {
        Object obj = FileSystem.readAsObject(mContext, "telink_sig_mesh");
        if (obj == null) {
            Log.d(TAG, "note sigmesh not have initMesh ");
            mMesh = new Mesh();
            mMesh.networkKey = MeshUtils.generateRandom(16);
            mMesh.appKey = MeshUtils.generateRandom(16);
            mMesh.groups = new ArrayList<>();
            mMesh.devices = new ArrayList<>();
            mMesh.localAddress = 0x0001;
            mMesh.pvIndex = 0x0001;
            mMesh.selectedModels.addAll(Arrays.asList(SigMeshModel.getDefaultSelectList()));
            mMesh.provisionerUUID = SharedPreferenceHelper.getLocalUUID(mContext);
            mMesh.unicastRange = new AddressRange(0x0001, 0x00ff);

            saveOrUpdate();
            Log.d(TAG, "note sigmesh initMesh  " + Thread.currentThread().getName());
            return;
        }

        Log.d(TAG, "note sigmesh initMesh have data");
        mMesh = (Mesh) obj;
    }

    public Mesh getMesh() {
        return mMesh;
    }

    /**
     * Each call starts its own thread, and mMesh is read only when that thread runs, so it writes
     * whichever Mesh is current at that moment. A null Mesh is skipped.
     */
    public void saveOrUpdate() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mMesh != null) {
                        Log.d(TAG, "note sigmesh saveOrUpdate");
                        mMesh.saveOrUpdate(mContext);
                    }

                }
            }).start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Time of the last accepted autoConnect call. Both overloads share it, so a call to either one
     * within 1000 ms of the last accepted call is dropped.
     */
    long autoConnectCallTime;

    /**
     * Example: after a call is accepted at 10000 ms, one at 10600 returns early (600 < 1000)
     * without moving the timestamp, while one at 11000 is accepted. Targets are the MACs of every
     * device in the Mesh, and scans are spaced 6000 ms apart. update true changes the parameters
     * of a running auto-connect; false starts one.
     */
    @Override
    public void autoConnect(boolean update) {
        TelinkLog.d("main auto connect");
        try {
            long time = System.currentTimeMillis();
            if (time - autoConnectCallTime < 1000) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            autoConnectCallTime = time;
            List<DeviceInfo> deviceInfoList = mMesh.devices;
            Set<String> targets = new HashSet<>();
            if (deviceInfoList != null) {
                for (DeviceInfo device : deviceInfoList) {
                    targets.add(device.macAddress);
                }
            }
            AutoConnectParameters parameters = AutoConnectParameters.getDefault(targets);
            parameters.setScanMinSpacing(6000);
            if (update) {
                MeshService.getInstance().updateAutoConnectParams(parameters);
            } else {
                MeshService.getInstance().autoConnect(parameters);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Same 1000 ms throttle as the other overload, but the caller's parameters are used. Only when
     * update is true are their targets replaced with the Mesh's MACs and the service's parameters
     * updated. autoConnect is then called in both cases, so with update false the caller's own
     * targets apply.
     */
    @Override
    public void autoConnect(boolean update, AutoConnectParameters parameters) {
        try {
            long time = System.currentTimeMillis();
            if (time - autoConnectCallTime < 1000) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            autoConnectCallTime = time;
            List<DeviceInfo> deviceInfoList = mMesh.devices;
            Set<String> targets = new HashSet<>();
            if (deviceInfoList != null) {
                for (DeviceInfo device : deviceInfoList) {
                    targets.add(device.macAddress);
                }
            }
            if (update) {
                parameters.setTargets(targets);
                MeshService.getInstance().updateAutoConnectParams(parameters);
            }
            MeshService.getInstance().autoConnect(parameters);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static final int DATA_LEN = 1024 * 1024;

    public static final String FILE_NAME = "telink.flash";

    /**
     * Compared with MeshService.getActionMode in switchMesh to tell whether auto-connect is
     * already the active mode.
     */
    public static final int MODE_AUTO_CONNECT = 3;

    /**
     * Loads the Mesh into the service in this order: provisioning data from the network key, key
     * index and IV state; the local address; the known nodes; then the app key. Only devices with
     * nodeInfo and a device key go into the reattached node list; the others are left out.
     */
    public void onServiceCreatedHandle() {
        byte[] pvData = ProvisionDataGenerator.getProvisionData(mMesh.networkKey, mMesh.netKeyIndex, mMesh.ivUpdateFlag,
                mMesh.ivIndex, mMesh.localAddress);
        MeshService.getInstance().meshProvisionParSetDir(pvData, pvData.length);

        TelinkLog.w("mesh setLocalAddress" + mMesh.localAddress);
        MeshService.getInstance().setLocalAddress(mMesh.localAddress);
        List<byte[]> nodeList = new ArrayList<>();
        for (DeviceInfo device : mMesh.devices) {
            if (device.nodeInfo != null && device.nodeInfo.deviceKey != null) {
                nodeList.add(device.nodeInfo.toVCNodeInfo());
            }
        }
        byte[][] nodeData = nodeList.toArray(new byte[][]{});
        MeshService.getInstance().reattachNodes(nodeData);
        MeshService.getInstance().resetAppKey(mMesh.appKeyIndex, mMesh.netKeyIndex, mMesh.appKey);
        LogUtil.d(TAG, "onServiceCreated() called mMesh.localAddress =" + mMesh.localAddress);
    }

    /**
     * Posted by queryMeshState to run a second full state query 3000 ms after the first.
     */
    Runnable getStateRunnable = new Runnable() {
        @Override
        public void run() {
            MeshCommandManager.getInstance().getStateAll();
        }
    };


    /**
     * On DISCONNECTED every local BLE device is marked offline. On AUTO_CONNECT_LOGIN device
     * states are queried unless state_sigmesh_query is false, which handleOTA and switchMesh with
     * isQuery false set; the flag counts as true when never stored. Other types need no action
     * here.
     */
    public void onMeshEventHandle(Intent intent) {
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        LogUtil.e(TAG, "onMeshEvent() called with: type = [" + type + "]");
        switch (type) {
            case "com.telink.sig.mesh.DISCONNECTED":
                //更新所有已添加设备为离线
                List<Integer> offLineList = DeviceDataManager.getInstance().updateBleDeviceLocalOffline();
                ListenerManager.getInstance().onDeviceListStatusChanged(offLineList, null);
                ListenerManager.getInstance().onMeshDisconnect();
                break;
            case "com.telink.sig.mesh.AUTO_CONNECT_LOGIN":
                LogUtil.d(TAG, "EVENT_TYPE_AUTO_CONNECT_LOGIN = [" + intent + "]");
                boolean isQuery = (boolean) SPUtil.get("state_sigmesh_query", true);
                if (isQuery) {
                    queryMeshState();
                }
                ListenerManager.getInstance().onMeshLogin();
                break;
        }
    }

    /**
     * Queries all device states now, then once more 3000 ms later through the library's offline
     * check handler.
     */
    private void queryMeshState() {
        MeshCommandManager.getInstance().getStateAll();
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(getStateRunnable, 3000);
    }


    /**
     * Only IV update events are handled. The new IV index is read from an extra named after the
     * event type, and -1 means it was missing, so nothing changes. A real value is saved, so later
     * provisioning data uses it.
     */
    public void onSettingEventHandle(Intent intent) {
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        LogUtil.e(TAG, "onSettingEvent() called with: type = [" + type + "]");
        int value;
        if ("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE".equals(type)) {
            value = intent.getIntExtra("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE", -1);
            if (value != -1) {
                if (mMesh != null) {
                    mMesh.ivIndex = value;
                    saveOrUpdate();
                }
            }
        }
    }

    /**
     * Resolves the sender to its node address, feeds the command manager and listeners, reads an
     * attribute reply if present, and marks the matching DeviceModel online. Nothing happens when
     * the info or its params are null.
     */
    public void onNotificationRspHandle(Intent intent) {
        byte[] data = intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        NotificationInfo notificationInfo = (NotificationInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
        NotificationEvent event = new NotificationEvent(this, data, notificationInfo);
        if (null != notificationInfo && null != notificationInfo.params) {
            byte[] params = event.getNotificationInfo().params;
            int adr = event.getNotificationInfo().srcAdr;
            for (DeviceInfo deviceInfo : mMesh.devices) {
                // The source can be any element of a node, so it is folded back to the node's
                // primary address when it lies in meshAddress..meshAddress+elementCnt-1. For
                // example, a node at 0x0010 with elementCnt 2 claims 0x0010 and 0x0011. The loop
                // doesn't stop at the first match, and each test uses the address as already
                // rewritten.
                if (adr >= deviceInfo.meshAddress && adr < deviceInfo.meshAddress + deviceInfo.elementCnt) {
                    adr = deviceInfo.meshAddress;
                }
            }
            // The command manager is matched on the raw source element address, while listeners,
            // the DeviceModel lookup and the heartbeat use the folded node address.
            MeshCommandManager.getInstance().commandCallback(event.getNotificationInfo().srcAdr, notificationInfo.opcode, params);
            ListenerManager.getInstance().onMeshInform(adr, notificationInfo.opcode, params);
            int attribute = -1;
            try {
                // For opcode 0x0211FB with more than 3 param bytes, type 2 and result 0x01 mean
                // bytes 2 to 9 are read as the attribute. Params shorter than 10 bytes make the
                // copy throw, and the catch leaves attribute at -1.
                if (notificationInfo.opcode == 0x0211FB && notificationInfo.params.length > 3) {
                    int type = notificationInfo.params[0];
                    int res = notificationInfo.params[1];
                    if (type == 2 && res == 0x01) {
                        byte[] bytes = new byte[8];
                        System.arraycopy(notificationInfo.params, 2, bytes, 0, 8);
                        attribute = BitUtil.bytesToInt(bytes);
                        LogUtil.d(TAG, "ble device attribute = [" + attribute + "]");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login event fires only when the device goes from local status 0 to 1; later
            // notifications just keep it at 1. The attribute is stored only when one was read, and
            // every notification from a known device refreshes its heartbeat.
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(adr);
            if (deviceModel != null) {
                if (deviceModel.getLocalStatus() == 0) {
                    deviceModel.setLocalStatus(1);
                    ListenerManager.getInstance().onDeviceLogin(deviceModel.getDeviceId());
                } else {
                    deviceModel.setLocalStatus(1);
                }
                if (attribute != -1) {
                    deviceModel.setAttribute(attribute);
                }
                mMeshHeartbeat.setMeshHeartbeat(adr);
            }
        }
    }

    /**
     * Address of the pending deleteDevice request, read by performed and noteResetTimeout.
     */
    int kickOutAddress;

    /**
     * A running scan is refused with ERROR_101 when a callback is given. Otherwise the scan starts
     * on a new thread after a 100 ms pause, so this method returns before scanning begins.
     */
    @Override
    public void startScan(ScanParameter scanParameter, MeshDeviceScanCallBack bleDeviceScanCallBack) {
        try {
            if (mMeshScan2.IsScaning()) {
                if (bleDeviceScanCallBack != null) {
                    bleDeviceScanCallBack.onFail(Error.ERROR_101.getCode());
                }
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mMeshScan2.startScan(scanParameter, bleDeviceScanCallBack);
                }
            }).start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void stopScan() {
        if (mMeshScan2 != null) {
            mMeshScan2.stopScan();
        } else {
            LogUtil.d(TAG, "stopScan() called mMeshScan2 null");
        }

    }

    /**
     * Marks activation as running and idles the service for its duration. The wrapper clears the
     * flag on failure or finish, but not on progress, after passing the result on.
     */
    @Override
    public void startMeshActivate(List<SigMeshDevice> deviceList, MeshActivateParameter parameter, MeshActivateCallBack callback) {
        SPUtil.put("state_sigmesh_config", true);
        MeshService.getInstance().idle(true);
        mMeshConfig.startMeshActivate(deviceList, parameter, new MeshActivateCallBack() {
            @Override
            public void onFail(int errorCode) {
                callback.onFail(errorCode);
                SPUtil.put("state_sigmesh_config", false);
            }

            @Override
            public void onProgress(int sum, int index, int state) {
                callback.onProgress(sum, index, state);
            }

            @Override
            public void onFinish(List<SigMeshDevice> deviceList) {
                callback.onFinish(deviceList);
                SPUtil.put("state_sigmesh_config", false);

            }
        });
    }

    /**
     * Clears the flag here as well as in the wrapper callbacks of startMeshActivate.
     */
    @Override
    public void stopMeshActivate() {
        mMeshConfig.stopMeshActivate();
        SPUtil.put("state_sigmesh_config", false);
    }

    /**
     * Stores the callback and address in the shared kick-out fields that performed and
     * noteResetTimeout read, then sends the reset. When the device isn't in the Mesh,
     * checkDeviceInfo reports an error through the same callback and the reset is still sent.
     */
    @Override
    public void deleteDevice(int address, ResultCallBack callBack) {
        mMeshKickOutCallBack = callBack;
        kickOutAddress = address;
        checkDeviceInfo(address);//先检查设备列表中是否有当前设备信息
        MeshCommandManager.getInstance().resetNote(address, callBack);

    }


    /**
     * 检测是否有deviceInfo数据，没有则回调错误
     */
    private void checkDeviceInfo(int meshAdr) {
        DeviceInfo deviceInfo = null;
        for (DeviceInfo device : mMesh.devices) {
            if (device.meshAddress == meshAdr) {
                deviceInfo = device;
            }
        }
        // The loop keeps the last device with a matching address; any match is enough for no error
        // to be reported.
        if (deviceInfo == null) {
            mMeshKickOutCallBack.onError(Error.ERROR_101.getCodeStr(), "device not exist");
        }
    }

    /**
     * Resets every listed node except the one the phone is connected to, then sends that node's
     * reset after all the others. The connected address is taken from the last device whose MAC
     * equals the current one, and is -1 when none match. Each success drops the node from the Mesh
     * and the heartbeats, and errors are ignored. callBack.onSuccess runs right after the resets
     * are sent, before any reply.
     */
    @Override
    public void deleteDeviceList(List<Integer> meshIdList, ResultCallBack callBack) {
        try {
            LogUtil.d(TAG, "deleteDeviceList size = " + meshIdList.size());
            String curMac = MeshService.getInstance().getCurDeviceMac();
            int connectAdr = -1;
            for (DeviceInfo deviceInfo : mMesh.devices) {
                if (deviceInfo.macAddress.equals(curMac)) {
                    connectAdr = deviceInfo.meshAddress;
                }
            }
            for (Integer address : meshIdList) {
                if (address != connectAdr) {
                    LogUtil.d(TAG, "deleteDeviceList address = " + address);
                    MeshCommandManager.getInstance().resetNote(address, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            mMesh.removeDeviceByMeshAddress(address);
                            mMeshHeartbeat.deleteMeshHeartbeat(address);
                        }

                        @Override
                        public void onError(String errorCode, String description) {

                        }
                    });
                }
            }
            // The connected node's success also shrinks the connect targets, unlike the other
            // nodes' successes above.
            if (meshIdList.contains(connectAdr)) {
                int finalConnectAdr = connectAdr;
                LogUtil.d(TAG, "deleteDeviceList connectAddress = " + connectAdr);
                MeshCommandManager.getInstance().resetNote(connectAdr, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                        mMesh.removeDeviceByMeshAddress(finalConnectAdr);
                        mMeshHeartbeat.deleteMeshHeartbeat(finalConnectAdr);
                        updateScanTargets(mMesh);
                    }

                    @Override
                    public void onError(String errorCode, String description) {

                    }
                });
            }
            callBack.onSuccess(null);
        } catch (Exception exception) {
            exception.printStackTrace();
            callBack.onError(Error.ERROR_109.getCodeStr(), "exception");
        }
    }


    /**
     * Subscribes each device to the group (subType 0). Devices that fail with MESH_ERROR_5 go
     * through initGroup, whose successful results are written back into meshList before the
     * caller's listener is told. Without such devices the listener is told at once.
     */
    public void addGroup(String name, int groupAddress, List<Integer> meshAdrs, OnGroupConfigListener listener) {
        List<GroupSub> groupSubs = new ArrayList<>();
        for (Integer meshAdr : meshAdrs) {
            groupSubs.add(new GroupSub(groupAddress, meshAdr, 0));
        }
        LogUtil.d(TAG, "addGroup() called with: groupSubs = [" + groupSubs + "], groupAddress = [" + groupAddress + "], meshAdrs = [" + meshAdrs + "], listener = [" + listener + "]");
        mMeshSubscribe.startSubscribe(groupSubs, new OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSub> meshList, boolean isAllSuc) {
                LogUtil.d(TAG, "onConfig() called with: meshList = [" + meshList.size() + "]");
                List<Integer> initData = new ArrayList<>();
                for (GroupSub groupSub : meshList) {
                    if (groupSub.errorCode == Error.MESH_ERROR_5.getCode()) {
                        initData.add(groupSub.meshAddress);
                    }
                }
                if (initData.size() > 0) {
                    initGroup(initData, new MeshGroupInit.OnGroupInitListener() {
                        @Override
                        public void onResult(List<GroupInit> groupInitList) {
                            for (GroupInit groupInit : groupInitList) {
                                for (GroupSub groupSub : meshList) {
                                    if (groupInit.meshAddress == groupSub.meshAddress && groupInit.result) {
                                        groupSub.subResult = true;
                                        groupSub.errorCode = 0;
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.onConfig(meshList, isAllSuc);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onConfig(meshList, isAllSuc);
                    }
                }
                // This runs in the same callback that starts initGroup, so it only sees subResult
                // values set by the subscribe step. When all succeed, each subscribed device gains
                // the group address and a Group is appended; nothing checks for an existing group
                // with the same address.
                if (isAllSuc) {
                    for (GroupSub groupSub : meshList) {
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                deviceInfo.subList.add(groupAddress);
                            }
                        }
                    }

                    Group group = new Group();
                    // A null or empty group list is replaced by a new list before the group is
                    // appended.
                    if(mMesh.groups==null||mMesh.groups.size()==0){
                        mMesh.groups = new ArrayList<>();
                    }
                    group.address = groupAddress;
                    group.name = name;
                    mMesh.groups.add(group);
                    saveOrUpdate();

                }
            }
        });
    }


    /**
     * Runs the given entries with their own subType. Once all succeed, it drops each group address
     * from the devices that succeeded and removes each distinct group from mMesh.groups before
     * saving. Failed entries are only logged.
     */
    public void removeGroupList(List<GroupSub> groupUnSubs, OnGroupConfigListener listener) {

        mMeshSubscribe.startSubscribe(groupUnSubs, new OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSub> meshList, boolean isAllSuc) {
                LogUtil.d(TAG, "onConfig() called with: meshList = [" + meshList.size() + "]");
                if (listener != null) {
                    listener.onConfig(meshList, isAllSuc);
                }
                if (isAllSuc) {
                    // A set, so a group listed for several devices is removed only once.
                    Set<Integer> groupAddressList = new HashSet<>();
                    for (GroupSub groupSub : meshList) {
                        groupAddressList.add(groupSub.groupAddress);
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                deviceInfo.subList.remove((Integer) groupSub.groupAddress);
                            }
                        } else {
                            LogUtil.d(TAG, "GroupSub unSub fail==== [" + groupSub.meshAddress + "]");
                        }
                    }

                    for (Integer groupAddress :
                            groupAddressList) {
                        removeGroup(groupAddress);
                    }

                    saveOrUpdate();

                }
            }
        });
    }

    /**
     * Removes only the first group with this address and does not save; removeGroupList saves
     * afterwards.
     */
    private void removeGroup(int groupAddress) {
        int index = -1;
        for (int i = 0; i < mMesh.groups.size(); i++) {
            if (mMesh.groups.get(i).address == groupAddress) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mMesh.groups.remove(index);
        }
    }

    /**
     * Unsubscribes each device (subType 1). Only when all succeed is the group address dropped
     * from the devices and the first matching group removed from the Mesh, followed by a save.
     */
    public void removeGroup(int groupAddress, List<Integer> meshAdrs, OnGroupConfigListener listener) {
        List<GroupSub> groupUnSubs = new ArrayList<>();
        for (Integer meshAdr : meshAdrs) {
            groupUnSubs.add(new GroupSub(groupAddress, meshAdr, 1));
        }
        mMeshSubscribe.startSubscribe(groupUnSubs, new OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSub> meshList, boolean isAllSuc) {
                LogUtil.d(TAG, "onConfig() called with: meshList = [" + meshList.size() + "]");
                if (listener != null) {
                    listener.onConfig(meshList, isAllSuc);
                }
                if (isAllSuc) {
                    for (GroupSub groupSub : meshList) {
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                deviceInfo.subList.remove((Integer) groupAddress);
                            }
                        } else {
                            LogUtil.d(TAG, "GroupSub unSub fail==== [" + groupSub.meshAddress + "]");
                        }
                    }

                    int index = -1;
                    for (int i = 0; i < mMesh.groups.size(); i++) {
                        if (mMesh.groups.get(i).address == groupAddress) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        mMesh.groups.remove(index);
                    }
                    saveOrUpdate();

                }
            }
        });
    }

    /**
     * Puts subscribes (subType 0) for addAdrs and unsubscribes (subType 1) for delAdrs in one
     * batch. When all succeed, each successful entry adds the group address to its device's
     * subList or removes it; the Mesh's group list is not touched.
     */
    public void updateGroup(int groupAddress, List<Integer> addAdrs, List<Integer> delAdrs, OnGroupConfigListener listener) {
        List<GroupSub> groupSubs = new ArrayList<>();
        for (int addAdr : addAdrs) {
            groupSubs.add(new GroupSub(groupAddress, addAdr, 0));
        }
        for (int delAdr : delAdrs) {
            groupSubs.add(new GroupSub(groupAddress, delAdr, 1));
        }
        mMeshSubscribe.startSubscribe(groupSubs, new OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSub> meshList, boolean isAllSuc) {
                LogUtil.d(TAG, "onConfig() called with: meshList = [" + meshList.size() + "]");
                if (listener != null) {
                    listener.onConfig(meshList, isAllSuc);
                }
                if (isAllSuc) {
                    for (GroupSub groupSub : meshList) {
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                if (groupSub.subType == 0) {
                                    deviceInfo.subList.add(groupAddress);
                                } else {
                                    deviceInfo.subList.remove((Integer) groupAddress);
                                }
                            }
                        }
                    }

                    saveOrUpdate();

                }
            }
        });
    }

    /**
     * For each device mesh address, collects the local ids of every group that has a member whose
     * DeviceModel has that local id, then hands the list to MeshGroupInit. Example: a device
     * 0x0005 that belongs to groups 1 and 3 yields groupAddressList [1, 3]; a device in no group
     * gets an empty list.
     */
    public void initGroup(List<Integer> initData, MeshGroupInit.OnGroupInitListener listener) {
        List<MeshGroupInit.GroupInit> initList = new ArrayList<>();
        //查询设备所在的组
        for (Integer deviceAdr : initData) {
            MeshGroupInit.GroupInit groupInit = new MeshGroupInit.GroupInit();
            groupInit.meshAddress = deviceAdr;
            groupInit.groupAddressList = new ArrayList<>();
            for (GroupModel groupModel : GroupDataManager.getInstance().getGroupList()) {
                for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
                    if (deviceModel != null && deviceModel.getLocaDid() == deviceAdr.intValue()) {
                        groupInit.groupAddressList.add(groupModel.getGroupLocalId());
                    }
                }
            }
            initList.add(groupInit);
        }
        mMeshGroupInit.startGroupInit(initList, listener);
    }


    @Override
    public void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack) {
        MeshCommandManager.getInstance().controlCommand(parameter, callBack);
    }

    /**
     * The version, MCU version and attribute queries each wait 2000 ms for a reply.
     */
    @Override
    public void getVersionInfo(int address, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getVersionInfo(address, 2000, callBack);
    }


    /**
     * Falls back to 4 elements when the device or its nodeInfo is unknown.
     */
    @Override
    public int getDeviceEleNum(int address) {
        DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(address);
        if (deviceInfo != null && deviceInfo.nodeInfo != null) {
            return deviceInfo.nodeInfo.elementCnt;
        }
        return 0x04;
    }


    @Override
    public void getMcuVersionInfo(int address, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getMcuVersion(address, 2000, callBack);
    }

    @Override
    public void getBleAttribute(int address, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getBleAttribute(address, 2000, callBack);
    }


    /**
     * Clears heartbeats and turns off the state query on login, so a reconnect during the upgrade
     * doesn't query states. It records the MAC for close and runs the upgrade on its own thread.
     */
    private void handleOTA(String mac, int localId, byte[] firmwareData, boolean isGateway, boolean isSupportVerify, MeshOTACallBack callBack) {
        mMeshHeartbeat.clearMeshHeartbeat();
        SPUtil.put("state_sigmesh_query", false);
        mOTAMac = mac;
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMeshOTA.startOTA(mac, localId, firmwareData, isGateway, isSupportVerify, callBack);
            }
        }).start();
    }

    @Override
    public void startOTA(String mac, byte[] firmwareData, boolean isGateway, boolean isSupportVerify, MeshOTACallBack callBack) {
        // The cloud lock is taken before the device address is resolved. It is released on final
        // success, on upgrade failure, or when the address cannot be resolved.
        HttpLockManager.getInstance().lock();
        checkMesh(mac, new ResultCallBack() {

            @Override
            public void onSuccess(Object object) {
                int localId = (int) object;
                handleOTA(mac, localId, firmwareData, isGateway, isSupportVerify, new MeshOTACallBack() {
                    @Override
                    public void onSuccess(int step) {
                        // The last step is 3 with verification and 2 without. Only then is the
                        // lock released, the login query turned back on, mOTAMac cleared and
                        // success synced with the device version. Every step, the last included,
                        // is passed to the caller.
                        if ((isSupportVerify && step == 3) || (!isSupportVerify && step == 2)) {
                            //更新成功需要解锁云端
                            HttpLockManager.getInstance().unlock();
                            SPUtil.put("state_sigmesh_query", true);
                            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForMac(mac);
                            mOTAMac = null;
                            HttpManagerSY.getInstance().syncBleUpgrade(deviceModel.getDeviceId(), 1, deviceModel.getDeviceVersion());
                        }
                        callBack.onSuccess(step);
                    }

                    // On failure the MAC is cleared, the caller is told, the lock is released and
                    // the login query is restored; the failure is synced only for a non-gateway
                    // device.
                    @Override
                    public void onFail(int errorCode) {
                        mOTAMac = null;
                        callBack.onFail(errorCode);
                        HttpLockManager.getInstance().unlock();
                        SPUtil.put("state_sigmesh_query", true);
                        if (!isGateway) {
                            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForMac(mac);
                            HttpManagerSY.getInstance().syncBleUpgrade(deviceModel.getDeviceId(), 0, deviceModel.getDeviceVersion());
                        }

                    }

                    @Override
                    public void onProgress(int progress) {
                        callBack.onProgress(progress);

                    }

                });
            }

            // No address could be found: the lock taken in startOTA is released and ERROR_101 is
            // reported.
            @Override
            public void onError(String errorCode, String description) {
                HttpLockManager.getInstance().unlock();
                callBack.onFail(Error.ERROR_101.getCode());

            }
        });

    }


    /**
     * Looks the MAC up in the local Mesh first and answers at once. Otherwise it fetches the
     * stored mesh and compares each node's MAC with this one stripped of colons; on a match it
     * switches to that mesh before answering. Example: "AA:BB:CC:DD:EE:FF" matches node MAC
     * "AABBCCDDEEFF", and unicastAddress "0010" parses in base 16 to 16. The last matching node
     * wins, and no match gives ERROR_101.
     */
    private void checkMesh(String mac, ResultCallBack callBack) {
        for (DeviceInfo device : mMesh.devices) {
            if (device.macAddress.equals(mac)) {
                callBack.onSuccess(device.meshAddress);
                return;
            }
        }
        LogUtil.i(TAG, "getMesh to checkMesh");
        HttpManagerSY.getInstance().getMesh(new ResultCallBack<MeshStorage>() {

            @Override
            public void onSuccess(MeshStorage meshStorage) {
                int localId = -1;
                for (MeshStorage.Node node : meshStorage.nodes) {
                    if (null != node.macAddress && node.macAddress.equals(mac.replace(":", ""))) {
                        localId = Integer.valueOf(node.unicastAddress, 16);
                    }
                }
                if (localId != -1) {
                    switchMesh(meshStorage);
                    callBack.onSuccess(localId);
                } else {
                    callBack.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
                }
            }

            @Override
            public void onError(String errorCode, String description) {
                callBack.onError(errorCode, description);
            }
        });
    }

    @Override
    public void getMesh(ResultCallBack<MeshStorage> callBack) {
        LogUtil.d(TAG, "getMesh() called with: callBack = [" + callBack + "]");
        HttpManagerSY.getInstance().getMeshTask(callBack);
    }

    /**
     * Passes isQuery true, so the login that follows the switch queries device states.
     */
    @Override
    public void switchMesh(MeshStorage meshStorage) {
        switchMesh(meshStorage, true);
    }

    /**
     * Imports the stored mesh over the current one, installs it and rebuilds the service state in
     * the order onServiceCreatedHandle uses, plus the connect targets. The app keys before and
     * after, compared as upper-case hex, decide the reconnect. A changed key takes the service out
     * of idle and starts auto-connect. An unchanged key starts auto-connect only if that isn't
     * already the mode, then queries states right away.
     */
    @Override
    public void switchMesh(MeshStorage meshStorage, boolean isQuery) {
        try {
            // Stored first, so a login caused by the reconnect below already sees the new setting.
            SPUtil.put("state_sigmesh_query", isQuery);
            String appKeyOld = "";
            if (mMesh != null) {
                appKeyOld = com.telink.sig.mesh.util.Arrays.bytesToHexString(mMesh.appKey, "").toUpperCase();
            }
            Mesh mesh = MeshStorageService.getInstance().importExternal(meshStorage, mMesh);
            setupMesh(mesh);
            mMeshHeartbeat.clearMeshHeartbeat();
            saveOrUpdate();
            byte[] pvData = ProvisionDataGenerator.getProvisionData(mesh.networkKey, mesh.netKeyIndex, mesh.ivUpdateFlag,
                    mesh.ivIndex, mesh.localAddress);
            MeshService.getInstance().meshProvisionParSetDir(pvData, pvData.length);
            TelinkLog.w("mesh setLocalAddress" + mesh.localAddress + " mode = " + MeshService.getInstance().getActionMode());
            MeshService.getInstance().setLocalAddress(mesh.localAddress);
            updateScanTargets(mesh);
            List<byte[]> nodeList = new ArrayList<>();
            for (DeviceInfo device : mesh.devices) {
                if (device.deviceKey != null) {
                    nodeList.add(device.nodeInfo.toVCNodeInfo());
                }
            }
            byte[][] nodeData = nodeList.toArray(new byte[][]{});
            MeshService.getInstance().reattachNodes(nodeData);
            MeshService.getInstance().resetAppKey(mesh.appKeyIndex, mesh.netKeyIndex, mesh.appKey);
            String appKeyNow = com.telink.sig.mesh.util.Arrays.bytesToHexString(mesh.appKey, "").toUpperCase();
            if (!appKeyOld.equals(appKeyNow)) {
                LogUtil.d(TAG, "switchMesh() called with: appKey is different");
                MeshService.getInstance().idle(false);
                autoConnect(false);
            } else {
                if (MeshService.getInstance().getActionMode() != MODE_AUTO_CONNECT) {
                    autoConnect(false);
                }
                queryMeshState();
                LogUtil.d(TAG, "switchMesh() called with: appKey is same " + MeshService.getInstance().getActionMode());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The connect targets become exactly the MACs of every device in the given mesh.
     */
    public void updateScanTargets(Mesh mesh) {
        Set<String> targets = new HashSet<>();
        for (DeviceInfo device : mesh.devices) {
            targets.add(device.macAddress);
        }
        MeshService.getInstance().updateConnectTargets(targets);
    }


    /**
     * Callback of the latest setPublication; the publication status case in performed and
     * pubTimeoutTask both report to it.
     */
    ResultCallBack pubCallBack;

    /**
     * Sets the node's on/off server model to publish to 0xffff every heartTime (13000 ms).
     * pubModel is cleared first, so performed ignores a status that arrives when the device is
     * unknown or before the new model is built.
     */
    @Override
    public void setPublication(int address, ResultCallBack callBack) {
        pubModel = null;
        this.pubCallBack = callBack;
        int appKeyIndex = mMesh.appKeyIndex;
        int modelId = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
        DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(address);
        if (deviceInfo == null) {
            this.pubCallBack.onError(Error.ERROR_101.getCodeStr(), "mesh deviceinfo null!");
            return;
        }
        int pubEleAdr = deviceInfo.getTargetEleAdr(modelId);
        // getTargetEleAdr picks the element that holds the on/off model, which can differ from the
        // node address.
        pubModel = new PublishModel(pubEleAdr, modelId, 0xffff, heartTime);
        PubSetMessage pubSetMessage = PubSetMessage.createDefault(address, pubModel.address, appKeyIndex, pubModel.period, pubModel.modelId, true);
        boolean result = MeshService.getInstance().setPublication(address, pubSetMessage, null);
        // The 3000 ms timeout is posted before the send result is checked. A failed send cancels
        // it at once; otherwise only an incoming publication status cancels it, and pubCallBack
        // is never cleared.
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(pubTimeoutTask, 3000);
        if (!result) {
            MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(pubTimeoutTask);
            if (this.pubCallBack != null) {
                this.pubCallBack.onError(Error.ERROR_108.getCodeStr(), "command error is busy");
            }
        }
    }

    @Override
    public void setTime(int address, long time, int zoneOffset, ResultCallBack callBack) {

        MeshService.getInstance().setTime(address, 0, time, zoneOffset, null);
    }

    @Override
    public void addTiming(int address, int repeat, String time, int action, ResultCallBack callBack) {

    }

    /**
     * Reports any running upgrade as failed and idles the service; exceptions are printed and
     * swallowed.
     */
    @Override
    public void close() {
        try {
            handleOTAFail();
            MeshService.getInstance().idle(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    //发生异常的时候解锁mesh设备云端
    private void handleOTAFail() {
        // Runs only while an upgrade is recorded. A missing DeviceModel skips the failure report,
        // but the lock is still released.
        if (mOTAMac != null) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForMac(mOTAMac);
            if (deviceModel != null) {
                HttpManagerSY.getInstance().syncBleUpgrade(deviceModel.getDeviceId(), 0, "");
            }
            HttpLockManager.getInstance().unlock();
        }
    }

    /**
     * Closes first, then clears all MeshManager listeners and unregisters both receivers. The
     * alert receiver field is nulled, so a later init registers it again.
     */
    @Override
    public void onDestroy() {
        close();
        removeEventListeners();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(makeLightReceiver());
        if (mAlertReceiver != null) {
            mContext.unregisterReceiver(mAlertReceiver);
            mAlertReceiver = null;
        }
    }

    /**
     * Same service call that deleteDeviceList uses to find the connected node.
     */
    @Override
    public String getMeshConnectMac() {
        return MeshService.getInstance().getCurDeviceMac();
    }

    @Override
    public void registerSigMeshStatusListener(OnSigMeshStatusListener listener) {
        ListenerManager.getInstance().addStatusListener(OnSigMeshStatusListener.class, listener);
    }

    @Override
    public void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnSigMeshStatusListener.class, listener);
    }

    /**
     * Cancelled by performed when the kick-out is confirmed. If it runs, the pending callback gets
     * ERROR_102 and the device is still removed from the Mesh.
     */
    private Runnable noteResetTimeout = new Runnable() {
        @Override
        public void run() {
            if (mMeshKickOutCallBack != null) {
                mMeshKickOutCallBack.onError(Error.ERROR_102.getCodeStr(), "msg timeout");
                mMesh.removeDeviceByMeshAddress(kickOutAddress);

            } else {
                LogUtil.d(TAG, "run() mMeshKickOutCallBack = null");
            }
        }
    };

    /**
     * Posted for 3000 ms by setPublication. It is cancelled by a publication status or a failed
     * send; otherwise it reports ERROR_102.
     */
    Runnable pubTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (pubCallBack != null) {
                pubCallBack.onError(Error.ERROR_102.getCodeStr(), "msg timeout");
            } else {
                LogUtil.d(TAG, "run() pubTimeoutTask = null");
            }
        }
    };

    /**
     * Publish settings of the latest setPublication. It is null before the first call or when the
     * device wasn't found, and performed then ignores publication statuses.
     */
    PublishModel pubModel;
}
