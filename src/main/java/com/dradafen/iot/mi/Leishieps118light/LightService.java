/*
 * Reads and writes the eight properties of a light service on an IoT device through the platform's
 * ControllerManager, and keeps a cached TopLight copy of on/off, mode, brightness and colour
 * temperature. Each read or write builds a list of Property objects taken from the wrapped Service
 * by instance ID and sends it with getPropertiesV2 or setPropertiesV2. Replies come back through
 * callbacks. Reads pass values to a caller-supplied handler interface. Writes end in
 * mModifyPropertyHandler, which refreshes the cache and posts an EventBus message. The cached
 * TopLight is shared through getDeviceState and setDeviceState and is updated from several of
 * these paths.
 */
package com.dradafen.iot.mi.Leishieps118light;

import android.util.SparseArray;

import com.lorretra.applib.utils.LogUtil;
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
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Property objects come from getService(), so every request method depends on the superclass
 * holding a Service whose properties carry the instance IDs declared below.
 */
public class LightService extends AbstractService {
    /**
     * Tag for the debug logs written by mModifyPropertyHandler.
     */
    private static final String TAG = "LightService";
    //on property instanceId
    public static final int PROPERTY_On_InstanceID = 1;
    //mode property instanceId
    public static final int PROPERTY_Mode_InstanceID = 2;
    //brightness property instanceId
    public static final int PROPERTY_Brightness_InstanceID = 3;
    //colortemperature property instanceId
    public static final int PROPERTY_Colortemperature_InstanceID = 5;
    //flexswitch property instanceId
    public static final int PROPERTY_Flexswitch_InstanceID = 6;
    //sleepaidmode property instanceId
    public static final int PROPERTY_Sleepaidmode_InstanceID = 7;
    //wakeupmode property instanceId
    public static final int PROPERTY_Wakeupmode_InstanceID = 8;
    //defaultpoweronstate property instanceId
    public static final int PROPERTY_Defaultpoweronstate_InstanceID = 9;


    /**
     * Cached device state. Four paths write to it: the bulk read, the four setters without a
     * handler (right after their request call returns), the success callback of
     * mModifyPropertyHandler, and setDeviceState, which replaces the object as a whole.
     */
    private TopLight mDeviceState = new TopLight();

    /**
     * Target device for every request. mModifyPropertyHandler also uses it for its device type and
     * real ID.
     */
    private Device mDevice;

    /**
     * Passes no Service to the superclass, so getService() here gives whatever AbstractService
     * holds without one.
     */
    public LightService(Device device) {
        this.mDevice = device;
    }

    /**
     * The Service passed here is where every request method looks up its properties by instance
     * ID.
     */
    public LightService(Device device, Service service) {
        super(service);
        this.mDevice = device;
    }

    /**
     * get all properties value as you like
     *
     * @return properties list
     */
    public List<Property> getProperties() {
        // Returns the service's own Property objects for all eight IDs, in declaration order,
        // without contacting the device, so their values are whatever those objects currently
        // hold.
        List<Property> properties = new ArrayList<>();
        properties.add(getService().getProperty(PROPERTY_On_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Mode_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Brightness_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Colortemperature_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Flexswitch_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Sleepaidmode_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Wakeupmode_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Defaultpoweronstate_InstanceID));


        return properties;
    }

