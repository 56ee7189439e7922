/*
 * Holds the attribute data for a group of air-conditioner units and turns it into display rows.
 * convertMapToList parses acMapList, a list of address-to-attribute-string maps, into
 * acListConverted. getAcItemBeans then wraps each parsed VrvAcBean in a new ItemBean that
 * references the same bean, so later edits to a row's model reach this list. convertMapToList must
 * run before getAcItemBeans for new map data to appear.
 */
package com.dradafen.iot.view.device.vrv;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VrvAcAttrBean implements Serializable {
    private VrvAcAttributeBean acAttribute;

    private List<VrvAcBean> acListConverted;
    private List<Map<String,String>> acMapList;
    private List<VrvAcBean> acList;



    public VrvAcAttrBean() {
        // The default range value holds 30 in its high byte and 16 in its low byte (30 × 256 + 16
        // = 7696), which getMaxTemper and getMinTemper read back.
        acAttribute = new VrvAcAttributeBean();
        acAttribute.setTemper_r(7696);
        acListConverted = new ArrayList<>();
    }

    public VrvAcAttributeBean getAcAttribute() {
        return acAttribute;
    }

    public void setAcAttribute(VrvAcAttributeBean acAttribute) {
        this.acAttribute = acAttribute;
    }







    public List<VrvAcBean> getAcListConverted() {
        return acListConverted;
    }

    public void setAcListConverted(List<VrvAcBean> acListConverted) {
        this.acListConverted = acListConverted;
    }

    public List<ItemBean> getAcItemBeans() {
        // A null list yields a fresh empty list rather than null, so callers can iterate without a
        // check.
        if (acListConverted == null) return new ArrayList<>();
        List<ItemBean> itemBeans = new ArrayList<>();

        for (int i = 0; i < acListConverted.size(); i++) {
            ItemBean itemBean = new ItemBean();
            VRVHelper.updateItemBeanWithAcBean(acListConverted.get(i),itemBean);
            itemBeans.add(itemBean);
        }

        return itemBeans;
    }

    private String addrToName(long addr, int index) {

        return App.getApp().getString(R.string.device_image_page_7) + index;
    }

    public void updateDevicesState(int state) {
        // Changes only the parsed beans' status; ItemBeans that were already built keep their old
        // text until they are refreshed through VRVHelper.
        if (acListConverted == null) return;
        for (int i = 0; i < acListConverted.size(); i++) {
            acListConverted.get(i).setStatus(state);
        }
    }

    public List<Map<String, String>> getAcMapList() {
        return acMapList;
    }

    public void setAcMapList(List<Map<String, String>> acMapList) {
        this.acMapList = acMapList;
    }

    /**
     * 将acMapList（地址 -> 属性字符串）解析为空调对象列表
     */
    public void convertMapToList() {
        // Null or empty input still replaces acListConverted with an empty list, which drops any
        // units parsed earlier.
        if (acMapList == null || acMapList.size() == 0) {
            acListConverted = new ArrayList<>();
            return;
        }
        acListConverted = new ArrayList<>();
        for (int i = 0; i < acMapList.size(); i++) {

            for (Map.Entry<String, String> entry : acMapList.get(i).entrySet()) {
                // Builds one unit per map entry. Keys must be decimal addresses, and a non-digit
                // character in the key or in the parsed part of the value makes the parse call
                // throw NumberFormatException.
                VrvAcBean vrvAcBean = new VrvAcBean();

                vrvAcBean.setAddr(Long.parseLong(entry.getKey()));
                // 属性字符串：开关(1位) 模式(1位) 预设温度(2位) 风速(1位) 实时温度(2位) 错误码(1位)
                String attrString = entry.getValue();
                // Values shorter than 8 characters are skipped without notice, and characters
                // after the eighth are ignored. For example, "12253261" gives status 1, mode 2,
                // preset 25, speed 3, current temperature 26 and error code 1.
                if (attrString != null && attrString.length() >= 8) {
                    vrvAcBean.setStatus(Integer.parseInt(attrString.substring(0, 1)));
                    vrvAcBean.setMode(Integer.parseInt(attrString.substring(1, 2)));
                    vrvAcBean.setTemperature(Integer.parseInt(attrString.substring(2, 4)));
                    vrvAcBean.setWind_speed(Integer.parseInt(attrString.substring(4, 5)));
                    vrvAcBean.setr_temperature(Integer.parseInt(attrString.substring(5, 7)));
                    vrvAcBean.setError_code(Integer.parseInt(attrString.substring(7, 8)));
                    acListConverted.add(vrvAcBean);
                }
            }
        }

    }


    public List<VrvAcBean> getAcList() {
        return acList;
    }

    public void setAcList(List<VrvAcBean> acList) {
        this.acList = acList;
    }
}
