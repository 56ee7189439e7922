/*
 * Turns the shared JSON mesh into the app's Mesh (importExternal) and builds the JSON form sent to
 * a gateway (meshToJson2). importExternal reads the keys, IV index and groups, then walks the
 * nodes: each node other than this phone becomes a DeviceInfo through toDeviceInfo, which also
 * reformats the MAC with toColonMac and gathers group subscriptions. Every address and key is
 * parsed from or written as hex. The service holds no state, so its methods can be called in any
 * order.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import com.dradafen.smart.manager.sigmesh.controller.MeshRecordParse;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.NodeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts between the local Mesh and its JSON form, MeshStorage.
 */
public class MeshStorageService {
    /**
     * The service has no fields, so one shared instance serves every caller.
     */
    private static final MeshStorageService instance = new MeshStorageService();

    public static MeshStorageService getInstance() {
        return instance;
    }

    /**
     * A Mesh from the JSON form: the first network and app key, the IV index, the groups and the
     * nodes. This phone keeps its provisioner UUID, selected models and address range from
     * localMesh; its address is that of the node carrying its UUID, else localMesh's. The next
     * address to provision follows the highest address in use.
     */
    public Mesh importExternal(MeshStorage storage, Mesh localMesh) {
        Mesh mesh = new Mesh();
        // With a null localMesh, the UUID, models, range and address keep whatever a new Mesh
        // starts with, and maxAddress starts from that address.
        if (localMesh != null) {
            mesh.provisionerUUID = localMesh.provisionerUUID;
            mesh.selectedModels.addAll(localMesh.selectedModels);
            mesh.unicastRange = localMesh.unicastRange;
            mesh.localAddress = localMesh.localAddress;
        }
        // Only the first entry of each key list is used; any further net or app keys are dropped.
        if (storage.netKeys != null && !storage.netKeys.isEmpty()) {
            mesh.networkKey = MeshRecordParse.hexStringToBytes(storage.netKeys.get(0).key);
            mesh.netKeyIndex = storage.netKeys.get(0).index;
        }
        if (storage.appKeys != null && !storage.appKeys.isEmpty()) {
            mesh.appKey = MeshRecordParse.hexStringToBytes(storage.appKeys.get(0).key);
            mesh.appKeyIndex = storage.appKeys.get(0).index;
        }
        if (storage.ivIndex != null && !storage.ivIndex.isEmpty()) {
            // Parsed as a long so a hex value with the top bit set, such as "80000000", does not
            // throw as Integer.parseInt would; the int cast then makes it -2147483648.
            mesh.ivIndex = (int) Long.parseLong(storage.ivIndex, 16);
        }
        if (storage.groups != null) {
            for (MeshStorage.Group storageGroup : storage.groups) {
                Group group = new Group();
                group.name = storageGroup.name;
                // "C001" gives 49153; a malformed address throws NumberFormatException and ends
                // the whole import.
                group.address = Integer.parseInt(storageGroup.address, 16);
                mesh.groups.add(group);
            }
        }
        // Starting from the phone's own address keeps pvIndex above it even when no node reaches
        // that high.
        int maxAddress = mesh.localAddress;
        if (storage.nodes != null) {
            for (MeshStorage.Node node : storage.nodes) {
                int address = Integer.parseInt(node.unicastAddress, 16);
                // A node with no element list counts as one element; its addresses run from
                // address to address + elementCnt - 1.
                int elementCnt = node.elements == null || node.elements.isEmpty() ? 1 : node.elements.size();
                // A node at "0010" with 3 elements uses 0x10 to 0x12, so maxAddress becomes at
                // least 18 and pvIndex at least 19.
                maxAddress = Math.max(maxAddress, address + elementCnt - 1);
                // The phone's own node still counts toward maxAddress above but is not listed as a
                // device; a null provisionerUUID matches no node.
                if (node.UUID != null && node.UUID.equalsIgnoreCase(mesh.provisionerUUID)) {
                    mesh.localAddress = address;
                    continue;
                }
                mesh.devices.add(toDeviceInfo(node, address, elementCnt));
            }
        }
        mesh.pvIndex = maxAddress + 1;
        return mesh;
    }

