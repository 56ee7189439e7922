// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): told of property changes of a subscribed device.
package com.mi.iot.common.handler;

import com.mi.iot.common.instance.Property;

import java.util.List;

public interface PropertiesChangedListener {
    void onChanged(List<Property> list);
}
