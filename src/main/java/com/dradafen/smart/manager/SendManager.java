/*
 * SendManager is the single entry point that builds JSON command strings through JsonBaseDevice
 * and hands them to send() with a CmdParameter that says where and how to deliver them. send()
 * rejects a null parameter and, when filtering is on, throttles rapid repeats to the same
 * destination; then it reads a token from the command and continues on the SDK's cached thread
 * pool. Device targets are routed to their gateway over MQTT and/or TCP after the callback is
 * registered with ParseManager under that token. Group targets get a UDP LAN broadcast, optionally
 * an MQTT publish, and per-member TCP copies. The throttle state is shared across callers and
 * touched only inside the synchronized send().
 */
package com.dradafen.smart.manager;

import android.text.TextUtils;

import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.NetStatusUtil;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.JsonBaseDevice;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.socket.UdpClient;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Describe:所有的指令发送都由该类发出
 */

public class SendManager {

    /**
     * Tag used for every log line written by this class.
     */
    private static final String TAG = SendManager.class.getSimpleName();

    /**
     * Time and destination of the last send accepted by checkFastCmd. Only checkFastCmd reads or
     * writes them, and it runs only inside the synchronized send(), so updates happen one at a
     * time.
     */
    private long lastSendTime;
    private int lastSendDid;
    /**
     * volatile so that the double-checked locking in getInstance() never hands out a reference to
     * a partly constructed object.
     */
    private static volatile SendManager instance = null;

    private SendManager() {
        lastSendTime = 0;
    }

