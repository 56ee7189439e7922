// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): a property instance of a device service (ids, format, value).
package com.mi.iot.common.instance;

import java.io.Serializable;

public class Property implements Serializable {
    private String did;
    private int siid;
    private int instanceID;
    private DataFormat format;
    private final PropertyValue propertyValue = new PropertyValue();

    public Property(String did, int siid, int instanceID, DataFormat format) {
        this.did = did;
        this.siid = siid;
        this.instanceID = instanceID;
        this.format = format;
    }

    public Property(Property other) {
        this(other.did, other.siid, other.instanceID, other.format);
        propertyValue.update(other.getValue());
    }

    public int getInstanceID() {
        return instanceID;
    }

    /** "did.siid.piid", the id the cloud API uses for a property. */
    public String getPid() {
        return did + "." + siid + "." + instanceID;
    }

    public Object getValue() {
        return propertyValue.value;
    }

    public boolean setValue(Object value) {
        return propertyValue.update(value);
    }

    public boolean isValueValid() {
        return propertyValue.value != null;
    }

    public PropertyValue getPropertyValue() {
        return propertyValue;
    }

    @Override
    public String toString() {
        return getPid() + "=" + propertyValue.value;
    }

    /** The value holder; update() takes a value only if it fits the property's format. */
    public class PropertyValue implements Serializable {
        private Object value;

        public boolean update(Object newValue) {
            if (format != null && newValue != null && !format.validate(newValue)) {
                return false;
            }
            value = newValue;
            return true;
        }
    }
}
