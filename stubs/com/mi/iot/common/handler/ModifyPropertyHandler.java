// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): the callback of a property write.
package com.mi.iot.common.handler;

import com.mi.iot.common.error.IotError;
import com.mi.iot.common.instance.Property;

import java.util.List;

public interface ModifyPropertyHandler {
    void onModifySuccess(List<Property> list);

    void onModifyFail(List<Property> list);

    void onFail(IotError iotError);
}
