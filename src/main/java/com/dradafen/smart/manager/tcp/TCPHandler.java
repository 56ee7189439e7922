/*
 * Manages one device's Netty TCP connection, taking the device id from the TCPClient it is built
 * with. Idle events drive the connection: a writer-idle timeout sends a heartbeat, and a
 * reader-idle timeout tears the connection down. Activation marks the device online at once, or,
 * for a heartbeat-capable client, sends a first heartbeat. Each read is handed to ParseManager,
 * and for clients without heartbeat support fragments are joined in shared fields across calls.
 * Timeouts, a missing account and channel errors all go through closeClient, which hands removal
 * to TcpManager.
 */
package com.dradafen.smart.manager.tcp;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.JsonBaseDevice;
import com.dradafen.smart.manager.model.DeviceModel;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class TCPHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "TCPHandler";
    private TCPClient mTCPClient;
    private int deviceId;
    /**
     * Collects a JSON message that arrives in pieces, for clients without heartbeat support; it is
     * emptied once its contents parse or after a second fragment still fails.
     */
    private StringBuffer halfMsg = new StringBuffer();
    /**
     * Number of fragments appended since the last reset, so at most two reads are ever joined into
     * one message.
     */
    private int count;

    /**
     * tcpClient must not be null here, because getDeviceId is called on it before any of the later
     * null checks run.
     */
    public TCPHandler(TCPClient tcpClient) {
        this.mTCPClient = tcpClient;
        this.deviceId = mTCPClient.getDeviceId();
    }

    /**
     * 1. ALL_IDLE        表示读写空闲
     * 2. READER_IDLE     表示读空闲
     * 3. WRITER_IDLE     表示写空闲
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Only idle events are handled here; every other user event is passed on unchanged by the
        // else branch.
        if(evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            LogUtil.tcpLog(TAG, "userEventTriggered() called with:did=["+deviceId+"]" +
                    "  ctx = [" + ctx + "], evt = [" + evt + "] state=["+state+"]");
            if(state == IdleState.WRITER_IDLE) {
                // 写超时了，需要准备写数据了，发送数据
                if (mTCPClient != null) {
                    int userId = GoodTimeSmartSDK.getInstance().getUserId();
                    // A user id of 0 or -1 is taken to mean there is no account, so the connection
                    // is closed instead of kept alive by a heartbeat.
                    if(userId == 0 || userId == -1){
                        //账号id都获取不到了，断开链接
                        if (mTCPClient != null) {
                            closeClient();
                        }
                        return;
                    }
                    String cmd = JsonBaseDevice.heartBeat(deviceId);
                    LogUtil.tcpLog(TAG, "userEventTriggered() called with:" +
                            "写超时了，准备发送心跳 did=["+deviceId+"] cmd = [" + cmd + "]");
                    mTCPClient.send(cmd);
                } else {
                    LogUtil.tcpLog(TAG, "userEventTriggered() called with: mTCPClient = null");
                }
            } else if(state == IdleState.READER_IDLE) {// 读超时了，需要准备 close 链接了
                LogUtil.tcpLog(TAG, "userEventTriggered()  called with:" +
                        "读超时了，准备close链接 did=["+deviceId+"] ctx = [" +
                        ctx + "], evt = [" + evt + "]");
                if (mTCPClient != null) {
                    closeClient();
                } else {
                    LogUtil.tcpLog(TAG, "userEventTriggered() called with: mTCPClient = null");
                }
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    /**
     * Does not close the socket itself: it posts MESSAGE_WHAT_REMOVE_CONNECT with no delay, and
     * TcpManager's main-thread handler then calls removeTcp. It also stores local status 9 for the
     * device and its gateway and reports the device offline.
     */
    private void closeClient() {
        LogUtil.d(TAG, "closeClient() called");
        TcpManager.getInstance().sendMessage(TcpManager.MESSAGE_WHAT_REMOVE_CONNECT,deviceId,0);
        DeviceDataManager.getInstance().updateDeviceAndGatewayLocalOnline(deviceId,9);
        ListenerManager.getInstance().onDeviceOffline(deviceId);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if(mTCPClient != null){
            mTCPClient.active(ctx);
            // A client without heartbeat support counts as online once connected; a heartbeat
            // client only becomes online in channelRead, when the device first answers.
            if(!mTCPClient.isSupportHeart()){
                updateDeviceLocalOnLine();
            }else{
                String cmd = JsonBaseDevice.heartBeat(deviceId);
                mTCPClient.send(cmd);
            }
        }
        LogUtil.tcpLog(TAG, "channelActive() called with: did=["+deviceId+"] ctx = [" + ctx + "]");
    }

    //将设备更新为本地在线并通知状态变化
    private void updateDeviceLocalOnLine() {
        DeviceDataManager.getInstance().updateDeviceLocalOnline(deviceId, 1);
        ListenerManager.getInstance().onDeviceStatusInform(deviceId);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The message is forwarded to the next handler before this handler uses it.
        super.channelRead(ctx, msg);
        LogUtil.tcpLog(TAG, "channelRead() called with: did=["+deviceId+"] " +
                "ctx = [" + ctx + "], msg = [" + msg + "]");
        LogUtil.tcpLog(TAG, "TCP消息:" + msg);
        String msgStr = msg.toString();
        int channel = CmdParameter.CMD_CHANNEL_TCP;
        // A bare CRLF carries no data and is skipped without touching the online state or the
        // fragment buffer.
        if("\r\n".equalsIgnoreCase(msgStr)){
            return;
        }
        try {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(deviceId);
            // 收到数据时，若设备不是本地在线状态则更新为本地在线
            if(deviceModel != null){
                // Any data at all proves the link works, so a device whose local status is not 1
                // is set to 1 here.
                if(deviceModel.getLocalStatus() != 1){
                    updateDeviceLocalOnLine();
                    LogUtil.tcpLog(TAG, "channelRead() called with: " +
                            " tcp连接有数据交互，更新设备为本地在线状态");
                }
            }
            //发送心跳包后才响应的设备
            if(mTCPClient.isSupportHeart()){
                // Heartbeat clients are assumed to send whole messages, so each read is parsed as
                // it is.
                ParseManager.getInstance().parse(msgStr, channel);
            }else{
                //不发送心跳包就有响应的设备，拼接分段到达的json
                if(isFormatJson(msgStr)){
                    ParseManager.getInstance().parse(msgStr, channel);
                    LogUtil.tcpLog(TAG, "channelRead() isFormatJson(halfMsg.toString() 113");
                }else{
                    // Example: a read that fails alone, such as {"a":, sets count to 1 and is
                    // kept. If the next read 1} makes the buffer {"a":1}, the joined text is
                    // parsed and both fields are reset. If it still fails, count becomes 2 and
                    // both pieces are discarded.
                    count ++;
                    halfMsg.append(msgStr);

                    if(isFormatJson(halfMsg.toString())){
                        ParseManager.getInstance().parse(halfMsg.toString(), CmdParameter.CMD_CHANNEL_TCP);
                        halfMsg.setLength(0);
                        count = 0;
                        LogUtil.tcpLog(TAG, "channelRead() line 120");
                    }else{
                        if(count > 1){
                            halfMsg.setLength(0);
                            count = 0;
                            LogUtil.tcpLog(TAG, "channelRead()  line 126");
                        }
                        LogUtil.tcpLog(TAG, "channelRead() line 127");
                    }

                }
            }

        } catch (Exception e) {
            // Failures are only printed; the channel stays open and halfMsg and count keep
            // whatever state they had reached.
            e.printStackTrace();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The error is passed down the pipeline first and then handled by the same close path as a
        // read timeout.
        super.exceptionCaught(ctx, cause);
        LogUtil.tcpLog(TAG, "exceptionCaught() called with: did=["+deviceId+"] " +
                "ctx = [" + ctx + "], cause = [" + cause + "]");
        if(mTCPClient != null){
            closeClient();
        }
    }

    /**
     * Returns true when Gson's JsonParser accepts the whole string without throwing
     * JsonParseException, and logs the text when it does not.
     */
    public static boolean isFormatJson(String json){
        try{
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        }catch (JsonParseException e){
            LogUtil.tcpLog(TAG, "bad json: " + json);
            return false;
        }
    }
}
