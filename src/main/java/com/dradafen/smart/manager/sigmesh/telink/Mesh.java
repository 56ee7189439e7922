/*
 * Holds the local SIG mesh network state as public fields and saves all of it, by Java
 * serialization through FileSystem, to one app file. Devices are looked up by mesh address or,
 * ignoring case, by MAC. MeshConfig adds provisioned nodes to devices and advances pvIndex. Lookup
 * and removal treat a null devices list as empty.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.SigMeshModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The local mesh network: keys, IV index, this provisioner's address, the next address to
 * provision, groups and provisioned devices. Stored as the file "telink_sig_mesh".
 */
public class Mesh implements Serializable {
    /**
     * The file name under the app's files directory; a mesh saved under another name is not read.
     */
    public static final String STORAGE_NAME = "telink_sig_mesh";

    public byte[] networkKey;
    public int netKeyIndex;
    public byte[] appKey;
    public int appKeyIndex;
    public int ivUpdateFlag;
    public int ivIndex;
    //本机（provisioner）地址
    public int localAddress;
    //下一个待分配的设备地址
    public int pvIndex;
    public String provisionerUUID;
    public AddressRange unicastRange;
    public List<SigMeshModel> selectedModels = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<DeviceInfo> devices = new ArrayList<>();

    public DeviceInfo getDeviceByMeshAddress(int meshAddress) {
        if (devices == null) {
            return null;
        }
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.meshAddress == meshAddress) {
                return deviceInfo;
            }
        }
        return null;
    }

    public DeviceInfo getDeviceByMacAddress(String macAddress) {
        if (devices == null || macAddress == null) {
            return null;
        }
        for (DeviceInfo deviceInfo : devices) {
            // macAddress is the receiver of equalsIgnoreCase, so a device whose macAddress is null
            // never matches, and "aa:bb" finds "AA:BB".
            if (macAddress.equalsIgnoreCase(deviceInfo.macAddress)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Removes every device at this address; false when there was none.
     */
    public boolean removeDeviceByMeshAddress(int meshAddress) {
        boolean removed = false;
        if (devices != null) {
            Iterator<DeviceInfo> iterator = devices.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().meshAddress == meshAddress) {
                    // Removing through the iterator lets the loop continue and remove every match
                    // without a ConcurrentModificationException.
                    iterator.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    public boolean saveOrUpdate(Context context) {
        // Serializes the whole object graph, including devices, groups and selectedModels, so
        // every element type must be Serializable for this to return true.
        return FileSystem.writeAsObject(context, STORAGE_NAME, this);
    }
}