    public static SendManager getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // class lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null)
                    instance = new SendManager();
            }
        }
        return instance;
    }

    /**
     * Channel 3 has both transport bits set, so for a device target send() publishes over MQTT and
     * also sends over TCP, whatever the TCP state.
     */
    public void gatewayScanBle(int did, String securityInfo, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.scanBle(did, securityInfo);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void startBleConfig(int did, String securityInfo, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.startBleConfig(did, securityInfo);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void gatewayQueryBle(int did, String securityInfo, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.queryBle(did, securityInfo);
        // A space of 0 means the elapsed time can never be below it, so checkFastCmd never
        // throttles this command. An accepted send still records itself as the last send, though.
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3)
                .setSpace(0);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void gatewaySetPwd(int did, String securityInfo, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.setBlePwd(did, securityInfo);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3)
                .setSpace(0);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getTimer(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.queryTimer(did);
        // With filtering off, send() skips checkFastCmd entirely: this query is never throttled
        // and does not reset the throttle record for later commands.
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void setTimer(int did, String devJson, boolean curStatus, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.setTimer(did, devJson, curStatus);
        // The channel is left at the builder's default here. When that default is 0, send() picks
        // TCP if the gateway's TCP link is up and MQTT otherwise.
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void setTimer(int did, String devJson, Map<String, String> statusMap, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.setTimer(did, devJson, statusMap);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void stopTimer(int devId, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.stopTimer(devId);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(devId);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getMcuInfo(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getMcuInfo(did);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void queryGatewayBleOnline(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.queryGatewayBleOnline(did);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void setDaylight(int did, DayLight dayLight, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.setDaylight(did, dayLight);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getDaylight(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getDaylight(did);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getStatus(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // Channel 0 lets send() choose the transport from the current TCP connection state.
        getStatus(did, 0, onMsgCallBack);
    }

    /**
     * Returns the command it built, or null when the device is unknown locally, in which case
     * nothing is sent and the callback is never invoked. An empty command is logged and also not
     * sent.
     */
    public String getStatus(int did, int channel, final ParseManager.onMsgCallBack onMsgCallBack) {
        DeviceModel dev = DeviceDataManager.getInstance().getDeviceForId(did);
        String cmd = null;
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setDestId(did)
                .setChannel(channel);
        if (dev != null) {
            cmd = JsonBaseDevice.getStatus(did);
            if (!TextUtils.isEmpty(cmd)) {
                send(cmd, builder.create(), onMsgCallBack);

            } else {
                LogUtil.e(TAG, "getStatus: 获取的cmd==null");
            }
        }
        return cmd;
    }

    /**
     * Picks the JSON builder from the parameter's action. An empty action builds a plain control
     * command from cmdMap. "get" sends only the keys of cmdMap. "set" and every other action send
     * parmMap when present, else cmdMap, as a JSON object.
     */
    public void control(CmdParameter parameter, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = "";
        if (parameter == null) {
            // A null parameter is reported synchronously as ERROR_101 and nothing is built.
            onMsgCallBack.callback(null, com.dradafen.sdk.common.Error.ERROR_101.getCode());
            return;
        }
        if (TextUtils.isEmpty(parameter.getAction())) {
            cmd = JsonBaseDevice.control(parameter.getDestId(), parameter.getDestTypeString(), parameter.getCmdMap());
        } else if (ActionType.GET.getName().equals(parameter.getAction())) {
            // Only the key names are sent; the values in cmdMap are ignored for a get.
            cmd = JsonBaseDevice.get(parameter.getDestType(), parameter.getDestId(), parameter.getCmdMap().keySet().toArray(new String[parameter.getCmdMap().size()]));
        } else if (ActionType.SET.getName().equals(parameter.getAction())) {
            cmd = JsonBaseDevice.set(parameter.getDestType(), parameter.getDestId(), new JSONObject(parameter.getParmMap() != null ? parameter.getParmMap() : parameter.getCmdMap()));
        } else {
            // Any action other than get or set is mapped to its ActionType through
            // ActionType.getType and built as a generic command.
            cmd = JsonBaseDevice.common(parameter.getDestType(), parameter.getDestId(), ActionType.getType(parameter.getAction()), new JSONObject(parameter.getParmMap() != null ? parameter.getParmMap() : parameter.getCmdMap()));
        }
        // The caller's parameter is reused unchanged, so its own channel, filter, space and
        // timeout settings decide routing and throttling.
        send(cmd, parameter, onMsgCallBack);
    }

    /**
     * The caller supplies the CmdParameter. If it is null, send() reports ERROR_101 to the
     * callback.
     */
    public void setFunction(int did, String jsonKey, Map<String, String> paramsMap, CmdParameter cmdParameter, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.setFunction(did, jsonKey, paramsMap);
        send(cmd, cmdParameter, onMsgCallBack);
    }

    public void getFunction(int did, String jsonKey, Map<String, String> paramsMap, CmdParameter cmdParameter, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getFunction(did, jsonKey, paramsMap);
        send(cmd, cmdParameter, onMsgCallBack);
    }

    public void getEdgeClient(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // An empty parameter map asks the device for its edge-client data with no arguments.
        String cmd = JsonBaseDevice.getFunction(did, "getEdgeClient", new HashMap<>());
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void setCustomScene(CmdParameter cmdParameter, Map<String, Object> paramsMap, ParseManager.onMsgCallBack onMsgCallBack) {
        // cmdParameter must be non-null, because getDestId() is called on it before send() can run
        // its own null check.
        String cmd = JsonBaseDevice.setCustomScene(cmdParameter.getDestId(), paramsMap);
        send(cmd, cmdParameter, onMsgCallBack);
    }

    public void getCustomScene(int did, int sceneId, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getCustomScene(did, sceneId);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void setColorfulLightDIYScene(int belongToDeviceId, CmdParameter cmdParameter, Map<String, Object> paramsMap, ParseManager.onMsgCallBack onMsgCallBack) {
        // Both the owning device id and the parameter's destination id go into the command;
        // routing still follows cmdParameter alone.
        String cmd = JsonBaseDevice.setColorfulLightDIYScene(belongToDeviceId, cmdParameter.getDestId(), paramsMap);
        send(cmd, cmdParameter, onMsgCallBack);
    }

    public void getColorfulLightDIYScene(int did, int sceneId, int belongToDeviceId, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getColorfulLightDIYScene(did, sceneId, belongToDeviceId);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getVrvAcInfoList(int did, String jsonKey, final ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getVrvAcInfo(did, jsonKey);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getGatewayMesh(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getGatewayMesh(did);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }


    public void getBleVersion(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getBleVersion(did);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void getBleAttr(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.getBleAttr(did);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        send(cmd, builder.create(), onMsgCallBack);
    }

    /**
     * Channel 1 sets only the MQTT bit, so this command is never sent over TCP, even when a TCP
     * link exists.
     */
    public void addGattDevInfo(int did, SwitchTask switchTask, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.addGattDevInfo(did, switchTask);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false)
                .setChannel(1);
        send(cmd, builder.create(), onMsgCallBack);
    }

    public void queryGattDev(int did, SwitchTask switchTask, ParseManager.onMsgCallBack onMsgCallBack) {
        String cmd = JsonBaseDevice.queryGattDev(did, switchTask);
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false)
                .setChannel(1);
        send(cmd, builder.create(), onMsgCallBack);
    }

    /**
     * token 是CMD 唯一标识
     */
    public synchronized void send(final String cmd, final CmdParameter parameter, final ParseManager.onMsgCallBack onMsgCallBack) {
        // A null parameter fails fast with ERROR_101 on the caller's thread. onMsgCallBack is used
        // without a check on this path, so it must be non-null here.
        if (parameter == null) {
            onMsgCallBack.callback(null, com.dradafen.sdk.common.Error.ERROR_101.getCode());
            return;
        }
        // Throttling applies only when the parameter asks for filtering. A throttled command gets
        // ERROR_110 synchronously and is never queued.
        if (parameter.isFilter() && checkFastCmd(parameter.getDestId(), parameter.getSpace())) {
            onMsgCallBack.callback(null, com.dradafen.sdk.common.Error.ERROR_110.getCode());
            LogUtil.d(TAG, "send: checkFastCmd 被过滤");
            return;
        }
        // The token is read on the calling thread. Routing and transport calls happen later on a
        // pool thread, so send() returns before anything is transmitted. The lock covers only the
        // throttle check and the hand-off.
        final int tokenId = JsonDataParse.parseTokenId(cmd);
        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                int channel = 0;
                // destType 0: device, 1: group; channel bit 1: MQTT, bit 2: TCP
                if (parameter.getDestType() == 0) {
                    // Device commands are addressed to the gateway that serves the target device,
                    // not to the device id itself.
                    final int did = DeviceDataManager.getInstance().getGatewayDeviceId(parameter.getDestId());
                    // Registration happens before any publish, so the callback already sits in
                    // ParseManager under tokenId when the command leaves. Only this device branch
                    // registers a callback.
                    packageMsgCallback(tokenId, cmd, parameter, onMsgCallBack);
                    boolean isTcpConnect = TcpManager.getInstance().isTcpConnected(did);
                    // Channel 0 means automatic: 2 (TCP) if the gateway's TCP link is connected,
                    // else 1 (MQTT). Any other value is used as a bit mask, so 3 goes out over
                    // both.
                    if (parameter.getChannel() == 0) {
                        channel = isTcpConnect ? 2 : 1;
                    } else {
                        channel = parameter.getChannel();
                    }
                    // The two bit tests are independent rather than else-if, which is what lets
                    // channel 3 use both transports.
                    if ((channel & 1) == 1) {
                        MQTTManager.getInstance().publishCmd(did, cmd);
                    }
                    if ((channel & 2) == 2) {
                        TcpManager.getInstance().sendTcp(did, cmd);
                    }
                    LogUtil.d(TAG, "send() called with: channel = [" + CmdParameter.getChannelStr(channel) + "], did = [" + did + "], cmd = [" + cmd + "]");
                } else if (parameter.getDestType() == 1) {
                    // True when the MQTT session is not really connected or the phone reports no
                    // network. Either case makes the automatic channel fall back to local
                    // delivery.
                    boolean isNotNetwork = !(MQTTManager.getInstance().isRealConnect() && NetStatusUtil.isNetworkConnected(GoodTimeSmartSDK.getApplication()));
                    LogUtil.d(TAG, "MQTTManager.getInstance().isRealConnect() called = " + MQTTManager.getInstance().isRealConnect()
                            + " NetStatusUtil.isNetworkConnected = " + NetStatusUtil.isNetworkConnected(GoodTimeSmartSDK.getApplication()));
                    if (parameter.getChannel() == 0) {
                        // For groups, automatic routing picks 1 (broadcast plus MQTT) when online
                        // and 2 (local broadcast plus TCP) when offline.
                        channel = isNotNetwork ? 2 : 1;
                    } else {
                        channel = parameter.getChannel();
                    }
                    if ((channel & 1) == 1) {
                        // Before the MQTT publish, the same group command is broadcast three times
                        // over the LAN in the background.
                        sendUdp(cmd, 3);
                        MQTTManager.getInstance().publishCmd(parameter.getDestId(), parameter.getDestTypeString(), cmd);
                        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(parameter.getDestId());
                        if (groupModel != null) {
                            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                                int destId = groupModel.getGroupDeviceList().get(i).getDid();
                                int did = DeviceDataManager.getInstance().getGatewayDeviceId(destId);
                                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(destId);
                                // On the MQTT path, only members known locally and marked offline
                                // get a direct TCP copy.
                                if (deviceModel != null && deviceModel.getDeviceStatus() == Constant.DEVICE_STATE_OFFLINE) {
                                    // The member copy replaces every occurrence of the group's
                                    // destination text (type string plus group id) with "d/" plus
                                    // the member id. For example, with group id 7 and member 42,
                                    // "<type>7" becomes "d/42". The copy is then sent over TCP to
                                    // that member's gateway.
                                    String deviceCmd = cmd.replace(parameter.getDestTypeString() + parameter.getDestId(), "d/" + destId);
                                    TcpManager.getInstance().sendTcp(did, deviceCmd);
                                    LogUtil.d(TAG, "send() called with: channel = [" + "tcp"
                                            + "], did = [" + did + "], cmd = [" + deviceCmd + "]");
                                }
                            }
                        }
                    }
                    if ((channel & 2) == 2) {
                        // With channel 3, this second broadcast also runs, so the group command
                        // goes out as six UDP datagrams in total.
                        sendUdp(cmd, 3);
                        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(parameter.getDestId());
                        if (groupModel != null) {
                            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                                int destId = groupModel.getGroupDeviceList().get(i).getDid();
                                int did = DeviceDataManager.getInstance().getGatewayDeviceId(destId);
                                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(destId);
                                // On the TCP path, the direct copy goes to every known member
                                // whose model reports no group support, whatever its online state.
                                if (deviceModel != null && deviceModel.supportGroup() == false) {
                                    String deviceCmd = cmd.replace(parameter.getDestTypeString() + parameter.getDestId(), "d/" + destId);
                                    TcpManager.getInstance().sendTcp(did, deviceCmd);
                                    LogUtil.d(TAG, "send() called with: channel = [" + "tcp"
                                            + "], did = [" + did + "], cmd = [" + deviceCmd + "]");
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Queues a background task that broadcasts cmd count times. The call returns at once, and
     * nothing reports whether the datagrams were sent.
     */
    private void sendUdp(String cmd, int count) {
        final String cmdContent = cmd;
        final int cycle = count;
        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                UdpClient udpClient = new UdpClient(0);
                int i = cycle;
                // Sends the same datagram count times, 100 ms apart, to the LAN broadcast address on
                // port 13860. With count 3 this takes about 300 ms. It runs on its own pool task,
                // so the sleeps do not delay the caller.
                while (i-- > 0) {
                    // The string is encoded with the platform default charset, and the length
                    // passed is the byte count of that encoding, not the character count.
                    udpClient.send(13860, com.dradafen.sdk.BuildConfig.LAN_BROADCAST_ADDRESS, cmdContent.getBytes(), cmdContent.getBytes().length);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed and the loop keeps going, so all count
                        // datagrams are still attempted.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Resends the command and parameter that packageMsgCallback stored on this callback, after
     * lowering its resend counter by one. The resend passes through the throttle again. If no
     * parameter was ever stored, send() reports ERROR_101 to the callback.
     */
    public void reSend(ParseManager.onMsgCallBack onMsgCallBack) {
        LogUtil.d(TAG, "reSend() called with: onMsgCallBack = [" + onMsgCallBack + "]");
        if (onMsgCallBack != null) {
            onMsgCallBack.reSend--;
            send(onMsgCallBack.cmd, onMsgCallBack.cmdParameter, onMsgCallBack);
        }
    }

    /**
     * Stores the command and parameter on the callback so reSend can replay them later, then
     * registers the callback under the token with the parameter's timeout. A null callback is
     * simply not registered.
     */
    private void packageMsgCallback(int token, String cmd, CmdParameter parameter, ParseManager.onMsgCallBack onMsgCallBack) {
        if (onMsgCallBack != null) {
            onMsgCallBack.cmdParameter = parameter;
            onMsgCallBack.cmd = cmd;
            ParseManager.getInstance().addMsgCallBack(token, parameter.getTimeout(), onMsgCallBack);
        }
    }

    /**
     * 防止快速发送命令
     */
    private boolean checkFastCmd(int did, long space) {
        // Example with space 500: an accepted send to device 8 at t=1000, then another to 8 at
        // t=1300, gives 300 < 500, so the second is filtered and the record stays at 1000. At
        // t=1600 the gap is 600, so the send passes and becomes the new record. Math.abs also
        // handles a clock that moved backwards.
        long nowSendTime = System.currentTimeMillis();
        if (Math.abs(nowSendTime - lastSendTime) < space && lastSendDid == did) {
            LogUtil.d(TAG, "防止同一设备" + space + "毫秒内发送指令");
            return true;
        }
        // Only accepted sends move the record, so the window is measured from the last send that
        // actually went out. A send to a different id always passes and takes over the record.
        this.lastSendTime = nowSendTime;
        this.lastSendDid = did;
        return false;
    }

    /**
     * A callback that ignores both the result and the error code; pass it where a non-null
     * callback is required but no outcome is needed.
     */
    public ParseManager.onMsgCallBack mMsgCallBack = new ParseManager.onMsgCallBack() {
        @Override
        public void callback(String str, int errorCode) {

        }
    };
}
