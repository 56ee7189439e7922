// Stand-in for the Telink SIG mesh SDK's ProvisionDataGenerator (not served here): builds the
// Provisioning Data of the Bluetooth Mesh Profile (network key 16 bytes, key index 2, flags 1,
// IV index 4, unicast address 2; multi-byte fields big-endian), computed for real.
package com.telink.sig.mesh.light;

public final class ProvisionDataGenerator {

    private ProvisionDataGenerator() {
    }

    public static byte[] getProvisionData(byte[] networkKey, int netKeyIndex, int ivUpdateFlag, int ivIndex, int unicastAddress) {
        byte[] data = new byte[25];
        System.arraycopy(networkKey, 0, data, 0, Math.min(16, networkKey.length));
        data[16] = (byte) ((netKeyIndex >> 8) & 0xFF);
        data[17] = (byte) (netKeyIndex & 0xFF);
        data[18] = (byte) ((ivUpdateFlag & 0x01) << 1);
        data[19] = (byte) ((ivIndex >> 24) & 0xFF);
        data[20] = (byte) ((ivIndex >> 16) & 0xFF);
        data[21] = (byte) ((ivIndex >> 8) & 0xFF);
        data[22] = (byte) (ivIndex & 0xFF);
        data[23] = (byte) ((unicastAddress >> 8) & 0xFF);
        data[24] = (byte) (unicastAddress & 0xFF);
        return data;
    }
}
