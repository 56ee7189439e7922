/*
 * Wraps a device-information service of a Mi IoT device and reads five properties (manufacturer,
 * model, two serial values, firmware revision) by fixed instance IDs 1 to 5. Each async getter
 * builds a list of Property objects from the wrapped Service and sends it through the
 * ControllerManager's getPropertiesV2 for mDevice. In the callback it indexes the returned
 * properties by instance ID and hands String values to a caller-supplied handler. The combined
 * getter reports null for any invalid value and still succeeds, while each single getter turns an
 * invalid value into CLIENT_REQUEST_ERROR. Controller failures pass through unchanged.
 */
package com.dradafen.iot.mi.Leishieps118light;

import com.mi.iot.common.abstractdevice.AbstractService;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.exception.IotException;
import com.mi.iot.common.handler.CommonHandler;
import com.mi.iot.common.instance.Device;
import com.mi.iot.common.instance.Property;
import com.mi.iot.common.instance.Service;
import com.mi.iot.manager.ControllerManager;
import com.lanvirel.api.MiotManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceinformationService extends AbstractService {

	/**
	 * Instance IDs of the five properties inside this service. The request lists and the result
	 * lookups both use these keys, so they must match the device's service definition.
	 */
	public static final int PROPERTY_Manufacturer_InstanceID = 1;
	public static final int PROPERTY_Model_InstanceID = 2;
	public static final int PROPERTY_Serialnumber_InstanceID = 3;
	public static final int PROPERTY_Firmwarerevision_InstanceID = 4;
	public static final int PROPERTY_Serialno_InstanceID = 5;

    private static final String TAG = "DeviceinformationService";
    /**
     * Target device of every getPropertiesV2 request; set by both constructors.
     */
    private Device mDevice;

	/**
	 * Binds a concrete Service, whose getProperty calls supply the Property objects put into each
	 * request.
	 */
	public DeviceinformationService(Device device, Service service){
		super(service);
        this.mDevice = device;
	}

	public DeviceinformationService(Device device){
        this.mDevice = device;
	}

	/**
	 * Returns the five Property descriptors in instance-ID order without contacting the device.
	 * The async getProperties below builds the same list before sending it.
	 */
	public List<Property> getProperties() {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Manufacturer_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Model_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Serialnumber_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Firmwarerevision_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Serialno_InstanceID));

		return properties;
	}

	/**
	 * Callback for the combined read. Arguments come in instance-ID order 1 to 5, and any of them
	 * may be null when that property's value was not valid.
	 */
	public interface GetPropertiesCompletionHandler {
		void onSucceed(String manufacturer, String model, String serialnumber, String firmwarerevision, String serialno);
		void onFailed(IotError error);
	}

	/**
	 * Requests all five properties in one getPropertiesV2 call. The values arrive later on
	 * mIHandler, not as a return value.
	 */
	public void getProperties(final GetPropertiesCompletionHandler mIHandler) throws IotException {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Manufacturer_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Model_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Serialnumber_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Firmwarerevision_InstanceID));
		properties.add(getService().getProperty(PROPERTY_Serialno_InstanceID));

        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
			@Override
			public void onSucceed(List<Property> result) {
				// The code does not rely on result order: entries are keyed by instance ID, and a
				// later entry with the same ID replaces an earlier one.
				Map<Integer, Property> properties = new HashMap<Integer, Property>();
				for (Property property : result) {
					properties.put(property.getInstanceID(), property);
				}
				// Each value is cast to String only when isValueValid is true; otherwise its
				// argument stays null. For example, an invalid serialno alone yields
				// onSucceed(manufacturer, model, serialnumber, firmwarerevision, null).
				Property propertyManufacturer = properties.get(PROPERTY_Manufacturer_InstanceID);
				String manufacturer = null;
				if (propertyManufacturer.isValueValid()) {
					manufacturer = (String)propertyManufacturer.getValue();
				}
				Property propertyModel = properties.get(PROPERTY_Model_InstanceID);
				String model = null;
				if (propertyModel.isValueValid()) {
					model = (String)propertyModel.getValue();
				}
				Property propertySerialnumber = properties.get(PROPERTY_Serialnumber_InstanceID);
				String serialnumber = null;
				if (propertySerialnumber.isValueValid()) {
					serialnumber = (String)propertySerialnumber.getValue();
				}
				Property propertyFirmwarerevision = properties.get(PROPERTY_Firmwarerevision_InstanceID);
				String firmwarerevision = null;
				if (propertyFirmwarerevision.isValueValid()) {
					firmwarerevision = (String)propertyFirmwarerevision.getValue();
				}
				Property propertySerialno = properties.get(PROPERTY_Serialno_InstanceID);
				String serialno = null;
				if (propertySerialno.isValueValid()) {
					serialno = (String)propertySerialno.getValue();
				}

				// Reports success even if all five values were invalid, so callers must check each
				// argument for null.
				mIHandler.onSucceed(manufacturer, model, serialnumber, firmwarerevision, serialno);
			}

			@Override
			public void onFailed(IotError error) {
				// Controller errors reach the caller unchanged.
				mIHandler.onFailed(error);
			}
		});
	}
	public interface GetManufacturerCompletionHandler {
		void onSucceed(String manufacturer);
		void onFailed(IotError error);
	}

	/**
	 * Single-property read on the same request path, with a one-element list for instance ID 1.
	 */
	public void getManufacturer(final GetManufacturerCompletionHandler mIHandler) throws IotException {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Manufacturer_InstanceID));

        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
			@Override
			public void onSucceed(List<Property> result) {
				Map<Integer, Property> properties = new HashMap<Integer, Property>();
				for (Property property : result) {
					properties.put(property.getInstanceID(), property);
				}
				Property property = properties.get(PROPERTY_Manufacturer_InstanceID);
				// Unlike the combined read, an invalid value becomes onFailed with
				// CLIENT_REQUEST_ERROR, so onSucceed is reached only for a valid value.
				if (property.isValueValid()) {
					mIHandler.onSucceed((String)property.getValue());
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

	public interface GetModelCompletionHandler {
		void onSucceed(String model);
		void onFailed(IotError error);
	}

	/**
	 * Same pattern as getManufacturer, for instance ID 2.
	 */
	public void getModel(final GetModelCompletionHandler mIHandler) throws IotException {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Model_InstanceID));

        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
			@Override
			public void onSucceed(List<Property> result) {
				Map<Integer, Property> properties = new HashMap<Integer, Property>();
				for (Property property : result) {
					properties.put(property.getInstanceID(), property);
				}
				Property property = properties.get(PROPERTY_Model_InstanceID);
				if (property.isValueValid()) {
					mIHandler.onSucceed((String)property.getValue());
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

	public interface GetSerialnumberCompletionHandler {
		void onSucceed(String serialnumber);
		void onFailed(IotError error);
	}

	/**
	 * Same pattern as getManufacturer, for instance ID 3.
	 */
	public void getSerialnumber(final GetSerialnumberCompletionHandler mIHandler) throws IotException {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Serialnumber_InstanceID));

        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
			@Override
			public void onSucceed(List<Property> result) {
				Map<Integer, Property> properties = new HashMap<Integer, Property>();
				for (Property property : result) {
					properties.put(property.getInstanceID(), property);
				}
				Property property = properties.get(PROPERTY_Serialnumber_InstanceID);
				if (property.isValueValid()) {
					mIHandler.onSucceed((String)property.getValue());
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

	public interface GetFirmwarerevisionCompletionHandler {
		void onSucceed(String firmwarerevision);
		void onFailed(IotError error);
	}

	/**
	 * Same pattern as getManufacturer, for instance ID 4.
	 */
	public void getFirmwarerevision(final GetFirmwarerevisionCompletionHandler mIHandler) throws IotException {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Firmwarerevision_InstanceID));

		MiotManager.getInstance();
		ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
			@Override
			public void onSucceed(List<Property> result) {
				Map<Integer, Property> properties = new HashMap<Integer, Property>();
				for (Property property : result) {
					properties.put(property.getInstanceID(), property);
				}
				Property property = properties.get(PROPERTY_Firmwarerevision_InstanceID);
				if (property.isValueValid()) {
					mIHandler.onSucceed((String)property.getValue());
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

	public interface GetSerialnoCompletionHandler {
		void onSucceed(String serialno);
		void onFailed(IotError error);
	}

	/**
	 * Same pattern as getManufacturer, for instance ID 5.
	 */
	public void getSerialno(final GetSerialnoCompletionHandler mIHandler) throws IotException {
		List<Property> properties = new ArrayList<Property>();
		properties.add(getService().getProperty(PROPERTY_Serialno_InstanceID));

        MiotManager.getInstance();
        ControllerManager op = MiotManager.getControllerManager();
        op.getPropertiesV2(mDevice, properties, new CommonHandler<List<Property>>() {
			@Override
			public void onSucceed(List<Property> result) {
				Map<Integer, Property> properties = new HashMap<Integer, Property>();
				for (Property property : result) {
					properties.put(property.getInstanceID(), property);
				}
				Property property = properties.get(PROPERTY_Serialno_InstanceID);
				if (property.isValueValid()) {
					mIHandler.onSucceed((String)property.getValue());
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
}