    /**
     * The JSON form of a gateway's mesh: its keys and IV index, this phone as provisioner node at
     * unicastAddress, and the given nodes.
     */
    public MeshStorage meshToJson2(String appKey, String netKey, String ivIndex, int unicastAddress, List<MeshStorage.Node> nodes) {
        // Only the key strings are set; each key's index stays 0 and its name null.
        MeshStorage storage = new MeshStorage();
        MeshStorage.NetworkKey networkKey = new MeshStorage.NetworkKey();
        networkKey.key = netKey;
        storage.netKeys = Collections.singletonList(networkKey);
        MeshStorage.ApplicationKey applicationKey = new MeshStorage.ApplicationKey();
        applicationKey.key = appKey;
        storage.appKeys = Collections.singletonList(applicationKey);
        storage.ivIndex = ivIndex;
        storage.groups = new ArrayList<>();
        // Copied so that adding the provisioner below leaves the caller's list unchanged; a null
        // list throws here.
        storage.nodes = new ArrayList<>(nodes);
        MeshStorage.Node provisioner = new MeshStorage.Node();
        // The provisioner node has no device key, MAC or elements, so importExternal counts it as
        // one element; it is recognised there only if that Mesh's provisionerUUID equals this
        // value.
        provisioner.UUID = SharedPreferenceHelper.getLocalUUID(MeshManager.getInstance().getContext());
        // Four upper-case hex digits, the form importExternal parses back: 26 gives "001A".
        provisioner.unicastAddress = String.format("%04X", unicastAddress);
        storage.nodes.add(provisioner);
        return storage;
    }

    private DeviceInfo toDeviceInfo(MeshStorage.Node node, int address, int elementCnt) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.meshAddress = address;
        deviceInfo.elementCnt = elementCnt;
        deviceInfo.macAddress = toColonMac(node.macAddress);
        // Without a device key no NodeInfo is made; with one, deviceKey and nodeInfo.deviceKey
        // refer to the same byte array.
        if (node.deviceKey != null) {
            deviceInfo.deviceKey = MeshRecordParse.hexStringToBytes(node.deviceKey);
            deviceInfo.nodeInfo = new NodeInfo();
            deviceInfo.nodeInfo.nodeAdr = address;
            deviceInfo.nodeInfo.elementCnt = elementCnt;
            deviceInfo.nodeInfo.deviceKey = deviceInfo.deviceKey;
        }
        if (node.elements != null) {
            for (MeshStorage.Node.Element element : node.elements) {
                if (element.models == null) continue;
                for (MeshStorage.Node.Model model : element.models) {
                    if (model.subscribe == null) continue;
                    for (String groupAddress : model.subscribe) {
                        // Subscriptions from every element and model merge into one list, and the
                        // contains check keeps a group that two models subscribe to from appearing
                        // twice.
                        int group = Integer.parseInt(groupAddress, 16);
                        if (!deviceInfo.subList.contains(group)) {
                            deviceInfo.subList.add(group);
                        }
                    }
                }
            }
        }
        return deviceInfo;
    }

    /**
     * "AABBCCDDEEFF" gives "AA:BB:CC:DD:EE:FF", the form Bluetooth addresses take; other text is
     * kept as it is.
     */
    private static String toColonMac(String mac) {
        // Only a 12-character string without colons is reformatted; null, colon-separated or other
        // lengths come back unchanged.
        if (mac == null || mac.length() != 12 || mac.contains(":")) {
            return mac;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(mac, i, i + 2);
        }
        // Upper case applies only to reformatted MACs: "aabbccddeeff" gives "AA:BB:CC:DD:EE:FF".
        return sb.toString().toUpperCase();
    }
}