    /**
     * get all properties value as you like
     *
     * @param mIHandler -,result
     */
    public void getProperties(final GetPropertiesCompletionHandler mIHandler) throws IotException {
        // Requests the same eight properties from the device. The result arrives asynchronously
        // through mIHandler rather than as a return value.
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_On_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Mode_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Brightness_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Colortemperature_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Flexswitch_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Sleepaidmode_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Wakeupmode_InstanceID));
        properties.add(getService().getProperty(PROPERTY_Defaultpoweronstate_InstanceID));


        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        // The anonymous CommonHandler answers each request with exactly one call to mIHandler:
        // onSucceed after a reply, or onFailed with the platform's error passed through unchanged.
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                // The reply is indexed by instance ID, so its list order does not matter. If two
                // entries share an ID, the later one wins.
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property onProp = propertyMap.get(PROPERTY_On_InstanceID);
                // Each value stays null unless its property reports a valid value, so the handler
                // receives null for every property the device did not return validly.
                Boolean on = null;
                if (onProp.isValueValid()) {
                    on = (Boolean) onProp.getValue();
                    // TopLight stores power as an int status. For example, true is cached as 1 and
                    // false as 0.
                    mDeviceState.setStatus(on ? 1 : 0);
                }
                Property modeProp = propertyMap.get(PROPERTY_Mode_InstanceID);
                Integer mode = null;
                if (modeProp.isValueValid()) {
                    mode = (Integer) modeProp.getValue();
                    mDeviceState.setMode(mode);
                }
                Property brightnessProp = propertyMap.get(PROPERTY_Brightness_InstanceID);
                Integer brightness = null;
                if (brightnessProp.isValueValid()) {
                    brightness = (Integer) brightnessProp.getValue();
                    mDeviceState.setBrightness(brightness);
                }
                Property colortemperatureProp = propertyMap.get(PROPERTY_Colortemperature_InstanceID);
                Integer colortemperature = null;
                if (colortemperatureProp.isValueValid()) {
                    colortemperature = (Integer) colortemperatureProp.getValue();
                    mDeviceState.setCct(colortemperature);
                }
                // The last four properties only reach the handler. None of them is written into
                // mDeviceState.
                Property flexswitchProp = propertyMap.get(PROPERTY_Flexswitch_InstanceID);
                Boolean flexswitch = null;
                if (flexswitchProp.isValueValid()) {
                    flexswitch = (Boolean) flexswitchProp.getValue();
                }
                Property sleepaidmodeProp = propertyMap.get(PROPERTY_Sleepaidmode_InstanceID);
                Boolean sleepaidmode = null;
                if (sleepaidmodeProp.isValueValid()) {
                    sleepaidmode = (Boolean) sleepaidmodeProp.getValue();
                }
                Property wakeupmodeProp = propertyMap.get(PROPERTY_Wakeupmode_InstanceID);
                Boolean wakeupmode = null;
                if (wakeupmodeProp.isValueValid()) {
                    wakeupmode = (Boolean) wakeupmodeProp.getValue();
                }
                Property defaultpoweronstateProp = propertyMap.get(PROPERTY_Defaultpoweronstate_InstanceID);
                Integer defaultpoweronstate = null;
                if (defaultpoweronstateProp.isValueValid()) {
                    defaultpoweronstate = (Integer) defaultpoweronstateProp.getValue();
                }

                // Arguments follow the declaration order of the instance IDs, matching the
                // parameter order of GetPropertiesCompletionHandler.onSucceed.
                mIHandler.onSucceed(on, mode, brightness, colortemperature, flexswitch, sleepaidmode, wakeupmode, defaultpoweronstate);
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    /**
     * Callback for the bulk read. Boxed types let each argument be null when its property had no
     * valid value.
     */
    public interface GetPropertiesCompletionHandler {
        void onSucceed(Boolean on, Integer mode, Integer brightness, Integer colortemperature, Boolean flexswitch, Boolean sleepaidmode, Boolean wakeupmode, Integer defaultpoweronstate);

        void onFailed(IotError error);
    }


    /**
     * On
     *
     * @param param -,writable
     */
    public void setOn(Boolean param) {
        try {
            List<Property> properties = new ArrayList<>();
            // The four setters without a handler write through the shared Property object from the
            // service, so its value stays set after the call.
            Property onProp = getService().getProperty(PROPERTY_On_InstanceID);
            onProp.setValue(param);
            properties.add(onProp);
            MiotManager.getInstance();
            ControllerManager op = MiotManager.getControllerManager();
            // The outcome goes only to mModifyPropertyHandler. The caller gets no result.
            op.setPropertiesV2(mDevice, properties, mModifyPropertyHandler);
            // The cache is updated as soon as setPropertiesV2 returns, before the device confirms.
            // The success callback sets the same status again.
            mDeviceState.setStatus(param ? 1 : 0);
        } catch (Exception e) {
            // Any exception here is printed and swallowed, including IotException from the
            // request. In that case the cache line above is skipped, so the cache keeps its old
            // value.
            e.printStackTrace();
        }
    }

    /**
     * Mode
     *
     * @param param -,writable
     */
    public void setMode(Integer param) {
        try {
            List<Property> properties = new ArrayList<>();
            Property modeProp = getService().getProperty(PROPERTY_Mode_InstanceID);
            modeProp.setValue(param);
            // Unlike the other setters, this one also pushes the new mode into the property's
            // PropertyValue.
            modeProp.getPropertyValue().update(param);
            properties.add(modeProp);
            MiotManager.getInstance();
            ControllerManager op = MiotManager.getControllerManager();
            op.setPropertiesV2(mDevice, properties, mModifyPropertyHandler);
            // The success callback later overwrites the cached brightness and colour temperature
            // with the scene values for this mode. This line only sets the mode itself.
            mDeviceState.setMode(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brightness
     *
     * @param param -,writable
     */
    public void setBrightness(Integer param) {
        try {
            List<Property> properties = new ArrayList<>();
            Property brightnessProp = getService().getProperty(PROPERTY_Brightness_InstanceID);
            brightnessProp.setValue(param);
            properties.add(brightnessProp);
            MiotManager.getInstance();
            ControllerManager op = MiotManager.getControllerManager();
            op.setPropertiesV2(mDevice, properties, mModifyPropertyHandler);
            // Sets the cached brightness directly. A later mode change can replace it with that
            // scene's lightness.
            mDeviceState.setBrightness(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colortemperature
     *
     * @param param -,writable
     */
    public void setColortemperature(Integer param) {
        try {
            List<Property> properties = new ArrayList<>();
            Property colortemperatureProp = getService().getProperty(PROPERTY_Colortemperature_InstanceID);
            colortemperatureProp.setValue(param);
            properties.add(colortemperatureProp);
            MiotManager.getInstance();
            ControllerManager op = MiotManager.getControllerManager();
            op.setPropertiesV2(mDevice, properties, mModifyPropertyHandler);
            // Colour temperature is stored in the TopLight field named cct.
            mDeviceState.setCct(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FlexSwitch
     *
     * @param param     -,writable
     * @param mIHandler -
     */
    public void setFlexswitch(Boolean param, final CompletedHandler mIHandler) throws IotException {
        // Unlike the four setters above, these four propagate IotException and leave the cached
        // state untouched. The outcome is reported to mModifyPropertyHandler and then to mIHandler.
        List<Property> properties = new ArrayList<>();
        Property flexswitchProp = getService().getProperty(PROPERTY_Flexswitch_InstanceID);
        flexswitchProp.setValue(param);
        properties.add(flexswitchProp);
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        // On success the state-change event is still posted through mModifyPropertyHandler, even
        // though the four cached fields are not affected by this property.
        op.setPropertiesV2(mDevice, properties, completedHandlerOf(mIHandler));
    }


    /**
     * SleepAidMode
     *
     * @param param     -,writable
     * @param mIHandler -
     */
    public void setSleepaidmode(Boolean param, final CompletedHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<>();
        Property sleepaidmodeProp = getService().getProperty(PROPERTY_Sleepaidmode_InstanceID);
        sleepaidmodeProp.setValue(param);
        properties.add(sleepaidmodeProp);
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        // The same wrapper applies, so a null mIHandler is allowed and only mModifyPropertyHandler
        // is told the outcome.
        op.setPropertiesV2(mDevice, properties, completedHandlerOf(mIHandler));
    }


    /**
     * WakeUpMode
     *
     * @param param     -,writable
     * @param mIHandler -
     */
    public void setWakeupmode(Boolean param, final CompletedHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<>();
        Property wakeupmodeProp = getService().getProperty(PROPERTY_Wakeupmode_InstanceID);
        wakeupmodeProp.setValue(param);
        properties.add(wakeupmodeProp);
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        // Any IotException thrown while sending propagates to the caller. Later failures arrive
        // only through the callbacks.
        op.setPropertiesV2(mDevice, properties, completedHandlerOf(mIHandler));
    }


    /**
     * DefaultPowerOnState
     *
     * @param param     -,writable
     * @param mIHandler -
     */
    public void setDefaultpoweronstate(Integer param, final CompletedHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<>();
        Property defaultpoweronstateProp = getService().getProperty(PROPERTY_Defaultpoweronstate_InstanceID);
        // This is the only handler-taking setter with an Integer value. The other three send
        // Boolean values.
        defaultpoweronstateProp.setValue(param);
        properties.add(defaultpoweronstateProp);
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.setPropertiesV2(mDevice, properties, completedHandlerOf(mIHandler));
    }

    /**
     * On
     *
     * @param mIHandler result
     */
    public void getOn(final GetOnCompletionHandler mIHandler) throws IotException {
        // Reads the on property alone. Like every single-property getter below, it leaves
        // mDeviceState unchanged.
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_On_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                // The reply is indexed by instance ID, as in the bulk read. Only the entry for
                // PROPERTY_On_InstanceID is used.
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property onProp = propertyMap.get(PROPERTY_On_InstanceID);
                // Only a valid value is delivered. The getter never passes null to onSucceed.
                if (onProp.isValueValid()) {
                    mIHandler.onSucceed((Boolean) onProp.getValue());
                } else {
                    // A reply without a valid value is reported as CLIENT_REQUEST_ERROR, so the
                    // caller cannot tell it apart from other client request errors.
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                // Errors from the transport are passed through unchanged.
                mIHandler.onFailed(error);
            }
        });
    }

    /**
     * Callback for getOn. Exactly one of its two methods is called for each request that was sent.
     */
    public interface GetOnCompletionHandler {
        void onSucceed(Boolean on);

        void onFailed(IotError error);
    }

    /**
     * Mode
     *
     * @param mIHandler result
     */
    public void getMode(final GetModeCompletionHandler mIHandler) throws IotException {
        // Same single-property flow as getOn, applied to the mode property.
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Mode_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property modeProp = propertyMap.get(PROPERTY_Mode_InstanceID);
                if (modeProp.isValueValid()) {
                    // The mode value is cast to Integer, so the device must report it as an
                    // integer for this cast to succeed.
                    mIHandler.onSucceed((Integer) modeProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetModeCompletionHandler {
        void onSucceed(Integer mode);

        void onFailed(IotError error);
    }

    /**
     * Brightness
     *
     * @param mIHandler result
     */
    public void getBrightness(final GetBrightnessCompletionHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Brightness_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property brightnessProp = propertyMap.get(PROPERTY_Brightness_InstanceID);
                if (brightnessProp.isValueValid()) {
                    // Brightness arrives as an Integer and is not range-checked here.
                    mIHandler.onSucceed((Integer) brightnessProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetBrightnessCompletionHandler {
        void onSucceed(Integer brightness);

        void onFailed(IotError error);
    }

    /**
     * Colortemperature
     *
     * @param mIHandler result
     */
    public void getColortemperature(final GetColortemperatureCompletionHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Colortemperature_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property colortemperatureProp = propertyMap.get(PROPERTY_Colortemperature_InstanceID);
                if (colortemperatureProp.isValueValid()) {
                    // The colour temperature is passed on as the device reports it, with no unit
                    // conversion.
                    mIHandler.onSucceed((Integer) colortemperatureProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetColortemperatureCompletionHandler {
        void onSucceed(Integer colortemperature);

        void onFailed(IotError error);
    }

    /**
     * FlexSwitch
     *
     * @param mIHandler result
     */
    public void getFlexswitch(final GetFlexswitchCompletionHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Flexswitch_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property flexswitchProp = propertyMap.get(PROPERTY_Flexswitch_InstanceID);
                if (flexswitchProp.isValueValid()) {
                    // The value must be a Boolean for this cast to succeed.
                    mIHandler.onSucceed((Boolean) flexswitchProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetFlexswitchCompletionHandler {
        void onSucceed(Boolean flexswitch);

        void onFailed(IotError error);
    }

    /**
     * SleepAidMode
     *
     * @param mIHandler result
     */
    public void getSleepaidmode(final GetSleepaidmodeCompletionHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Sleepaidmode_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property sleepaidmodeProp = propertyMap.get(PROPERTY_Sleepaidmode_InstanceID);
                if (sleepaidmodeProp.isValueValid()) {
                    // Sleep-aid mode is read as a Boolean, with the same valid/invalid split as
                    // the other getters.
                    mIHandler.onSucceed((Boolean) sleepaidmodeProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetSleepaidmodeCompletionHandler {
        void onSucceed(Boolean sleepaidmode);

        void onFailed(IotError error);
    }

    /**
     * WakeUpMode
     *
     * @param mIHandler result
     */
    public void getWakeupmode(final GetWakeupmodeCompletionHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Wakeupmode_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property wakeupmodeProp = propertyMap.get(PROPERTY_Wakeupmode_InstanceID);
                if (wakeupmodeProp.isValueValid()) {
                    // An invalid wake-up value takes the CLIENT_REQUEST_ERROR branch below, just
                    // like the other properties.
                    mIHandler.onSucceed((Boolean) wakeupmodeProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetWakeupmodeCompletionHandler {
        void onSucceed(Boolean wakeupmode);

        void onFailed(IotError error);
    }

    /**
     * DefaultPowerOnState
     *
     * @param mIHandler result
     */
    public void getDefaultpoweronstate(final GetDefaultpoweronstateCompletionHandler mIHandler) throws IotException {
        List<Property> properties = new ArrayList<Property>();
        properties.add(getService().getProperty(PROPERTY_Defaultpoweronstate_InstanceID));
        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
            @Override
            public void onSucceed(List<Property> returnValue) {
                Map<Integer, Property> propertyMap = new HashMap<>();
                for (Property property : returnValue) {
                    propertyMap.put(property.getInstanceID(), property);
                }
                Property defaultpoweronstateProp = propertyMap.get(PROPERTY_Defaultpoweronstate_InstanceID);
                if (defaultpoweronstateProp.isValueValid()) {
                    // Default power-on state is delivered as an Integer, matching the type its
                    // setter sends.
                    mIHandler.onSucceed((Integer) defaultpoweronstateProp.getValue());
                } else {
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFailed(IotError error) {
                mIHandler.onFailed(error);
            }
        });
    }

    public interface GetDefaultpoweronstateCompletionHandler {
        void onSucceed(Integer defaultpoweronstate);

        void onFailed(IotError error);
    }


    /**
     * Returns the live cached object. Callbacks that arrive later keep changing the object
     * returned here.
     */
    public TopLight getDeviceState() {
        return mDeviceState;
    }

    /**
     * Replaces the cache. All later updates from reads, setters and callbacks go to the new
     * object.
     */
    public void setDeviceState(TopLight currentDeviceState) {
        this.mDeviceState = currentDeviceState;
    }

    /**
     * Wraps a caller's CompletedHandler so that mModifyPropertyHandler sees every outcome first,
     * which keeps the cache refresh and the event on the same path as the setters without a
     * handler.
     */
    private ModifyPropertyHandler completedHandlerOf(final CompletedHandler mIHandler) {
        return new ModifyPropertyHandler() {
            @Override
            public void onModifySuccess(List<Property> list) {
                // Cache update and event posting happen before the caller is told of success.
                mModifyPropertyHandler.onModifySuccess(list);
                // Any of the handler-taking setters may pass null, in which case only
                // mModifyPropertyHandler reacts.
                if (mIHandler != null) {
                    mIHandler.onSucceed();
                }
            }

            @Override
            public void onModifyFail(List<Property> list) {
                mModifyPropertyHandler.onModifyFail(list);
                if (mIHandler != null) {
                    // The list-based failure carries no IotError, so the caller receives
                    // CLIENT_REQUEST_ERROR.
                    mIHandler.onFailed(IotError.CLIENT_REQUEST_ERROR);
                }
            }

            @Override
            public void onFail(IotError iotError) {
                // Transport errors are forwarded unchanged after being logged.
                mModifyPropertyHandler.onFail(iotError);
                if (mIHandler != null) {
                    mIHandler.onFailed(iotError);
                }
            }
        };
    }

    /**
     * Shared completion handler for every write. It only changes state on success. The two failure
     * paths just log.
     */
    ModifyPropertyHandler mModifyPropertyHandler = new ModifyPropertyHandler() {


        @Override
        public void onModifySuccess(List<Property> list) {
            LogUtil.d(TAG, "onModifySuccess() called with: list = [" + list + "]");

            // Only the four cached properties are examined, and each one is checked for null
            // because a write list usually holds a single property.
            Map<Integer, Property> propertyMap = new HashMap<>();
            for (Property property : list) {
                propertyMap.put(property.getInstanceID(), property);
            }
            Property onProp = propertyMap.get(PROPERTY_On_InstanceID);
            // Both null and invalid entries are skipped, leaving the cache as it was.
            if (onProp != null && onProp.isValueValid()) {
                Boolean on = (Boolean) onProp.getValue();
                mDeviceState.setStatus(on ? 1 : 0);
            }
            Property modeProp = propertyMap.get(PROPERTY_Mode_InstanceID);
            if (modeProp != null && modeProp.isValueValid()) {
                Integer mode = (Integer) modeProp.getValue();
                // The mode value is the key into the device type's scene table. The cached
                // brightness and colour temperature are taken from the matching SceneBean's
                // lightness and temp.
                AbstractDeviceManifest manifest = AppHelper.getMiotManifest(mDevice.getDeviceType());
                SparseArray<SceneBean> array = manifest.getSceneModelSparseArray();
                SceneBean js = array.get(mode);
                mDeviceState.setBrightness(js.getSceneState().getLightness());
                mDeviceState.setCct(js.getSceneState().getTemp());
                mDeviceState.setMode(mode);
            }
            // Mode is handled before brightness and colour temperature, so explicit values in the
            // same list win. For example, a list with mode 3 and brightness 80 leaves brightness
            // 80, not scene 3's lightness.
            Property brightnessProp = propertyMap.get(PROPERTY_Brightness_InstanceID);
            if (brightnessProp !=null && brightnessProp.isValueValid()) {
                Integer brightness = (Integer) brightnessProp.getValue();
                mDeviceState.setBrightness(brightness);
            }
            Property colortemperatureProp = propertyMap.get(PROPERTY_Colortemperature_InstanceID);
            if (colortemperatureProp !=null && colortemperatureProp.isValueValid()) {
                Integer colortemperature = (Integer) colortemperatureProp.getValue();
                mDeviceState.setCct(colortemperature);
            }

            // Posts message 70000 with the device's real ID after every successful write,
            // whichever properties were in the list, tagged with the given source string.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(70000).append(mDevice.getRealID()).appendSourceFrom("#StateHelper.onMeshInform"));
        }

        @Override
        public void onModifyFail(List<Property> list) {
            // A rejected write changes no cached state. The setters without a handler may already
            // have updated the cache before this point.
            LogUtil.d(TAG, "onModifyFail() called with: list = [" + list + "]");
        }

        @Override
        public void onFail(IotError iotError) {
            // A transport failure is only logged here. Handler-taking setters also forward it to
            // the caller through completedHandlerOf.
            LogUtil.d(TAG, "onFail() called with: iotError = [" + iotError + "]");
        }
    };
}
