/*
 * Turns incoming protocol messages from MQTT or TCP into updates of the cached device, home, room
 * and group data and into listener events, and matches replies to requests that are still waiting.
 * MQTT payloads are posted by parseOnThread to a dedicated "ParseMsg" looper, and parse is
 * synchronized on the instance. parse reads the header and switches on the action type. It either
 * hands rate-limited types to MsgLimitManager or runs the matching handler at once;
 * parseActionType runs those same five handlers for a message handled later. Pending requests live
 * in msgCallBackMap under their tokenId. addMsgCallBack also schedules a main-looper timeout whose
 * message code is that tokenId, and whichever of onCallback or the timeout handler removes the
 * entry first delivers the result. onDisconnect sends a status query and records its token in
 * deviceQueryTokenIds, so that a later login for the same device can cancel that query before it
 * reports the device offline.
 */
package com.dradafen.smart.manager.cmd;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.gateway.AddGatewayBleManager;
import com.dradafen.smart.activate.gateway.BleState;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.CopyBeanUtil;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.MsgLimitManager;
import com.dradafen.smart.manager.OTAManager;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseManager {
    /**
     * Time in milliseconds of the last home-list request started by a group refresh notice in
     * onNotify. It is compared with REQUEST_HOME_INTERVAL to throttle those requests.
     */
    long lastRequestHomeListTime;
    private static final String TAG = "ParseManager";
    /**
     * Volatile, so that the double-checked locking in getInstance never lets another thread see a
     * reference to a half-built instance.
     */
    private static volatile ParseManager instance = null;
    /**
     * Bound to the looper of the "ParseMsg" thread. Everything posted here runs one task at a time
     * in posting order, off the main thread.
     */
    private Handler mHandler;
    /**
     * Pending request callbacks keyed by tokenId. addMsgCallBack adds entries. They are removed by
     * a reply in onCallback, by the final timeout, or by onLogin. Both removal paths use an atomic
     * remove, so a callback is delivered at most once through them.
     */
    private ConcurrentHashMap<Integer, onMsgCallBack> msgCallBackMap = new ConcurrentHashMap<>();
    /**
     * For each device id, the tokens of status queries that onDisconnect sent and that are still
     * awaited. onLogin drops their callbacks and empties the list.
     */
    private ConcurrentHashMap<Integer, List<Integer>> deviceQueryTokenIds = new ConcurrentHashMap<Integer, List<Integer>>();
    /**
     * Result code passed to callbacks when the reply body code is 1. Any other body code is passed
     * through unchanged, and a timeout passes the code of ERROR_102.
     */
    public static final int CALLBACK_OK = -1;

    /**
     * 1000 * 15 = 15000 ms. A group refresh arriving 10 s after the last accepted one is dropped;
     * one arriving 16 s after it goes ahead.
     */
    long REQUEST_HOME_INTERVAL = 1000 * 15;//REQUEST_HOME_LIST 当前请求时间与上次请求时间小于该值，放弃请求

    /**
     * Lazily creates the single instance on first use, and that also starts the parse thread. The
     * second null check inside the lock stops two racing callers from each creating one.
     */
    public static ParseManager getInstance() {
        if (instance == null) {
            synchronized (ParseManager.class) {
                if (instance == null) {
                    instance = new ParseManager();
                }
            }
        }
        return instance;
    }

    private ParseManager() {
        final HandlerThread mThread = new HandlerThread("ParseMsg");
        // The thread must be started before getLooper is called, because getLooper waits until the
        // thread has prepared its looper.
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

    }

    /**
     * Runs on the main looper. Each message here was scheduled by addMsgCallBack, with the tokenId
     * as its code. When it fires for an entry that is still pending, the request is resent if the
     * callback has retries left; otherwise the entry is removed and the callback receives
     * ERROR_102.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If a reply or a login already removed the entry, this check fails and the expired
            // message does nothing.
            if (msgCallBackMap.containsKey(msg.what)) {
                onMsgCallBack callBack = msgCallBackMap.get(msg.what);
                if (callBack != null) {
                    if (callBack.reSend > 0) {
                        // Shares the map lock with onCallback. The identity check makes sure the
                        // same callback is still registered, so a request whose reply has just
                        // been taken off the map is not resent.
                        synchronized (msgCallBackMap) {
                            if (msgCallBackMap.get(msg.what) == callBack) {
                                // Replaces the stored command with its retry form and keeps it on
                                // the callback, so the next retry starts from the command that was
                                // actually resent.
                                callBack.cmd = JsonDataPackage.getReCmd(callBack.cmd);
                                SendManager.getInstance().reSend(callBack);
                            }
                        }
                    } else if (msgCallBackMap.remove(msg.what, callBack)) {
                        //回调超时
                        callBack.callback(null, com.dradafen.sdk.common.Error.ERROR_102.getCode());
                        // Channel 2 is the local channel, per onLogin's parameter note. After a
                        // final timeout over it, the TCP entry for the destination id is removed
                        // from TcpManager.
                        if (callBack.cmdParameter.getChannel() == 2) {
                            TcpManager.getInstance().removeTcp(callBack.cmdParameter.getDestId());
                        }
                    }
                }
            }
        }
    };

    /**
     * 将解析任务插入队列中.
     */
    public void parseOnThread(final MqttMessage message, final String topic) {
        // Posting keeps MQTT parsing on the ParseMsg thread in arrival order. The logged "space"
        // is the time parse took, in milliseconds.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long cur = System.currentTimeMillis();
                // Decodes the payload bytes with the platform default charset, which is UTF-8 on
                // Android.
                String msgContent = new String(message.getPayload());
                parse(msgContent, CmdParameter.CMD_CHANNEL_MQTT);
                long space = System.currentTimeMillis() - cur;
                LogUtil.mqttLog(TAG, "MQTT消息: topic = " + topic + " msg = " + msgContent + " space = " + space + " " + Thread.currentThread().getName() + " " + this);
            }
        });
    }


    /**
     * Synchronized on the instance, so a direct caller and the ParseMsg thread never parse at the
     * same time. Any exception from header parsing or from a handler is caught at the end, and the
     * message is then dropped without a callback.
     */
    public synchronized void parse(String msgContent, int channel) {
        ActionType actionType;
        JSONObject data;
        try {
            //解析协议头部
            //id, did, actionType, msgSeqId, timeStamp
            data = JsonDataParse.getObject(msgContent);


            Header header = JsonDataParse.parseHeader(data);

            int tokenId = header.tokenId;

            String action = header.actionType;
            actionType = ActionType.getType(action);

            int msgSeqId = header.msgSeqId;
            // Every message needs a numeric timestamp. A missing or non-numeric value throws here,
            // and the message is dropped even if its type never uses the timestamp.
            long timestamp = Long.parseLong(header.timestamp);

            switch (actionType) {
                case INFORM:
                    //设备状态上报
                    if (MsgLimitManager.getInstance().getParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().add(header.sourceId, actionType, msgContent, data, header, channel);
                    } else {
                        onInform(data, header);
                    }
                    break;
                case GET:
                    if (MsgLimitManager.getInstance().getParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().
                                add(header.sourceId, actionType, msgContent, data, header, channel);
                    } else {
                        onGet(msgContent, channel, data, header);
                    }
                    break;
                case NOTIFY:
                    //通知
                    if (MsgLimitManager.getInstance().getParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().add(header.sourceId, actionType, msgContent, data, header, channel);
                    } else {
                        onNotify(data);
                    }
                    break;
                case DIFFLOGIN:
                    //异地登录
                    onDifflogin();
                    break;
                case LOGIN:
                    //设备登录
                    if (MsgLimitManager.getInstance().getParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().add(header.sourceId, actionType, msgContent, data, header, channel);
                    } else {
                        onLogin(data, header, channel);
                    }
                    break;
                case DISCONN:
                    //设备下线
                    if (MsgLimitManager.getInstance().getParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().add(header.sourceId, actionType, msgContent, data, header, channel);
                    } else {
                        onDisconnect(header);
                    }
                    break;
                case POLLING_BLE:
                    //后台一直上报的扫描到的蓝牙
                    onPollingBle(data, header, msgSeqId, timestamp);
                    break;
                // Plain replies: each of these only completes the pending callback that matches
                // the header's tokenId.
                case SET://处理控制反馈信息，处理回调
                case CONTROL:
                case ADD_OBJECT:
                case DELETE_OBJECT:
                case QUERY_OBJECT:
                case SCAN_BLE:
                case SET_BLE_PASSWORD:
                case SET_BLE_DID:
                case GET_ALL_BLE:
                case ADD_BLE:
                case MCU_INFO:
                case GET_DAYLIGHT:
                case SET_DAYLIGHT:
                case START_BLE_CONFIG:
                case GET_BLE_MESH_INFO:
                case GET_BLE_VER:
                case GET_BLE_ATTR:
                    onCallback(msgContent, data, tokenId);
                    break;
                case GET_FUNCTION:
                    // The edge state is updated before the callback is completed, so a caller
                    // reading device models inside its callback sees the new values.
                    getFunction(data, header);
                    onCallback(msgContent, data, tokenId);
                    break;
                case MESSAGE_NOTICE:
                    onMessageNotice(data);
                    break;
                case INFORM_BLE_ONLINE:
                    onInformBleOnline(channel, data);
                    break;
                case QUERY_BLE_ONLINE:
                    onQueryBleOnline(data);
                    break;
                case SET_FUNCTION:
                    onCallback(msgContent, data, tokenId);
                    break;
                case BUSINESS_NOTICE:
                    onBusinessNotice(data);
                    break;
                case GW_RETAIN_MSG:
                case GW_CONN_MSG:
                    //重新连接边缘
                    SendManager.getInstance().getEdgeClient(GoodTimeSmartSDK.getInstance().getMqttEdge(), SendManager.getInstance().mMsgCallBack);
                    GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<DeviceModel> list = DeviceDataManager.getInstance().getDeviceList();
                            for (DeviceModel deviceModel : list) {
                                if (deviceModel.isGateway()) {
                                    SendManager.getInstance().queryGatewayBleOnline(deviceModel.getDeviceId(), SendManager.getInstance().mMsgCallBack);
                                }
                            }
                        }
                    });
                    break;
                case INFORM_IR_CODE:
                    onIRCode(data, header);
                    break;
                case SYNC_DEV_INFO://同步设备信息
                    int did = header.getSourceId();
                    JSONObject body = JsonDataParse.parseBody(data);
                    // getString throws if "devInfo" is absent, and the message is then dropped by
                    // parse's catch. Otherwise the raw string is passed on together with the
                    // sender id.
                    String devStr = body.getString("devInfo");
                    ListenerManager.getInstance().onDeviceReason(devStr, did);
                    break;
                case GROUP_INFORM:
                    onGroupInform(data);
                    break;
                default:
                    // Any action type without its own case is treated as a reply to a pending
                    // request.
                    onCallback(msgContent, data, tokenId);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 组控
     *
     * @param data
     */
    public void onGroupInform(JSONObject data) {
        // Each entry's did is added to the change list. attrMaps are applied only when present, so
        // a device without them is still reported. The listener is called once, after the loop.
        // Example: [{did 5, attrMaps}, {did 7}] updates device 5's attributes and reports [5, 7].
        // A malformed entry stops the loop, and no listener call is made.
        try {
            JSONObject body = JsonDataParse.parseBody(data);
            JSONArray groupAttrMaps = body.getJSONArray("groupAttrMaps");
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < groupAttrMaps.length(); i++) {
                JSONObject jsonObject = groupAttrMaps.getJSONObject(i);
                int did = jsonObject.getInt("did");
                list.add(did);
                JSONObject attrMaps = JsonDataParse.parseObject("attrMaps", jsonObject);
                if (attrMaps == null) continue;
                LinkedHashMap<String, String> maps = JsonDataParse.parseMaps(attrMaps);
                DeviceDataManager.getInstance().updateDeviceAttrs(did, maps);
            }
            ListenerManager.getInstance().onDeviceListStatusChanged(list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onIRCode(JSONObject data, Header header) throws JSONException {
        // Works only when "code" is non-empty. zip must be numeric; otherwise parseInt throws and
        // the exception reaches the caller.
        int did = header.getSourceId();
        JSONObject body = JsonDataParse.parseBody(data);
        String code = body.getString("code");
        if (!TextUtils.isEmpty(code)) {
            String zip = body.getString("zip");
            String codeValue = body.getString("codeValue");
            ListenerManager.getInstance().onInformIRCode(did, Integer.parseInt(zip), codeValue);
        }
    }

    /**
     * 得到设备的功能属性
     *
     * @param data
     * @param header
     */
    public void getFunction(JSONObject data, Header header) throws JSONException {
        // Only the "getEdgeClient" function is acted on. connectStatus 1 marks the edge as
        // connected, and any other value as disconnected. The edge device gets status 1 or 9 to
        // match, and each client whose id contains "d/" is linked to this edge.
        JSONObject body = JsonDataParse.parseBody(data);
        String name = body.getString("name");
        if (name.equals("getEdgeClient")) {
            List<Integer> changeList = new ArrayList<>();
            int did = header.getSourceId();
            JSONObject functionMaps = body.getJSONObject("functionMaps");
            int connectStatus = functionMaps.getInt("connectStatus");
            JSONArray clientList = functionMaps.getJSONArray("clientList");
            boolean edgeIsConnect = false;
            // Any connectStatus other than 1, including 0 or 2, leaves edgeIsConnect false.
            if (connectStatus == 1) {
                edgeIsConnect = true;
            }
            GoodTimeSmartSDK.getInstance().getCurMqttInfo().setEdgeConnect(edgeIsConnect);

            DeviceModel edgeModel = DeviceDataManager.getInstance().getDeviceForId(did);
            //设置设备状态
            edgeModel.setDeviceStatus((edgeIsConnect) ? 1 : 9);
            edgeModel.setEdgeIdAndStatus(did);
            for (int i = 0; i < clientList.length(); i++) {
                String clientDid = clientList.getString(i);
                // The part after "d/" is the child's id. Example: with clientList ["d/12", "u/3"]
                // and edge did 40, device 12 gets edge id 40, "u/3" is skipped, and the listener
                // receives [12, 40].
                if (clientDid.contains("d/")) {
                    String[] strs = clientDid.split("d/");
                    String id = strs[1];
                    int childId = Integer.parseInt(id);
                    DeviceDataManager.getInstance().updateDeviceEdgeId(childId, did);
                    changeList.add(childId);
                }
            }
            // The edge itself is added last, after its children.
            changeList.add(did);
            ListenerManager.getInstance().onDeviceListStatusChanged(changeList, null);
        }
    }

    /**
     * 异地登录
     */
    public void onDifflogin() {
        // App data is cleared before the listener is told, so listeners run against already
        // cleared state.
        GoodTimeSmartSDK.getInstance().clearAppData();
        ListenerManager.getInstance().onUserDiffLogin();
    }

    /**
     * 一直上报扫描到的蓝牙
     *
     * @param data
     * @param header
     * @param msgSeqId
     * @param timestamp
     */
    public void onPollingBle(JSONObject data, Header header, int msgSeqId, long timestamp) {
        String id = header.sourceId;
        int did = header.getSourceId();
        // Old or repeated sequence numbers are dropped before the body is parsed. Accepted ones
        // are recorded in FilterDataManager, so the next message from this source is compared
        // against this one.
        if (checkMsgSeqId(id, msgSeqId, timestamp)) {
            FilterDataManager.getInstance().add(header.sourceId, msgSeqId, timestamp);
        } else {
            return;
        }

        JSONObject body = JsonDataParse.parseBody(data);
        int code = JsonDataParse.parseBodyCode(body);
        // Body code 1 carries a scan-progress report. Any other code is passed to
        // AddGatewayBleManager as an error.
        if (code == 1) {
            parseScanState(did, body);
        } else {
            AddGatewayBleManager.getInstance().error(code);
        }
    }

    public void onMessageNotice(JSONObject data) {
        JSONObject body = JsonDataParse.parseBody(data);
        //消息通知
        MessageNotice messageNotice = new Gson().fromJson(body.toString(), MessageNotice.class);
        if (messageNotice != null) {
            // For source type 6, the home topic for the notice's hid is subscribed before
            // listeners are told of the notice.
            if (messageNotice.getSourceType() == 6) {
                int hid = messageNotice.getMessageData().getHId();
                MQTTManager.getInstance().subscribeHomeTopic(hid);
            }
            ListenerManager.getInstance().onUserNotice(messageNotice);
        }
    }

    /**
     * 查询蓝牙设备在线状态上报
     *
     * @param channel
     * @param data
     */
    public void onInformBleOnline(int channel, JSONObject data) {
        // Type "1" reports one device: an online value of "1" sets local status 1 and fires a
        // login event, and any other value sets 9 and fires an offline event. Type "2" marks every
        // listed id online. Other types do nothing.
        JSONObject body = JsonDataParse.parseBody(data);
        //type = 1单设备，2多设备
        String type = JsonDataParse.parseString("type", body);
        if (type != null && type.equals("1")) {
            String did = JsonDataParse.parseString("did", body);
            String online = JsonDataParse.parseString("online", body);
            int id = Integer.valueOf(did);
            if (online.equals("1")) {
                DeviceDataManager.getInstance().updateDeviceLocalOnline(id, 1);
                ListenerManager.getInstance().onDeviceLogin(id);
            } else {
                DeviceDataManager.getInstance().updateDeviceLocalOnline(id, 9);
                ListenerManager.getInstance().onDeviceOffline(id);
            }
        } else if (type != null && type.equals("2")) {
            String[] bleIds = JsonDataParse.parseBleIds(body);
            LogUtil.d(TAG, "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
            List<Integer> changeList = new ArrayList<>();
            if (bleIds != null) {
                for (String bleId : bleIds) {
                    int did = Integer.parseInt(bleId);
                    // Over MQTT the cloud online state is set; over any other channel the local
                    // state is set. Example: type "2" with ids ["3","8"] over MQTT marks both
                    // online and reports [3, 8].
                    if (channel == CmdParameter.CMD_CHANNEL_MQTT) {
                        DeviceDataManager.getInstance().updateDeviceOnline(did, Constant.DEVICE_STATE_ONLINE);
                    } else {
                        DeviceDataManager.getInstance().updateDeviceLocalOnline(Integer.parseInt(bleId), 1);
                    }

                    changeList.add(did);
                }
            }
            ListenerManager.getInstance().onDeviceListStatusChanged(changeList, null);
        }
    }

    public void onQueryBleOnline(JSONObject data) {
        // The listener is called even when the body code is not 1, and then with an empty list.
        JSONObject body = JsonDataParse.parseBody(data);
        int code = JsonDataParse.parseBodyCode(body);
        List<Integer> changeList = new ArrayList<>();
        if (code == 1) {
            String[] bleIds = JsonDataParse.parseBleIds(body);
            LogUtil.d(TAG, "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
            if (bleIds != null) {
                for (String bleId : bleIds) {
                    int did = Integer.parseInt(bleId);
                    // In edge mode, the edge status is always set. The cloud online state is set
                    // in cloud mode, or in edge mode only while the edge is connected. So in edge
                    // mode with the edge disconnected, only the edge status changes.
                    if (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE) {
                        DeviceDataManager.getInstance().updateDeviceEdgeStatus(did, Constant.DEVICE_STATE_ONLINE);
                    }
                    if (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_CLOUD ||
                            (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE && GoodTimeSmartSDK.getInstance().getEdgeConnect())) {
                        DeviceDataManager.getInstance().updateDeviceOnline(did, Constant.DEVICE_STATE_ONLINE);
                    }

                    changeList.add(did);
                }
            }
        }
        ListenerManager.getInstance().onDeviceListStatusChanged(changeList, null);
    }

    /**
     * 业务通知，例如家庭添加、删除或修改
     *
     * @param data
     */
    private void onBusinessNotice(JSONObject data) {
        // Notices whose source equals "u/" plus the current user id come from this user's own
        // actions and are ignored.
        JSONObject body = JsonDataParse.parseBody(data);
        int action = JsonDataParse.parseInt("action", body);
        int hid = JsonDataParse.parseInt("hid", body);
        String source = JsonDataParse.parseString("source", body);
        String obj = JsonDataParse.parseString("obj", body);
        String sourceId = "u/" + GoodTimeSmartSDK.getInstance().getUserId();
        if (!source.equals(sourceId)) {
            // Action 7 carries a DeviceMode JSON in obj. The cached device's mode is updated
            // before onHomeNotice fires.
            if (action == 7) {//设备模式变更
                DeviceMode deviceMode = GsonUtils.getGson().fromJson(obj, DeviceMode.class);
                DeviceDataManager.getInstance().updateDeviceMode(deviceMode.getDid(), deviceMode.getMode());
            }
            ListenerManager.getInstance().onHomeNotice(hid, action, obj);
        }
    }

    private void onGet(String msgContent, int channel, JSONObject data, Header header) {
        // The sequence check only controls the state updates. onCallback at the end runs for every
        // GET, so a waiting request still completes when the reply itself is old or repeated.
        int did = header.getSourceId();
        if (checkMsgSeqId(header.sourceId, header.msgSeqId, Long.parseLong(header.timestamp))) {
            FilterDataManager.getInstance().add(header.sourceId, header.msgSeqId, Long.parseLong(header.timestamp));

            JSONObject body = JsonDataParse.parseBody(data);
            int code = JsonDataParse.parseBodyCode(body);
            if (code == 1) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                if (deviceModel != null) {
                    // A successful GET proves the device is reachable on the channel it came from.
                    // Over MQTT it is marked online if it is not already; over TCP its local
                    // status is set to 1 if it is not already.
                    if (channel == CmdParameter.CMD_CHANNEL_MQTT && deviceModel.getDeviceStatus() != Constant.DEVICE_STATE_ONLINE) {
                        DeviceDataManager.getInstance().updateDeviceOnline(did, Constant.DEVICE_STATE_ONLINE);
                    } else if (channel == CmdParameter.CMD_CHANNEL_TCP && deviceModel.getLocalStatus() != 1) {
                        DeviceDataManager.getInstance().updateDeviceLocalOnline(did, 1);
                    }
                }

                // Attributes are applied only when the body carries attrMaps.
                JSONObject attrMaps = JsonDataParse.parseObject("attrMaps", body);
                if (attrMaps != null) {
                    parseDeviceState(did, ActionType.GET.getName(), attrMaps);
                }
            } else {
                LogUtil.d(TAG, "get code error");
            }
        }

        onCallback(msgContent, data, header.tokenId);

    }

    /**
     * 设备状态上报
     *
     * @param data
     * @param header
     */
    private void onInform(JSONObject data, Header header) {
        // State reports have no requester, so a report that fails the sequence check is dropped
        // entirely.
        int did = header.getSourceId();
        if (checkMsgSeqId(header.sourceId, header.msgSeqId, Long.parseLong(header.timestamp))) {
            FilterDataManager.getInstance().add(header.sourceId, header.msgSeqId, Long.parseLong(header.timestamp));
        } else {
            return;
        }

        JSONObject body = JsonDataParse.parseBody(data);
        JSONObject attrMaps = JsonDataParse.parseObject("attrMaps", body);
        parseDeviceState(did, ActionType.INFORM.getName(), attrMaps);
    }


    /**
     * Runs the handler for one of the five types that parse can hand to MsgLimitManager, with the
     * same handlers parse uses. It is not synchronized, and it catches its own exceptions. Any
     * other type is ignored.
     */
    public void parseActionType(ActionType actionType, Header header, JSONObject data, int channel, String msgContent) {
        try {
            switch (actionType) {
                case INFORM:
                    //设备状态上报
                    onInform(data, header);
                    break;
                case GET:
                    onGet(msgContent, channel, data, header);
                    break;
                case NOTIFY:
                    //通知
                    onNotify(data);
                    break;
                case LOGIN:
                    //设备登录
                    onLogin(data, header, channel);
                    break;
                case DISCONN:
                    //设备下线
                    onDisconnect(header);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描到新的蓝牙子设备
     *
     * @param did
     * @param body
     */
    private void parseScanState(int did, JSONObject body) {
        try {
            int scanStatus = JsonDataParse.parseInt("scanStatus", body);
            // When the scan is complete, the body is read as a BleInfo. If any device was found,
            // the scan ends with that info. Otherwise it ends with null and, when "errBle" is
            // present, with the error device info.
            if (scanStatus == BleState.BSS_COMPLETE) {
                String jsonBle = body.toString();
                BleInfo bleInfo = new Gson().fromJson(jsonBle, BleInfo.class);//成功的
                int status = JsonDataParse.parseInt("errScanStatus", body);
                if (bleInfo.getBle().size() > 0) {
                    AddGatewayBleManager.getInstance().end(bleInfo, did, status, null);
                } else {
                    //存在错误设备
                    JSONObject err = body.optJSONObject("errBle");
                    com.dradafen.smart.bean.result.BleInfo errBleInfo = null;
                    if (err != null) {
                        errBleInfo = new Gson().fromJson(err.toString(), com.dradafen.smart.bean.result.BleInfo.class);
                    }
                    AddGatewayBleManager.getInstance().end(null, did, status, errBleInfo);
                }

            } else if (scanStatus >= BleState.BSS_CHECK_MESH && scanStatus <= BleState.BSS_SET_ADDR) {
                AddGatewayBleManager.getInstance().process(scanStatus, "");
            } else if (scanStatus >= BleState.BSS_CURRENT_MESH && scanStatus <= BleState.BSS_PAIR_NEW_DEV_FINISHED) {
                AddGatewayBleManager.getInstance().process(scanStatus, "");
            } else if (scanStatus >= 10 && scanStatus <= 13) {
                AddGatewayBleManager.getInstance().process(scanStatus, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 假设状态都是改变状态
     *
     * @param did
     * @param action
     * @param attrMaps
     */
    private void parseDeviceState(int did, String action, JSONObject attrMaps) {
        // The attributes are written into the cached device as one ordered map, and a status event
        // fires for the did. Nothing is compared with the old values first.
        LogUtil.d(TAG, "parseDeviceState() called with: did = [" + did + "], attrs = [" + attrMaps + "]");

        LinkedHashMap<String, String> attrs = JsonDataParse.parseMaps(attrMaps);
        DeviceDataManager.getInstance().updateDeviceAttrs(did, attrs);
        ListenerManager.getInstance().onDeviceStatusInform(did);
    }


    /**
     * did已上线
     *
     * @param data
     * @param header
     * @param channel 1---mqtt
     *                2---本地
     */
    private void onLogin(JSONObject data, Header header, int channel) {
        try {
            int did = header.getSourceId();
            // Status queries still pending from onDisconnect are cancelled by removing their
            // callbacks. Their timeout messages stay queued, but the timeout handler finds no
            // entry and does not report the device offline.
            List<Integer> tokens = deviceQueryTokenIds.get(did);
            if (tokens != null) {
                LogUtil.i(TAG, "收到设备did " + did + "的登录日志,tokens为" + Arrays.toString(tokens.toArray()));
                for (int i = 0; i < tokens.size(); i++) {
                    msgCallBackMap.remove(tokens.get(i));
                }
                tokens.clear();

            }

            JSONObject body = JsonDataParse.parseBody(data);
            //设备版本修改
            updateDeviceVersion(body);

            //type 0-表示普通网关，1-表示边缘网关
            int type = JsonDataParse.parseInt("serverType", body,0);
            String[] bleIds = JsonDataParse.parseBleIds(body);
            LogUtil.d(TAG, "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
            //处理其子设备
            if (bleIds != null) {
                for (String bleId : bleIds) {
                    // The same rules are used for sub-devices and for the gateway itself. MQTT
                    // with serverType 0 sets cloud online. MQTT with serverType 1 sets edge
                    // status, plus cloud online in cloud mode or while the edge is connected.
                    // Anything else, including MQTT with any other serverType, sets local online.
                    if (channel == CmdParameter.CMD_CHANNEL_MQTT && type == 0) {
                        DeviceDataManager.getInstance().updateDeviceOnline(Integer.parseInt(bleId), 1);
                    } else if (channel == CmdParameter.CMD_CHANNEL_MQTT && type == 1) {
                        //边缘网关下的设备
                        DeviceDataManager.getInstance().updateDeviceEdgeStatus(Integer.parseInt(bleId), 1);
                        if (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_CLOUD ||
                                (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE && GoodTimeSmartSDK.getInstance().getEdgeConnect())) {
                            DeviceDataManager.getInstance().updateDeviceOnline(Integer.parseInt(bleId), 1);
                        }
                    } else {
                        DeviceDataManager.getInstance().updateDeviceLocalOnline(Integer.parseInt(bleId), 1);
                    }
                }
            }

            //处理本身
            if (channel == CmdParameter.CMD_CHANNEL_MQTT && type == 0) {
                DeviceDataManager.getInstance().updateDeviceOnline(did, Constant.DEVICE_STATE_ONLINE);
            } else if (channel == CmdParameter.CMD_CHANNEL_MQTT && type == 1) {
                //边缘网关
                DeviceDataManager.getInstance().updateDeviceEdgeStatus(did, Constant.DEVICE_STATE_ONLINE);
                if (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_CLOUD ||
                        (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE && GoodTimeSmartSDK.getInstance().getEdgeConnect())) {
                    DeviceDataManager.getInstance().updateDeviceOnline(did, Constant.DEVICE_STATE_ONLINE);
                }
            } else {
                DeviceDataManager.getInstance().updateDeviceLocalOnline(did, 1);
            }


            ListenerManager.getInstance().onDeviceLogin(did);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线处理
     */
    private void onDisconnect(Header header) {
        int did = header.getSourceId();
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        // Gateway BLE sub-devices are marked offline at once, for both cloud and edge status,
        // without sending a status query.
        if (deviceModel != null && deviceModel.isGatewayBleDevice()) {
            //网关蓝牙子设备不查询设备离线
            DeviceDataManager.getInstance().updateDeviceOnline(did, Constant.DEVICE_STATE_OFFLINE);
            DeviceDataManager.getInstance().updateDeviceEdgeStatus(did, Constant.DEVICE_STATE_OFFLINE);
            ListenerManager.getInstance().onDeviceOffline(did);
            return;
        }
        // For other devices, the disconnect is only confirmed by sending a status query. The
        // callback acts on ERROR_102 alone, which only the timeout handler sends, so any reply
        // means the device answered. For edge devices, a timeout also requests the device list of
        // the current home before the device is marked offline.
        String cmd = SendManager.getInstance().getStatus(did, 1, new onMsgCallBack() {
            @Override
            public void callback(String msgContent, int resultCode) {
                if (resultCode == com.dradafen.sdk.common.Error.ERROR_102.getCode()) {
                    if (deviceModel != null && deviceModel.isEdgeDevice()) {
                        //边缘设备更新设备列表
                        HttpManagerSY.getInstance().getDeviceList(GoodTimeSmartSDK.getInstance().getHomeId(), new ResultCallBack<List<DeviceModel>>() {
                            @Override
                            public void onSuccess(List<DeviceModel> data) {
                            }

                            @Override
                            public void onError(String code, String error) {
                            }
                        });

                    }
                    DeviceDataManager.getInstance().updateDeviceEdgeStatus(did, Constant.DEVICE_STATE_OFFLINE);
                    DeviceDataManager.getInstance().updateDeviceAndGatewayOnline(did, Constant.DEVICE_STATE_OFFLINE);
                    ListenerManager.getInstance().onDeviceOffline(did);
                }
            }
        });
        LogUtil.d(TAG, "onDisconnect() called with: cmd = [" + cmd + "]");
        try {
            // Without a returned command there is no token to record, so a later login cannot
            // cancel this query.
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            JSONObject data = JsonDataParse.getObject(cmd);
            //解析协议头部
            Header queryHeader = JsonDataParse.parseHeader(data);
            if (queryHeader == null){
                return;
            }
            int sendTokenId = queryHeader.tokenId;
            // Tokens build up in this device's list across repeated disconnects until an onLogin
            // for the device clears them.
            List<Integer> tokens = deviceQueryTokenIds.get(did);
            if (tokens == null) {
                tokens = new ArrayList<>();
            }
            tokens.add(sendTokenId);
            deviceQueryTokenIds.put(did, tokens);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDeviceVersion(JSONObject body) {
        try {
            // The did comes from the body, not the header. Each field overwrites the cached value
            // only when it is non-empty, and a mode of -1 leaves the mode unchanged.
            String swVer = JsonDataParse.parseString("swVer", body);
            String mcuSwVe = JsonDataParse.parseString("mcuSwVe", body);
            String did = JsonDataParse.parseString("did", body);
            String attribute = JsonDataParse.parseString("attribute", body);
            int mode = JsonDataParse.parseInt("mode", body);
            LogUtil.d(TAG, "updateDeviceVersion() called with: swVer = [" + swVer + "]  did2 = [" + did + "] attribute = [" + attribute + "]");
            if (!TextUtils.isEmpty(did)) {
                DeviceModel device = DeviceDataManager.getInstance().getDeviceForId(Integer.parseInt(did));
                if (device != null) {
                    if (!TextUtils.isEmpty(swVer))
                        device.setDeviceVersion(swVer);
                    if (!TextUtils.isEmpty(attribute))
                        device.setAttribute(Integer.parseInt(attribute));
                    if (!TextUtils.isEmpty(mcuSwVe))
                        device.setBleMcuVersion(mcuSwVe);
                    if (mode != -1)
                        device.setMode(mode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 校验消息序号，非法时返回false
     */
    private boolean checkMsgSeqId(String id, int msgSeqId, long timestamp) {
        // Returns true only when FilterDataManager accepts the sequence number. Callers must
        // record accepted values with FilterDataManager.add themselves.
        boolean compare = FilterDataManager.getInstance().isCompareToLastLittle(id, msgSeqId, timestamp);

        if (compare) {
            return true;
        } else {
            LogUtil.d(TAG, "msgSeqId " + msgSeqId + " 非法");
        }
        return false;
    }

    private void onNotify(JSONObject data) {
        // The notice is routed by type and then by value. For most values, cmdType 1 means added,
        // 2 changed and 3 removed, and any other value is treated as changed.
        JSONObject body = JsonDataParse.parseBody(data);
        String type = JsonDataParse.parseString("type", body);
        String value = JsonDataParse.parseString("value", body);
        String id = JsonDataParse.parseString("id", body);
        int cmdType = JsonDataParse.parseInt("cmdType", body);
        String source = JsonDataParse.parseString("source", body);
        String idsStr = JsonDataParse.parseString("ids", body);

        String content = JsonDataParse.parseString("obj", body);

        List<Integer> ids = new ArrayList<>();
        // ids is a comma-separated list, for example "4,9" becomes [4, 9]. It is used by the
        // batch-removal branches.
        if (idsStr != null) {
            String[] splits = idsStr.split(",");
            for (String split : splits) {
                ids.add(Integer.parseInt(split));
            }
        }

        if (id == null || TextUtils.isEmpty(id)) {
            id = "0";
            LogUtil.e(TAG, "onNotify id=null,置为0");
        }
        String sourceId = "u/" + GoodTimeSmartSDK.getInstance().getUserId();
        //过滤当前用户自身发出的通知（智慧联动除外）
        if (source != null && source.equals(sourceId) && !"wisdom".equals(value)) {
            LogUtil.e(TAG, "onNotify from the current user");
            return;
        }

        if ("refresh".equals(type)) {
            if ("wisdom".equals(value)) {
                //智慧联动变化
                if (cmdType == 1) {
                    ListenerManager.getInstance().onWisdomAdded(Long.parseLong(id), content);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onWisdomChanged(Long.parseLong(id), content);
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onWisdomRemoved(Integer.parseInt(id), content);
                } else {
                    ListenerManager.getInstance().onWisdomChanged(Long.parseLong(id), content);
                }
            } else if ("device".equals(value)) {
                //设备变化
                int did = Integer.parseInt(id);
                LogUtil.e(TAG, "onNotify sourceId = " + source + " local = " + sourceId + " did = " + did);
                if (cmdType == 1) {//新增
                    MQTTManager.getInstance().subscribeDeviceTopic(did);
                    ListenerManager.getInstance().onDeviceAdded(did, content);
                } else if (cmdType == 2) {//修改
                    ListenerManager.getInstance().onDeviceInfoChanged(did, content);
                } else if (cmdType == 3) {//删除
                    // With more than one id, the devices are removed as a batch. Otherwise the
                    // topics for ids are unsubscribed, and the single device is deleted using the
                    // id field.
                    if (ids.size() > 1) {
                        DeviceDataManager.getInstance().deleteDeviceList(ids);
                        ListenerManager.getInstance().onDeviceListRemoved(ids, content);
                    } else {
                        //取消订阅设备topic，删除设备
                        MQTTManager.getInstance().unsubscribeDeviceTopic(ids);
                        DeviceDataManager.getInstance().deleteDevice(did);
                        ListenerManager.getInstance().onDeviceRemoved(did, content);
                    }

                } else {
                    ListenerManager.getInstance().onDeviceInfoChanged(did, content);
                }

            } else if ("timing".equals(value)) {
                //设备定时变化
                if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id))
                    return;

                HttpManagerSY.getInstance().getDeviceTimingList(Integer.parseInt(id), 0, null);
            } else if ("timingGroup".equals(value)) {
                //定时任务组变化
                if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id))
                    return;
                HttpManagerSY.getInstance().getDeviceTimingList(Integer.parseInt(id), 1, null);
            } else if ("home".equals(value)) {
                LogUtil.d(TAG, "onNotify() called with: 家庭或房间发生变更 ");
                //家庭变化
                if (cmdType == 1) {//新增
                    ListenerManager.getInstance().onHomeAdded(Integer.parseInt(id), content);
                } else if (cmdType == 2) {//修改
                    ListenerManager.getInstance().onHomeInfoChanged(Integer.parseInt(id), content);
                } else if (cmdType == 3) {//删除
                    int hid = Integer.parseInt(id);
                    HomeDataManager.getInstance().deleteHome(hid);
                    MQTTManager.getInstance().unsubscribeHomeTopic(hid);
                    ListenerManager.getInstance().onHomeRemoved(hid, content);
                } else {
                    ListenerManager.getInstance().onHomeInfoChanged(Integer.parseInt(id), content);
                }
            } else if ("room".equals(value)) {
                //房间变化
                if (cmdType == 1) {
                    ListenerManager.getInstance().onRoomAdded(Integer.parseInt(id), content);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onRoomInfoChanged(Integer.parseInt(id), content);
                } else if (cmdType == 3) {
                    if (ids.size() > 1) {
                        RoomDataManager.getInstance().deleteRoomList(ids);
                        ListenerManager.getInstance().onRoomListRemoved(ids, content);
                    } else {
                        RoomDataManager.getInstance().deleteRoom(Integer.parseInt(id));
                        ListenerManager.getInstance().onRoomRemoved(Integer.parseInt(id), content);
                    }
                } else {
                    ListenerManager.getInstance().onRoomInfoChanged(Integer.parseInt(id), content);
                }
            } else if ("group".equals(value)) {
                //分组变化

                if (cmdType == 0) {//刷新分组
                    // The timestamp is updated before the request is sent. The request's result
                    // callbacks are empty, and onGroupDataChanged fires as soon as the request is
                    // issued, not when it finishes.
                    if (System.currentTimeMillis() - lastRequestHomeListTime < REQUEST_HOME_INTERVAL) {
                        LogUtil.w(TAG, "refresh group REQUEST_HOME_LIST 当前请求时间与上次请求时间短于100毫秒，放弃请求设备列表数据");
                        return;
                    }
                    lastRequestHomeListTime = System.currentTimeMillis();
                    HttpManagerSY.getInstance().getHomeListTask(new ResultCallBack<List<HomeModel>>() {
                        @Override
                        public void onSuccess(List<HomeModel> data) {
                        }

                        @Override
                        public void onError(String code, String error) {
                        }
                    });
                    ListenerManager.getInstance().onGroupDataChanged(Integer.parseInt(id), content);
                } else if (cmdType == 1) {
                    // The group model is built from the obj string, stored, and announced with its
                    // own group id.
                    GroupModel groupModel = new Gson().fromJson(content, GroupModel.class);
                    GroupDataManager.getInstance().addGroup(groupModel);
                    ListenerManager.getInstance().onGroupAdded(groupModel.getGroupId(), content);
                } else if (cmdType == 2) {
                    GroupModel groupModel = new Gson().fromJson(content, GroupModel.class);
                    if (groupModel != null) {
                        // The cached GroupModel object is kept and updated through CopyBeanUtil
                        // with "sortNum" passed as the field list, and is then stored again. The
                        // listener fires even when no cached group exists.
                        GroupModel oldModel = GroupDataManager.getInstance().getGroupForId(groupModel.getGroupId());
                        if (oldModel != null) {
                            CopyBeanUtil.copyFields(groupModel, oldModel, new String[]{"sortNum"});
                            GroupDataManager.getInstance().addGroup(oldModel);
                        }
                        ListenerManager.getInstance().onGroupDataChanged(groupModel.getGroupId(), content);
                    }

                } else if (cmdType == 3) {

                    // The id is parsed as a number even on the batch path, where ids is used
                    // instead.
                    int gid = Integer.parseInt(id);
                    if (ids.size() > 1) {
                        GroupDataManager.getInstance().deleteGroupList(ids);
                        ListenerManager.getInstance().onGroupListRemoved(ids, content);
                    } else {
                        GroupDataManager.getInstance().deleteGroup(gid);
                        ListenerManager.getInstance().onGroupRemoved(gid, content);
                    }

                } else {
                    ListenerManager.getInstance().onGroupDataChanged(Integer.parseInt(id), content);
                }
            } else if ("member".equals(value)) {
                //成员变化
                int memberId = Integer.parseInt(id);
                if (cmdType == 1) {
                    ListenerManager.getInstance().onMemberAdded(memberId, content);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onMemberDataChanged(memberId, content);
                    // Besides the listener event, a member change whose obj names the current user
                    // updates that user's userType in the cached home.
                    JSONObject obj = JsonDataParse.parseObject("obj", body);
                    if (obj != null) {
                        Map<String, String> map = JsonDataParse.parseMaps(obj);
                        String hid = map.get("hid");
                        String userType = map.get("userType");
                        String userId = map.get("userId");
                        String memberName = map.get("memberName");
                        HomeModel homeModel = HomeDataManager.getInstance().getHomeForId(Integer.parseInt(hid));
                        if (homeModel != null && (GoodTimeSmartSDK.getInstance().getUserId() + "").equals(userId)) {
                            homeModel.setUserType(Integer.parseInt(userType));
                        }
                    }
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onMemberRemoved(memberId, content);
                } else {
                    ListenerManager.getInstance().onMemberDataChanged(memberId, content);
                }
            } else if ("wisdomTiming".equals(value)) {
                //定时任务变化
                int wtid = Integer.parseInt(id);

                if (cmdType == 1) {
                    ListenerManager.getInstance().onWisdomTimingAdded(wtid, content);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onWisdomTimingChanged(wtid, content);
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onWisdomTimingRemoved(wtid, content);
                } else {
                    ListenerManager.getInstance().onWisdomTimingChanged(wtid, content);
                }
            } else if ("deviceAttributes".equals(value)) {
                // The notice's obj is applied as device properties, minus its "type" key. The
                // listener fires even when obj is absent.
                JSONObject obj = JsonDataParse.parseObject("obj", body);
                if (obj != null) {
                    LinkedHashMap<String, String> maps = JsonDataParse.parseMaps(obj);
                    maps.remove("type");
                    DeviceDataManager.getInstance().updateDeviceProperty(Integer.parseInt(id), maps);
                }
                ListenerManager.getInstance().onDeviceAttributeChanged(Integer.parseInt(id));
            }
        } else if ("upgrade".equals(type)) {
            //升级通知
            int upgradeType = 1;
            // upgradeType is 1 unless obj supplies one. Value "1" reports success, but only for a
            // cached device. Value "0" reports failure with obj's code, or -1 if it has none.
            JSONObject obj = JsonDataParse.parseObject("obj", body);
            int did = Integer.parseInt(id);
            if (obj != null && obj.has("upgradeType")) {
                upgradeType = JsonDataParse.parseInt("upgradeType", obj);
            }
            //1--升级成功
            if ("1".equalsIgnoreCase(value)) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                if (deviceModel != null) {
                    OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                    ListenerManager.getInstance().onOTAOnceSuccess(did, upgradeType, deviceModel.isBleDevice() ? 3 : 2, false);
                }
            } else if ("0".equals(value)) {
                //错误回覆
                int code = -1;
                if (obj != null && obj.has("code")) {
                    code = JsonDataParse.parseInt("code", obj);
                }
                OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                ListenerManager.getInstance().onOTAOnceFail(did, upgradeType, code, false);
            } else if ("4".equals(value)) {
                //升级百分比回覆
                int percent = -1;
                if (obj != null && obj.has("percent")) {
                    percent = JsonDataParse.parseInt("percent", obj);
                }

                // A progress of 100 is reported as success. Any other percentage, including -1
                // when obj has none, deletes the task and reports progress.
                if (percent == 100) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                    if (deviceModel != null) {
                        OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                        ListenerManager.getInstance().onOTAOnceSuccess(did, upgradeType, deviceModel.isBleDevice() ? 3 : 1, false);
                    }
                } else {
                    OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                    ListenerManager.getInstance().onOTAProgress(did, upgradeType, percent, false);
                }
            }
        } else if ("mcuUpgrade".equals(type)) {
            //MCU升级
            int did = Integer.parseInt(id);
            // MCU upgrades always use upgradeType 2. Unlike the branch above, progress below 100
            // reports progress without deleting the task.
            int upgradeType = 2;
            if ("1".equalsIgnoreCase(value)) {
                OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                ListenerManager.getInstance().onOTAOnceSuccess(did, upgradeType, 2, false);
            } else if ("0".equals(value)) {
                //错误回覆
                OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                ListenerManager.getInstance().onOTAOnceFail(did, upgradeType, -1, false);
            } else if ("4".equals(value)) {
                //升级百分比回覆
                int percent = -1;
                JSONObject obj = JsonDataParse.parseObject("obj", body);
                if (obj != null && obj.has("percent")) {
                    percent = JsonDataParse.parseInt("percent", obj);
                }

                if (percent == 100) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                    if (deviceModel != null) {
                        OTAManager.getInstance().deleteWifiTask(did, upgradeType);
                        ListenerManager.getInstance().onOTAOnceSuccess(did, upgradeType, deviceModel.isBleDevice() ? 3 : 1, false);
                    }
                } else {
                    ListenerManager.getInstance().onOTAProgress(did, upgradeType, percent, false);
                }
            }
        }
    }


    public void addMsgCallBack(int tokenId, long timeOut, onMsgCallBack msgCallBack) {
        if (msgCallBack != null) {
            // The timeout is scheduled with the tokenId as the message code, and then the callback
            // is stored. A null callback is ignored, so no timeout is scheduled for it. Storing
            // under a tokenId already in use replaces the earlier callback.
            timeoutHandler.sendEmptyMessageDelayed(tokenId, timeOut);
            msgCallBackMap.put(tokenId, msgCallBack);
        }

    }

    /**
     * 处理控制等请求的回复
     *
     * @param msgContent
     * @param data
     * @param tokenId
     */
    private void onCallback(String msgContent, JSONObject data, int tokenId) {
        JSONObject body = JsonDataParse.parseBody(data);
        int code = JsonDataParse.parseBodyCode(body);
        onMsgCallBack callBack;
        // Removing the pending timeout and the entry together under the map lock keeps this reply
        // from racing with the timeout handler's resend block.
        synchronized (msgCallBackMap) {
            timeoutHandler.removeMessages(tokenId);
            callBack = msgCallBackMap.remove(tokenId);
        }
        // Example: body code 1 calls callback(msgContent, -1), and body code 5 calls
        // callback(msgContent, 5). A tokenId with no pending entry is ignored.
        if (code == 1) {
            //处理结果
            if (callBack != null) {
                callBack.callback(msgContent, CALLBACK_OK);
            }
        } else {
            if (callBack != null) {
                callBack.callback(msgContent, code);
            }
        }
    }

    /**
     * A pending request's callback. The timeout handler reads reSend, resends cmd and replaces it
     * with its retry form, and reads cmdParameter's channel and destination on a final timeout.
     */
    public static abstract class onMsgCallBack {
        public int reSend;
        public String cmd;
        public CmdParameter cmdParameter;

        public onMsgCallBack(int reSend) {
            this.reSend = reSend;
        }

        public onMsgCallBack() {
        }

        /**
         * Receives the raw reply text and CALLBACK_OK, the reply's own code, or ERROR_102 with
         * null text on timeout.
         */
        public abstract void callback(String msgContent, int resultCode);
    }

    /**
     * Callback that does nothing. Its reSend stays 0, so a request registered with it is never
     * resent and just times out quietly when no reply comes.
     */
    public static class BaseOnMessageCallback extends onMsgCallBack {
        @Override
        public void callback(String msgContent, int resultCode) {
        }
    }
}
