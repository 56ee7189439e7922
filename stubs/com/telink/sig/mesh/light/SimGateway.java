// Part of the stand-in for the Telink SIG mesh SDK (not served here; its devices are radios this
// machine lacks): the mesh side of the simulated BLE-Wi-Fi gateways of the devices file (kind
// "gateway", paired by Blufi, or "gateway-telink", paired by the BLE-Wi-Fi library's exchange).
// A gateway advertises its pairing data in the app's own layout (SigMeshDevice, MeshRecordParse):
// flags, the mesh provisioning service 0x1827, then the manufacturer field [0x1D, 0xFF, 'S', 'Y',
// MAC (last byte first), pairing way (0 Blufi, 4 BLE-Wi-Fi), pid (brand low byte first, wireless
// type, product type, sub type low byte first, version), 2 bytes, did (4, low byte first),
// attribute (4, high byte first: bit 11, adds nodes in batches), 2 bytes]. Its Bluetooth pairing
// (GATT) is played by the tests' GatewayRadio; on the Wi-Fi (the cloud stand-in's MeshGateway) it
// provisions the simulated nodes it is asked for into its own mesh and passes the app's commands to
// them as mesh messages (send, ask).
package com.telink.sig.mesh.light;

import java.util.List;

public final class SimGateway {
    private static final int ATTRIBUTE = 1 << 11;

    private SimGateway() {
    }

    static boolean isGateway(SimMeshNetwork.Node node) {
        return node.kind.startsWith("gateway");
    }

    /** The did a node advertises: bytes 2 to 5 of its MAC, the last one lowest. */
    static int did(String mac) {
        byte[] m = SimMeshNetwork.macBytes(mac);
        return (m[5] & 0xFF) | (m[4] & 0xFF) << 8 | (m[3] & 0xFF) << 16 | (m[2] & 0xFF) << 24;
    }

    /** The advertisement of a gateway in pairing mode, 62 bytes as a scan delivers them. */
    static byte[] scanRecord(SimMeshNetwork.Node node) {
        byte[] r = new byte[62];
        r[0] = 0x02;
        r[1] = 0x01;
        r[2] = 0x06;
        r[3] = 0x03;
        r[4] = 0x03;
        r[5] = 0x27;
        r[6] = 0x18;
        int i = 7;
        r[i] = 0x1D;
        r[i + 1] = (byte) 0xFF;
        r[i + 2] = 'S';
        r[i + 3] = 'Y';
        byte[] mac = SimMeshNetwork.macBytes(node.mac);
        for (int k = 0; k < 6; k++) {
            r[i + 4 + k] = mac[5 - k];
        }
        r[i + 10] = (byte) (node.kind.endsWith("telink") ? 4 : 0);
        int brand = Integer.parseInt(node.pid.substring(0, 4), 16);
        int sub = Integer.parseInt(node.pid.substring(8, 12), 16);
        r[i + 11] = (byte) brand;
        r[i + 12] = (byte) (brand >> 8);
        r[i + 13] = (byte) Integer.parseInt(node.pid.substring(4, 6), 16);
        r[i + 14] = (byte) Integer.parseInt(node.pid.substring(6, 8), 16);
        r[i + 15] = (byte) sub;
        r[i + 16] = (byte) (sub >> 8);
        r[i + 17] = (byte) Integer.parseInt(node.pid.substring(12, 14), 16);
        int did = did(node.mac);
        for (int k = 0; k < 4; k++) {
            r[i + 20 + k] = (byte) (did >> (8 * k));
            r[i + 24 + k] = (byte) (ATTRIBUTE >> (8 * (3 - k)));
        }
        return r;
    }

    /**
     * Gateway did provisions into its own mesh the first unprovisioned simulated node (not a
     * gateway) whose pid has this product type and sub type (characters 6 to 11), one of the brands
     * (characters 0 to 3) when any are given, and this MAC (12 hex digits) unless it is all zeros,
     * at the first unicast address from the one given where its elements find no other node of that
     * mesh. Gives its did, pid, MAC (no colons) and address, or null when none is in reach.
     */
    public static String[] provision(int gateway, List<String> brands, String typeAndSubtype, String mac, int address) {
        SimMeshNetwork network = MeshService.network();
        synchronized (network) {
            for (SimMeshNetwork.Node node : network.nodes()) {
                String plainMac = node.mac.replace(":", "");
                if (node.address != 0 || isGateway(node) || !node.pid.substring(6, 12).equalsIgnoreCase(typeAndSubtype)
                        || (brands != null && !brands.isEmpty() && !brands.contains(node.pid.substring(0, 4)))
                        || (mac != null && !mac.matches("0*") && !plainMac.equalsIgnoreCase(mac))) {
                    continue;
                }
                for (int i = 0; i < node.elementCount(); i++) {
                    if (network.byAddress(gateway, address + i) != null) {
                        address += i + 1;
                        i = -1;
                    }
                }
                network.provision(node, gateway, address);
                return new String[]{String.valueOf(did(node.mac)), node.pid, plainMac, String.valueOf(address)};
            }
        }
        return null;
    }

    /**
     * Gateway did (0: the phone) sends an access message to a unicast address over its own mesh:
     * the node of that mesh holding that element takes it (SimMeshNetwork.handle). Gives the node's
     * state after it: on/off, lightness, temperature, hue, saturation, scene, work mode, a curtain's
     * percent and motor reversal; null when
     * no node of that mesh holds the address.
     */
    public static int[] send(int gateway, int address, int opcode, byte[] params) {
        SimMeshNetwork network = MeshService.network();
        synchronized (network) {
            SimMeshNetwork.Node node = network.byAddress(gateway, address);
            if (node == null) {
                return null;
            }
            network.handle(node, address, opcode, params);
            return new int[]{node.onOff, node.lightness, node.temperature, node.hue, node.saturation, node.scene, node.mode, node.percent, node.reverse};
        }
    }

    /** As send, but gives the params of the node's answer (null with none, or with no node there). */
    public static byte[] ask(int gateway, int address, int opcode, byte[] params) {
        SimMeshNetwork network = MeshService.network();
        synchronized (network) {
            SimMeshNetwork.Node node = network.byAddress(gateway, address);
            SimMeshNetwork.Reply reply = node == null ? null : network.handle(node, address, opcode, params);
            return reply == null ? null : reply.params;
        }
    }
}
