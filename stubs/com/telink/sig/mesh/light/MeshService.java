// Stand-in for the Telink SIG mesh SDK's MeshService (not served by any registry here; the real
// one drives a BLE radio). Declared in the manifest as a service. Every call works on the
// simulated nodes of SimMeshNetwork: a scan reports them, provisioning and key binding succeed
// for them (into the phone's mesh), auto-connect connects to the first target MAC among the phone's
// mesh's nodes (until it has, it looks again whenever the targets change), each message sent is
// answered by the status message of each of them it reaches, and the results reach the app as the
// library's local broadcasts (the actions and extras SigMeshImpl listens for). getInstance() works
// before or without the Android service being started: the state is shared.
package com.telink.sig.mesh.light;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.OtaDeviceInfo;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeshService extends Service {
    public static final int MODE_IDLE = 0;
    public static final int MODE_SCAN = 1;
    public static final int MODE_PROVISION = 2;
    public static final int MODE_AUTO_CONNECT = 3;
    public static final int MODE_OTA = 4;

    private static final String PREFIX = "com.telink.sig.mesh.";
    private static final long REPLY_DELAY = 50;

    private static volatile MeshService instance;
    private static SimMeshNetwork network;
    private static Context networkContext;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> connectTargets = new HashSet<>();
    private static int actionMode = MODE_IDLE;
    private static String curDeviceMac;
    private static int localAddress = 1;

    public int netKeyIndex;
    public int appKeyIndex;

    public static MeshService getInstance() {
        if (instance == null) {
            synchronized (MeshService.class) {
                if (instance == null) {
                    instance = new MeshService();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MeshService old = instance;
        if (old != null) {
            netKeyIndex = old.netKeyIndex;
            appKeyIndex = old.appKeyIndex;
        }
        instance = this;
        if (MeshManager.getInstance().getContext() == null) {
            MeshManager.getInstance().init(getApplicationContext());
        }
        broadcast(new Intent("ACTION_SERVICE_CREATE"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        idle(true);
        broadcast(new Intent("ACTION_SERVICE_DESTROY"));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static synchronized SimMeshNetwork network() {
        // A new application (another process or test) reads the devices file and its state anew.
        if (network == null || networkContext != context()) {
            networkContext = context();
            network = new SimMeshNetwork(networkContext);
        }
        return network;
    }

    private static Context context() {
        return MeshManager.getInstance().getContext();
    }

    private static void broadcast(Intent intent) {
        if (context() != null) {
            LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
        }
    }

    private static void meshEvent(String type, DeviceInfo deviceInfo) {
        Intent intent = new Intent(PREFIX + "ACTION_MESH_EVENT");
        intent.putExtra(PREFIX + "EXTRA_EVENT_TYPE", PREFIX + type);
        intent.putExtra(PREFIX + "EXTRA_DEVICE_INFO", deviceInfo);
        broadcast(intent);
    }

    private static DeviceInfo deviceInfo(SimMeshNetwork.Node node) {
        DeviceInfo info = new DeviceInfo();
        info.macAddress = node.mac;
        info.meshAddress = node.address;
        info.elementCnt = node.elementCount();
        return info;
    }

    public int getActionMode() {
        return actionMode;
    }

    public String getCurDeviceMac() {
        return curDeviceMac;
    }

    /** Stops what the service is doing; with disconnect set, drops the connection too. */
    public void idle(boolean disconnect) {
        actionMode = MODE_IDLE;
        HANDLER.removeCallbacksAndMessages(null);
        if (disconnect && curDeviceMac != null) {
            SimMeshNetwork.Node node = network().byMac(curDeviceMac);
            curDeviceMac = null;
            meshEvent("DISCONNECTED", node == null ? null : deviceInfo(node));
        }
    }

    public void startScan(final ScanParameters parameters) {
        actionMode = MODE_SCAN;
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SimMeshNetwork.Node node : network().nodes()) {
                    if ((node.address != 0) != parameters.provisioned) {
                        continue;
                    }
                    if (parameters.includeMacs != null && !java.util.Arrays.asList(parameters.includeMacs).contains(node.mac)) {
                        continue;
                    }
                    Intent intent = new Intent(PREFIX + "ACTION_SCAN_EVENT");
                    intent.putExtra(PREFIX + "EXTRA_EVENT_TYPE", PREFIX + "ScanEvent.LE_SCAN");
                    // Every result carries a fixed rssi of -50 and a scan record built by
                    // SimMeshNetwork, not a signal strength and advertisement measured by a BLE
                    // scan.
                    intent.putExtra(PREFIX + "EXTRA_ADV_DEVICE", new AdvertisingDevice(SimMeshNetwork.bluetoothDevice(node), -50,
                            SimMeshNetwork.scanRecord(node)));
                    broadcast(intent);
                    if (parameters.single) {
                        return;
                    }
                }
            }
        }, REPLY_DELAY);
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actionMode == MODE_SCAN) {
                    actionMode = MODE_IDLE;
                    Intent intent = new Intent(PREFIX + "ACTION_SCAN_EVENT");
                    intent.putExtra(PREFIX + "EXTRA_EVENT_TYPE", PREFIX + "ScanEvent.SCAN_TIMEOUT");
                    broadcast(intent);
                }
            }
        }, parameters.scanTimeout);
    }

    public void stopScan() {
        if (actionMode == MODE_SCAN) {
            idle(false);
        }
    }

    /**
     * Provisions a simulated node at the given unicast address: the mesh event
     * EVENT_TYPE_PROVISION_SUCCESS carries its DeviceInfo (with a new device key), or
     * EVENT_TYPE_PROVISION_FAIL when the MAC is not a simulated node.
     */
    public boolean startProvision(AdvertisingDevice device, final int unicastAddress) {
        final String mac = device == null || device.device == null ? null : device.device.getAddress();
        actionMode = MODE_PROVISION;
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimMeshNetwork.Node node = network().byMac(mac);
                if (node == null) {
                    DeviceInfo info = new DeviceInfo();
                    info.macAddress = mac;
                    meshEvent("EVENT_TYPE_PROVISION_FAIL", info);
                    return;
                }
                network().provision(node, 0, unicastAddress);
                DeviceInfo info = deviceInfo(node);
                // The device key is 16 random bytes, while in Bluetooth Mesh provisioning it is
                // derived from the key exchange with the device.
                info.deviceKey = MeshUtils.generateRandom(16);
                info.nodeInfo = new NodeInfo();
                info.nodeInfo.nodeAdr = node.address;
                info.nodeInfo.elementCnt = node.elementCount();
                info.nodeInfo.deviceKey = info.deviceKey;
                curDeviceMac = node.mac;
                meshEvent("EVENT_TYPE_PROVISION_SUCCESS", info);
            }
        }, REPLY_DELAY);
        return true;
    }

    /** Binds the app key to a provisioned simulated node: EVENT_TYPE_KEY_BIND_SUCCESS or _FAIL. */
    public boolean startKeyBind(final DeviceInfo deviceInfo) {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimMeshNetwork.Node node = network().byMac(deviceInfo.macAddress);
                boolean ok = node != null && node.address == deviceInfo.meshAddress && node.address != 0;
                meshEvent(ok ? "EVENT_TYPE_KEY_BIND_SUCCESS" : "EVENT_TYPE_KEY_BIND_FAIL", deviceInfo);
                if (ok) {
                    actionMode = MODE_IDLE;
                }
            }
        }, REPLY_DELAY);
        return true;
    }

    public void autoConnect(AutoConnectParameters parameters) {
        updateAutoConnectParams(parameters);
        actionMode = MODE_AUTO_CONNECT;
        HANDLER.removeCallbacks(connecting);
        HANDLER.postDelayed(connecting, REPLY_DELAY);
    }

    private final Runnable connecting = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public void updateAutoConnectParams(AutoConnectParameters parameters) {
        updateConnectTargets(parameters.getTargets());
    }

    public void updateConnectTargets(Set<String> targets) {
        synchronized (connectTargets) {
            connectTargets.clear();
            if (targets != null) {
                connectTargets.addAll(targets);
            }
        }
        // Auto-connect scans on until it connects: the new targets are looked for at once.
        if (actionMode == MODE_AUTO_CONNECT && curDeviceMac == null) {
            HANDLER.removeCallbacks(connecting);
            HANDLER.postDelayed(connecting, REPLY_DELAY);
        }
    }

    private List<SimMeshNetwork.Node> targetNodes() {
        List<SimMeshNetwork.Node> list = new ArrayList<>();
        synchronized (connectTargets) {
            for (String mac : connectTargets) {
                SimMeshNetwork.Node node = network().byMac(mac);
                if (node != null && node.address != 0 && node.mesh == 0) {
                    list.add(node);
                }
            }
        }
        return list;
    }

    /** Connects to the first provisioned target, logs in and reports which nodes are online. */
    private void connect() {
        if (actionMode != MODE_AUTO_CONNECT) {
            return;
        }
        List<SimMeshNetwork.Node> online = targetNodes();
        if (online.isEmpty()) {
            TelinkLog.d("mesh simulation: no simulated node among the connect targets");
            return;
        }
        if (curDeviceMac == null || network().byMac(curDeviceMac) == null) {
            curDeviceMac = online.get(0).mac;
            meshEvent("CONNECTED", deviceInfo(online.get(0)));
        }
        meshEvent("AUTO_CONNECT_LOGIN", deviceInfo(network().byMac(curDeviceMac)));
        Intent intent = new Intent(PREFIX + "ACTION_ONLINE_STATUS");
        intent.putExtra(PREFIX + "EXTRA_NOTIFY_RAW", SimMeshNetwork.onlineStatus(online));
        broadcast(intent);
    }

    public void meshProvisionParSetDir(byte[] provisionData, int length) {
        // Only the length is logged: the provisioning data is kept nowhere, and the simulated
        // nodes are provisioned without it.
        TelinkLog.d("mesh simulation: provision data set, " + length + " bytes");
    }

    public void setLocalAddress(int address) {
        localAddress = address;
    }

    public void reattachNodes(byte[][] nodes) {
        // Only the count is logged; the simulated network is not changed by the nodes passed in.
        TelinkLog.d("mesh simulation: " + (nodes == null ? 0 : nodes.length) + " nodes reattached");
    }

    /**
     * Only the two indexes are kept; the app key bytes are neither stored nor used by the
     * simulation.
     */
    public void resetAppKey(int appKeyIndex, int netKeyIndex, byte[] appKey) {
        this.appKeyIndex = appKeyIndex;
        this.netKeyIndex = netKeyIndex;
    }

    /** Sends an access message; false when no node is connected. */
    public boolean sendMeshCommand(MeshCommand command) {
        if (command == null || curDeviceMac == null) {
            return false;
        }
        send(command.destAddress, command.opcode, command.params);
        return true;
    }

    /**
     * Sends a message given in the library's INI form: [0xA3, 0xFF, net key index (2), app key
     * index (2), retry count, response max, destination (2), opcode (1 to 3 bytes), params].
     */
    public boolean sendOpByINI(byte[] data) {
        if (data == null || data.length < 11 || curDeviceMac == null) {
            return false;
        }
        int dst = (data[8] & 0xFF) | (data[9] & 0xFF) << 8;
        int first = data[10] & 0xFF;
        int opLen = (first & 0xC0) == 0xC0 ? 3 : ((first & 0x80) != 0 ? 2 : 1);
        if (data.length < 10 + opLen) {
            return false;
        }
        int opcode = 0;
        for (int i = 0; i < opLen; i++) {
            opcode |= (data[10 + i] & 0xFF) << (8 * i);
        }
        byte[] params = new byte[data.length - 10 - opLen];
        System.arraycopy(data, 10 + opLen, params, 0, params.length);
        send(dst, opcode, params);
        return true;
    }

    public boolean setSubscription(int type, int nodeAddress, int elementAddress, int groupAddress, int modelId, boolean sig, Object tag) {
        if (curDeviceMac == null) {
            return false;
        }
        byte[] params = new byte[]{(byte) elementAddress, (byte) (elementAddress >> 8), (byte) groupAddress,
                (byte) (groupAddress >> 8), (byte) modelId, (byte) (modelId >> 8)};
        // sig and tag are not used: the model ID always goes out as two bytes, where a vendor
        // model's ID takes four in Bluetooth Mesh.
        send(nodeAddress, type == 0 ? 0x1B80 : 0x1C80, params);
        return true;
    }

    /** Config Model Publication Set with the message's element, publish address, key and model. */
    public boolean setPublication(int nodeAddress, PubSetMessage message, Object tag) {
        if (curDeviceMac == null || message == null) {
            return false;
        }
        int steps = Math.min(0x3F, message.period / 1000);
        byte[] params = new byte[]{(byte) message.elementAddress, (byte) (message.elementAddress >> 8),
                (byte) message.publishAddress, (byte) (message.publishAddress >> 8), (byte) message.appKeyIndex,
                (byte) ((message.appKeyIndex >> 8) & 0x0F), (byte) 0xFF, (byte) (0x40 | steps), 0,
                (byte) message.modelId, (byte) (message.modelId >> 8)};
        send(nodeAddress, 0x03, params);
        return true;
    }

    /** Time Set (Bluetooth Mesh Model 5.2.1.2): TAI seconds (5 bytes), subsecond, uncertainty, zone. */
    public boolean setTime(int address, int rspMax, long time, int zoneOffset, Object tag) {
        // rspMax and tag are not used, and the subsecond, uncertainty and TAI-UTC delta bytes stay
        // zero.
        if (curDeviceMac == null) {
            return false;
        }
        long seconds = time / 1000;
        byte[] params = new byte[10];
        for (int i = 0; i < 5; i++) {
            params[i] = (byte) (seconds >> (8 * i));
        }
        params[8] = (byte) zoneOffset;
        send(address, 0x5C, params);
        return true;
    }

    /**
     * Upgrades a simulated node: connects to it, reports progress in four steps, success, then the
     * node restarts (disconnects); the app's auto-connect brings it back. Fails for other MACs.
     */
    public void startOta(final String mac, byte[] firmware) {
        // The firmware bytes are never read: progress moves in fixed 25 percent steps, 50 ms
        // apart, whatever the image size.
        actionMode = MODE_OTA;
        final SimMeshNetwork.Node node = network().byMac(mac);
        for (int step = 0; step <= 5; step++) {
            final int s = step;
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OtaDeviceInfo info = new OtaDeviceInfo();
                    info.macAddress = mac;
                    if (node == null || node.address == 0) {
                        if (s == 0) {
                            otaEvent("OTA_FAIL", info);
                        }
                        return;
                    }
                    if (s == 0) {
                        curDeviceMac = node.mac;
                        meshEvent("CONNECTED", deviceInfo(node));
                    } else if (s <= 4) {
                        info.progress = s * 25;
                        otaEvent("OTA_PROGRESS", info);
                    } else {
                        info.progress = 100;
                        otaEvent("OTA_SUCCESS", info);
                        actionMode = MODE_IDLE;
                        curDeviceMac = null;
                        meshEvent("DISCONNECTED", deviceInfo(node));
                    }
                }
            }, REPLY_DELAY * (step + 1));
        }
    }

    private static void otaEvent(String type, OtaDeviceInfo info) {
        Intent intent = new Intent(PREFIX + "ACTION_OTA");
        intent.putExtra(PREFIX + "EXTRA_EVENT_TYPE", PREFIX + type);
        intent.putExtra(PREFIX + "EXTRA_DEVICE_INFO", info);
        broadcast(intent);
    }

    /** Hands the message to the nodes it reaches and broadcasts each status answer. */
    private void send(final int dst, final int opcode, final byte[] params) {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SimMeshNetwork.Node node : network().targets(0, dst)) {
                    for (SimMeshNetwork.Reply reply = network().handle(node, dst, opcode, params); reply != null; reply = reply.next) {
                        NotificationInfo info = new NotificationInfo();
                        info.srcAdr = reply.src;
                        info.destAdr = localAddress;
                        info.opcode = reply.opcode;
                        info.params = reply.params;
                        Intent intent = new Intent(PREFIX + "ACTION_STATUS_RESPONSE");
                        intent.putExtra(PREFIX + "EXTRA_NOTIFY_RAW", raw(info));
                        intent.putExtra(PREFIX + "EXTRA_NOTIFY_INFO", info);
                        broadcast(intent);
                        if (reply.opcode == 0x4A80) {
                            network().provision(node, 0, 0);
                            if (node.mac.equals(curDeviceMac)) {
                                curDeviceMac = null;
                                meshEvent("DISCONNECTED", deviceInfo(node));
                            }
                        }
                    }
                }
            }
        }, REPLY_DELAY);
    }

    /** The notification as received: source (2), destination (2), opcode bytes, params. */
    private static byte[] raw(NotificationInfo info) {
        int opLen = (info.opcode & 0xC0) == 0xC0 ? 3 : ((info.opcode & 0x80) != 0 ? 2 : 1);
        byte[] data = new byte[4 + opLen + info.params.length];
        data[0] = (byte) info.srcAdr;
        data[1] = (byte) (info.srcAdr >> 8);
        data[2] = (byte) info.destAdr;
        data[3] = (byte) (info.destAdr >> 8);
        for (int i = 0; i < opLen; i++) {
            data[4 + i] = (byte) (info.opcode >> (8 * i));
        }
        System.arraycopy(info.params, 0, data, 4 + opLen, info.params.length);
        return data;
    }
}
