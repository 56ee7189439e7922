/*
 * Filters reported light state across five attributes: lightness, colour temperature, the HSL
 * string, and HSL lightness and saturation. When an attribute's own filter queue flags the
 * reported value invalid, that value is replaced by the current state's value. Only those fields
 * of informState change.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;

public abstract class CommonCWRGBLightManifest extends AbstractDeviceManifest {


    @Override
    public void processDeviceState(DeviceState mCurrentDeviceState, DeviceState informState) {
        int tempLightness = mCurrentDeviceState.getLightness();
        int tempCct = mCurrentDeviceState.getTemp();
        int temtHslLightness = mCurrentDeviceState.getHsl_lightness();
        int temtHslSaturation = mCurrentDeviceState.getHsl_Saturation();
        String tempHsl = mCurrentDeviceState.getHsl();


        // Each attribute has its own queue keyed by name, so a value rejected for one attribute
        // does not affect the others.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(informState.getLightness())) {
            informState.setLightness(tempLightness);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.TEMP).isInvalidData(informState.getTemp())) {
            informState.setTemp(tempCct);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL).isInvalidData(informState.getHsl())) {
            informState.setHsl(tempHsl);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL_LIGHTNESS).isInvalidData(informState.getHsl_lightness())) {
            informState.setHsl_lightness(temtHslLightness);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL_SATURATION).isInvalidData(informState.getHsl_Saturation())) {
            informState.setHsl_Saturation(temtHslSaturation);
        }
    }

}
