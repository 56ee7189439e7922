/*
 * Builds byte frames for light control and query commands without sending them. Each method picks
 * an opcode, a reply-opcode array, a sub-opcode and a payload, turns the target address into two
 * bytes, and passes them all to MeshCommandProtocol.cmd. The two state queries then patch one byte
 * of the frame that comes back. For scene, blink, temperature with luminance and colour with
 * luminance, isGroup chooses the opcode, so device and group addresses get different frames.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;

public class DownLightCommand {

    private static final String TAG = "DownLightCmd";

    /**
     * 色温调节
     */
    public static byte[] setTemp(int address, int temperature, int brightness) {
        // The payload is big-endian: brightness 500 (0x01F4) gives 0x01, 0xF4, and the temperature
        // follows in the same way.
        byte opcode = (byte) 0xE1;
        final byte[] repOpcode = new byte[]{(byte) 0xE3, 0x00};
        byte subOpcode = (byte)0xFF;

        byte[] subData = new byte[4];
        subData[0] = (byte) ((brightness >> 8) & 0xFF);//亮度H
        subData[1] = (byte) (brightness & 0xFF);//亮度L
        subData[2] = (byte) ((temperature >> 8) & 0xFF);//色温H
        subData[3] = (byte) (temperature & 0xFF);//色温L

        byte[] adr = getAddress(address);
        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }
    /**
     * 颜色调节
     */
    public static byte[] setColor(int address, int color, int brightness) {
        // Colour is read as 0xRRGGBB: 0xFF8040 gives 0xFF, 0x80, 0x40. Only the low byte of
        // brightness is kept, so 300 becomes 0x2C.
        byte opcode = (byte) 0xE1;
        final byte[] repOpcode = new byte[]{(byte) 0xE3, 0x00};
        byte subOpcode = (byte)0xFE;

        byte[] subData = new byte[4];

        subData[0] = (byte) ((color>>16)&0xFF);//rgb-r
        subData[1] = (byte) ((color>>8)&0xFF);//rgb-g
        subData[2] = (byte) ((color)&0xFF); //rgb-b
        subData[3] = (byte) (brightness&0xFF); //亮度

        byte[] adr = getAddress(address);
        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }


    /**
     * 场景设置
     */
    public static byte[] setScene(int address, int scene) {
        // Addresses from 0xC000 up take 0xE1; all others take 0xE0.
        byte opcode = (byte) (isGroup(address)? 0xE1 : 0xE0);
        final byte[] repOpcode = new byte[]{0x00, 0x00, 0x00};
        byte subOpcode = (byte) 0x01;

        byte[] subData = new byte[1];
        subData[0] = (byte) scene;//场景

        byte[] adr = getAddress(address);
        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }

    /**
     * 设备闪灯
     */
    public static byte[] setBlink(int address) {
        byte opcode = (byte) (isGroup(address)? 0xE1 : 0xE0);
        final byte[] repOpcode = new byte[]{0x00, 0x00, 0x00};
        byte subOpcode = (byte) 0x02;

        byte[] subData = new byte[1];
        subData[0] = (byte) 0;//闪灯开关

        byte[] adr = getAddress(address);
        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }

    /**
     * 恢复出厂
     */
    public static byte[] reset(int address, int deviceType) {
        // Always uses the device opcode 0xE0 whatever the address; 0x0004 narrows to the byte
        // 0x04.
        byte opcode = (byte) 0xE0;
        final byte[] repOpcode = new byte[]{0x00, 00, 00};
        byte subOpcode = (byte) 0x0004;

        byte[] subData = new byte[1];
        subData[0] = (byte) deviceType;//设备类型

        byte[] adr = getAddress(address);
        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }

    /**
     * 获取设备的基本信息
     */
    public static byte[] getState(int address, int page) {
        byte opcode = (byte) 0xE3;
        byte[] repOpcode = new byte[]{(byte) 0xE4, 0x00};
        byte[] cmd = MeshCommandProtocol.cmd(getAddress(address), opcode, repOpcode, (byte)0, null);
        // Index 7 of the frame from cmd is overwritten with the low byte of page, so that frame
        // must be at least 8 bytes long. No payload is passed.
        cmd[7] = (byte) page;
        return cmd;
    }

    /**
     * 获取设备的基本信息
     */
    public static byte[] getEasyState(int address, int page) {
        byte opcode = (byte) 0xE9;
        byte[] repOpcode = new byte[]{(byte) 0xEA, 0x00};
        byte[] cmd = MeshCommandProtocol.cmd(getAddress(address), opcode, repOpcode, (byte)0, null);
        // Patches the frame the same way as getState, with opcodes 0xE9 and 0xEA.
        cmd[7] = (byte) page;
        return cmd;
    }
    /**
     * 获取版本信息
     */
    public static byte[] getVersion(int address) {
        byte opcode = (byte) 0xE5;
        byte[] repOpcode = new byte[]{(byte) 0xE6, 0x00};
        return MeshCommandProtocol.cmd(getAddress(address), opcode, repOpcode, (byte)0, null);
    }

    /**
     * 设置色温和亮度
     */
    public static byte[] setTempAndLum(int address,int temp,int lum){
        LogUtil.d(TAG, "setTempAndLum() called with: address = [" + address + "], temp = [" + temp + "], lum = [" + lum + "]");
        byte opcode = (byte)(isGroup(address)? 0xE7 : 0xEB);
        byte[] repOpcode = new byte[]{0x00, 00, 00};
        byte subOpcode = (byte)0x00;
        byte[] subData = new byte[4];
        // Unlike setTemp, this payload is little-endian: lum 500 gives 0xF4, 0x01, then temp goes
        // in low byte first.
        subData[0] = (byte) (lum & 0xFF);
        subData[1] = (byte) ((lum >> 8) & 0xFF);
        subData[2] = (byte) (temp & 0xFF);
        subData[3] = (byte) ((temp >> 8) & 0xFF);
        byte[] adr = getAddress(address);

        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }

    /**
     * 设置RGB灯珠颜色以及亮度
     * @param address 目标地址
     * @param color 颜色
     * @param lum 亮度
     */
    public static byte[] setColorAndLum(int address,int color,int lum){
        LogUtil.d(TAG, "setColorAndLum() called with: address = [" + address + "], color = [" + color + "], lum = [" + lum + "]");
        byte opcode = (byte)(isGroup(address)? 0xE8 : 0xED);
        byte[] repOpcode = new byte[]{0x00, 00, 00};
        byte subOpcode = (byte) 0x00;

        byte[] subData = new byte[5];
        // Luminance goes little-endian into bytes 0 and 1. Color.red, green and blue then take the
        // RR, GG and BB bytes of the ARGB int, and alpha is dropped.
        subData[1] = (byte)((lum>>8)&0xFF);
        subData[0] =(byte)(lum&0xFF);
        subData[2] =(byte)(Color.red(color)          & 0xFF); // r
        subData[3] =(byte)(Color.green(color)        & 0xFF); // g
        subData[4] =(byte)(Color.blue(color)         & 0xFF); // b

        byte[] adr = getAddress(address);
        return MeshCommandProtocol.cmd(adr, opcode, repOpcode, subOpcode, subData);
    }

    /**
     * Little-endian: 0xC001 gives {0x01, 0xC0}. Bits above the low 16 are dropped.
     */
    private static byte[] getAddress(int address) {
        byte[] adr = new byte[2];
        adr[1] = (byte) ((address >> 8) & 0xff);
        adr[0] = (byte) (address & 0xff);
        return adr;
    }

    /**
     * Uses the same 0xC000 threshold that CommandSendTask uses to report success without waiting
     * for a reply.
     */
    public static boolean isGroup(int mId) {
        return mId >= 0xC000;
    }

}
