// Part of the stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by
// any registry here; Xiaomi's device cloud and the devices bound to an account are outside this
// machine): the device cloud of the saved Xiaomi account. Its devices are the MIoT spec devices of a
// small start-data file, mi_sim_devices.json in the app's files dir (or the file the system property
// "mi.sim.devices" names), written on first use with one EPS118 light: per device its did, spec type
// URN, model, name, MAC, firmware and each property ("siid.piid": [format, value]). While a Xiaomi
// account is saved it lists them (each spec device made by the app's class for its type URN), keeps
// their property values, answers reads, applies writes, renames and unbinds (in memory).
package com.lanvirel.api;

import com.lanvirel.common.abstractdevice.AbstractDeviceFactory;
import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;
import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.mi.iot.common.abstractdevice.DeviceType;
import com.mi.iot.common.instance.DataFormat;
import com.mi.iot.common.instance.Property;
import com.mi.iot.common.instance.Service;
import com.mi.iot.common.urn.UrnType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MiDeviceCloud {
    static final String DEVICES_PROPERTY = "mi.sim.devices";
    static final String DEVICES_FILE = "mi_sim_devices.json";
    private static final String DEFAULT_DEVICES = "{\"devices\": [{\"did\": \"61001\", \"name\": \"EPS118 light\",\n"
            + "  \"type\": \"urn:miot-spec-v2:device:light:0000A001:leishi-eps118:3\",\n"
            + "  \"model\": \"leishi.light.eps118\", \"mac\": \"28:6C:07:00:61:01\", \"fw\": \"2.0.1\", \"properties\": {\n"
            + "  \"1.1\": [\"string\", \"Leishi\"], \"1.2\": [\"string\", \"leishi.light.eps118\"],\n"
            + "  \"1.3\": [\"string\", \"61001\"], \"1.4\": [\"string\", \"2.0.1\"], \"1.5\": [\"string\", \"61001\"],\n"
            + "  \"2.1\": [\"bool\", false], \"2.2\": [\"uint8\", 1], \"2.3\": [\"uint8\", 255], \"2.5\": [\"uint32\", 4000],\n"
            + "  \"2.6\": [\"bool\", false], \"2.7\": [\"bool\", false], \"2.8\": [\"bool\", false], \"2.9\": [\"uint8\", 0],\n"
            + "  \"3.1\": [\"bool\", false], \"3.2\": [\"uint16\", 30], \"3.3\": [\"uint8\", 100],\n"
            + "  \"3.4\": [\"uint16\", 30], \"3.5\": [\"uint8\", 1]}}]}\n";

    private static MiDeviceCloud instance;

    /** One bound device: its listing and its property formats and values by "siid.piid". */
    static class SimDevice {
        String did;
        String name;
        String type;
        String model;
        String mac;
        String fw;
        final Map<String, DataFormat> formats = new LinkedHashMap<>();
        final Map<String, Object> values = new LinkedHashMap<>();
    }

    private final Map<String, SimDevice> devices = new LinkedHashMap<>();

    public static synchronized MiDeviceCloud get() {
        if (instance == null) {
            instance = new MiDeviceCloud();
        }
        return instance;
    }

    private MiDeviceCloud() {
        String path = System.getProperty(DEVICES_PROPERTY);
        File file = null;
        try {
            file = path != null && !path.isEmpty() ? new File(path)
                    : new File(MiotManager.getInstance().context.getFilesDir(), DEVICES_FILE);
            if (!file.exists()) {
                FileOutputStream out = new FileOutputStream(file);
                out.write(DEFAULT_DEVICES.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JSONArray list = new JSONObject(text).getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                SimDevice device = new SimDevice();
                device.did = record.getString("did");
                device.name = record.getString("name");
                device.type = record.getString("type");
                device.model = record.getString("model");
                device.mac = record.optString("mac");
                device.fw = record.optString("fw");
                JSONObject properties = record.getJSONObject("properties");
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    DataFormat format = DataFormat.retrieveType(properties.getJSONArray(key).getString(0));
                    device.formats.put(key, format);
                    device.values.put(key, value(format, properties.getJSONArray(key).get(1)));
                }
                devices.put(device.did, device);
            }
        } catch (Exception e) {
            android.util.Log.e("MiDeviceCloud", "cannot read " + file + ": " + e);
        }
    }

    /** A JSON value in the Java type of its format (the app reads Boolean, Integer, Double, String). */
    private static Object value(DataFormat format, Object json) {
        if (format == DataFormat.FLOAT) return ((Number) json).doubleValue();
        if (json instanceof Number) return ((Number) json).intValue();
        return json;
    }

    private static boolean signedIn() {
        return MiotManager.getPeople() != null;
    }

    /** The account's devices as the device list gives them; null while no Xiaomi account is saved. */
    synchronized List<com.lanvirel.common.abstractdevice.AbstractDevice> remoteDevices() {
        if (!signedIn()) return null;
        List<com.lanvirel.common.abstractdevice.AbstractDevice> list = new ArrayList<>();
        for (SimDevice sim : devices.values()) {
            Device device = new Device();
            device.setDeviceId(sim.did);
            device.setAddress(sim.mac);
            device.setDeviceModel(sim.model);
            device.setConnectionType(ConnectionType.MIOT_WIFI);
            device.setOwnership(Device.Ownership.MINE);
            device.setOnline(true);
            device.getExtra().put("fw_version", sim.fw);
            com.lanvirel.common.abstractdevice.AbstractDevice abstractDevice =
                    AbstractDeviceFactory.createDevice(device, MiotManager.getInstance().getModel(sim.model));
            abstractDevice.setName(sim.name);
            list.add(abstractDevice);
        }
        return list;
    }

    /** The account's spec devices, each made by the app's class for its type; null while no account is saved. */
    public synchronized List<AbstractDevice> specDevices() {
        if (!signedIn()) return null;
        List<AbstractDevice> list = new ArrayList<>();
        for (SimDevice sim : devices.values()) {
            com.mi.iot.common.instance.Device device = new com.mi.iot.common.instance.Device(sim.did, UrnType.parse(sim.type));
            device.setName(sim.name);
            Map<Integer, Service> services = new LinkedHashMap<>();
            for (Map.Entry<String, DataFormat> property : sim.formats.entrySet()) {
                String[] ids = property.getKey().split("\\.");
                int siid = Integer.parseInt(ids[0]);
                if (!services.containsKey(siid)) services.put(siid, new Service(siid));
                services.get(siid).addProperty(new Property(sim.did, siid, Integer.parseInt(ids[1]), property.getValue()));
            }
            for (Service service : services.values()) device.addService(service);
            for (DeviceType deviceType : MiotManager.getInstance().deviceTypes) {
                if (deviceType.getType().toString().equals(sim.type)) {
                    try {
                        AbstractDevice typed = (AbstractDevice) deviceType.getDeviceClass().getMethod("create",
                                com.mi.iot.common.instance.Device.class).invoke(null, device);
                        if (typed != null) {
                            typed.setOnline(true);
                            list.add(typed);
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MiDeviceCloud", "cannot make " + sim.type + ": " + e);
                    }
                }
            }
        }
        return list;
    }

    /** The bound device a property belongs to (its id is "did.siid.piid"); null when unknown. */
    private SimDevice owner(Property property) {
        if (property == null) return null;
        String pid = property.getPid();
        SimDevice device = devices.get(pid.substring(0, pid.indexOf('.')));
        return device != null && device.formats.containsKey(key(property)) ? device : null;
    }

    private static String key(Property property) {
        return property.getPid().substring(property.getPid().indexOf('.') + 1);
    }

    /** Fills each property with the device's value; false when not signed in or a property is unknown. */
    public synchronized boolean read(List<Property> properties) {
        if (!signedIn()) return false;
        for (Property property : properties) {
            if (owner(property) == null) return false;
        }
        for (Property property : properties) {
            property.setValue(owner(property).values.get(key(property)));
        }
        return true;
    }

    /** Applies each property's value to its device; false when not signed in, unknown or of the wrong format. */
    public synchronized boolean write(List<Property> properties) {
        if (!signedIn()) return false;
        for (Property property : properties) {
            SimDevice device = owner(property);
            if (device == null || !device.formats.get(key(property)).validate(property.getValue())) return false;
        }
        for (Property property : properties) {
            owner(property).values.put(key(property), property.getValue());
        }
        return true;
    }

    public synchronized boolean rename(String did, String name) {
        SimDevice device = devices.get(did);
        if (!signedIn() || device == null) return false;
        device.name = name;
        return true;
    }

    public synchronized boolean unbind(String did) {
        return signedIn() && devices.remove(did) != null;
    }
}
