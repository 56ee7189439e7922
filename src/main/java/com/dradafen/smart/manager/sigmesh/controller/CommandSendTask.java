/*
 * Sends mesh commands one at a time. addCommand rejects calls made while Bluetooth is off or
 * sooner than the command's spacing after the last accepted one, then appends to a queue whose
 * head is the command in flight. sendCommand posts the head to the handler after its delay,
 * together with a timeout message. The head leaves through a matching reply in commandCallBack,
 * through commandCallFail, through a timeout, or right after sending for addresses from 0xC000 up;
 * each path removes it, resets the flag and starts the next.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;

import java.util.ArrayList;
import java.util.List;

public class CommandSendTask {

    private static final String TAG = "MsgSendTask";
    public static final int MSG_ERROR_BUSY = -1;
    public static final int MSG_ERROR_TIMEOUT = -2;
    public static final int MSG_ERROR_FAST = -3;
    public static final int MSG_ERROR_BLUETOOTH_DISABLE = -4;

    /**
     * 消息发送设备类型
     * <p>
     * 设备和组
     */
    public final static int MSG_DEST_TYPE_DEVICE = 0;
    public final static int MSG_DEST_TYPE_GROUP = 1;
    /**
     * Message.what values. A plain new Message has what 0, so the command post from sendCommand
     * lands in the HANDLER_TYPE_MSG branch.
     */
    public final static int HANDLER_TYPE_MSG = 0;
    public final static int HANDLER_TYPE_TIME = 1;

    private List<MeshCommandParameter> commandList = new ArrayList<>();
    /**
     * Time of the last accepted addCommand; rejected calls leave it unchanged.
     */
    private long lastMsgTime;
    /**
     * Set from the moment the head is posted until commandFlagReset runs. While it is set,
     * sendCommand does nothing, which keeps a single command in flight.
     */
    private boolean msgHandleing = false;


    /**
     * The callback is stored on the parameter itself, where the reply, failure and timeout paths
     * read it. Throttle example: commandSpace is 300 ms, the last command was accepted at t=1000
     * and a new call comes at t=1200; 200 < 300, so it is rejected with ERROR_110 and not queued.
     */
    public void addCommand(MeshCommandParameter meshCommandParameter, ResultCallBack resultCallBack) {
        meshCommandParameter.mCallBack = resultCallBack;
        if (!LeBluetooth.getInstance().isEnabled()) {
            LogUtil.d(TAG, "msg error bluetooth not enable");
            if (resultCallBack != null) {
                resultCallBack.onError(Error.ERROR_111.getCodeStr(), " bluetooth not enable");
            }
            return;
        }
        long curTime = System.currentTimeMillis();
        if (curTime - this.lastMsgTime < meshCommandParameter.getCommandSpace()) {
            LogUtil.d(TAG, "msg error sendCommand too fast!!!");
            if (resultCallBack != null) {
                resultCallBack.onError(Error.ERROR_110.getCodeStr(), "command sendCommand too fast");
            }
            return;
        }
        this.lastMsgTime = curTime;
        this.commandList.add(meshCommandParameter);

        sendCommand();
    }

    /**
     * Only the head is posted, and it stays at index 0 until a completion path removes it.
     * Example: a delay of 100 ms and a timeout of 2000 ms post the send at 100 ms and the timeout
     * at 2100 ms after this call.
     */
    synchronized private void sendCommand() {
        if (commandList.size() > 0 && !msgHandleing) {
            LogUtil.d(TAG, "sendCommand() called" + " commandList size = " + commandList.size());
            msgHandleing = true;
            MeshCommandParameter command = commandList.get(0);
            long timeout = command.getCommandTimeout();
            Message msg = new Message();
            msg.obj = command;
            handler.sendMessageDelayed(msg, command.getCommandDelay());

            handler.sendEmptyMessageDelayed(HANDLER_TYPE_TIME, command.getCommandDelay() + timeout);
        }
    }

    /**
     * 回复处理
     */
    public void commandCallBack(int address, int repOpcode, byte[] params) {
        // The first params byte is read as the sub-opcode, or 0 when params is empty. Replies that
        // do not match the head are ignored. A null params throws inside the try and is only
        // printed.
        LogUtil.d(TAG, "commandCallBack() called with: address = [" + address + "], repOpcode = [" + repOpcode + "]");
        try {
            int subOpCode = 0;
            if (params.length > 0) {
                subOpCode = params[0] & 0xff;
            }
            //判断是不是当前任务
            boolean isCurrentCommand = isCurrentCommand(address, repOpcode, subOpCode);
            if (isCurrentCommand) {
                MeshCommandParameter command = commandList.get(0);
                if (command.mCallBack != null) {
                    if (command.getCommandOpSubcode() == 0) {
                        command.mCallBack.onSuccess(params);
                    } else {
                        command.mCallBack.onSuccess(params);
                    }
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 判断是否为当前正在发送的消息
     * */
    public boolean isCurrentCommand(int address, int repOpcode, int subOpCode) {
        // A reply matches when the stored rep opcode equals repOpcode or its low byte, and the
        // address matches; a stored sub-opcode of 0 accepts any sub-opcode. Example: a stored 0xE4
        // matches a reported 0x01E4, since 0x01E4 & 0xff = 0xE4.
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            LogUtil.d(TAG, "isCurrentCommand: command RepOpcode" + command.getCommandRepOpcode() + command.getCommandOpSubcode());
            if ((command.getCommandRepOpcode() == repOpcode || command.getCommandRepOpcode() == (repOpcode & 0xff))
                    && command.getCommandAddress() == address) {
                if (command.getCommandOpSubcode() == 0 || (command.getCommandOpSubcode() != 0 && command.getCommandOpSubcode() == subOpCode))
                    return true;
            }
        }
        return false;
    }
    /**
     * 当前消息失败处理
     */
    public void commandCallFail() {
        // Fails only the head, with ERROR_108, and then moves on; does nothing when the queue is
        // empty.
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            if (command.mCallBack != null) {
                command.mCallBack.onError(Error.ERROR_108.getCodeStr(), "command error is busy");
            }
            commandRemove();
            commandFlagReset();
            sendCommand();
        }
    }

    /**
     * 取消超时检测并重置发送状态
     */
    private void commandFlagReset() {
        // Cancels only the pending timeout; a command post with what 0 that is already queued is
        // not cancelled here.
        handler.removeMessages(HANDLER_TYPE_TIME);
        msgHandleing = false;
        LogUtil.d(TAG, "commandFlagReset() called" + " commandList size = " + commandList.size());
    }

    private void commandRemove() {
        if (commandList.size() > 0) {
            commandList.remove(0);
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this task, and that thread needs one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_TYPE_MSG) {
                MeshCommandParameter meshCommandParameter = (MeshCommandParameter) msg.obj;
                // An empty or unusable command is dropped without telling its callback.
                if (meshCommandParameter == null || meshCommandParameter.toCommand() == null) {
                    LogUtil.d(TAG, "handleMessage() called with command null !");
                    commandRemove();
                    commandFlagReset();
                    sendCommand();
                    return;
                }
                // While the stored config flag is true, each head is discarded without a callback,
                // and the queue drains one command per post.
                boolean isConfig = (boolean) SPUtil.get("state_sigmesh_config", false);
                LogUtil.d(TAG, "handleMessage() called with 发送指令: " +
                        "meshAddress = [" + meshCommandParameter.getCommandAddress() + "]" +
                        " opCode = " + Integer.toHexString(meshCommandParameter.getCommandOpcode()) +
                        " isConfig = " + isConfig);
                // 配网进行中时丢弃指令
                if (isConfig) {
                    LogUtil.d(TAG, "sigmesh config running,stop send cmd!");
                    commandRemove();
                    commandFlagReset();
                    sendCommand();
                    return;
                }
                // For addresses below 0xC000 the head stays queued until commandCallBack matches a
                // reply, commandCallFail runs or the timeout fires.
                MeshService.getInstance().sendMeshCommand(meshCommandParameter.toCommand());
                // No reply is awaited from 0xC000 upward, so success is reported right after sending.
                if (meshCommandParameter.getCommandAddress() >= 0xC000) {
                    if (meshCommandParameter.mCallBack != null){
                        meshCommandParameter.mCallBack.onSuccess(null);
                    }
                    commandRemove();
                    commandFlagReset();
                    sendCommand();
                }

            } else if (msg.what == HANDLER_TYPE_TIME) {
                // commandFlagReset removes pending timeouts, so this branch fails only the command
                // still in flight. The error goes out only when a callback exists, but the command
                // is removed either way.
                if (commandList.size() > 0) {
                    MeshCommandParameter meshCommandParameter = commandList.get(0);
                    if (meshCommandParameter.mCallBack != null) {
                        meshCommandParameter.mCallBack.onError(Error.ERROR_102.getCodeStr(), "command timeout");
                        LogUtil.d(TAG, "handleMessage() called with: 消息超时");
                    }
                    commandRemove();
                    commandFlagReset();
                    sendCommand();
                }

            }
        }
    };
}
