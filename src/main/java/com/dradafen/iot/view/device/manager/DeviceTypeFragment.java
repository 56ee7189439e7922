/*
 * Supplies section data for grouping devices by type: every device gets section id 1, and the
 * section name comes from one string resource.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.iot.R;
import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceTypeFragment extends BaseCommonDeviceMgrFragment {


    @Override
    public String getSectionName(Integer index) {
        String name = "";
        name = getProductTypeName(index);

        return name;
    }

    @Override
    public int getSectionId(DeviceModel deviceModel) {
        return 1;
    }


    private String getProductTypeName(int pid) {
        String productTypeName = getString(R.string.common_device_mgr_page_home_security);

        return productTypeName;
    }


}
