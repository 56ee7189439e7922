/*
 * Turns a BLE scan result into a device record by reading its advertisement. The company id, a
 * vendor "SY" data block, or a generic parse decides where the product id, device id, serial,
 * configuration type and attribute come from. The object travels as a Parcelable, with this
 * class's fields written and read after the base class's own fields.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * A BLE device found by a scan, with what its advertisement tells: product id, device id, serial
 * (MAC), attribute and how it is configured. isBindState is the step an activation reached
 * (1 provisioned, 2 key bound, 3 added).
 */
public class SigMeshDevice extends AdvertisingDevice {
    //阿里（天猫精灵）广播的公司 id
    private static final int CID_ALI = 424;

    public String pid;
    public int did;
    public String sn;
    public int attribute;
    //配网方式：0、3 ESP，4 泰凌微
    public int configType;
    public boolean isAliProduct;
    public int isBindState;

    public SigMeshDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        // sn starts as the BLE address and is replaced only when the SY block is parsed.
        sn = device == null ? null : device.getAddress();
        if (scanRecord == null) {
            return;
        }
        // If getSyDataIndex reads past the end of the record, that counts as no SY block (-1).
        int syIndex;
        try {
            syIndex = MeshRecordParse.getSyDataIndex(scanRecord);
        } catch (ArrayIndexOutOfBoundsException e) {
            syIndex = -1;
        }
        // The Ali company id wins first. The SY block is used only when the record holds all 28
        // bytes from its start, since the attribute ends at syIndex+27: with syIndex 5 the length
        // must be at least 33. Otherwise the generic pid/did parse runs and sn stays the BLE
        // address.
        if (MeshRecordParse.parseCid(scanRecord) == CID_ALI) {
            isAliProduct = true;
            pid = String.valueOf(MeshRecordParse.parseAliProductId(scanRecord));
        } else if (syIndex >= 0 && scanRecord.length >= syIndex + 28) {
            // [len][FF]['S']['Y'] MAC(6) configType(1) pid(7) 2 bytes, did(4) attribute(4)
            sn = MeshRecordParse.parseSyDataMac(scanRecord, syIndex + 4);
            // & 0xff reads the byte as unsigned, so 0xF4 gives 244 rather than -12.
            configType = scanRecord[syIndex + 10] & 0xff;
            pid = MeshRecordParse.parseSyDataPid(scanRecord, syIndex + 11);
            did = MeshRecordParse.parseSyDataDid(scanRecord, syIndex + 20);
            attribute = MeshRecordParse.parseSyDatAttribute(scanRecord, syIndex + 24);
        } else {
            pid = MeshRecordParse.parsePid(scanRecord);
            did = MeshRecordParse.parseDid(scanRecord);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the two methods must change
     * together.
     */
    protected SigMeshDevice(Parcel in) {
        super(in);
        pid = in.readString();
        did = in.readInt();
        sn = in.readString();
        attribute = in.readInt();
        configType = in.readInt();
        isAliProduct = in.readByte() != 0;
        isBindState = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR so that a parcel rebuilds a SigMeshDevice with its
     * extra fields, not just the base type.
     */
    public static final Creator<SigMeshDevice> CREATOR = new Creator<SigMeshDevice>() {
        @Override
        public SigMeshDevice createFromParcel(Parcel in) {
            return new SigMeshDevice(in);
        }

        @Override
        public SigMeshDevice[] newArray(int size) {
            return new SigMeshDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pid);
        dest.writeInt(did);
        dest.writeString(sn);
        dest.writeInt(attribute);
        dest.writeInt(configType);
        dest.writeByte((byte) (isAliProduct ? 1 : 0));
        dest.writeInt(isBindState);
    }

    @Override
    public String toString() {
        // Shows both the BLE address and sn, which differ when sn came from the SY block.
        return "SigMeshDevice{mac=" + (device == null ? null : device.getAddress()) + ", pid=" + pid + ", did=" + did
                + ", sn=" + sn + ", configType=" + configType + ", isBindState=" + isBindState + '}';
    }
}
