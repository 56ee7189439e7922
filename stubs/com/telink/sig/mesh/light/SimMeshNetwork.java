// Part of the stand-in for the Telink SIG mesh SDK (not served here; its devices are radios this
// machine lacks). Simulates the mesh nodes listed in a small text file, one per line
// "kind pid mac" (kind: light, switch, sensor, curtain or a gateway, see SimGateway; pid: the 14-hex-digit
// product id; mac: AA:BB:CC:DD:EE:FF). The file is the system property "telink.mesh.sim.devices" or else
// mesh_sim_devices.txt in the app's files dir, written with four default devices on first use.
// Which simulated node got which unicast address and group in which mesh, and a wall panel's keys,
// are kept in the shared preferences "mesh_sim_state" (adr_, grp_, mesh_, keys_ and the MAC); an 8-key
// panel answers its status get with its keys and the output level it was set to (100 until set). A node
// is in the mesh that provisioned it, the phone's (0) or a gateway's own (the gateway's did, its own
// keys): a message reaches only the nodes of the mesh it is sent in, whatever their addresses in
// another. A node has the elements of its kind (Node.elementCount: in its DeviceInfo and the
// addresses it holds from its unicast address on). Each message sent to any of a node's elements
// changes its state and is answered with the status message of the same model (SIG Mesh opcodes and parameter layouts of the
// Bluetooth Mesh Model specification, little-endian opcode ints as the app uses them). A light (type 04)
// switched on by Generic OnOff comes on at its last non-zero lightness and reports it after the on/off
// status, in the report the app reads for its kind (lightOn), as a real light does; one set into
// another work mode (white by Light CTL Set, colour by Light HSL Set, a scene by Scene Recall) reports
// so after that status. A light keeps its custom scenes (lightness, saturation, speed and colours) as
// the app's scene sets write them and answers the scene get with them (customScene).
package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import com.telink.sig.mesh.util.TelinkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SimMeshNetwork {
    static final String DEVICES_PROPERTY = "telink.mesh.sim.devices";
    static final String DEVICES_FILE = "mesh_sim_devices.txt";
    private static final String DEFAULT_DEVICES = "# kind pid mac (simulated SIG mesh nodes)\n"
            + "light 00020201010001 A4:C1:38:00:00:01\n"
            + "light 00020201020001 A4:C1:38:00:00:02\n"
            + "switch 00020202010001 A4:C1:38:00:00:03\n"
            + "sensor 00020203010001 A4:C1:38:00:00:04\n";
    private static final int CID = 0x0161;

    /** One simulated node and its model states. */
    static class Node {
        String kind;
        String pid;
        String mac;
        int address;
        int mesh;
        int onOff;
        int lightness = 0xFFFF;
        int last = 0xFFFF; // the last non-zero lightness, which Generic OnOff's on restores
        int temperature = 0x4E20;
        int deltaUv;
        int hue;
        int saturation;
        int scene;
        int mode = 1;
        int keys;
        int percent = 100; // a curtain's position: 0 open, 100 closed
        int reverse; // a curtain's motor direction: 1 reversed
        byte[] radar = new byte[8];
        Map<Integer, byte[]> scenes = new HashMap<>(); // a light's custom scenes by number (customScene)
        Set<Integer> groups = new HashSet<>();
        Map<Integer, byte[]> vendor = new HashMap<>();

        /**
         * The elements of the node's kind, as the app addresses them (BaseMeshHelper.buildCmd): a
         * top light (type 04, sub type 0001; not brand 0001's) takes its colour temperature on its
         * second element, a colour down light (sub type 0009) its saturation on its fourth.
         */
        int elementCount() {
            String type = pid.substring(6, 12);
            if (type.equals("040009")) {
                return 4;
            }
            return type.equals("040001") && !pid.startsWith("0001") ? 2 : 1;
        }
    }

    /** A status message a node answers with. */
    static class Reply {
        final int src;
        final int opcode;
        final byte[] params;
        Reply next; // a status the node reports right after this one

        Reply(int src, int opcode, byte[] params) {
            this.src = src;
            this.opcode = opcode;
            this.params = params;
        }
    }

    private final Context context;
    private final List<Node> nodes = new ArrayList<>();
    private final SharedPreferences state;

    SimMeshNetwork(Context context) {
        this.context = context;
        this.state = context.getSharedPreferences("mesh_sim_state", Context.MODE_PRIVATE);
        load();
    }

    private File devicesFile() {
        String path = System.getProperty(DEVICES_PROPERTY);
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        return new File(context.getFilesDir(), DEVICES_FILE);
    }

    private void load() {
        File file = devicesFile();
        try {
            if (!file.exists()) {
                FileOutputStream out = new FileOutputStream(file);
                out.write(DEFAULT_DEVICES.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+");
                if (parts.length < 3 || parts[1].length() != 14) {
                    continue;
                }
                Node node = new Node();
                node.kind = parts[0];
                node.pid = parts[1].toUpperCase();
                node.mac = parts[2].toUpperCase();
                node.address = state.getInt("adr_" + node.mac, 0);
                node.mesh = state.getInt("mesh_" + node.mac, 0);
                node.keys = state.getInt("keys_" + node.mac, 0);
                for (String group : state.getString("grp_" + node.mac, "").split(",")) {
                    if (!group.isEmpty()) {
                        node.groups.add(Integer.parseInt(group));
                    }
                }
                nodes.add(node);
            }
            reader.close();
        } catch (Exception e) {
            TelinkLog.e("mesh simulation: cannot read " + file + ": " + e);
        }
    }

    private void save(Node node) {
        StringBuilder groups = new StringBuilder();
        for (Integer group : node.groups) {
            groups.append(group).append(',');
        }
        state.edit().putInt("adr_" + node.mac, node.address).putInt("mesh_" + node.mac, node.mesh).putString("grp_" + node.mac, groups.toString())
                .putInt("keys_" + node.mac, node.keys).apply();
    }

    List<Node> nodes() {
        return nodes;
    }

    Node byMac(String mac) {
        for (Node node : nodes) {
            if (mac != null && node.mac.equalsIgnoreCase(mac)) {
                return node;
            }
        }
        return null;
    }

    Node byAddress(int mesh, int address) {
        for (Node node : nodes) {
            if (node.address != 0 && node.mesh == mesh && address >= node.address && address < node.address + node.elementCount()) {
                return node;
            }
        }
        return null;
    }

    void provision(Node node, int mesh, int address) {
        node.address = address;
        node.mesh = mesh;
        node.groups.clear();
        save(node);
    }

    /** Nodes of the mesh a message to this destination reaches: all, a group's members or one node. */
    List<Node> targets(int mesh, int dst) {
        List<Node> list = new ArrayList<>();
        for (Node node : nodes) {
            if (node.address == 0 || node.mesh != mesh) {
                continue;
            }
            if (dst == 0xFFFF || (dst >= 0xC000 && node.groups.contains(dst))
                    || (dst >= node.address && dst < node.address + node.elementCount())) {
                list.add(node);
            }
        }
        return list;
    }

    /** The advertisement of a node: 62 bytes, the layout the app's MeshRecordParse reads. */
    static byte[] scanRecord(Node node) {
        if (SimGateway.isGateway(node)) {
            return SimGateway.scanRecord(node);
        }
        byte[] r = new byte[62];
        r[0] = 0x02;
        r[1] = 0x01;
        r[2] = 0x06;
        r[3] = 0x03;
        r[4] = 0x03;
        r[5] = (byte) (node.address == 0 ? 0x27 : 0x28); // 0x1827 provisioning, 0x1828 proxy
        r[6] = 0x18;
        // service data: 16-byte device UUID (company id first, then the MAC) and 2 OOB bytes
        r[7] = 21;
        r[8] = 0x16;
        r[9] = r[5];
        r[10] = 0x18;
        r[11] = (byte) (CID & 0xFF);
        r[12] = (byte) (CID >> 8);
        byte[] mac = macBytes(node.mac);
        for (int i = 0; i < 6; i++) {
            r[13 + i] = mac[5 - i];
        }
        // manufacturer data with brand, type, sub type, version and device id at 50..59
        r[29] = 32;
        r[30] = (byte) 0xFF;
        r[31] = (byte) (CID & 0xFF);
        r[32] = (byte) (CID >> 8);
        int brand = Integer.parseInt(node.pid.substring(0, 4), 16);
        int type = Integer.parseInt(node.pid.substring(6, 8), 16);
        int sub = Integer.parseInt(node.pid.substring(8, 12), 16);
        int version = Integer.parseInt(node.pid.substring(12, 14), 16);
        r[50] = (byte) (brand & 0xFF);
        r[51] = (byte) (brand >> 8);
        r[52] = (byte) type;
        r[53] = (byte) (sub & 0xFF);
        r[54] = (byte) (sub >> 8);
        r[55] = (byte) version;
        r[56] = mac[5];
        r[57] = mac[4];
        r[58] = mac[3];
        r[59] = mac[2];
        return r;
    }

    static byte[] macBytes(String mac) {
        byte[] bytes = new byte[6];
        String[] parts = mac.split(":");
        for (int i = 0; i < 6 && i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    static BluetoothDevice bluetoothDevice(Node node) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(node.mac);
    }

    /** The online-status notification of the given nodes, the form OnlineStatusInfoParser reads. */
    static byte[] onlineStatus(List<Node> list) {
        byte[] data = new byte[2 + list.size() * 4];
        data[0] = 0x62;
        data[1] = 4;
        int i = 2;
        for (Node node : list) {
            data[i] = (byte) (node.address & 0xFF);
            data[i + 1] = (byte) (node.address >> 8);
            data[i + 2] = 0;
            data[i + 3] = (byte) (node.onOff == 0 ? 0 : Math.max(1, node.lightness * 100 / 0xFFFF));
            i += 4;
        }
        return data;
    }

    /**
     * Applies one access message to a node and returns its status answer, or null for an
     * unacknowledged message or one the node doesn't serve.
     */
    Reply handle(Node node, int dst, int opcode, byte[] p) {
        if (p == null) {
            p = new byte[0];
        }
        int src = dst >= 0xC000 ? node.address : dst;
        if (node.lightness != 0) {
            node.last = node.lightness;
        }
        if ((opcode & 0xC0) == 0xC0) {
            return vendor(node, src, opcode, p);
        }
        switch (opcode) {
            case 0x0182: // Generic OnOff Get
                Reply onOff = new Reply(src, 0x0482, new byte[]{(byte) node.onOff});
                if (node.kind.equals("curtain")) {
                    // a curtain answers the app's state query with its curtain status too
                    onOff.next = new Reply(src, 0x211E4, curtainState(node, false));
                }
                return onOff;
            case 0x0282: // Generic OnOff Set
            case 0x0382: // Generic OnOff Set Unacknowledged
                if (p.length > 0) {
                    node.onOff = p[0] == 0 ? 0 : 1;
                }
                boolean light = node.onOff == 1 && node.pid.substring(6, 8).equals("04");
                if (light && node.lightness == 0) {
                    node.lightness = node.last;
                }
                Reply set = opcode == 0x0282 ? new Reply(src, 0x0482, new byte[]{(byte) node.onOff}) : null;
                if (set != null && light) {
                    // a light that comes on reports its lightness too
                    set.next = lightOn(node, src);
                }
                return set;
            case 0x4B82: // Light Lightness Get
                return new Reply(src, 0x4E82, u16(node.lightness));
            case 0x4C82: // Light Lightness Set
            case 0x4D82:
                if (p.length >= 2) {
                    node.lightness = le16(p, 0);
                    node.onOff = node.lightness == 0 ? 0 : 1;
                }
                return opcode == 0x4C82 ? new Reply(src, 0x4E82, u16(node.lightness)) : null;
            case 0x5D82: // Light CTL Get
                return new Reply(src, 0x6082, u16(node.lightness, node.temperature));
            case 0x5E82: // Light CTL Set
            case 0x5F82:
                int ctlBefore = node.mode;
                if (p.length >= 6) {
                    node.lightness = le16(p, 0);
                    node.temperature = le16(p, 2);
                    node.deltaUv = le16(p, 4);
                    node.mode = 1;
                }
                Reply ctl = opcode == 0x5E82 ? new Reply(src, 0x6082, u16(node.lightness, node.temperature)) : null;
                if (ctl != null && ctlBefore != node.mode) {
                    ctl.next = lightOn(node, src);
                }
                return ctl;
            case 0x6182: // Light CTL Temperature Get
                return new Reply(src, 0x6682, u16(node.temperature, node.deltaUv));
            case 0x6482: // Light CTL Temperature Set
            case 0x6582:
                if (p.length >= 4) {
                    node.temperature = le16(p, 0);
                    node.deltaUv = le16(p, 2);
                }
                return opcode == 0x6482 ? new Reply(src, 0x6682, u16(node.temperature, node.deltaUv)) : null;
            case 0x6D82: // Light HSL Get
                return new Reply(src, 0x7882, u16(node.lightness, node.hue, node.saturation));
            case 0x7682: // Light HSL Set
            case 0x7782:
                int modeBefore = node.mode;
                if (p.length >= 6) {
                    node.lightness = le16(p, 0);
                    node.hue = le16(p, 2);
                    node.saturation = le16(p, 4);
                    node.mode = 2;
                }
                Reply hsl = opcode == 0x7682 ? new Reply(src, 0x7882, u16(node.lightness, node.hue, node.saturation)) : null;
                if (hsl != null && modeBefore != node.mode) {
                    // a light set into another work mode reports its state too
                    hsl.next = lightOn(node, src);
                }
                return hsl;
            case 0x6E82: // Light HSL Hue Get
                return new Reply(src, 0x7182, u16(node.hue));
            case 0x6F82: // Light HSL Hue Set
            case 0x7082:
                if (p.length >= 2) {
                    node.hue = le16(p, 0);
                }
                return opcode == 0x6F82 ? new Reply(src, 0x7182, u16(node.hue)) : null;
            case 0x7282: // Light HSL Saturation Get
                return new Reply(src, 0x7582, u16(node.saturation));
            case 0x7382: // Light HSL Saturation Set
            case 0x7482:
                if (p.length >= 2) {
                    node.saturation = le16(p, 0);
                }
                return opcode == 0x7382 ? new Reply(src, 0x7582, u16(node.saturation)) : null;
            case 0x4182: // Scene Get
                return new Reply(src, 0x5E, new byte[]{0, (byte) node.scene, (byte) (node.scene >> 8)});
            case 0x4282: // Scene Recall
            case 0x4382:
                int recallBefore = node.mode;
                if (p.length >= 2) {
                    node.scene = le16(p, 0);
                    node.mode = 3;
                }
                Reply recall = opcode == 0x4282 ? new Reply(src, 0x5E, new byte[]{0, (byte) node.scene, (byte) (node.scene >> 8)}) : null;
                if (recall != null && recallBefore != node.mode) {
                    recall.next = lightOn(node, src);
                }
                return recall;
            case 0x4682: // Scene Store
            case 0x4782:
                if (p.length >= 2) {
                    node.scene = le16(p, 0);
                }
                return opcode == 0x4682 ? new Reply(src, 0x4582, new byte[]{0, (byte) node.scene, (byte) (node.scene >> 8)}) : null;
            case 0x5C: // Time Set
                return new Reply(src, 0x5D, p);
            case 0x4980: // Config Node Reset
                return new Reply(node.address, 0x4A80, new byte[0]);
            case 0x1B80: // Config Model Subscription Add
            case 0x1C80: // Config Model Subscription Delete
                return subscription(node, opcode == 0x1B80, p);
            case 0x03: // Config Model Publication Set
                byte[] status = new byte[p.length + 1];
                System.arraycopy(p, 0, status, 1, p.length);
                return new Reply(node.address, 0x1980, status);
            default:
                return null;
        }
    }

    Reply subscription(Node node, boolean add, byte[] p) {
        if (p.length < 4) {
            return null;
        }
        int group = le16(p, 2);
        if (add) {
            node.groups.add(group);
        } else {
            node.groups.remove(group);
        }
        save(node);
        byte[] status = new byte[p.length + 1];
        System.arraycopy(p, 0, status, 1, p.length);
        return new Reply(node.address, 0x1F80, status);
    }

    /**
     * Vendor messages of the app's own company id, in families of get, set, set without answer and
     * status: E0/E1 -> E2, E3 -> E4, E5 -> E6, F0/F1/F2 -> F3, F4/F5/F6 -> F7, F8/F9/FA -> FB. With a
     * sub code ([status opcode, length, sub, data]) the node keeps the data of a set under the sub
     * code and answers [sub, data]; without one it keeps the whole params. A get answers the kept
     * data (by default a version "1.0.0" for sub 0x4B and attribute 1 for sub 2). The group list
     * set (F9: [0, 0, operation, count, addresses]) also sets the node's groups. A wall panel's keys
     * (kept with the node) are switched one by sub 0x01 ([index, on]) and together by sub 0x20 (the
     * keys used in the high nibble, their values in the low one), and its output level (0 to 100) is set
     * by sub 0x4D ([level], kept as its lightness); an 8-key panel (type 09, sub type
     * 0005) answers the status get (E3) with them in the layout MeshParseHelper.parse8KeyPanelStates
     * reads: the byte sent, the keys, LED, motor and key type bytes (0, all switch keys), the output
     * level (100 until set) and the plus and minus keys (0).
     * A light (type 04) answers the status get with its kept state (lightState); a radar light
     * (sub type 0023) keeps its settings set by sub 0x0F ([item, value]: 8 the light, 4 sleep delay,
     * 5 radar, 6 and 7 linkages) and after the answer to a set reports its state that way too.
     * A curtain takes sub 0x08 ([state, percent, motor reversed, unused], 0xFF keeping each; curtain) in F8,
     * F9 and FA alike and answers each, the unacknowledged one too, with its status (FB, [0x08,
     * curtainState]); it answers the status get with curtainState.
     */
    private Reply vendor(Node node, int src, int opcode, byte[] p) {
        int company = opcode & 0xFFFF00;
        int op = opcode & 0xFF;
        int status;
        boolean get = op == 0xE3 || op == 0xE5 || op == 0xF0 || op == 0xF4 || op == 0xF8;
        boolean answer = op != 0xE1 && op != 0xF2 && op != 0xF6 && op != 0xFA;
        if (op <= 0xE1) {
            status = 0xE2;
        } else if (op <= 0xE4) {
            status = 0xE4;
        } else if (op < 0xF0) {
            status = op + 1;
        } else {
            status = 0xF3 + ((op - 0xF0) / 4) * 4;
        }
        if (node.kind.equals("curtain") && op >= 0xF8 && op <= 0xFA && p.length >= 3 && p[2] == 0x08) {
            if (op != 0xF8 && p.length >= 6) {
                curtain(node, p[3] & 0xFF, p[4] & 0xFF, p[5] & 0xFF);
            }
            return new Reply(src, 0xFB | company, curtainState(node, true));
        }
        Reply scene = customScene(node, src, company, op, p);
        if (scene != null) {
            return scene;
        }
        if (op == 0xE5) {
            // version get: 5 version bytes and a 4-byte attribute
            return new Reply(src, 0xE6 | company, new byte[]{1, 0, 0, 0, 1, 1, 0, 0, 0});
        }
        int sub = -1;
        byte[] data = p;
        if (p.length >= 3 && (p[0] & 0xC0) == 0xC0) {
            status = p[0] & 0xFF;
            sub = p[2] & 0xFF;
            int len = p[1] == 0 ? p.length - 3 : Math.min(p[1] & 0xFF, p.length - 3);
            data = new byte[len];
            System.arraycopy(p, 3, data, 0, len);
        } else if (op == 0xF9 && p.length >= 4) {
            node.groups.clear();
            for (int i = 0; i < (p[3] & 0xFF) && 5 + i * 2 < p.length; i++) {
                node.groups.add(le16(p, 4 + i * 2));
            }
            save(node);
        }
        if (!get && sub == 0x01 && data.length >= 2 && (data[0] & 0xFF) < 8) {
            node.keys = data[1] == 0 ? node.keys & ~(1 << data[0]) : node.keys | 1 << data[0];
            save(node);
        } else if (!get && sub == 0x20 && data.length >= 1) {
            int used = (data[0] >> 4) & 0x0F;
            node.keys = node.keys & ~used | data[0] & used;
            save(node);
        } else if (!get && sub == 0x4D && data.length >= 1) {
            node.lightness = data[0] & 0xFF;
        } else if (!get && sub == 0x0F && data.length >= 2 && data[0] == 8) {
            node.onOff = data[1] == 0 ? 0 : 1;
        } else if (!get && sub == 0x0F && data.length >= 2 && (data[0] & 0xFF) < 8) {
            node.radar[data[0]] = data[1];
        }
        if (op == 0xE3 && sub < 0 && node.pid.substring(6, 8).equals("04")) {
            return new Reply(src, status | company, lightState(node));
        }
        if (op == 0xE3 && sub < 0 && node.kind.equals("curtain")) {
            return new Reply(src, status | company, curtainState(node, false));
        }
        if (op == 0xE3 && sub < 0 && node.pid.substring(6, 12).equals("090005")) {
            return new Reply(src, status | company, new byte[]{p.length > 0 ? p[0] : 0, (byte) node.keys, 0, 0, 0, 0, 0, 0, (byte) Math.min(node.lightness, 100), 0, 0});
        }
        int key = status << 8 | (sub & 0xFF) | (sub < 0 ? 0x10000 : 0);
        if (!get) {
            node.vendor.put(key, data);
        }
        if (!answer) {
            return null;
        }
        byte[] value = node.vendor.get(key);
        if (value == null) {
            value = sub == 0x4B ? new byte[]{5, '1', '.', '0', '.', '0'} : (sub == 2 ? new byte[]{1, 1} : new byte[0]);
        }
        byte[] reply = value;
        if (sub >= 0) {
            reply = new byte[value.length + 1];
            reply[0] = (byte) sub;
            System.arraycopy(value, 0, reply, 1, value.length);
        }
        Reply result = new Reply(src, status | company, reply);
        if (sub == 0x0F && node.pid.substring(6, 12).equals("040023")) {
            result.next = new Reply(src, 0xE4 | company, lightState(node));
        }
        return result;
    }

    /**
     * A light's custom scene, kept by number as [scene, lightness, saturation, speed, colour count, R, G
     * and B of each colour] (until set: 100, 100, 50 and red, green, blue). E0 and E1 set its lightness,
     * saturation or speed by sub 0x07, 0x08 or 0x09 ([scene, value]) and its colours by sub 0x0C ([scene,
     * count, RGBs]); the group set F6 sub 0x04 sets it whole (the kept layout). E0 answers each set and
     * the get (sub 0x0D, [scene]) with [sub, length, the kept scene], as DeviceControlModel.getCustomScene
     * reads it. Null for other messages and those with no answer.
     */
    private static Reply customScene(Node node, int src, int company, int op, byte[] p) {
        int sub = p.length >= 4 && node.pid.substring(6, 8).equals("04") ? p[2] & 0xFF : -1;
        boolean set = op <= 0xE1 && (sub >= 0x07 && sub <= 0x09 || sub == 0x0C && p.length >= 5);
        if (!set && !(op == 0xE0 && sub == 0x0D) && !(op == 0xF6 && sub == 0x04 && p.length >= 8)) {
            return null;
        }
        int number = p[3] & 0xFF;
        byte[] scene = node.scenes.get(number);
        if (scene == null) {
            scene = new byte[]{(byte) number, 100, 100, 50, 3, -1, 0, 0, 0, -1, 0, 0, 0, -1};
        }
        if (op == 0xF6) {
            scene = Arrays.copyOfRange(p, 3, p.length);
        } else if (sub == 0x0C) {
            byte[] colours = Arrays.copyOf(scene, p.length);
            System.arraycopy(p, 4, colours, 4, p.length - 4);
            scene = colours;
        } else if (sub != 0x0D && p.length >= 5) {
            scene[sub - 6] = p[4];
        }
        node.scenes.put(number, scene);
        if (op != 0xE0) {
            return null;
        }
        byte[] reply = new byte[2 + scene.length];
        reply[0] = (byte) sub;
        reply[1] = (byte) scene.length;
        System.arraycopy(scene, 0, reply, 2, scene.length);
        return new Reply(src, 0xE2 | company, reply);
    }

    /**
     * A light's state in the layout MeshParseHelper reads: a radar light (parseRadarStatus) on/off,
     * three unused bytes, sleep delay and radar; another light (parseDownLightStates) the work mode
     * in the high nibble and on/off in the low one, lightness, then for colour (2) HSL lightness,
     * hue, saturation twice, else temperature and scene.
     */
    static byte[] lightState(Node node) {
        if (node.pid.substring(6, 12).equals("040023")) {
            return new byte[]{(byte) node.onOff, 0, 0, 0, node.radar[4], node.radar[5]};
        }
        byte[] values = node.mode == 2 ? u16(node.lightness, node.lightness, node.hue, node.saturation, node.saturation)
                : u16(node.lightness, node.temperature, node.scene);
        byte[] data = new byte[1 + values.length];
        data[0] = (byte) (node.mode << 4 | node.onOff);
        System.arraycopy(values, 0, data, 1, values.length);
        return data;
    }

    /**
     * The report a light gives as it comes on (or into colour), the one the app reads for its kind: a brand 0001 light
     * of sub type 0001 (which the app asks by Light CTL Get) its CTL status, another its state
     * (lightState), on and at its lightness.
     */
    private static Reply lightOn(Node node, int src) {
        if (node.pid.startsWith("0001") && node.pid.substring(6, 12).equals("040001")) {
            return new Reply(src, 0x6082, u16(node.lightness, node.temperature));
        }
        return new Reply(src, 0x211E4, lightState(node));
    }

    /**
     * A curtain's command: opened (state 1) or closed (0) it runs to its end and stops there (percent
     * 0 open, 100 closed), paused (2) it stays, sent to a percent it runs there and stops; the motor
     * is reversed (1) or not (0). 0xFF keeps the value.
     */
    private static void curtain(Node node, int state, int percent, int reverse) {
        if (state == 0 || state == 1) {
            node.percent = state == 1 ? 0 : 100;
        }
        if (percent <= 100) {
            node.percent = percent;
        }
        if (reverse != 0xFF) {
            node.reverse = reverse;
        }
    }

    /**
     * A curtain's state in the layout MeshParseHelper reads (parseBleCurtain; with sub true, the
     * sub code 0x08 first, as its F8 status): run state (2, stopped: it moves at once), percent,
     * motor reversed, error 0 and a run time of 0 (4 bytes).
     */
    static byte[] curtainState(Node node, boolean sub) {
        byte[] state = {8, 2, (byte) node.percent, (byte) node.reverse, 0, 0, 0, 0, 0};
        return sub ? state : Arrays.copyOfRange(state, 1, state.length);
    }

    private static int le16(byte[] p, int i) {
        return (p[i] & 0xFF) | (p[i + 1] & 0xFF) << 8;
    }

    private static byte[] u16(int... values) {
        byte[] data = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            data[i * 2] = (byte) (values[i] & 0xFF);
            data[i * 2 + 1] = (byte) ((values[i] >> 8) & 0xFF);
        }
        return data;
    }
}
