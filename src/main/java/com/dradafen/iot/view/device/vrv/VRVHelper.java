/*
 * Prepares air-conditioner rows for display. It reads the cached unit order and the saved names
 * for a control model, turns a VrvAcAttrBean's units into ItemBeans, then names and orders them.
 * It also fills each row's text and icon from its VrvAcBean. initBeanList is the entry point, and
 * updateItemBeanWithAcBean is also called on its own to refresh rows after a state change.
 */
package com.dradafen.iot.view.device.vrv;

import android.text.TextUtils;
import android.util.Log;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.ctl.IControlModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VRVHelper {
    private static final String TAG = "VRVHelper";

    /**
     * Gives the 1-based position of addr in sortedAddrs, 0 when there is no cached order, and 1
     * when addr is absent; for example, addr 7 in [5, 7, 9] gives 2 and addr 8 gives 1.
     */
    public static int getIndexOfAddr(long addr, long[] sortedAddrs) {
        if (sortedAddrs == null) {
            return 0;
        }
        for (int i = 0; i < sortedAddrs.length; i++) {
            if (addr == sortedAddrs[i])
                return i + 1;
        }
        return 1;
    }

    public static Map<String, String> getVRVACNameMap(IControlModel mIControlModel) {

        return AppHelper.getModelProperty(mIControlModel);
    }

    public static long[] getVRVACIdSort(IControlModel mIControlModel) {
        // The key joins the class simple name, the text "sort" and the control model id, so each
        // control model keeps its own saved order.
        String key = VrvAcAttrBean.class.getSimpleName() + "sort" + mIControlModel.getControlModelId();
        return CacheHelper.get(key, long[].class);
    }

    /**
     * Changes the names of the VrvAcBeans held by vrvAcAttrBean as well as the returned items.
     */
    public static List<ItemBean> initBeanList(IControlModel mIControlModel, VrvAcAttrBean vrvAcAttrBean) {


        long[] sortLongs = VRVHelper.getVRVACIdSort(mIControlModel);
        LogUtil.d(TAG, "initBeanList() called with: sortLongs = [" + Arrays.toString(sortLongs) + "]");

        Map<String, String> nameMap = getVRVACNameMap(mIControlModel);

        Log.d(TAG, "initBeanList() called with: nameMap = [" + nameMap + "]");

        List<ItemBean> beanList = vrvAcAttrBean.getAcItemBeans();


        for (int i = 0; i < beanList.size(); i++) {
            // Each row's sortNum comes from the cached order; with no cache every row gets 0, and
            // the sort below then keeps the list order.
            int index = VRVHelper.getIndexOfAddr(beanList.get(i).idLong, sortLongs);
            beanList.get(i).sortNum = index;
            // Names are looked up by the address written as decimal text. A missing or empty name
            // falls back to a fixed label plus the row's position before sorting, zero-padded
            // below 10, so i = 2 gives "03" and i = 11 gives "12".
            String name = nameMap.get(String.valueOf(beanList.get(i).idLong));
            if (name == null || TextUtils.isEmpty(name)) {
                if ((i + 1) < 10) {
                    name = App.getApp().getString(R.string.device_image_page_7) + String.format(Locale.ENGLISH,"%02d", (i + 1));
                } else
                    name = App.getApp().getString(R.string.device_image_page_7) + (i + 1);
            }
            beanList.get(i).itemTitle = name;
            ((VrvAcBean) beanList.get(i).model).setName(name);

        }
        //排序
        Collections.sort(beanList, (o1, o2) -> {
            // Sorts ascending by sortNum; ties keep their input order because Collections.sort is
            // stable.
            if (o1.sortNum > o2.sortNum) {
                return 1;
            } else if (o1.sortNum < o2.sortNum) {
                return -1;
            }
            return 0;
        });

        return beanList;
    }
    public static void  updateItemBeanWithAcBean(VrvAcBean vrvAcBean,ItemBean itemBean){
        // Status 0 shows a fixed off text and the off icon, and any other status shows the mode
        // text and the on icon. The temperature line is visible only when status is exactly 1. The
        // preset comes from getTemperature, so a stored 35 displays as 25℃.
        itemBean.itemHint = vrvAcBean.getStatus() == 0?App.getApp().getString(R.string.device_aroma_lamp_light_close):vrvAcBean.getModeString();
        itemBean.itemHint2 = vrvAcBean.getTemperature()+ "℃";
        itemBean.itemHint3 = vrvAcBean.getSpeedString();
        itemBean.model = vrvAcBean;
        itemBean.itemContentVisible = vrvAcBean.getStatus() == 1;
        itemBean.itemIcon = vrvAcBean.getStatus() ==0?R.mipmap.ic_device_state_off:R.mipmap.ic_device_state_on;
        itemBean.idLong = vrvAcBean.getAddr();
        itemBean.sortNum = vrvAcBean.getSortNum();
    }
}
