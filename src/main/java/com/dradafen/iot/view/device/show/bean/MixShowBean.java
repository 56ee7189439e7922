/*
 * Holds one mix show of a light group: its id, cycle count, per-item delay, the ordered ids of the
 * shows it plays, name, icon and estimated running time. It is built from and turned back into the
 * SDK's GroupMixShow. MixShows turns a GroupMixAndShow response into ItemBean rows for a list, and
 * each row carries its bean as the model. Display strings come from App resources. The running
 * time is estimated lazily from the group's device count and from the style and delay of each
 * referenced show, looked up through ShowHelper and the SDK cache.
 */
package com.dradafen.iot.view.device.show.bean;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.device.show.ShowHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.manager.model.GroupModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MixShowBean implements Serializable {
    private int gid;
    private int mixShowId;
    private int cycles;
    private int itemDelay;
    private int[] showIds;
    private String name;
    private int icon;
    /**
     * Estimated run time in seconds; 0 means not yet computed, and getConsumeTime takes that as
     * the cue to estimate it.
     */
    private int consumeTime;

    public MixShowBean() {

    }

    public MixShowBean(GroupMixShow bean) {
        this.gid = bean.getGroupId();
        this.mixShowId = bean.getMixShowId();
        this.cycles = bean.getCycleIndex();
        this.itemDelay = bean.getItemDelay();
        this.showIds = bean.getShowIds();
        this.name = bean.getMixName();
        this.icon = bean.getMixIcon();
        this.consumeTime = bean.getConsumeTime();
    }

    /**
     * Computes the estimate on the first call while the field is 0 and caches it, so later calls
     * return the stored number; getMixShowTime returns at least 1, so a computed value is never 0
     * and is never recomputed.
     */
    public int getConsumeTime() {
        if (consumeTime==0){
            consumeTime=getMixShowTime(gid);
        }
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getMixShowId() {
        return mixShowId;
    }

    public void setMixShowId(int mixShowId) {
        this.mixShowId = mixShowId;
    }

    public int getCycles() {
        return cycles;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }

    /**
     * 255 maps to the endless text; any other count, including 0, is shown as the number followed
     * by a space and the unit text.
     */
    public String getCyclesString() {
        // 255 means endless looping
        if (cycles == 255)
            return App.getApp().getString(R.string.x0394);

        return cycles + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0393);
    }

    /**
     * Unlike the instance method, 255 gets no special case here and is printed as a number.
     */
    public static String getCyclesString(int cycles) {
        return cycles + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0393);
    }

    public int getItemDelay() {
        return itemDelay;
    }

    public void setItemDelay(int itemDelay) {
        this.itemDelay = itemDelay;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this bean; null yields
     * a new empty array.
     */
    public int[] getShowIds() {
        if (showIds == null)
            return new int[0];
        return showIds;
    }

    /**
     * Copies element by element, so the caller can change the result without touching this bean;
     * null gives an empty array.
     */
    public int[] getShowIdsArray() {
        if (showIds != null) {
            int[] ids = new int[showIds.length];
            for (int i = 0; i < showIds.length; i++) {
                ids[i] = showIds[i];
            }
            return ids;
        }
        return new int[0];
    }

    public void setShowIds(int[] showIds) {
        this.showIds = showIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
    /**
     * Icon 0 is read as icon 1, so an unset icon still maps to the first entry of
     * IconManager.show_icons.
     */
    public int getIconInt() {
        if (icon==0) return 1;
        return icon;
    }
    /**
     * Icons are 1-based, hence the icon-1 index; an index outside show_icons throws, the exception
     * is swallowed and the default pattern drawable is returned.
     */
    public int getShowIcon() {
        try {
            int icon = getIconInt();
            return IconManager.show_icons[icon-1];
        } catch (Exception e) {}

        return R.mipmap.ic_cwdownlight_pattern_1;
    }

    public String getDelayTimeString() {
        // itemDelay is multiplied by 50, so a delay of 10 is shown as 500 followed by the unit
        // text.
        return itemDelay * 50 + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0386);
    }
    public String getConsumeTimeString() {
        return getConsumeTime() + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0014);
    }

    public int getDelayTime() {
        return itemDelay;
    }

    public void setDelayTime(int delayTime) {
        this.itemDelay = delayTime;
    }

    /**
     * Converts every mix in the response, then appends a "+" entry with mix id 0, one cycle, delay
     * 10 and icon 1 when addItem is set and there are fewer than 5 mixes. Each row uses the mix id
     * as both id and modelId, so the added row has id 0.
     */
    public static List<ItemBean> MixShows(GroupMixAndShow groupMixAndShow, boolean addItem) {
        List<GroupMixShow> responseList = groupMixAndShow.getMixList();
        List<MixShowBean> beans = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            beans.add(groupShowToShowBean(responseList.get(i)));
        }
        // placeholder item used to add a new mix show
        if (responseList.size() < 5 && addItem) {
            MixShowBean bean = new MixShowBean();
            bean.setName("+");
            bean.setMixShowId(0);
            bean.setCycles(1);
            bean.setDelayTime(10);
            bean.setIcon(1);
            bean.setShowIds(new int[0]);
            beans.add(bean);
        }
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            ItemBean ib = new ItemBean();
            ib.itemTitle = beans.get(i).getName();
            ib.modelId = beans.get(i).getMixShowId();
            ib.model = beans.get(i);
            ib.id = beans.get(i).getMixShowId();
            ib.itemIconCheck = beans.get(i).getShowIcon();
            list.add(ib);
        }
        return list;
    }

    public static MixShowBean groupShowToShowBean(GroupMixShow groupMixShow) {
        return new MixShowBean(groupMixShow);
    }

    /**
     * Estimated duration of the mix show in seconds.
     */
    public int getMixShowTime(int groupId) {
        // Returns 2 when the group or its device list is missing and 15 when anything below
        // throws, such as a failing show lookup. Otherwise each show adds milliseconds according
        // to its style: delays are counted in 50 ms steps, and several styles scale with the
        // device count.
        try {
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
            if (groupModel == null || groupModel.getGroupDeviceList() == null) return 2;
            int deviceNum = groupModel.getGroupDeviceList().size();
            int [] showIdArr = getShowIdsArray();
            int total = 0;
            for (int i = 0; i < showIdArr.length; i++) {
                ShowBean show = ShowHelper.getShowItemById(groupId, showIdArr[i]);
                // Example: 3 devices and one style-1 show with delay 4 add (3+1)*4*50/2 = 400 ms;
                // itemDelay 10 then adds 10*50*1+500 = 1000, for 1400 ms, which rounds up to 2
                // seconds. Styles 11 and 12 use a factor of 7 instead of 2 when the show's RGB is
                // all zero.
                switch (show.getShowStyle()) {
                    case 1:
                    case 2:
                        total += (deviceNum + 1) * show.getDelayTime() * 50 / 2;
                        break;
                    case 3:
                        total += (show.getDelayTime() * deviceNum * 50 + 500);
                        break;
                    case 4:
                    case 5:
                        total += (show.getDelayTime() * deviceNum * 50);
                        break;
                    case 6:
                        total += (show.getDelayTime() * 50 * 2);
                        break;
                    case 7:
                        total += (show.getDelayTime() * 50 * 2 + 200);
                        break;
                    case 8:
                        total += (deviceNum + 1) * show.getDelayTime() * 50 / 2;
                        break;
                    case 9:
                        total += (show.getDelayTime() * deviceNum * 50 + 500);
                        break;
                    case 10:
                        total += (show.getDelayTime() * deviceNum * 50);
                        break;
                    case 11:
                        if (show.getColorTypeInt() == 1) {
                            total += (show.getDelayTime() * 50 * 7);
                        } else {
                            total += (show.getDelayTime() * 50 * 2);
                        }
                        break;
                    case 12:
                        if (show.getColorTypeInt() == 1) {
                            total += (show.getDelayTime() * 50 * 7 + 200);
                        } else {
                            total += (show.getDelayTime() * 50 * 2 + 200);
                        }
                        break;
                    default:
                        total += (show.getDelayTime() * 50 * 7 + 200);
                        break;
                }
            }
            // Adds the inter-item delay once per show plus a fixed 500 ms, converts to seconds
            // rounding up, and clamps to at least 1, so an empty show list gives ceil(0.5) = 1.
            total += (itemDelay * 50 * showIdArr.length + 500);
            total = (int) Math.ceil(total * 1.0 / 1000);
            if (total < 1) total = 1;
            return total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 15;
    }

    /**
     * Copies the fields into a new SDK object. consumeTime is taken from the raw field, so it is 0
     * unless getConsumeTime or setConsumeTime ran first, and showIds is passed as the same array.
     */
    public GroupMixShow toGroupMixShow() {
        GroupMixShow bean = new GroupMixShow();
        bean.setGroupId(gid);
        bean.setMixShowId(mixShowId);
        bean.setCycleIndex(cycles);
        bean.setItemDelay(itemDelay);
        bean.setShowIds(showIds);
        bean.setMixName(name);
        bean.setMixIcon(icon);
        bean.setConsumeTime(consumeTime);
        return bean;
    }

    @Override
    public String toString() {
        return "MixShowBean{" +
                "gid=" + gid +
                ", mixShowId=" + mixShowId +
                ", cycles=" + cycles +
                ", itemDelay=" + itemDelay +
                ", showIds=" + Arrays.toString(showIds) +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", consumeTime=" + consumeTime +
                '}';
    }

    /**
     * Appends the given ids after the existing ones, keeping order and duplicates, and replaces
     * showIds with the new array built by AppHelper.
     */
    public void addShowIds(int[] ints) {
        List<Integer> sids = AppHelper.intArrayToList(showIds);
        sids.addAll(AppHelper.intArrayToList(ints));
        showIds = AppHelper.convertListToIntArray(sids);
    }
}
