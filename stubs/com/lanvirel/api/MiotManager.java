// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): the SDK's entry point. It keeps the app's configuration, models and
// device types, and hands out the managers; their devices are those of MiDeviceCloud.
package com.lanvirel.api;

import android.content.Context;

import com.lanvirel.common.config.AppConfiguration;
import com.lanvirel.common.model.DeviceModel;
import com.lanvirel.common.people.People;
import com.mi.iot.common.abstractdevice.DeviceType;
import com.mi.iot.manager.ControllerManager;

import java.util.ArrayList;
import java.util.List;

public class MiotManager {
    private static final MiotManager INSTANCE = new MiotManager();
    private static final PeopleManager PEOPLE_MANAGER = new PeopleManager();
    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static final DeviceConnector DEVICE_CONNECTOR = new DeviceConnector();
    private static final ControllerManager CONTROLLER_MANAGER = new ControllerManager();

    Context context;
    private AppConfiguration appConfig;
    private boolean logEnabled;
    private final List<DeviceModel> models = new ArrayList<>();
    final List<DeviceType> deviceTypes = new ArrayList<>();

    public static MiotManager getInstance() {
        return INSTANCE;
    }

    public static PeopleManager getPeopleManager() {
        return PEOPLE_MANAGER;
    }

    public static People getPeople() {
        return PEOPLE_MANAGER.getPeople();
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }

    public static DeviceConnector getDeviceConnector() {
        return DEVICE_CONNECTOR;
    }

    public static ControllerManager getControllerManager() {
        return CONTROLLER_MANAGER;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void setAppConfig(AppConfiguration appConfig) {
        this.appConfig = appConfig;
    }

    public void addModels(List<DeviceModel> list) {
        models.addAll(list);
    }

    public void addDeviceType(DeviceType deviceType) {
        deviceTypes.add(deviceType);
    }

    /** The registered model of that name, or null. */
    public DeviceModel getModel(String model) {
        for (DeviceModel deviceModel : models) {
            if (deviceModel.getModel().equals(model)) {
                return deviceModel;
            }
        }
        return null;
    }

    public void open() {
    }

    public void close() {
    }
}
