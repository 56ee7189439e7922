/*
 * Assembles a raw vendor command packet in this order: a fixed 8-byte header, the destination
 * address, one opcode byte, the two vendor bytes, the response code bytes, an optional sub code
 * and optional data.
 */
package com.dradafen.smart.manager.sigmesh.controller;

public class MeshCommandProtocol {
    private static final byte[] head = new byte[]{(byte) 0xA3, (byte) 0xFF, 0x00, 0x00, 0x00, 0x00, 0x02, 0x00};

    private static byte[] vendor = new byte[]{0x11, 0x02};//0x0211

    private static byte[] destAddress;
    private static byte opCode;
    private static byte[] repCode;
    private static byte opSubCode;
    private static byte[] subData;

    public static byte[] cmd(byte[] destAddress, byte opCode, byte[] repCode, byte opSubCode, byte[] subData) {

        //目标地址按2字节计算长度
        int len = head.length + 2 + 1 + vendor.length + repCode.length + (opSubCode != 0 ? 1 : 0) + (subData == null ? 0 : subData.length);
        // Example: 2 address bytes, 2 repCode bytes, sub code 0x4B and 3 data bytes give
        // 8+2+1+2+2+1+3 = 19 bytes. destAddress must be exactly 2 bytes to fit this length.
        byte[] data_pack = new byte[len];
        int index = 0;
        System.arraycopy(head, 0, data_pack, index, head.length);
        index += head.length;
        System.arraycopy(destAddress, 0, data_pack, index, destAddress.length);
        index += destAddress.length;
        data_pack[index] = opCode;
        index++;
        System.arraycopy(vendor, 0, data_pack, index, vendor.length);
        index += vendor.length;
        System.arraycopy(repCode, 0, data_pack, index, repCode.length);
        index += repCode.length;
        // A zero sub code means none, so zero itself is never sent.
        if (opSubCode != 0) {
            data_pack[index] = opSubCode;
            index++;
        }
        if (subData != null) {
            System.arraycopy(subData, 0, data_pack, index, subData.length);
            index += subData.length;
        }
        return data_pack;
    }


}
