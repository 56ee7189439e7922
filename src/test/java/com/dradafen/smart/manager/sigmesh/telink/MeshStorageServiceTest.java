/*
 * Parses a mesh export with Gson into MeshStorage and passes it to
 * MeshStorageService.importExternal along with the phone's current Mesh. The test then checks the
 * Mesh that comes back: keys, IV index, groups, the phone's own address, and devices with their
 * elements and subscriptions. It also checks the next free address and the lookups and removal by
 * MAC and by mesh address.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.telink.sig.mesh.model.DeviceInfo;

import org.junit.Test;

public class MeshStorageServiceTest {

    @Test
    public void importTakesKeysNodesAndThisPhonesAddress() {
        String json = "{\"netKeys\":[{\"index\":0,\"key\":\"000102030405060708090A0B0C0D0E0F\"}],"
                + "\"appKeys\":[{\"index\":1,\"key\":\"0F0E0D0C0B0A09080706050403020100\"}],"
                + "\"ivIndex\":\"0000000A\",\"groups\":[{\"name\":\"g\",\"address\":\"C001\"}],"
                + "\"nodes\":["
                + "{\"UUID\":\"PHONE\",\"unicastAddress\":\"0005\"},"
                + "{\"unicastAddress\":\"001A\",\"macAddress\":\"A4C138001122\",\"deviceKey\":\"00112233445566778899AABBCCDDEEFF\","
                + "\"elements\":[{\"index\":0,\"models\":[{\"modelId\":\"1000\",\"subscribe\":[\"C001\"]}]},{\"index\":1}]}]}";
        MeshStorage storage = new Gson().fromJson(json, MeshStorage.class);
        Mesh local = new Mesh();
        // The export's node says PHONE while this says phone, so the test relies on the UUID match
        // ignoring case; that node then gives localAddress 5 in place of this 1.
        local.provisionerUUID = "phone";
        local.localAddress = 1;

        Mesh mesh = MeshStorageService.getInstance().importExternal(storage, local);

        // The key's last hex pair, 0F, lands in byte 15, so the hex string is read in order, two
        // characters per byte.
        assertEquals(0x0F, mesh.networkKey[15]);
        assertEquals(1, mesh.appKeyIndex);
        // The export's ivIndex "0000000A" is read as hex, giving 10.
        assertEquals(10, mesh.ivIndex);
        assertEquals(0xC001, mesh.groups.get(0).address);
        // The node carrying this phone's UUID gives its address and is no device.
        assertEquals(5, mesh.localAddress);
        assertEquals(1, mesh.devices.size());
        DeviceInfo device = mesh.devices.get(0);
        assertEquals(0x1A, device.meshAddress);
        assertEquals("A4:C1:38:00:11:22", device.macAddress);
        assertEquals(2, device.elementCnt);
        assertArrayEquals(device.deviceKey, device.nodeInfo.deviceKey);
        assertEquals(Integer.valueOf(0xC001), device.subList.get(0));
        // Two elements at 0x1A and 0x1B, so the next device gets 0x1C.
        assertEquals(0x1C, mesh.pvIndex);
        // The MAC was stored with upper-case hex, so this lookup by lower-case text passes only if
        // the match ignores case.
        assertEquals(device, mesh.getDeviceByMacAddress("a4:c1:38:00:11:22"));
        mesh.removeDeviceByMeshAddress(0x1A);
        assertNull(mesh.getDeviceByMeshAddress(0x1A));
    }
}
