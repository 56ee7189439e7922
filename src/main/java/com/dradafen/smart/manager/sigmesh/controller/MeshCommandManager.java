/*
 * Builds SIG-mesh commands as MeshCommandParameter objects and passes every one to a single
 * CommandSendTask through addCommand. The commands cover group subscription, node reset, on/off
 * status queries, and version and attribute queries. Replies and failures arrive through
 * commandCallback, commandCallFail and isCurrentCommand, which forward to that same task, so the
 * singleton is the one route between callers and the queue. The query callbacks decode reply bytes
 * with the static version formatters and write the values into the DeviceModel found by mesh
 * address. They then push those values to the server through HttpManagerSY and ignore the server's
 * answer.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.telink.sig.mesh.light.MeshService;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeshCommandManager {
    //空中更新获取模块信息指令
    public static final int FW_INFO_GET = 0x01B6;
    public static final int FW_INFO_STATUS = 0x02B6;

    //版本类型 1正式片、2测试片、3预发布
    public static final int VERSION_TYPE_RELEASE = 1;
    public static final int VERSION_TYPE_TEST = 2;
    public static final int VERSION_TYPE_PRERELEASE = 3;

    private static final String TAG = "CmdManager";
    //特殊sigModel的id
    public static int VD_SY_COMMON_CTRL_GET = 0x0211F0;
    public static int VD_SY_COMMON_CTRL_STATE_SHORT = 0x00F3;
    //单例
    private volatile static MeshCommandManager instance = null;
    public final static int SY_COMMON_SUB_CODE_0x4B = 0x4B;
    /**
     * The one command task shared by every caller, since all access goes through the singleton;
     * commands, reply checks and failure reports all reach this same object.
     */
    private CommandSendTask mMsgSendTask = new CommandSendTask();

    private MeshCommandManager() {
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static MeshCommandManager getInstance() {
        if (instance == null) {
            synchronized (MeshCommandManager.class) {
                if (instance == null) {
                    instance = new MeshCommandManager();
                }
            }
        }
        return instance;
    }



    /**
     * Sends a raw byte packet straight through MeshService without going through mMsgSendTask, so
     * there is no queueing, reply matching or callback for it.
     */
    private void sendDiv(byte[] data) {
        MeshService.getInstance().sendOpByINI(data);
    }

    /**
     * 判断发送的消息是否为当前消息的对应回复
     */
    public boolean isCurrentCommand(int address, int responseOpcode, int subByte) {
        // Answered entirely by the shared task, which holds the pending command state; this class
        // keeps none of its own.
        return mMsgSendTask.isCurrentCommand(address, responseOpcode, subByte);
    }

    /**
     * 灯控制命令消息发送方法
     */
    public void controlCommand(MeshCommandParameter params, ResultCallBack resultCallBack) {
        // Hands the command to the shared task; getState and getStateAll pass a null callback
        // here.
        mMsgSendTask.addCommand(params, resultCallBack);
    }

    /**
     * Forwards a received reply, with its source address and opcode, unchanged to the shared task.
     */
    public void commandCallback(int address, int responseOpcode, byte[] params) {
        mMsgSendTask.commandCallBack(address, responseOpcode, params);
    }

    /**
     * Reports a failure to the shared task with no address or opcode, so it is not tied to a
     * particular reply.
     */
    public void commandCallFail() {
        mMsgSendTask.commandCallFail();
    }

    /**
     * Payload: two zero bytes, operation type 1 (add), the address count, then each group address
     * as two little-endian bytes, so the array is 4 + 2n bytes. Example: addresses 0xC001 and
     * 0xC002 give 00 00 01 02 01 C0 02 C0. The count is stored in one byte, so more than 255
     * addresses would wrap it while the array still holds them all; params must not be null.
     */
    public void groupInit(int meshAddress, List<Integer> params, ResultCallBack resultCallBack) {
        byte[] data = new byte[params.size() * 2 + 4];
        data[0] = 0x00;
        data[1] = 0x00;
        //操作类型 1表示添加
        data[2] = 0x01;
        //组地址个数
        data[3] = (byte) params.size();
        for (int i = 0; i < params.size(); i++) {
            //地址 小端序, 低字节在前
            data[i * 2 + 4] = (byte) (params.get(i) & 0xff);
            // Shifting before masking keeps only bits 8 to 15; anything above 16 bits is dropped.
            data[i * 2 + 5] = (byte) ((params.get(i) >> 8) & 0xff);
        }
        // Queued with a 1 s delay and a 6 s timeout; the reply is matched on opcode 0x0211FB, the
        // same response opcode getBleAttribute uses, and MeshGroupInit relies on resultCallBack to
        // record each device's outcome.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(meshAddress)
                .setCommandOpcode(0x0211F9)
                .setCommandResponseOpcode(0x0211FB)
                .setCommandParams(data)
                .setCommandDelay(1 * 1000)
                .setCommandTimeout(6 * 1000)
                .setCommandSpace(0)
                , resultCallBack);
    }

    public void resetNote(int meshAddress, ResultCallBack resultCallBack) {
        // Sends the node reset opcode with an empty payload and waits up to 3 s for the reset
        // status reply, after a 300 ms delay.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(meshAddress)
                .setCommandOpcode(Opcode.NODE_RESET.getValue())
                .setCommandResponseOpcode(Opcode.NODE_RESET_STATUS.getValue())
                .setCommandParams(new byte[]{})
                .setCommandDelay(300)
                .setCommandTimeout(3 * 1000)
                .setCommandSpace(0)
                , resultCallBack);
    }

    /**
     * 查询所有在线状态
     */
    public void getStateAll() {
        // No callback is passed, so the caller gets no completion notice; delay and timeout are
        // left at the MeshCommandParameter defaults.
        controlCommand(new MeshCommandParameter()
                //广播地址
                .setCommandAddress(0xFFFF)
                .setCommandOpcode(Opcode.G_ONOFF_GET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[]{})
                .setCommandSpace(0)
                , null);
    }

    /**
     * 查询单个灯在线状态
     */
    public void getState(int meshAddress) {
        // The same on/off status query as getStateAll, sent to one node address and again without
        // a callback.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(meshAddress)
                .setCommandOpcode(Opcode.G_ONOFF_GET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[]{})
                .setCommandSpace(0)
                , null);
    }

    /**
     * 查询BLE MCU版本信息
     */
    public void getVersionInfo(int meshAddress, int timeout, ResultCallBack<String> resultCallBack) {
        // Sends the vendor version query with a two-byte zero payload; the reply is parsed by its
        // total length, stored on the local device, synced to the server and returned as "ble" or
        // "ble,mcu".
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(meshAddress)
                .setCommandOpcode(0x0211E5)
                .setCommandResponseOpcode(0x0211E6)
                .setCommandParams(new byte[]{0x00, 0x00})
                .setCommandSpace(0)
                .setCommandTimeout(timeout)
                , new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // A null reply is reported as ERROR_102; a non-null reply is cast to
                        // byte[].
                        if (result != null) {
                            try {

                                String bleVersionStr = null;
                                String mcuVersionStr = null;
                                int bleAttribute = 0;
                                int configNum = 0;
                                byte[] bytes = (byte[]) result;
                                // Known lengths: 5 = BLE version only; 9 = plus a 4-byte
                                // attribute; 10 = plus a config-count byte; 11 = BLE version plus
                                // a 6-byte MCU version; 15 = version, MCU and attribute; 16 = plus
                                // a config-count byte. Any other length is reported as ERROR_FAIL.
                                if (bytes.length == 5) {
                                    bleVersionStr = getBleVersion(bytes);
                                } else if (bytes.length == 9) {
                                    // Bytes 0 to 4 are the BLE version and bytes 5 to 8 the
                                    // attribute, turned into an int by BitUtil.
                                    byte[] bleVersionByte = new byte[5];
                                    byte[] bleAttributeByte = new byte[4];
                                    System.arraycopy(bytes, 0, bleVersionByte, 0, bleVersionByte.length);
                                    System.arraycopy(bytes, bleVersionByte.length, bleAttributeByte, 0, bleAttributeByte.length);
                                    bleVersionStr = getBleVersion(bleVersionByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                } else if (bytes.length == 10) {
                                    byte[] bleVersionByte = new byte[5];
                                    byte[] bleAttributeByte = new byte[4];
                                    System.arraycopy(bytes, 0, bleVersionByte, 0, bleVersionByte.length);
                                    System.arraycopy(bytes, bleVersionByte.length, bleAttributeByte, 0, bleAttributeByte.length);
                                    bleVersionStr = getBleVersion(bleVersionByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                    // The config count is an unsigned byte, 0 to 255, taken from
                                    // the last byte.
                                    configNum = bytes[9] & 0xFF;
                                } else if (bytes.length == 11) {
                                    byte[] bleVersionByte = new byte[5];
                                    byte[] mcuVersionByte = new byte[6];
                                    System.arraycopy(bytes, 0, bleVersionByte, 0, bleVersionByte.length);
                                    System.arraycopy(bytes, bleVersionByte.length, mcuVersionByte, 0, mcuVersionByte.length);
                                    bleVersionStr = getBleVersion(bleVersionByte);
                                    mcuVersionStr = getMcuVersion(mcuVersionByte);
                                } else if (bytes.length == 15) {
                                    byte[] bleVersionByte = new byte[5];
                                    byte[] mcuVersionByte = new byte[6];
                                    byte[] bleAttributeByte = new byte[4];
                                    System.arraycopy(bytes, 0, bleVersionByte, 0, bleVersionByte.length);
                                    System.arraycopy(bytes, bleVersionByte.length, mcuVersionByte, 0, mcuVersionByte.length);
                                    // The attribute starts after the 5-byte BLE version and the
                                    // 6-byte MCU version, at offset 11.
                                    System.arraycopy(bytes, (bleVersionByte.length + mcuVersionByte.length), bleAttributeByte, 0, bleAttributeByte.length);
                                    bleVersionStr = getBleVersion(bleVersionByte);
                                    mcuVersionStr = getMcuVersion(mcuVersionByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                } else if (bytes.length == 16) {
                                    byte[] bleVersionByte = new byte[5];
                                    byte[] mcuVersionByte = new byte[6];
                                    byte[] bleAttributeByte = new byte[4];
                                    System.arraycopy(bytes, 0, bleVersionByte, 0, bleVersionByte.length);
                                    System.arraycopy(bytes, bleVersionByte.length, mcuVersionByte, 0, mcuVersionByte.length);
                                    System.arraycopy(bytes, (bleVersionByte.length + mcuVersionByte.length), bleAttributeByte, 0, bleAttributeByte.length);
                                    bleVersionStr = getBleVersion(bleVersionByte);
                                    mcuVersionStr = getMcuVersion(mcuVersionByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                    //配网数量在版本、mcu版本和属性之后
                                    configNum = bytes[15] & 0xFF;
                                } else {
                                    // Returns before any device update or server sync, so a reply
                                    // of unrecognised length leaves the stored values unchanged.
                                    resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_FAIL.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_FAIL.getHint());
                                    return;
                                }
                                // If no device has this mesh address as its local id, nothing is
                                // stored or synced, but the caller still gets onSuccess with the
                                // version string.
                                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(meshAddress);
                                if (deviceModel != null) {
                                    deviceModel.setDeviceVersion(bleVersionStr);
                                    deviceModel.setBleMcuVersion(mcuVersionStr);
                                    deviceModel.setBleAttribute(bleAttribute);
                                    // Fields absent from the reply are sent as they stand:
                                    // mcuVersionStr stays null and bleAttribute stays 0. The
                                    // server's result is ignored.
                                    HttpManagerSY.getInstance().syncBleInfo(deviceModel.getDeviceId(), bleVersionStr, mcuVersionStr, bleAttribute, new ResultCallBack() {
                                        @Override
                                        public void onSuccess(Object result) {

                                        }

                                        @Override
                                        public void onError(String error_code, String msg) {

                                        }
                                    });
                                    //更新设备配网数量
                                    if (configNum != 0) {

                                        Map<String, String> map = new HashMap<>();
                                        map.put("configNum", "" + configNum);
                                        HttpManagerSY.getInstance().updateDeviceAttrs(deviceModel.getDeviceId(), 1, map, new ResultCallBack() {
                                            @Override
                                            public void onSuccess(Object o) {

                                            }

                                            @Override
                                            public void onError(String error_code, String msg) {

                                            }
                                        });
                                    }
                                }
                                // Example: a 5-byte reply gives only the BLE string, such as
                                // "T1.02.M03.B004_r05"; an 11-byte reply appends a comma and the
                                // MCU string.
                                StringBuilder builder = new StringBuilder();
                                builder.append(bleVersionStr);
                                if (mcuVersionStr != null) {
                                    builder.append(",");
                                    builder.append(mcuVersionStr);
                                }
                                resultCallBack.onSuccess(builder.toString());
                            } catch (Exception e) {
                                // Exceptions are only printed, and in that case neither onSuccess
                                // nor onError reaches the caller.
                                e.printStackTrace();
                            }
                        } else {
                            resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_102.getHint());
                        }

                    }

                    @Override
                    public void onError(String error_code, String msg) {
                        // Errors from the shared task are passed through with their own code and
                        // message.
                        resultCallBack.onError(error_code, msg);
                    }
                });
    }

    /**
     * 查询MCU版本信息
     */
    public void getMcuVersion(int meshAddress, int timeout, ResultCallBack<String> resultCallBack) {
        // Queries the MCU version through the vendor common-control opcode with sub code 0x4B; the
        // reply carries a length byte at index 1 followed by that many text bytes from index 2.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(meshAddress)
                .setCommandOpcode(VD_SY_COMMON_CTRL_GET)
                .setCommandResponseOpcode(VD_SY_COMMON_CTRL_STATE_SHORT)
                .setCommandOpSubcode(SY_COMMON_SUB_CODE_0x4B)
                .setCommandParams(new byte[]{})
                .setCommandSpace(0)
                .setCommandTimeout(timeout)
                , new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            try {
                                byte[] bytes = (byte[]) result;
                                // The length byte is read as signed, so a value above 127 is
                                // negative; the array allocation then throws, and the catch
                                // reports ERROR_FAIL.
                                int mcuVersionLen = (int) bytes[1];
                                byte[] mcuVersion = new byte[mcuVersionLen];
                                // Example: a reply of any first byte, then 3, '1', '2', '3' has
                                // length 5 = 3 + 2 and yields "123". When the total length does
                                // not match, neither callback is called.
                                if (bytes.length == mcuVersionLen + 2) {
                                    System.arraycopy(bytes, 2, mcuVersion, 0, mcuVersionLen);
                                    // Decoded with the platform default charset; trim strips
                                    // surrounding spaces and control bytes such as zero padding,
                                    // and an all-blank result becomes ERROR_FAIL.
                                    String mcuVersionStr = new String(mcuVersion).trim();
                                    if (!TextUtils.isEmpty(mcuVersionStr)) {
                                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(meshAddress);
                                        // The device is updated and synced when it has no stored
                                        // device version or its stored MCU version differs from
                                        // the new one; onSuccess is called either way.
                                        if (deviceModel != null && (deviceModel.getDeviceVersion() == null || !mcuVersionStr.equals(deviceModel.getBleMcuVersion()))) {
                                            deviceModel.setBleMcuVersion(mcuVersionStr);
                                            HttpManagerSY.getInstance().syncBleMcuVersion(deviceModel.getDeviceId(), deviceModel.getBleMcuVersion(), new ResultCallBack() {
                                                @Override
                                                public void onSuccess(Object result) {

                                                }

                                                @Override
                                                public void onError(String error_code, String msg) {

                                                }
                                            });
                                        }
                                        resultCallBack.onSuccess(mcuVersionStr);
                                    } else {
                                        resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_FAIL.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_FAIL.getHint());
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_FAIL.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_FAIL.getHint());
                            }
                        } else {
                            resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_102.getHint());
                        }

                    }

                    @Override
                    public void onError(String error_code, String msg) {
                        resultCallBack.onError(error_code, msg);
                    }
                });
    }

    /**
     * Reads the BLE attribute with opcode 0x0211F8 and op subcode 2, expecting a reply whose byte
     * 0 is 2 and byte 1 is 1, with the attribute in byte 2.
     */
    public void getBleAttribute(int meshAddress, int timeout, ResultCallBack<String> resultCallBack) {
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(meshAddress)
                .setCommandOpcode(0x0211F8)
                .setCommandResponseOpcode(0x0211FB)
                .setCommandOpSubcode(2)
                .setCommandParams(new byte[]{})
                .setCommandSpace(0)
                .setCommandTimeout(timeout)
                , new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            try {
                                byte[] bytes = (byte[]) result;
                                // Only a reply with byte 0 = 2 and byte 1 = 1 is accepted. Any
                                // other reply is reported as ERROR_FAIL.
                                if (bytes[1]==(1)&&bytes[0]==2){
                                    // Only the low 7 bits are kept, so byte 0x85 gives 5 and the
                                    // result is always in the range 0 to 127.
                                    int attribute = 0X7F & bytes[2];
                                    // The caller hears of success before the local device is
                                    // checked and synced.
                                    resultCallBack.onSuccess(attribute + "");
                                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(meshAddress);
                                    // The server is called only when the attribute differs from
                                    // the stored one.
                                    if (deviceModel.getBleAttribute() != attribute) {
                                        deviceModel.setBleAttribute(attribute);
                                        HttpManagerSY.getInstance().syncBleAttribute(deviceModel.getDeviceId(), attribute, new ResultCallBack() {
                                            @Override
                                            public void onSuccess(Object result) {

                                            }

                                            @Override
                                            public void onError(String error_code, String msg) {

                                            }
                                        });
                                    }
                                } else {
                                    resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_FAIL.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_FAIL.getHint());
                                }
                            } catch (Exception e) {
                                // Exceptions, including one from a reply shorter than 3 bytes, are
                                // only printed, and no callback is made.
                                e.printStackTrace();
                            }
                        } else {
                            resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_102.getHint());
                        }

                    }

                    @Override
                    public void onError(String error_code, String msg) {
                        resultCallBack.onError(error_code, msg);
                    }
                });
    }

    /**
     * BLE版本号
     */
    public static String getBleVersion(byte[] data) {
        // Formats 5 bytes as "T" + byte 0, then byte 1 in two digits, ".M" + byte 2 in two digits,
        // ".B" + byte 3 in three digits, then a tag from byte 4. The top two bits of byte 4 choose
        // "_r", "_t", "_p" or no letter, and its low six bits give two digits. Example: {1, 2, 3,
        // 4, 0x45} gives "T1.02.M03.B004_r05", since 0x45 >> 6 is 1 and 0x45 & 0x3F is 5. Only
        // bytes 0 to 4 are read, and a shorter array throws.
        int versionByte0 = data[0] & 0xFF;
        int versionByte1 = data[1] & 0xFF;
        int versionByte2 = data[2] & 0xFF;
        int versionByte3 = data[3] & 0xFF;
        int versionByte4 = (data[4] & 0xFF) >> 6;
        int versionByte5 = data[4] & 0x3f;
        StringBuilder builder = new StringBuilder();
        builder.append("T");
        builder.append(versionByte0);
        builder.append(".");
        builder.append(String.format(Locale.ENGLISH, "%02d", versionByte1));
        builder.append(".");
        builder.append("M");
        builder.append(String.format(Locale.ENGLISH, "%02d", versionByte2));
        builder.append(".");
        builder.append("B");
        builder.append(String.format(Locale.ENGLISH, "%03d", versionByte3));

        // With top bits 00 no letter is added, so {1, 2, 3, 4, 0x05} gives "T1.02.M03.B00405".
        if (versionByte4 == VERSION_TYPE_RELEASE) {
            //正式片
            builder.append("_r");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
        } else if (versionByte4 == VERSION_TYPE_TEST) {
            //测试片
            builder.append("_t");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
        } else if (versionByte4 == VERSION_TYPE_PRERELEASE) {
            //预发布
            builder.append("_p");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
        } else {
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
        }
        return builder.toString();
    }

    /**
     * mcu版本号
     */
    public static String getMcuVersion(byte[] data) {

        // Formats 6 bytes like getBleVersion, shifted by one byte: byte 0 becomes a one-character
        // string in place of the "T" prefix, bytes 1 to 4 fill the numeric fields, and byte 5
        // holds the tag bits and the six number bits. Example: {'V', 1, 2, 3, 4, 0x82} gives
        // "V1.02.M03.B004_t02". getVersionInfo's callback reaches this static overload, not the
        // instance query of the same name, because it passes a byte[].
        StringBuilder builder = new StringBuilder();
        String versionByte0 = new String(new byte[]{data[0]});
        int versionByte1 = data[1] & 0xFF;
        int versionByte2 = data[2] & 0xFF;
        int versionByte3 = data[3] & 0xFF;
        int versionByte4 = data[4] & 0xFF;
        int versionByte5 = (data[5] & 0xFF) >> 6;
        int versionByte6 = data[5] & 0x3f;
        builder.append(versionByte0);
        builder.append(versionByte1);
        builder.append(".");
        builder.append(String.format(Locale.ENGLISH, "%02d", versionByte2));
        builder.append(".");
        builder.append("M");
        builder.append(String.format(Locale.ENGLISH, "%02d", versionByte3));
        builder.append(".");
        builder.append("B");
        builder.append(String.format(Locale.ENGLISH, "%03d", versionByte4));

        if (versionByte5 == VERSION_TYPE_RELEASE) {
            //正式片
            builder.append("_r");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte6));
        } else if (versionByte5 == VERSION_TYPE_TEST) {
            //测试片
            builder.append("_t");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte6));
        } else if (versionByte5 == VERSION_TYPE_PRERELEASE) {
            //预发布
            builder.append("_p");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte6));
        } else {
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte6));
        }
        return builder.toString();

    }


    /**
     * Builds the same "ble" or "ble,mcu" string that getVersionInfo returns, from one array. Bytes
     * 0 to 4 are formatted as in getBleVersion, and when there are at least 11 bytes, bytes 5 to
     * 10 follow a comma, formatted as in getMcuVersion. Any exception, such as fewer than 5 bytes,
     * yields an empty string rather than a partial one.
     */
    public static String getBleDeviceVersionCode(byte[] data) {
        try {
            int versionByte0 = data[0] & 0xFF;
            int versionByte1 = data[1] & 0xFF;
            int versionByte2 = data[2] & 0xFF;
            int versionByte3 = data[3] & 0xFF;
            int versionByte4 = (data[4] & 0xFF) >> 6;
            int versionByte5 = data[4] & 0x3f;
            StringBuilder builder = new StringBuilder();
            builder.append("T");
            builder.append(versionByte0);
            builder.append(".");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte1));
            builder.append(".");
            builder.append("M");
            builder.append(String.format(Locale.ENGLISH, "%02d", versionByte2));
            builder.append(".");
            builder.append("B");
            builder.append(String.format(Locale.ENGLISH, "%03d", versionByte3));

            if (versionByte4 == VERSION_TYPE_RELEASE) {
                //正式片
                builder.append("_r");
                builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
            } else if (versionByte4 == VERSION_TYPE_TEST) {
                //测试片
                builder.append("_t");
                builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
            } else if (versionByte4 == VERSION_TYPE_PRERELEASE) {
                //预发布
                builder.append("_p");
                builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
            } else {
                builder.append(String.format(Locale.ENGLISH, "%02d", versionByte5));
            }
            // Lengths 5 to 10 produce only the BLE part, and bytes past index 10 are ignored.
            if (data.length >= 11) {
                String versionByte6 = new String(new byte[]{data[5]});
                int versionByte7 = data[6] & 0xFF;
                int versionByte8 = data[7] & 0xFF;
                int versionByte9 = data[8] & 0xFF;
                int versionByte10 = data[9] & 0xFF;
                int versionByte11 = (data[10] & 0xFF) >> 6;
                int versionByte12 = data[10] & 0x3f;
                builder.append(",");
                builder.append(versionByte6);
                builder.append(versionByte7);
                builder.append(".");
                builder.append(String.format(Locale.ENGLISH, "%02d", versionByte8));
                builder.append(".");
                builder.append("M");
                builder.append(String.format(Locale.ENGLISH, "%02d", versionByte9));
                builder.append(".");
                builder.append("B");
                builder.append(String.format(Locale.ENGLISH, "%03d", versionByte10));

                if (versionByte11 == VERSION_TYPE_RELEASE) {
                    //正式片
                    builder.append("_r");
                    builder.append(String.format(Locale.ENGLISH, "%02d", versionByte12));
                } else if (versionByte11 == VERSION_TYPE_TEST) {
                    //测试片
                    builder.append("_t");
                    builder.append(String.format(Locale.ENGLISH, "%02d", versionByte12));
                } else if (versionByte11 == VERSION_TYPE_PRERELEASE) {
                    //预发布
                    builder.append("_p");
                    builder.append(String.format(Locale.ENGLISH, "%02d", versionByte12));
                } else {
                    builder.append(String.format(Locale.ENGLISH, "%02d", versionByte12));
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception.
        return "";
    }


}
