/*
 * Gives asynchronous read and write access to five properties of one device service, with instance
 * IDs 1 to 5 (assist, wake-up time, wake-up brightness, sleep-aid time, light pattern). A read
 * collects the service's Property objects for the wanted IDs and sends them with mDevice to the
 * controller manager's getPropertiesV2. It then re-keys the returned list by instance ID and casts
 * each value to Boolean or Integer for one of the nested handler interfaces. A write sets the
 * value on the service's Property and sends it through setPropertiesV2. Write results go through
 * wrapHandler, which first logs via mModifyPropertyHandler and then notifies the caller.
 */
package com.dradafen.iot.mi.Leishieps118light;

import android.util.Log;

import com.mi.iot.common.abstractdevice.AbstractService;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.exception.IotException;
import com.mi.iot.common.handler.CommonHandler;
import com.mi.iot.common.handler.CompletedHandler;
import com.mi.iot.common.handler.ModifyPropertyHandler;
import com.mi.iot.common.instance.Device;
import com.mi.iot.common.instance.Property;
import com.mi.iot.common.instance.Service;
import com.mi.iot.manager.ControllerManager;
import com.lanvirel.api.MiotManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModesettingService extends AbstractService {

    /**
     * Log tag used only by mModifyPropertyHandler's debug lines.
     */
    private static final String TAG = "ModesettingService";
    /**
     * Device passed to every controller call; set once in a constructor and never reassigned here.
     */
    private Device mDevice;

    /**
     * Instance IDs of the five properties; the methods below use the matching literals 1 to 5, so
     * a change here must be mirrored in those literals.
     */
    public static final int PROPERTY_Assist_InstanceID = 1;
    public static final int PROPERTY_Wakeuptime_InstanceID = 2;
    public static final int PROPERTY_Wakeupbrightness_InstanceID = 3;
    public static final int PROPERTY_Sleepaidtime_InstanceID = 4;
    public static final int PROPERTY_Lightpattern_InstanceID = 5;


    /**
     * Hands no Service to the base class, unlike the two-argument constructor, yet every method
     * here reads properties through getService().
     */
    public ModesettingService(Device device) {
        mDevice = device;
    }

    public ModesettingService(Device device, Service service) {
        super(service);
        mDevice = device;
    }

    /**
     * Returns the five Property objects in ID order 1 to 5 and makes no controller call, so the
     * values are whatever those objects currently hold.
     */
    public List<Property> getProperties() {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(1));
        list.add(getService().getProperty(2));
        list.add(getService().getProperty(3));
        list.add(getService().getProperty(4));
        list.add(getService().getProperty(5));

        return list;
    }

    /**
     * Reads all five properties in one request; on success the handler always gets all five
     * arguments, any of which may be null.
     */
    public void getProperties(final GetPropertiesCompletionHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(1));
        list.add(getService().getProperty(2));
        list.add(getService().getProperty(3));
        list.add(getService().getProperty(4));
        list.add(getService().getProperty(5));

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.getPropertiesV2(mDevice, list, new CommonHandler<List<Property>>() {

            @Override
            public void onSucceed(List<Property> list) {
                // The response order is not relied on; each property is found by instance ID, and
                // if an ID appears twice the later entry wins.
                Map<Integer, Property> properties = new HashMap<Integer, Property>();
                for (Property p : list) {
                    properties.put(p.getInstanceID(), p);
                }
                // Each value stays null unless its property reports a valid value, so one bad
                // property does not fail the whole read. For example, if only ID 3 is invalid the
                // call becomes onSucceed(assist, wakeuptime, null, sleepaidtime, lightpattern).
                Boolean assist = null;
                Property tmp = null;
                tmp = properties.get(1);
                if (tmp.isValueValid()) {
                    assist = (Boolean) tmp.getValue();
                }

                Integer wakeuptime = null;
                tmp = properties.get(2);
                if (tmp.isValueValid()) {
                    wakeuptime = (Integer) tmp.getValue();
                }

                Integer wakeupbrightness = null;
                tmp = properties.get(3);
                if (tmp.isValueValid()) {
                    wakeupbrightness = (Integer) tmp.getValue();
                }

                Integer sleepaidtime = null;
                tmp = properties.get(4);
                if (tmp.isValueValid()) {
                    sleepaidtime = (Integer) tmp.getValue();
                }

                Integer lightpattern = null;
                tmp = properties.get(5);
                if (tmp.isValueValid()) {
                    lightpattern = (Integer) tmp.getValue();
                }

                mIHandler.onSucceed(assist, wakeuptime, wakeupbrightness, sleepaidtime, lightpattern);
            }

            @Override
            public void onFailed(IotError iotError) {
                // A request-level failure reaches the caller with the controller's error
                // unchanged.
                mIHandler.onFailed(iotError);
            }
        });
    }

    /**
     * Sends property 1 alone with the new value; completion goes through wrapHandler, so mIHandler
     * may be null and the result is then only logged.
     */
    public void setAssist(Boolean assist, final CompletedHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        Property property = getService().getProperty(1);
        property.setValue(assist);
        list.add(property);

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.setPropertiesV2(mDevice, list, wrapHandler(mIHandler));
    }

    /**
     * Same single-property write as setAssist, for ID 2.
     */
    public void setWakeuptime(Integer wakeuptime, final CompletedHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        Property property = getService().getProperty(2);
        property.setValue(wakeuptime);
        list.add(property);

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.setPropertiesV2(mDevice, list, wrapHandler(mIHandler));
    }

    /**
     * Same single-property write, for ID 3.
     */
    public void setWakeupbrightness(Integer wakeupbrightness, final CompletedHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        Property property = getService().getProperty(3);
        property.setValue(wakeupbrightness);
        list.add(property);

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.setPropertiesV2(mDevice, list, wrapHandler(mIHandler));
    }

    /**
     * Same single-property write, for ID 4.
     */
    public void setSleepaidtime(Integer sleepaidtime, final CompletedHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        Property property = getService().getProperty(4);
        property.setValue(sleepaidtime);
        list.add(property);

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.setPropertiesV2(mDevice, list, wrapHandler(mIHandler));
    }

    /**
     * Same single-property write, for ID 5.
     */
    public void setLightpattern(Integer lightpattern, final CompletedHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        Property property = getService().getProperty(5);
        property.setValue(lightpattern);
        list.add(property);

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.setPropertiesV2(mDevice, list, wrapHandler(mIHandler));
    }

    /**
     * Unlike the combined read, an invalid value is reported as onFailed with CLIENT_REQUEST_ERROR
     * rather than as a null success.
     */
    public void getAssist(final GetAssistCompletionHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(1));

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.getPropertiesV2(mDevice, list, new CommonHandler<List<Property>>() {

            @Override
            public void onSucceed(List<Property> list) {
                Map<Integer, Property> properties = new HashMap<Integer, Property>();
                for (Property p : list) {
                    properties.put(p.getInstanceID(), p);
                }
                Property tmp = properties.get(1);
                if (tmp.isValueValid()) {
                    // The cast expects the device to return assist as a Boolean.
                    mIHandler.onSucceed((Boolean) tmp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError iotError) {
                mIHandler.onFailed(iotError);
            }
        });
    }

    /**
     * Single-property read of ID 2 with the same valid-or-fail rule as getAssist.
     */
    public void getWakeuptime(final GetWakeuptimeCompletionHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(2));

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.getPropertiesV2(mDevice, list, new CommonHandler<List<Property>>() {

            @Override
            public void onSucceed(List<Property> list) {
                Map<Integer, Property> properties = new HashMap<Integer, Property>();
                for (Property p : list) {
                    properties.put(p.getInstanceID(), p);
                }
                Property tmp = properties.get(2);
                if (tmp.isValueValid()) {
                    mIHandler.onSucceed((Integer) tmp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError iotError) {
                mIHandler.onFailed(iotError);
            }
        });
    }

    /**
     * Single-property read of ID 3 with the same valid-or-fail rule.
     */
    public void getWakeupbrightness(final GetWakeupbrightnessCompletionHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(3));

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.getPropertiesV2(mDevice, list, new CommonHandler<List<Property>>() {

            @Override
            public void onSucceed(List<Property> list) {
                Map<Integer, Property> properties = new HashMap<Integer, Property>();
                for (Property p : list) {
                    properties.put(p.getInstanceID(), p);
                }
                Property tmp = properties.get(3);
                if (tmp.isValueValid()) {
                    mIHandler.onSucceed((Integer) tmp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError iotError) {
                mIHandler.onFailed(iotError);
            }
        });
    }

    /**
     * Single-property read of ID 4 with the same valid-or-fail rule.
     */
    public void getSleepaidtime(final GetSleepaidtimeCompletionHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(4));

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.getPropertiesV2(mDevice, list, new CommonHandler<List<Property>>() {

            @Override
            public void onSucceed(List<Property> list) {
                Map<Integer, Property> properties = new HashMap<Integer, Property>();
                for (Property p : list) {
                    properties.put(p.getInstanceID(), p);
                }
                Property tmp = properties.get(4);
                if (tmp.isValueValid()) {
                    mIHandler.onSucceed((Integer) tmp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError iotError) {
                mIHandler.onFailed(iotError);
            }
        });
    }

    /**
     * Single-property read of ID 5 with the same valid-or-fail rule.
     */
    public void getLightpattern(final GetLightpatternCompletionHandler mIHandler) throws IotException {
        List<Property> list = new ArrayList<Property>();
        list.add(getService().getProperty(5));

        MiotManager.getInstance();
        ControllerManager controllerManager = MiotManager.getControllerManager();
        controllerManager.getPropertiesV2(mDevice, list, new CommonHandler<List<Property>>() {

            @Override
            public void onSucceed(List<Property> list) {
                Map<Integer, Property> properties = new HashMap<Integer, Property>();
                for (Property p : list) {
                    properties.put(p.getInstanceID(), p);
                }
                Property tmp = properties.get(5);
                if (tmp.isValueValid()) {
                    mIHandler.onSucceed((Integer) tmp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError iotError) {
                mIHandler.onFailed(iotError);
            }
        });
    }

    /**
     * Adapts the controller's three-way write result to the caller's two-way CompletedHandler.
     * Each branch logs through mModifyPropertyHandler first, then notifies the caller only if one
     * was given.
     */
    private ModifyPropertyHandler wrapHandler(final CompletedHandler mIHandler) {
        return new ModifyPropertyHandler() {

            @Override
            public void onModifySuccess(List<Property> list) {
                mModifyPropertyHandler.onModifySuccess(list);
                if (mIHandler != null) {
                    mIHandler.onSucceed();
                }
            }

            @Override
            public void onModifyFail(List<Property> list) {
                // onModifyFail carries only the property list and no error, so the caller is given
                // CLIENT_REQUEST_ERROR instead.
                mModifyPropertyHandler.onModifyFail(list);
                if (mIHandler != null) {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFail(IotError iotError) {
                mModifyPropertyHandler.onFail(iotError);
                if (mIHandler != null) {
                    mIHandler.onFailed(iotError);
                }
            }
        };
    }

    /**
     * Shared by every write; it only logs each outcome and keeps no state.
     */
    ModifyPropertyHandler mModifyPropertyHandler = new ModifyPropertyHandler() {

        @Override
        public void onModifySuccess(List<Property> list) {
            Log.d(TAG, "onModifySuccess() called with: list = [" + list + "]");
        }

        @Override
        public void onModifyFail(List<Property> list) {
            Log.d(TAG, "onModifyFail() called with: list = [" + list + "]");
        }

        @Override
        public void onFail(IotError iotError) {
            Log.d(TAG, "onFail() called with: iotError = [" + iotError + "]");
        }
    };

    /**
     * Every argument of onSucceed may be null, one for each property whose value was not valid.
     */
    public interface GetPropertiesCompletionHandler {
        void onSucceed(Boolean assist, Integer wakeuptime, Integer wakeupbrightness, Integer sleepaidtime, Integer lightpattern);

        void onFailed(IotError error);
    }

    /**
     * onSucceed is called only with a valid value; otherwise onFailed is called.
     */
    public interface GetAssistCompletionHandler {
        void onSucceed(Boolean assist);

        void onFailed(IotError error);
    }

    public interface GetWakeuptimeCompletionHandler {
        void onSucceed(Integer wakeuptime);

        void onFailed(IotError error);
    }

    public interface GetWakeupbrightnessCompletionHandler {
        void onSucceed(Integer wakeupbrightness);

        void onFailed(IotError error);
    }

    public interface GetSleepaidtimeCompletionHandler {
        void onSucceed(Integer sleepaidtime);

        void onFailed(IotError error);
    }

    public interface GetLightpatternCompletionHandler {
        void onSucceed(Integer lightpattern);

        void onFailed(IotError error);
    }

}
