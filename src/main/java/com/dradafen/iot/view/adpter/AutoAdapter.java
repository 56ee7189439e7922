/*
 * Builds a sectioned list of automation rules. setData groups each WisdomModel by its wisdom type
 * into AutoSection rows. getAutoSectionList then flattens the groups into one list, a header row
 * followed by that group's rows for types 1, 2 and 3 in that order, which replaces the adapter's
 * data. convertHead draws header rows, and convert draws content rows, choosing controls by
 * autoType and an overlay by state. setItemOnOff and removeAuto edit the shown list by flat
 * position, and removeAuto also drops a group's header when its last row goes.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {

    /**
     * Fixes the order of sections; a grouped type missing from this array never reaches the list.
     */
    int[] wisTypes = new int[]{1, 2, 3};
    List<WisdomModel> infoList;

    public AutoAdapter(List<AutoSection> data) {
        super(R.layout.item_auto_content, R.layout.item_auto_title, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
        helper.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);

    }


    @Override
    protected void convert(BaseViewHolder helper, final AutoSection item) {
        // Type 1 rows show a button instead of the switch; types 2 and 3 show a switch image that
        // follows isCheck. Any other type leaves these three views as the recycled view had them.
        if (item.autoType == 1) {
            helper.setVisible(R.id.item_check, false)
                    .setVisible(R.id.item_bt, true)
                    .setVisible(R.id.item_hint, true)
                    .setText(R.id.item_hint, item.hint)
                    .addOnClickListener(R.id.item_bt);
        } else if (item.autoType == 2 || item.autoType == 3) {
            helper.setVisible(R.id.item_check, true)
                    .setVisible(R.id.item_bt, false)
                    .setVisible(R.id.item_hint, true)
                    .setText(R.id.item_hint, item.hint)
                    .setImageResource(R.id.item_check, item.isCheck ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.item_check);
        }
        // Set on every bind because views are recycled: the invalid marker is hidden and the
        // normal background restored, undoing an earlier offline row.
        helper
                .setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name)
                .setVisible(R.id.item_invalid, false)
                .setBackgroundRes(R.id.item_view, R.drawable.shape_bg_auto)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.item_view)
                .addOnLongClickListener(R.id.item_view);
        // State 9 hides both controls and the error icon and shows the invalid marker with the
        // offline background, overriding what the type branch set above. States other than 2, 3
        // and 9 hide the overlay.
        if (item.state == 2) {//正在执行
            helper.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
        } else if (item.state == 3) {//执行失败
            helper.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
        } else if (item.state == 9) {//离线
            helper.setVisible(R.id.item_check, false)
                    .setVisible(R.id.item_error, false)
                    .setVisible(R.id.item_invalid, true)
                    .setVisible(R.id.item_check, false)
                    .setVisible(R.id.item_bt, false).setBackgroundRes(R.id.item_view, R.drawable.shape_bg_auto_offline);
        } else {
            // 默认隐藏
            helper.setVisible(R.id.item_error, false);
        }
    }

    /**
     * Groups, then flattens with headers, then replaces the adapter data; infoList keeps the
     * models last passed in.
     */
    public void setData(List<WisdomModel> infoList) {
        this.infoList = infoList;
        Map<Integer, List<AutoSection>> map = getIntegerListMap(infoList);
        List<AutoSection> data = getAutoSectionList(map);
        setNewData(data);
    }

    /**
     * position indexes the flat list, headers included, so it must point at a content row; a
     * position past the end throws from get.
     */
    public void setItemOnOff(int position, boolean onOff) {
        getData().get(position).isCheck = onOff;
        notifyItemChanged(position);
    }

    /**
     * Each type's list keeps the input order of infoList. isCheck is true only when onoff is 1.
     * The source model stays on the row in object.
     */
    private Map<Integer, List<AutoSection>> getIntegerListMap(List<WisdomModel> infoList) {
        Map<Integer, List<AutoSection>> map = new HashMap<>();
        for (WisdomModel autoInfo : infoList) {
            int wisdomType = autoInfo.getWisdom().getWisdomType();
            int icon = IconManager.getAutoIcon(autoInfo.getWisdom().getWisdomIcon());
            String name = autoInfo.getWisdom().getWisdomName();
            long wid = autoInfo.getWisdom().getWid();
            int[] icons = getDevicesIcon(autoInfo);
            String hint = getTitleTypeHint(wisdomType);
            AutoSection autoSection = new AutoSection(wisdomType, wid, icon, name, hint, icons);
            autoSection.isCheck = autoInfo.getWisdom().getOnoff() == 1;
            autoSection.state = autoInfo.getWisdom().getWisdomStatus();
            autoSection.object = autoInfo;
            List<AutoSection> autoSections;
            // The first row of a type creates and registers that type's list.
            if (!map.containsKey(wisdomType)) {
                autoSections = new ArrayList<>();
                map.put(wisdomType, autoSections);
            } else {
                autoSections = map.get(wisdomType);
            }
            autoSections.add(autoSection);
        }
        return map;
    }

    /**
     * The array has one slot per implement, plus a leading slot for type 2. Example: type 2 with 3
     * implements gives length 4, with the condition device icon at 0 and implements at 1 to 3. If
     * a type 2 rule has no conditions, deviceIndex drops back to 0, so implements fill 0 to 2 and
     * the last slot stays 0. A null model or wisdom yields 10 zero slots.
     */
    private int[] getDevicesIcon(WisdomModel autoInfo) {
        if (autoInfo != null && autoInfo.getWisdom() != null) {
            int deviceIndex = 0;
            WisdomCondition conditionsBean = null;
            if (autoInfo.getWisdom().getWisdomType() == 2) {
                deviceIndex = 1;
            }
            int[] icons = new int[autoInfo.getWisdomImplements().size() + deviceIndex];
            if (autoInfo.getWisdom().getWisdomType() == 2 && !autoInfo.getWisdomConditions().isEmpty()) {
                conditionsBean = autoInfo.getWisdomConditions().get(0);
                String conditionsPid = conditionsBean.getPid();
                icons[0] = IconManager.getDeviceAutoIcon(conditionsPid, 2);
                deviceIndex = 1;
            } else {
                deviceIndex = 0;
            }
            for (int i = 0; i < autoInfo.getWisdomImplements().size(); i++) {
                WisdomImplement wisdomImplementsBean = autoInfo.getWisdomImplements().get(i);
                String pid = wisdomImplementsBean.getPid();
                // An implement of type 1 with no pid borrows the pid of the cached group with its
                // id. An empty pid otherwise leaves that slot 0. The icon style argument is 1 for
                // type 1 and 2 for every other type.
                if (TextUtils.isEmpty(pid) && wisdomImplementsBean.getImplementType() == 1) {
                    pid = SYSdk.getCacheInstance().getGroupForId(wisdomImplementsBean.getId()).getGroupPid();
                }
                if (!TextUtils.isEmpty(pid)) {
                    if (wisdomImplementsBean.getImplementType() == 1) {
                        icons[i + deviceIndex] = IconManager.getDeviceAutoIcon(pid, 1);
                    } else {
                        icons[i + deviceIndex] = IconManager.getDeviceAutoIcon(pid, 2);
                    }
                }
            }
            return icons;
        } else {
            return new int[10];
        }
    }

    /**
     * Type 1 gets the manual text; every other type gets the device text.
     */
    private String getTitleTypeHint(int wisdomType) {
        // 设备
        String hint = App.getApp().getString(R.string.auto_page_device_execute);
        if (wisdomType == 1) {
            hint = App.getApp().getString(R.string.auto_page_manual_execute);
        }
        return hint;
    }

    /**
     * Only types with at least one row get a header. Types 2 and 3 each get their own header, with
     * the same icon and text.
     */
    private List<AutoSection> getAutoSectionList(Map<Integer, List<AutoSection>> map) {
        List<AutoSection> data = new ArrayList<>();
        for (int wisType : wisTypes) {
            List<AutoSection> autoSections = map.get(wisType);
            if (autoSections != null) {
                if (wisType == 1) {
                    data.add(new AutoSection(wisType, R.mipmap.ic_con_manual, App.getApp().getString(R.string.auto_page_manual_execute)));
                } else if (wisType == 2 || wisType == 3) {
                    data.add(new AutoSection(wisType, R.mipmap.ic_auto_type_timer2, App.getApp().getString(R.string.auto_page_device_execute)));
                }
                data.addAll(autoSections);
            }
        }
        return data;
    }

    /**
     * A position at or past the end is ignored. When the row is the last content row of its type,
     * the header of that type is removed too and the whole list is refreshed; otherwise only the
     * row is removed.
     */
    public void removeAuto(int position) {
        if (getData().size() > position) {
            int type = getData().get(position).autoType;
            if (getTypeCount(type) == 1) {
                AutoSection title = null;
                // Scans every row and keeps the last header of the type.
                for (int i = 0; i < getData().size(); i++) {
                    AutoSection autoSection = getData().get(i);
                    if (autoSection.autoType == type && autoSection.isHeader) {
                        title = autoSection;
                    }
                }
                // The row goes by index first and the header then by reference, so the index shift
                // from the first removal cannot hit the wrong row.
                getData().remove(position);
                getData().remove(title);
                notifyDataSetChanged();
            } else {
                remove(position);
            }
        }
    }

    /**
     * Counts content rows of the type; header rows are skipped.
     */
    public int getTypeCount(int type) {
        int count = 0;
        for (AutoSection autoSection : getData()) {
            if (autoSection.autoType == type && !autoSection.isHeader) {
                count++;
            }
        }
        return count;
    }
}
