package com.dradafen.cloud;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Wi-Fi device in pairing mode (the hardware is not here): it listens on UDP 13859 of
 * a loopback address of its own (127.0.0.N), where Cloud.start points the SDK's settings
 * sdk.lan.broadcast and sdk.device.ap.address, and
 * answers the app's pairing packets (a 16-byte header: flag, direction, total length, command; then
 * JSON) as a device does, to the address and port they came from. Router info (8) is taken and
 * echoed with errorCode 0. A device query (1) for a product (a QR or AP-SSID target) is answered
 * (0x1001) with the device's deviceInfo: a deviceId from the store's ids, the pid of the start
 * data's Wi-Fi or router product of the type asked for (the query names type and subtype only, which
 * products share: the one whose set-up guide the app fetched last, DeviceApi's productInfo, as the device
 * being paired is the product the user picked; else the first of that type, else the first Wi-Fi
 * product), version (a gateway's "Wi-Fi version,BLE version"), mac and
 * userId "0" (not bound). The password and MQTT info (2) are taken and answered with errorCode 0
 * and the device's tokens; the app then adds the device over HTTP (DeviceApi), and WifiDevices
 * serves it over MQTT. The app writes its header numbers high byte first and reads a device's low
 * byte first (SYConfigDataParse). If no address is free, it logs and pairs none. Switched off
 * (Cloud.switchPairingDevice), it answers nothing.
 */
class WifiPairing {

    static final int PORT = 13859;
    private static final byte[] FLAG_BROADCAST = {(byte) 0xfe, 0x5a, (byte) 0xa5, (byte) 0xef};
    private static final byte[] FLAG_P2P = {(byte) 0xfd, 0x5a, (byte) 0xa5, (byte) 0xdf};
    private static final int TO_APP = 0x00100001;

    private final Cloud cloud;
    private final DatagramSocket socket;
    /** The device waiting to be paired ("deviceInfo"); a new one after it is given its password. */
    private JSONObject device;
    /** The tokens of each device made here, by deviceId. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The full pid of the product whose set-up guide the app fetched last (null before any). */
    volatile String wanted;
    /** Whether the device is switched on (off, it answers no packet). */
    volatile boolean on = true;

    String address;

    WifiPairing(Cloud cloud) throws Exception {
        this.cloud = cloud;
        DatagramSocket bound = null;
        for (int tries = 0; bound == null && tries < 20; tries++) {
            // A loopback address of its own, so that two runs at once don't share the port.
            String address = "127.0.0." + (2 + new Random().nextInt(250));
            try {
                bound = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(address), PORT));
                this.address = address;
            } catch (SocketException e) {
                System.out.println("cloud: UDP " + address + ":" + PORT + " busy: " + e.getMessage());
            }
        }
        socket = bound;
        if (socket != null) {
            Thread listener = new Thread(this::listen, "cloud-wifi-pairing");
            listener.setDaemon(true);
            listener.start();
        }
    }

    private void listen() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                if (!on || packet.getLength() < 16 || in.getInt(8) < 16 || in.getInt(8) > packet.getLength()) continue;
                String text = new String(packet.getData(), 16, in.getInt(8) - 16, StandardCharsets.UTF_8);
                JSONObject body = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
                int cmd = in.getInt(12);
                JSONObject answer = null;
                if (cmd == 8 && body.has("routerInfo")) {
                    answer = new JSONObject().put("errorCode", "0").put("routerInfo", body.getJSONObject("routerInfo"));
                } else if (cmd == 1 && body.has("reqInfo")) {
                    answer = new JSONObject().put("deviceInfo", scanned(body.getJSONObject("reqInfo")));
                    cmd = 0x1001;
                } else if (cmd == 2 && body.has("securityInfo")) {
                    answer = paired(body.getJSONObject("securityInfo"));
                }
                if (answer != null) {
                    byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
                    ByteBuffer out = ByteBuffer.allocate(16 + json.length).order(ByteOrder.LITTLE_ENDIAN);
                    out.put(cmd == 0x1001 ? FLAG_BROADCAST : FLAG_P2P).putInt(TO_APP).putInt(16 + json.length).putInt(cmd).put(json);
                    socket.send(new DatagramPacket(out.array(), out.capacity(), packet.getSocketAddress()));
                }
            } catch (Exception e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    /** The device waiting to be paired, of the product type asked for (QR type and subtype, or AP SSID). */
    private JSONObject scanned(JSONObject asked) throws Exception {
        String[] ssid = asked.optString("ssid").split("_");
        String type = ssid.length > 2 ? ssid[1] + ssid[2] : asked.optString("type") + asked.optString("subtype");
        String pid = null;
        for (JSONObject product : DeviceApi.products(cloud)) {
            String candidate = product.optString("pid");
            if (!product.optString("connectionModes").matches(".*(wifi|router).*") || candidate.length() != 14) continue;
            if (pid == null || candidate.substring(6, 12).equalsIgnoreCase(type)
                    && (!pid.substring(6, 12).equalsIgnoreCase(type) || candidate.equals(wanted))) pid = candidate;
        }
        if (device == null || !device.getString("deviceProduct").equals(pid)) {
            long id = cloud.store.nextId();
            device = new JSONObject().put("deviceId", String.valueOf(id)).put("deviceVersion", pid.matches(".{4}0[456].*") ? "1.0.0,1.0.0" : "1.0.0")
                    .put("deviceProduct", pid).put("deviceMac", String.format("DA%010X", id)).put("userId", "0").put("attribute", 0);
            tokens.put(String.valueOf(id), UUID.randomUUID().toString().replace("-", "") + "," + UUID.randomUUID().toString().replace("-", ""));
        }
        return device;
    }

    /** Takes a device's password, user and MQTT broker; answers its tokens (null when not a device made here). */
    private JSONObject paired(JSONObject security) throws Exception {
        String id = security.optString("deviceId");
        if (!tokens.containsKey(id)) return null;
        if (device != null && id.equals(device.getString("deviceId"))) {
            JSONObject mqtt = security.optJSONObject("mqtt");
            System.out.println("cloud: Wi-Fi device " + id + " paired by user " + security.optString("userId")
                    + ", MQTT " + (mqtt == null ? "{}" : mqtt.optString("addr") + ":" + mqtt.optString("port")));
            device = null;
        }
        return new JSONObject().put("errorCode", "0").put("token", tokens.get(id));
    }

    void stop() {
        if (socket != null) socket.close();
    }
}
