/*
 * Keeps one process-wide holder of automation ("wisdom") models and stages the draft being created
 * or edited as JSON strings in SharedPreferences (SPUtil) under fixed keys.
 * saveWisdomModelToBeEdit writes the draft's conditions, implements, and/constraint, effective
 * time and bean. The put/add condition methods each read the whole staged list, change it and
 * write it all back. putWisdomCondition and putWisdomImplement read that draft back into a
 * WisdomParameter.Builder, and clearData removes it. The rest turns conditions and implements into
 * display text, keeps the per-home order of home-page items in MMKV, and maps icon or suggestion
 * indexes to drawable ids.
 */
package com.dradafen.iot.manager.auto;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only putDeviceWisdoms is synchronized. The other readers and writers of the in-memory lists take
 * no lock, and the staged draft lives in SharedPreferences rather than in fields.
 */
public class AutoManager {
    private static final String TAG = "AutoManager";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     * onDestroy sets it back to null, so the next getInstance starts with empty state.
     */
    private static volatile AutoManager instance = null;
    /**
     * The list passed to initData, stored by reference. Lookups by wid scan it, removeWisdom
     * removes from it and onDestroy clears it, so the caller's own list changes too.
     */
    private List<WisdomModel> autoList;
    /**
     * The home-page list, stored by reference from initDataHomePage or setAutoListHomePage.
     * removeAutoHomePageWisdom and onDestroy change the caller's list in place.
     */
    private List<WisdomModel> autoListHomePage;
    /**
     * Models per device id, created on first putDeviceWisdoms. A later put for the same id
     * replaces the whole list.
     */
    private Map<Integer, List<WisdomModel>> autoDeviceModels;
    /**
     * A fully qualified class name that getAutoCmdDestClass resolves by reflection on each call.
     */
    private String cmdDestClass = null;

    /**
     * Icon index "1" selects the first entry of each icon array below.
     */
    public static final String DEFAULT_WISDOM_ICON_INT = "1";
    /**
     * An exclusive upper bound: icon indexes 1 to 20 are accepted, and anything else falls back to
     * 1. Each icon array has 20 entries, so index - 1 stays in 0..19.
     */
    public static final int MAX_WISDOM_ICON_INT = 21;

    private AutoManager() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The second null
     * check stops two threads that both passed the first check from creating two objects.
     */
    public static AutoManager getInstance() {
        if (instance == null) {
            synchronized (AutoManager.class) {
                if (instance == null) {
                    instance = new AutoManager();
                }
            }
        }
        return instance;
    }

    public void initDataHomePage(List<WisdomModel> autoList) {
        autoListHomePage = autoList;
    }

    /**
     * Stores the list as given, including null, which HashMap accepts. getDeviceWisdom then finds
     * nothing for that device.
     */
    public synchronized void putDeviceWisdoms(int deviceId, List<WisdomModel> autoList) {
        try {
            if (autoDeviceModels == null) {
                autoDeviceModels = new HashMap<>();
            }
            autoDeviceModels.put(deviceId, autoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first staged condition whose type is timer. It returns null when there is none,
     * or when reading the staged JSON throws.
     */
    public WisdomCondition getConditionTimer() {
        try {
            final List<WisdomCondition> wisdomConditions = getWisdomConditions();
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionType() == WisdomParameter.CONDITION_TYPE_TIMER) {
                    return wisdomConditions.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The loop does not break, so every staged timer condition is overwritten with the same
     * object. For example, [device, timer] becomes [device, condition]. With no timer present, the
     * condition is appended, and the whole list is then written back under the same key.
     */
    public void putConditionTimer(WisdomCondition condition) {
        try {
            List<WisdomCondition> wisdomConditions = getWisdomConditions();
            boolean replace = false;
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionType() == WisdomParameter.CONDITION_TYPE_TIMER) {
                    wisdomConditions.set(i, condition);
                    replace = true;
                }
            }
            if (!replace) {
                wisdomConditions.add(condition);
            }
            SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(wisdomConditions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the entry at index. An index outside 0..size-1 throws IndexOutOfBoundsException,
     * which is caught here, and nothing is saved.
     */
    public void putConditionTimer(WisdomCondition condition, int index) {
        try {
            List<WisdomCondition> wisdomConditions = getWisdomConditions();
            wisdomConditions.set(index, condition);
            SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(wisdomConditions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking type or duplicates, so calling it twice stages two entries.
     */
    public void addConditionTimer(WisdomCondition condition) {
        try {
            List<WisdomCondition> wisdomConditions = getWisdomConditions();
            wisdomConditions.add(condition);
            SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(wisdomConditions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on getId alone with ==, whatever the condition type, and replaces every match. It
     * appends only when nothing matched. Unlike the timer variants, this method has no try/catch,
     * so parse or storage errors reach the caller.
     */
    public void putConditionDevice(WisdomCondition deviceConditon) {
        List<WisdomCondition> wisdomConditions = getWisdomConditions();
        boolean replace = false;
        for (int i = 0; i < wisdomConditions.size(); i++) {
            if (wisdomConditions.get(i).getId() == deviceConditon.getId()) {
                wisdomConditions.set(i, deviceConditon);
                replace = true;
            }
        }
        if (!replace) {
            wisdomConditions.add(deviceConditon);
        }
        SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(wisdomConditions));
    }
    
    /**
     * Each call parses a fresh list from the stored JSON. Changing the returned list has no effect
     * until it is saved again. With nothing stored it returns a new empty ArrayList, so callers
     * can add to it directly.
     */
    public List<WisdomCondition> getWisdomConditions() {
        Type type = new TypeToken<List<WisdomCondition>>() {
        }.getType();
        String cache = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        if (!TextUtils.isEmpty(cache)) {
            wisdomConditions = GsonUtils.getGson().fromJson(cache, type);
        }
        return wisdomConditions;
    }

    /**
     * The stored JSON comes first, and the in-memory cacheBean is used only when the key is empty.
     * A JSON parse error is caught and gives null.
     */
    public WisdomModel.WisdomBean getWisdomBean() {
        try {
            Type type = new TypeToken<WisdomModel.WisdomBean>() {
            }.getType();
            String cache = (String) SPUtil.get(App.getApp(), "data_wisdom_bean_data", "");
            if (!TextUtils.isEmpty(cache)) {
                return GsonUtils.getGson().fromJson(cache, type);
            } else {
                return cacheBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives 0 when no bean is staged. The cast from long to int keeps only the low 32 bits of a
     * wid outside int range.
     */
    public int getWisdomBeanId() {
        WisdomModel.WisdomBean wisdomBean = getWisdomBean();
        if (wisdomBean == null) {
            return 0;
        }
        return (int) wisdomBean.getWid();
    }

    /**
     * Overwrites the staged condition list under the key that getWisdomConditions reads.
     */
    public void saveConditionData(List<WisdomCondition> wisdomConditions) {
        SPUtil.put(App.getApp(), "data_condition_data", new Gson().toJson(wisdomConditions));
    }

    /**
     * Read back by getCurConditionConstraintType, which defaults to 0 when nothing was saved.
     */
    public void saveConditionConstraint(int type) {
        SPUtil.put(App.getApp(), "data_wisdom_condition_constraint_type", type);
    }

    /**
     * Overwrites the staged implement list that getWisdomImplement and putWisdomImplement read.
     */
    public void saveExecuteData(List<WisdomImplement> wisdomImplements) {
        SPUtil.put(App.getApp(), "data_execute_data", new Gson().toJson(wisdomImplements));
    }

    public void saveEffectTime(WisdomEffectiveTime effectiveTime) {
        SPUtil.put(App.getApp(), "data_wisdom_effect_time", new Gson().toJson(effectiveTime));
    }

    /**
     * Stores the reference, so later removeWisdom and onDestroy calls change the caller's list.
     */
    public void initData(List<WisdomModel> autoList) {
        this.autoList = autoList;
    }

    //清除缓存数据
    public void clearData() {
        // Removes every draft key this class writes, plus the destination class/type and
        // suggestion keys, which nothing in this class reads or writes.
        SPUtil.remove(App.getApp(), "data_condition_data");
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
        SPUtil.remove(App.getApp(), "data_auto_dest_device_type");
        SPUtil.remove(App.getApp(), "data_wisdom_effect_time");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");
        SPUtil.remove(App.getApp(), "data_wisdom_bean_data");
        SPUtil.remove(App.getApp(), "data_new_suggest_wisdom");
        // Needed because getWisdomBean falls back to cacheBean when the stored key is empty.
        // Without this line, a cleared draft would still return the old bean.
        cacheBean = null;
    }

    //通用条件为手动管家，即"点击"条件
    public void putConditionClick() {
        // Throws away any staged conditions and stores a one-element list holding a condition
        // built from the constant 1 and the current user id.
        WisdomCondition condition = new WisdomCondition(1, SYSdk.getCacheInstance().getUserId(), null, null, null);
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        wisdomConditions.add(condition);
        SPUtil.put(App.getApp(), "data_condition_data", new Gson().toJson(wisdomConditions));
    }

    /**
     * Returns an empty string, never null, when the wid is not in autoList or autoList is unset.
     */
    public String getAutoTitle(long wid) {
        WisdomModel info = getAuto(wid);
        if (info != null) {
            return info.getWisdom().getWisdomName();
        }
        return "";
    }

    /**
     * Same as getAutoTitle, but looks only in the list stored for that device id.
     */
    public String getDeviceAutoTitle(int device, long wid) {
        WisdomModel info = getDeviceWisdom(device, wid);
        if (info != null) {
            return info.getWisdom().getWisdomName();
        }
        return "";
    }

    //是否智能主页展示
    public int getAutoSupportHomePage(long wid) {
        // Returns 0 when the wid is unknown.
        WisdomModel info = getAuto(wid);
        if (info != null) {
            return info.getWisdom().getSupportHomePage();
        }
        return 0;
    }

    /**
     * An unknown wid reports the click type rather than failing.
     */
    public int getAutoType(long wid) {
        WisdomModel info = getAuto(wid);
        if (info != null) {
            return info.getWisdom().getWisdomType();
        }
        return WisdomParameter.WISDOM_TYPE_CLICK;
    }

    /**
     * Linear scan that returns the first model with that wid. It returns null when autoList was
     * never set.
     */
    public WisdomModel getAuto(long wid) {
        if (autoList != null) {
            for (WisdomModel info : autoList) {
                if (info.getWisdom().getWid() == wid) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns 1 when any staged condition is a click condition, otherwise 2; an empty draft also
     * gives 2. For example, staged [timer, click] gives 1 and [device] gives 2.
     */
    public int getCurConditionType() {
        List<WisdomCondition> wisdoms = getWisdomConditions();
        if (wisdoms == null || wisdoms.size() <= 0) {
            return 2;
        }
        for (WisdomCondition wisdom : wisdoms) {
            if (wisdom.getConditionType() == WisdomParameter.CONDITION_TYPE_CLICK) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * Uses the same rule as getCurConditionType: 1 if any staged condition is a click condition,
     * else 2.
     */
    public int getCurWidsomType() {
        List<WisdomCondition> wisdoms = getWisdomConditions();
        if (wisdoms == null || wisdoms.size() <= 0) {
            return 2;
        }
        for (WisdomCondition wisdom : wisdoms) {
            if (wisdom.getConditionType() == WisdomParameter.CONDITION_TYPE_CLICK) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * Collects the ids of staged device conditions in stored order. Duplicates are kept, and an
     * empty draft gives an empty list.
     */
    public List<Integer> getConditionDids() {
        List<WisdomCondition> wisdoms = getWisdomConditions();
        List<Integer> integers = new ArrayList<>();
        for (WisdomCondition wisdomCondition : wisdoms) {
            if (wisdomCondition.getConditionType() == WisdomParameter.CONDITION_TYPE_DEVICE) {
                integers.add(wisdomCondition.getId());
            }
        }
        return integers;
    }

    public void setAutoCmdDestClass(String className) {
        cmdDestClass = className;
    }

    /**
     * Returns null when no name is set, when the name is empty, or when Class.forName cannot find
     * it. Only ClassNotFoundException is caught.
     */
    public Class<?> getAutoCmdDestClass() {
        if (cmdDestClass != null && !cmdDestClass.isEmpty()) {
            try {
                return Class.forName(cmdDestClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Parses the staged implements on each call, or returns a new empty list when none are stored.
     */
    public List<WisdomImplement> getWisdomImplement() {
        String executeStr = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        if (!TextUtils.isEmpty(executeStr)) {
            Type jsontype = new TypeToken<List<WisdomImplement>>() {
            }.getType();
            return new Gson().fromJson(executeStr, jsontype);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns null, not an empty object, when no effective time is staged.
     */
    public WisdomEffectiveTime getEffectTime() {
        String cache = (String) SPUtil.get(App.getApp(), "data_wisdom_effect_time", "");
        if (!TextUtils.isEmpty(cache)) {
            Type jsontype = new TypeToken<WisdomEffectiveTime>() {
            }.getType();
            return new Gson().fromJson(cache, jsontype);
        } else {
            return null;
        }
    }

    /**
     * 获取当前缓存数据条件之间是或还是与
     */
    public int getCurConditionConstraintType() {
        // The stored value comes back as an Object, and the cast assumes saveConditionConstraint
        // put an int there.
        return (int) SPUtil.get(App.getApp(), "data_wisdom_condition_constraint_type", 0);
    }

    @Deprecated
    public List<AutoAdd.WisdomImplementDTOListBean> getExecuteData() {
        String s = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        return new ArrayList<>();
    }

    /**
     * Defaults to 0 when no destination device id has been stored.
     */
    public int getDestDeviceId() {
        return (int) SPUtil.get(App.getApp(), "data_auto_dest_device_id", 0);
    }

    public String getAutoHint(int autoType) {
        return "";
    }

    /**
     * Looks only at the first entry. It returns an empty string for an empty list, and the command
     * text comes before the device name.
     */
    @Deprecated
    private String getExecuteActionHint(List<AutoAdd.WisdomImplementDTOListBean> executeData) {
        String actionHint = "";
        if (executeData.size() > 0) {
            AutoAdd.WisdomImplementDTOListBean implementDTOListBean = executeData.get(0);
            // The command key is name and value joined directly; for example, name "onoff" with
            // value "1" gives "onoff1".
            String executeCmdId = implementDTOListBean.getImplementName() + implementDTOListBean.getImplementValue();
            int did = implementDTOListBean.getId();
            String pid = SYSdk.getCacheInstance().getDeviceForId(did).getProductId();
            String cmdStr = AutoCmdManager.getInstance().getCmdString(pid, Constant.CMD_TYPE_EXECUTE, executeCmdId);
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            if (deviceModel != null) {
                String deviceName = AppHelper.getDeviceName(deviceModel);
                actionHint = cmdStr + deviceName;
            } else {
                actionHint = cmdStr;
            }
        }
        return actionHint;
    }

    @Deprecated
    private String getConditionActionHint(List<AutoAdd.WisdomConditionDTOListBean> conditionData) {
        String actionHint = "";
        if (conditionData.size() > 0) {
            AutoAdd.WisdomConditionDTOListBean conditionDTOListBean = conditionData.get(0);
            String conditionCmdId = conditionDTOListBean.getConditionName() + conditionDTOListBean.getConditionValue() + conditionDTOListBean.getAppointment();
            int did = conditionDTOListBean.getId();
            String pid = SYSdk.getCacheInstance().getDeviceForId(did).getProductId();
            String cmdStr = AutoCmdManager.getInstance().getCmdString(pid, Constant.CMD_TYPE_CONDITION, conditionCmdId);
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            if (deviceModel != null) {
                String deviceName = AppHelper.getDeviceName(deviceModel);
                actionHint = deviceName + cmdStr;
            } else {
                actionHint = cmdStr;
            }
        }
        return actionHint;
    }

    /**
     * Maps one staged condition to its matching wisdom type. Zero conditions, two or more
     * conditions, or a single condition of any other type all give WISDOM_TYPE_MORE. For example,
     * a lone timer condition gives WISDOM_TYPE_TIMER, while [timer, device] gives MORE.
     */
    public int getAutoType() {
        List<WisdomCondition> wisdomConditions = getInstance().getWisdomConditions();
        if (wisdomConditions.size() == 1) {
            WisdomCondition wisdomCondition = wisdomConditions.get(0);
            if (wisdomCondition.getConditionType() == WisdomParameter.CONDITION_TYPE_CLICK) {
                return WisdomParameter.WISDOM_TYPE_CLICK;
            } else if (wisdomCondition.getConditionType() == WisdomParameter.CONDITION_TYPE_DEVICE) {
                return WisdomParameter.WISDOM_TYPE_DEVICE;
            } else if (wisdomCondition.getConditionType() == WisdomParameter.CONDITION_TYPE_TIMER) {
                return WisdomParameter.WISDOM_TYPE_TIMER;
            }
        }
        return WisdomParameter.WISDOM_TYPE_MORE;
    }

    //是否存在未设置动作的非点击执行项
    public boolean isUnSet(List<WisdomImplement> wisdomImplements) {
        // Returns true at the first implement that has null or empty triggers and is not of wisdom
        // type; wisdom-type implements may have no triggers. An empty list gives false.
        boolean isUnSet = false;
        for (WisdomImplement wisdomImplement : wisdomImplements) {
            if ((wisdomImplement.getTriggers() == null || wisdomImplement.getTriggers().isEmpty()) && wisdomImplement.getImplementType() != WisdomParameter.IMPLEMENT_TYPE_WISDOM) {
                isUnSet = true;
                break;
            }
        }
        return isUnSet;
    }

/**
 * 首页智能控制排序
 */

    public void sortHomePageAuto(List<WisdomModel> infoList) {
        // The cache holds wid-to-position strings for the current home, written by
        // saveSortOfHomeAuto. Items with a stored position take it, and the others get the list
        // size, which places them after all saved ones. Collections.sort is stable, so unsaved
        // items keep their relative order. Example: stored {"7":"0","9":"1"} and list wids [9,5,7]
        // give sorts 1,3,0, so the result is [7,9,5].
        if (infoList == null) {
            return;
        }
        try {
            String sortCache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getAutoItemSortCacheKey(SYSdk.getCacheInstance().getCurrentHomeId()), "");
            if (TextUtils.isEmpty(sortCache)) {
                return;
            }
            // Values come back as Strings because saveSortOfHomeAuto stores them as strings. A
            // non-numeric value makes parseInt throw, which is caught before sorting, so the list
            // keeps its old order.
            Map map = new Gson().fromJson(sortCache, HashMap.class);
            if (map != null) {
                for (int i = 0; i < infoList.size(); i++) {
                    String sort = (String) map.get("" + infoList.get(i).getWisdom().getWid());
                    if (!TextUtils.isEmpty(sort)) {
                        infoList.get(i).setSort(Integer.parseInt(sort));
                    } else {
                        infoList.get(i).setSort(infoList.size());
                    }
                }
                Collections.sort(infoList, new Comparator<WisdomModel>() {
                    @Override
                    public int compare(WisdomModel o1, WisdomModel o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        // Sort values are list indexes or the list size, so the subtraction stays
                        // small and cannot overflow.
                        return o1.getSort() - o2.getSort();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item's position is its current index. An empty list saves nothing, so the previous
     * stored order stays in place for that home.
     */
    public void saveSortOfHomeAuto(List<WisdomModel> autoInfos) {
        if (autoInfos == null) {
            return;
        }
        HashMap<String, String> sortMap = new HashMap<>();
        for (int i = 0; i < autoInfos.size(); i++) {
            sortMap.put(String.valueOf(autoInfos.get(i).getWisdom().getWid()), String.valueOf(i));
        }
        if (sortMap.size() != 0) {
            MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getAutoItemSortCacheKey(SYSdk.getCacheInstance().getCurrentHomeId()), new Gson().toJson(sortMap));
        }
    }

    //加载条件集合
    public static WisdomParameter.Builder putWisdomCondition(WisdomParameter.Builder builder) {
        // Copies the staged conditions into the builder in stored order, using the builder call
        // for each type. Conditions of any other type are skipped.
        List<WisdomCondition> wisdoms = getInstance().getWisdomConditions();
        for (WisdomCondition wc : wisdoms) {
            //设备作为条件
            if (wc.getConditionType() == WisdomParameter.CONDITION_TYPE_DEVICE) {
                builder.putWisdomCondition(wc.getId(), wc.getConditionName(), wc.getConditionValue(), wc.getAppointment());
            }
            //定时作为条件
            else if (wc.getConditionType() == WisdomParameter.CONDITION_TYPE_TIMER) {
                builder.putWisdomConditionTimer(wc.getTimeInfo());
            } else if (wc.getConditionType() == WisdomParameter.CONDITION_TYPE_CLICK) {
                builder.putWisdomConditionClick();
            }
        }
        return builder;
    }

    //加载执行条件
    public static WisdomParameter.Builder putWisdomImplement(WisdomParameter.Builder builder) {
        // Device and group implements pass their whole trigger list. Wisdom-type implements bind
        // only their first trigger, or null when they have none. Implements of other types are
        // skipped.
        List<WisdomImplement> wisdomImplements = getInstance().getWisdomImplement();
        for (WisdomImplement wisdomImplement : wisdomImplements) {
            if (wisdomImplement.getImplementType() == WisdomParameter.IMPLEMENT_TYPE_DEVICE) {
                builder.putWisdomImplement(wisdomImplement.getId(), wisdomImplement.getTriggers());
            } else if (wisdomImplement.getImplementType() == WisdomParameter.IMPLEMENT_TYPE_GROUP) {
                builder.putWisdomGroupImplement(wisdomImplement.getId(), wisdomImplement.getTriggers());
            } else if (wisdomImplement.getImplementType() == WisdomParameter.IMPLEMENT_TYPE_WISDOM) {
                if (wisdomImplement.getTriggers() != null && !wisdomImplement.getTriggers().isEmpty()) {
                    builder.bindWisdomClickImplement(wisdomImplement.getId(), wisdomImplement.getTriggers().get(0));
                } else {
                    builder.bindWisdomClickImplement(wisdomImplement.getId(), null);
                }
            }
        }
        return builder;
    }

    @Deprecated
    public AutoAdd getAutoAdd(String autoName, int autoType) {
        // Fills only the home id, name, type and a fixed and/or value of 1.
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        AutoAdd autoAdd = new AutoAdd();
        autoAdd.setId(hid);
        autoAdd.setName(autoName);
        autoAdd.setType(autoType);
        autoAdd.setAndOrRun(1);
        return autoAdd;
    }

    //智能主页列表条件描述
    public String getDespFromCondition(WisdomCondition wisdomCondition) {
        // Timer conditions give zero-padded "HH:mm" followed by the repeat text. Device conditions
        // give either a sensor threshold or a formatted command string. Any other type, or any
        // exception on the way, gives an empty string.
        try {
            if (wisdomCondition.getConditionType() == WisdomParameter.CONDITION_TYPE_TIMER) {
                int hour = wisdomCondition.getTimeInfo().getTime().getHour();
                int min = wisdomCondition.getTimeInfo().getTime().getMin();
                String time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
                // The days string is read as base 2; for example, "1000001" gives 65. The byte
                // cast keeps the low 8 bits, and a string too long for int throws and ends as "".
                int curRepeatType = Integer.parseInt(wisdomCondition.getTimeInfo().getDays(), 2);
                String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
                return time + " " + hint;
            } else if (wisdomCondition.getConditionType() == WisdomParameter.CONDITION_TYPE_DEVICE) {
                // A null model from AutoCmdManager makes the next line throw, which the outer
                // catch turns into "".
                CmdConditionModel cmdConditionModel = (CmdConditionModel) AutoCmdManager.getInstance().getCmdMode(wisdomCondition.getPid(), Constant.CMD_TYPE_CONDITION, wisdomCondition.getCmdId());
                if (cmdConditionModel.hasNextPage) {
                    //常用传感器条件
                    BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(wisdomCondition.getPid());
                    String prefix = "";
                    String suffix = "";
                    // For these three manifest types the condition name picks the label and unit.
                    // A name outside the three listed leaves both empty but still prints the
                    // comparison.
                    if (baseDeviceManifest instanceof SmartScreenManifest || baseDeviceManifest instanceof HumiditySensorManifest || baseDeviceManifest instanceof IlluminationSensorManifest) {
                        if (DeviceStateAttrKey.TEMPERATURE.equalsIgnoreCase(wisdomCondition.getConditionName())) {
                            prefix = App.getApp().getString(R.string.x0094) + ":";
                            suffix = "℃";
                        } else if (DeviceStateAttrKey.HUMIDITY.equalsIgnoreCase(wisdomCondition.getConditionName())) {
                            prefix = App.getApp().getString(R.string.x0095) + ":";
                            suffix = "%";
                        } else if (DeviceStateAttrKey.LUMINANCE.equalsIgnoreCase(wisdomCondition.getConditionName())) {
                            prefix = App.getApp().getString(R.string.x0096) + ":";
                            suffix = "lux";
                        }
                        // Appointment "redge" prints ">", and any other appointment prints "<".
                        // The value must be an integer: "26" with TEMPERATURE and redge gives the
                        // x0094 label, ":>26℃". A decimal such as "26.5" throws and ends as "".
                        if ("redge".equalsIgnoreCase(wisdomCondition.getAppointment())) {
                            return prefix + ">" + Integer.parseInt(wisdomCondition.getConditionValue()) + suffix;
                        } else {
                            return prefix + "<" + Integer.parseInt(wisdomCondition.getConditionValue()) + suffix;
                        }
                    } else {
                        String keyName = App.getApp().getString(cmdConditionModel.cmdHint);
                        String blank = App.getApp().getString(R.string.blank_space);
                        // Entry 0 supplies the text for "redge" and entry 1 for anything else, so
                        // this list needs at least two entries.
                        List<CmdConditionModel> onoffCmdConditionModels = ManifestHelper.getOnoffCMDConditionModels();
                        String actionName;
                        if ("redge".equalsIgnoreCase(wisdomCondition.getAppointment())) {
                            actionName = App.getApp().getString(onoffCmdConditionModels.get(0).cmdHint);
                        } else {
                            actionName = App.getApp().getString(onoffCmdConditionModels.get(1).cmdHint);
                        }
                        return AppHelper.formatCmdWhen(keyName + blank + actionName);
                    }
                } else {
                    // Commands with no next page are looked up by command id alone and wrapped by
                    // formatCmdWhen.
                    String cmd = AutoCmdManager.getInstance().getCmdString(wisdomCondition.getPid(), Constant.CMD_TYPE_CONDITION, wisdomCondition.getCmdId());
                    return AppHelper.formatCmdWhen(cmd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resolves the manifest from the implement's product id alone, so implements on the same
     * product share one manifest.
     */
    public BaseDeviceManifest getBaseDeviceManifestFromImplement(WisdomImplement wisdomImplement) {
        return AppHelper.getDeviceManifest(wisdomImplement.getPid());
    }

    //智能主页列表执行条件描述
    public String getDespFromImplement(WisdomImplement wisdomImplement) {
        // Wisdom-type implements give "", and missing triggers give the un_set text. A single
        // trigger is tried first through the device-specific cases and then the command-string
        // lookup. If that gives nothing or the un_set text, a dispatch on the joined trigger names
        // follows. Exceptions end as "".
        try {
            if (wisdomImplement.getImplementType() == WisdomParameter.IMPLEMENT_TYPE_WISDOM) {
                return "";
            }
            List<WisdomTrigger> wisdomTriggers = wisdomImplement.getTriggers();
            if (wisdomTriggers != null && !wisdomTriggers.isEmpty()) {
                String result = "";
                BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(wisdomImplement.getPid());
                if (wisdomTriggers.size() == 1) {
                    //nvc呼吸灯开关
                    if (baseDeviceManifest instanceof NVCEuropeLightManifest && "onoff2".equalsIgnoreCase(wisdomTriggers.get(0).getName())) {
                        WisdomTrigger onoff2 = getWisdomTriggerFromImplement("onoff2", wisdomTriggers);
                        String onOffValue = onoff2.getValue();
                        return App.getApp().getString(R.string.x0285) + ":"
                                + ("0".equalsIgnoreCase(onOffValue) ? App.getApp().getString(R.string.cmd_close) : App.getApp().getString(R.string.cmd_open));
                    } else if (baseDeviceManifest instanceof LDWSDeskLampManifest && "onoff3".equalsIgnoreCase(wisdomTriggers.get(0).getName())) {
                        //线控调色台灯
                        return App.getApp().getString(R.string.device_study_lamp_change_color);
                    }
                    //多联开关onoff_multi特殊处理，后面统计
                    else if (!"onoff_multi".equalsIgnoreCase(wisdomTriggers.get(0).getName())) {
                        // onoff_multi is left out here so that its value is decoded bit by bit
                        // further down rather than looked up whole.
                        result = AutoCmdManager.getInstance().getCmdString(wisdomImplement.getPid(), Constant.CMD_TYPE_EXECUTE, wisdomTriggers.get(0).getName() + wisdomTriggers.get(0).getValue());
                    }
                }
                // An empty result or the un_set text counts as a failed lookup and falls through
                // to the name-based branches.
                if (!TextUtils.isEmpty(result) && !result.equals(App.getApp().getString(R.string.common_clock_page_un_set))) {
                    return result;
                } else {
                    // Names and values are joined with no separator, and the branches below test
                    // the joined names with contains, so their order decides the match. For
                    // example, triggers set_mode=1 and set_single_mode=5 give names
                    // "set_modeset_single_mode" and values "15".
                    StringBuffer sbNames = new StringBuffer();
                    StringBuffer values = new StringBuffer();
                    List<String> keys = new ArrayList<>();
                    for (int i = 0; i < wisdomTriggers.size(); i++) {
                        sbNames.append(wisdomTriggers.get(i).getName());
                        values.append(wisdomTriggers.get(i).getValue());
                        keys.add(wisdomTriggers.get(i).getName());
                    }
                    String set_names = sbNames.toString();
                    if (set_names.contains("set_mode") || set_names.contains("set_scene")) {
                        if (baseDeviceManifest != null && baseDeviceManifest.getSceneModelSparseArray().size() != 0) {
                            SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();
                            // Mode "1" uses set_single_mode as the scene key, mode "3" shows a
                            // fixed string, and any other mode shows the set_mix_mode value. A
                            // trigger missing from the list yields null and throws, which ends as
                            // "".
                            if (baseDeviceManifest instanceof ColorfulLightStripManifest) {
                                String modeValue = getWisdomTriggerFromImplement("set_mode", wisdomTriggers).getValue();
                                if ("1".equalsIgnoreCase(modeValue)) {
                                    String subValue = getWisdomTriggerFromImplement("set_single_mode", wisdomTriggers).getValue();
                                    return getSceneName(sparseArray, Integer.parseInt(subValue));
                                } else if ("3".equalsIgnoreCase(modeValue)) {
                                    return App.getApp().getString(R.string.colorful_light_strip_0018);
                                } else {
                                    String subValue = getWisdomTriggerFromImplement("set_mix_mode", wisdomTriggers).getValue();
                                    return App.getApp().getString(R.string.colorful_light_strip_0017) + ":" + subValue;
                                }
                            } else if (baseDeviceManifest instanceof ColorfulLightStripManifestV2) {
                                String modeValue = getWisdomTriggerFromImplement("set_mode", wisdomTriggers).getValue();
                                if ("1".equalsIgnoreCase(modeValue)) {
                                    //场景
                                    String subValue = getWisdomTriggerFromImplement("set_single_mode", wisdomTriggers).getValue();
                                    return getSceneName(sparseArray, Integer.parseInt(subValue));
                                } else if ("3".equalsIgnoreCase(modeValue)) {
                                    //音乐
                                    String musicValue = getWisdomTriggerFromImplement("set_music_mode", wisdomTriggers).getValue();
                                    if (musicValue.equals("1")) {
                                        return App.getApp().getString(R.string.x0596);
                                    }
                                    return App.getApp().getString(R.string.x0597);
                                } else {
                                    //混合模式
                                    String subValue = getWisdomTriggerFromImplement("set_mix_mode", wisdomTriggers).getValue();
                                    return App.getApp().getString(R.string.colorful_light_strip_0017) + ":" + subValue;
                                }
                            } else {
                                // All values are joined into one scene key, so one trigger "12"
                                // and two triggers "1","2" both look up scene 12. A non-numeric
                                // key shows the generic mode text.
                                String value = values.toString().trim();
                                if (!TextUtils.isDigitsOnly(value)) {
                                    return App.getApp().getResources().getString(R.string.cmd_mode);//"模式";
                                }
                                return getSceneName(sparseArray, Integer.parseInt(value));
                            }
                        } else {
                            // Reached when there is no manifest or the manifest has no scenes.
                            return App.getApp().getResources().getString(R.string.cmd_mode);//"模式";
                        }
                    } else if (set_names.contains("set_show")) {
                        //处理智能屏展示界面
                        String valueString = getWisdomTriggerFromImplement("set_show", wisdomTriggers).getValue();
                        // Only a non-empty digit string is decoded. The first byte from
                        // ShowBean.int2byte being 0 selects x0349, and any other value selects
                        // x0363.
                        if (!TextUtils.isEmpty(valueString) && TextUtils.isDigitsOnly(valueString)) {
                            int value = Integer.parseInt(valueString);
                            if (ShowBean.int2byte(value)[0] == 0) {
                                return App.getApp().getResources().getString(R.string.x0349); //播放列表
                            } else {
                                return App.getApp().getResources().getString(R.string.x0363); //播放视频
                            }
                        } else {
                            return App.getApp().getResources().getString(R.string.cmd_mode);
                        }
                    } else if (set_names.contains("set_by_step")) {
                        String valueString = getWisdomTriggerFromImplement("set_by_step", wisdomTriggers).getValue();
                        int value = SafeUtils.parseInt(valueString);
                        int POWEROFF = 0;

                        // Only the low 8 bits are tested. For example, 0x0100 has low byte 0 and
                        // shows the bright text, while 0x0101 shows the cw text.
                        int byte0 = (byte) (value & 0xFF);//onoff
                        if (byte0 == POWEROFF) {
                            //未打开
                            return App.getApp().getResources().getString(R.string.device_property_bright);
                        } else {
                            return App.getApp().getResources().getString(R.string.device_property_cw);
                        }
                    } else if (set_names.contains("set_aux_scene")) {
                        //辅助场景
                        SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();
                        String value = values.toString().trim();
                        int auxScene = Integer.parseInt(value);
                        int scene = auxScene & 0xFF;
                        LogUtil.d("AutoManager", "convert() called with:auxScene  scene = [" + scene + "]");
                        return getSceneName(sparseArray, scene);
                    } else if (set_names.contains("set_hsl")) {
                        //hsl彩光
                        return App.getApp().getResources().getString(R.string.scene_more_op_color);
                    } else if (set_names.contains("set_hslv")) {
                        //hslv彩光
                        return App.getApp().getResources().getString(R.string.scene_more_op_color);
                    } else if (set_names.contains("set_hue")) {
                        //hue彩光
                        return App.getApp().getResources().getString(R.string.scene_more_op_color);
                    } else if (set_names.contains("set_temp")) {
                        //色温
                        return App.getApp().getResources().getString(R.string.scene_more_op_temp);
                    } else if (set_names.contains("set_lightness_temp")) {
                        //色温
                        return App.getApp().getResources().getString(R.string.scene_more_op_temp);
                    } else if (set_names.contains("set_ctrl_percent")) {
                        //打开百分比
                        String openStr = App.getApp().getResources().getString(R.string.cmd_open);
                        String blankStr = App.getApp().getResources().getString(R.string.blank_space);
                        String lightStr = "100%";
                        // The stored percent is shown inverted: a value of 30 prints the open text
                        // followed by "70%". A non-numeric value prints the open text alone.
                        if (AppHelper.isDigst(values.toString())) {
                            lightStr = (100 - Integer.parseInt(values.toString())) + "%";
                            openStr = openStr + blankStr + lightStr;
                        }
                        return openStr;
                    } else if (set_names.contains("onoff_multi")) {
                        // Each guard returns "" before the value is indexed up to position 11,
                        // which needs at least 16 characters. Example: "1100000010000000" selects
                        // channels 1 and 2 with actions '1' and '0', which gives onoff1=1 and
                        // onoff2=0.
                        if (baseDeviceManifest == null) {
                            return "";
                        }
                        WisdomTrigger onoffTrigger = getWisdomTriggerFromImplement("onoff_multi", wisdomTriggers);
                        if (onoffTrigger == null) {
                            return "";
                        }
                        List<WisdomTrigger> onoffTriggers = new ArrayList<>();
                        String onoffValue = onoffTrigger.getValue();
                        int delay = onoffTrigger.getDelay();
                        if (onoffValue == null) {
                            return "";
                        }
                        char[] onoff = onoffValue.toCharArray();
                        if (onoff.length < 16) {
                            return "";
                        }
                        //前4位为各路开关是否选中，第8~11位为对应开关的动作
                        Map<String, String> onoffActionMap = new LinkedHashMap<>();
                        if (onoff[0] == '1') {
                            onoffTriggers.add(new WisdomTrigger("onoff1", String.valueOf(onoff[8]), 0, delay));
                            onoffActionMap.put("onoff1", String.valueOf(onoff[8]));
                        }
                        if (onoff[1] == '1') {
                            onoffTriggers.add(new WisdomTrigger("onoff2", String.valueOf(onoff[9]), 0, delay));
                            onoffActionMap.put("onoff2", String.valueOf(onoff[9]));
                        }
                        if (onoff[2] == '1') {
                            onoffTriggers.add(new WisdomTrigger("onoff3", String.valueOf(onoff[10]), 0, delay));
                            onoffActionMap.put("onoff3", String.valueOf(onoff[10]));
                        }
                        if (onoff[3] == '1') {
                            onoffTriggers.add(new WisdomTrigger("onoff4", String.valueOf(onoff[11]), 0, delay));
                            onoffActionMap.put("onoff4", String.valueOf(onoff[11]));
                        }
                        //全部开关动作相同时显示全开/全关
                        if (baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1
                                && onoffActionMap.size() == baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()
                                && AppHelper.isSameActionValue(onoffActionMap)) {
                            // Reached only when the device has more than one switch, every switch
                            // is selected and all actions match. Action '0' shows close-all and
                            // '1' shows open-all. Any other shared action, such as '2', falls
                            // through to the per-channel list.
                            String value = String.valueOf(onoff[8]);
                            if (value.equals("0")) {
                                return App.getApp().getString(R.string.cmd_close_all);
                            }
                            if (value.equals("1")) {
                                return App.getApp().getString(R.string.cmd_open_all);
                            }
                        }
                        // Action beans are keyed by their first trigger key, so each selected
                        // onoffN finds its display name. Beans with no trigger keys are skipped.
                        List<WisdomActionBean> wisdomActionBeans = baseDeviceManifest.getWisdomActionBeans();
                        if (wisdomActionBeans == null || wisdomActionBeans.size() == 0) {
                            return "";
                        }
                        Map<String, WisdomActionBean> wisdomActionBeanMap = new HashMap<>();
                        for (int i = 0; i < wisdomActionBeans.size(); i++) {
                            if (!(wisdomActionBeans.get(i).getTriggerKeys().isEmpty())) {
                                wisdomActionBeanMap.put(wisdomActionBeans.get(i).getTriggerKeys().get(0), wisdomActionBeans.get(i));
                            }
                        }
                        StringBuffer hintStringBuffer = new StringBuffer();
                        // Each selected channel adds "name(action)、". Channels with no matching
                        // bean, or with an action outside 0 to 2, are left out. The final
                        // separator is cut, so two channels read "Key1(open)、Key2(close)".
                        for (int i = 0; i < onoffTriggers.size(); i++) {
                            WisdomTrigger wisdomTrigger = onoffTriggers.get(i);
                            WisdomActionBean actionBean = wisdomActionBeanMap.get(wisdomTrigger.getName());
                            if (actionBean != null) {
                                String keyName = actionBean.getName();
                                int actionRes = getDespOfAction(wisdomTrigger.getValue());
                                String action = actionRes == 0 ? "" : App.getApp().getString(actionRes);
                                if (!TextUtils.isEmpty(action)) {
                                    hintStringBuffer.append(keyName);
                                    hintStringBuffer.append("(");
                                    hintStringBuffer.append(action);
                                    hintStringBuffer.append(")");
                                    hintStringBuffer.append("、");
                                }
                            }
                        }
                        if (TextUtils.isEmpty(hintStringBuffer.toString())) {
                            return "";
                        }
                        if (!hintStringBuffer.toString().contains("、")) {
                            return hintStringBuffer.toString();
                        } else {
                            return hintStringBuffer.substring(0, hintStringBuffer.lastIndexOf("、"));
                        }
                    }
                    {
                        // Handles trigger names that none of the branches above matched, treating
                        // separate onoff1 to onoff4 triggers like decoded channels. Here the
                        // action id goes straight to getString, so a value outside 0 to 2 gives id
                        // 0, whose lookup throws and ends as "".
                        if (containsMultiOnOff(keys)) {
                            List<WisdomActionBean> wisdomActionBeans = baseDeviceManifest.getWisdomActionBeans();
                            if (wisdomActionBeans == null || wisdomActionBeans.size() == 0) {
                                return "";
                            }
                            Map<String, WisdomActionBean> wisdomActionBeanMap = new HashMap<>();
                            for (int i = 0; i < wisdomActionBeans.size(); i++) {
                                if (!(wisdomActionBeans.get(i).getTriggerKeys().isEmpty())) {
                                    wisdomActionBeanMap.put(wisdomActionBeans.get(i).getTriggerKeys().get(0), wisdomActionBeans.get(i));
                                }
                            }
                            StringBuffer hintStringBuffer = new StringBuffer();
                            for (int i = 0; i < wisdomTriggers.size(); i++) {
                                WisdomTrigger wisdomTrigger = wisdomTriggers.get(i);
                                WisdomActionBean actionBean = wisdomActionBeanMap.get(wisdomTrigger.getName());
                                if (actionBean != null) {
                                    String keyName = actionBean.getName();
                                    String action = App.getApp().getString(getDespOfAction(wisdomTrigger.getValue()));
                                    if (!TextUtils.isEmpty(action)) {
                                        hintStringBuffer.append(keyName);
                                        hintStringBuffer.append("(");
                                        hintStringBuffer.append(action);
                                        hintStringBuffer.append(")");
                                        hintStringBuffer.append("、");
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(hintStringBuffer.toString())) {
                                return "";
                            }
                            if (!hintStringBuffer.toString().contains("、")) {
                                return hintStringBuffer.toString();
                            } else {
                                return hintStringBuffer.substring(0, hintStringBuffer.lastIndexOf("、"));
                            }
                        } else {
                            return "";
                        }
                    }
                }
            }
            // Reached only when the implement has no triggers.
            return App.getApp().getString(R.string.common_clock_page_un_set);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取执行条件
    public WisdomTrigger getWisdomTriggerFromImplement(String key, List<WisdomTrigger> wisdomTriggers) {
        // Returns the first trigger whose name matches key, ignoring case, or null when none
        // matches or the list is empty. The key itself must not be null.
        if (wisdomTriggers == null || wisdomTriggers.isEmpty()) {
            return null;
        }
        for (int i = 0; i < wisdomTriggers.size(); i++) {
            if (key.equalsIgnoreCase(wisdomTriggers.get(i).getName())) {
                return wisdomTriggers.get(i);
            }
        }
        return null;
    }

    /**
     * Only the first trigger's delay is shown, with a leading space. A wisdom-type implement with
     * no triggers shows a zero delay without that space, and any other type with no triggers shows
     * "".
     */
    public String getDelayDespFromImplement(WisdomImplement wisdomImplement) {
        List<WisdomTrigger> wisdomTriggers = wisdomImplement.getTriggers();
        if (wisdomTriggers != null && !wisdomTriggers.isEmpty()) {
            int delaySecond = wisdomTriggers.get(0).getDelay();
            return " " + App.getApp().getString(R.string.scene_delay) + ":" + getStringDelay(delaySecond);
        }
        if (wisdomImplement.getImplementType() == WisdomParameter.IMPLEMENT_TYPE_WISDOM) {
            return App.getApp().getString(R.string.scene_delay) + ":" + getStringDelay(0);
        }
        return "";
    }

    /**
     * The delay is in seconds and split into minutes and seconds. 45 shows seconds only, 120 shows
     * "2" plus the minute word, and 90 shows "1" minute then "30" seconds with the second word in
     * lower case. 0 shows "0" seconds.
     */
    private String getStringDelay(int delay) {
        String timeLeft;
        int minute = delay / 60;
        int second = delay % 60;
        if (minute == 0) {
            timeLeft = second + App.getApp().getString(R.string.blank_space) + AppHelper.getSecondString(second);
        } else if (second == 0) {
            timeLeft = minute + App.getApp().getString(R.string.blank_space) + AppHelper.getMinuteString(minute);
        } else {
            timeLeft = minute + App.getApp().getString(R.string.blank_space) + AppHelper.getMinuteString(minute) + App.getApp().getString(R.string.blank_space) + second + App.getApp().getString(R.string.blank_space) + AppHelper.getSecondString(second).toLowerCase();
        }
        return timeLeft;
    }

    /**
     * The trimmed value "0", "1" or "2" maps to the close, open or switch string id. Blank,
     * non-numeric or any other number returns 0, and callers treat 0 as "no text".
     */
    public int getDespOfAction(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return result;
        }
        int curValue = 0;
        try {
            curValue = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if (curValue == 0) {
            result = R.string.cmd_close;
        } else if (curValue == 1) {
            result = R.string.cmd_open;
        } else if (curValue == 2) {
            result = R.string.cmd_switch;
        }
        return result;
    }

    /**
     * True when any of onoff1 to onoff4 appears in keys. retainAll compares with equals, so unlike
     * getWisdomTriggerFromImplement this check is case-sensitive.
     */
    private boolean containsMultiOnOff(List<String> keys) {
        List<String> onoffs = new ArrayList<>();
        onoffs.add("onoff1");
        onoffs.add("onoff2");
        onoffs.add("onoff3");
        onoffs.add("onoff4");
        onoffs.retainAll(keys);
        return onoffs.size() > 0;
    }

    /**
     * Falls back to the generic mode text when the scene index has no entry.
     */
    public String getSceneName(SparseArray<SceneBean> sparseArray, int scene) {
        SceneBean sceneBean = sparseArray.get(scene);
        if (sceneBean != null) {
            return sceneBean.getName();
        }
        return App.getApp().getResources().getString(R.string.cmd_mode);//"模式";
    }

    /**
     * 缓存需要编辑的数据
     */
    public void saveWisdomModelToBeEdit(WisdomModel info) {
        // Stages all five parts of the model for the edit screens. saveWisdomBean also sets
        // cacheBean, which getWisdomBean falls back to. A null model throws here, since nothing is
        // caught.
        AutoManager.getInstance().saveConditionData(info.getWisdomConditions());
        AutoManager.getInstance().saveExecuteData(info.getWisdomImplements());
        AutoManager.getInstance().saveConditionConstraint(info.getWisdom().getAndOr());
        AutoManager.getInstance().saveEffectTime(info.getWisdom().getEffectiveTime());
        AutoManager.getInstance().saveWisdomBean(info.getWisdom());
    }

    /**
     * An in-memory copy of the last saved bean, used by getWisdomBean only when the stored JSON is
     * empty, and reset by clearData.
     */
    WisdomModel.WisdomBean cacheBean;

    public void saveWisdomBean(WisdomModel.WisdomBean wisdomBean) {
        cacheBean = wisdomBean;
        SPUtil.put(App.getApp(), "data_wisdom_bean_data", new Gson().toJson(wisdomBean));
    }

    /**
     * Scans only the home-page list and returns the first model with the wid, or null.
     */
    public WisdomModel getAutoHomePage(long wid) {
        if (autoListHomePage != null) {
            for (WisdomModel info : autoListHomePage) {
                if (info.getWisdom().getWid() == wid) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Scans the whole list and keeps the last matching index, so when a wid appears twice only the
     * later entry is removed. remove(int) removes by position.
     */
    public void removeAutoHomePageWisdom(long wid) {
        try {
            if (autoListHomePage != null) {
                int index = -1;
                for (int i = 0; i < autoListHomePage.size(); i++) {
                    if (autoListHomePage.get(i).getWisdom().getWid() == wid) {
                        index = i;
                    }
                }
                if (index != -1) {
                    autoListHomePage.remove(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in later lookups.
     */
    public List<WisdomModel> getAutoListHomePage() {
        return autoListHomePage;
    }

    public void setAutoListHomePage(List<WisdomModel> autoListHomePage) {
        this.autoListHomePage = autoListHomePage;
    }

    /**
     * Looks only in the list stored for deviceId, and returns null when that device or wid is
     * absent.
     */
    public WisdomModel getDeviceWisdom(int deviceId, long wid) {
        if (autoDeviceModels != null) {
            List<WisdomModel> models = autoDeviceModels.get(deviceId);
            if (models != null) {
                for (WisdomModel info : models) {
                    if (info.getWisdom().getWid() == wid) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches every device's list. HashMap iteration order is unspecified, so when several
     * devices hold the same wid, any one of those models may come back.
     */
    public WisdomModel getDeviceWisdom(long wid) {
        if (autoDeviceModels != null) {
            Iterator<List<WisdomModel>> iterator = autoDeviceModels.values().iterator();
            while (iterator.hasNext()) {
                List<WisdomModel> list = iterator.next();
                if (list != null) {
                    for (WisdomModel info : list) {
                        if (info.getWisdom().getWid() == wid) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears the lists in place, which also empties the caller lists they came from, then drops
     * the singleton so getInstance builds a new one.
     */
    public void onDestroy() {
        try {
            if (autoList != null) {
                autoList.clear();
            }
            if (autoListHomePage != null) {
                autoListHomePage.clear();
            }
            if (autoDeviceModels != null) {
                autoDeviceModels.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

    /**
     * Formats the time as zero-padded "HH:mm" using the SDK's TimeUtil, and returns "" for a null
     * argument or on error.
     */
    public String getTime(WisdomTimeInfo wisdomTimeInfo) {
        String str = "";
        try {
            if (wisdomTimeInfo != null) {
                int hour = wisdomTimeInfo.getTimeInfo().getTime().getHour();
                int min = wisdomTimeInfo.getTimeInfo().getTime().getMin();
                str = com.dradafen.sdk.common.TimeUtil.zero(hour) + ":" + com.dradafen.sdk.common.TimeUtil.zero(min);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Finds the model by wid, then removes that object by equality. Exceptions are swallowed with
     * no log.
     */
    public void removeWisdom(long wid) {
        try {
            if (autoList == null) {
                return;
            }
            WisdomModel wisdomModel = getAuto(wid);
            if (wisdomModel != null) {
                autoList.remove(wisdomModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first match found and returns at once. Going on with the for-each after
     * list.remove would throw ConcurrentModificationException, and here that would be swallowed
     * silently.
     */
    public void removeDeviceWisdom(long wid) {
        try {
            if (autoDeviceModels != null) {
                Iterator<List<WisdomModel>> iterator = autoDeviceModels.values().iterator();
                while (iterator.hasNext()) {
                    List<WisdomModel> list = iterator.next();
                    if (list != null) {
                        for (WisdomModel info : list) {
                            if (info.getWisdom().getWid() == wid) {
                                list.remove(info);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //获取小图标
    public int getAutoSmallImage(String wisdomIcon) {
        // An empty string gives the general icon. A non-numeric string keeps index 1, and an index
        // outside 1 to 20 is reset to 1. For example, "5" returns the fifth entry and "21" returns
        // the first.
        if (TextUtils.isEmpty(wisdomIcon)) {
            return R.mipmap.bg_scene_general;
        }
        int wisdomIconIndex = 1;
        try {
            wisdomIconIndex = Integer.parseInt(wisdomIcon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (wisdomIconIndex < 1 || wisdomIconIndex >= MAX_WISDOM_ICON_INT) {
            wisdomIconIndex = 1;
        }
        int[] resIds = new int[]{R.mipmap.bg_scene_general, R.mipmap.bg_scene_sleep, R.mipmap.bg_scene_back_home
                , R.mipmap.bg_scene_go_home, R.mipmap.bg_scene_read, R.mipmap.bg_scene_recreation
                , R.mipmap.bg_scene_repast, R.mipmap.bg_scene_reception_area, R.mipmap.bg_scene_light_open
                , R.mipmap.bg_scene_light_close, R.mipmap.bg_scene_movie, R.mipmap.bg_scene_game
                , R.mipmap.bg_scene_general_white, R.mipmap.bg_scene_general_red, R.mipmap.bg_scene_general_orange
                , R.mipmap.bg_scene_general_yellow, R.mipmap.bg_scene_general_green, R.mipmap.bg_scene_general_cyan
                , R.mipmap.bg_scene_general_blue, R.mipmap.bg_scene_general_violet};
        return resIds[wisdomIconIndex - 1];
    }


    /**
     * Uses the same index rules as getAutoSmallImage, but over the larger recommendation images.
     */
    public int getAutoBigImage(String wisdomIcon) {
        if (TextUtils.isEmpty(wisdomIcon)) {
            return R.mipmap.bg_recommend_general;
        }
        int wisdomIconIndex = 1;
        try {
            wisdomIconIndex = Integer.parseInt(wisdomIcon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (wisdomIconIndex < 1 || wisdomIconIndex >= MAX_WISDOM_ICON_INT) {
            wisdomIconIndex = 1;
        }
        int[] resIds = new int[]{R.mipmap.bg_recommend_general, R.mipmap.bg_recommend_sleep, R.mipmap.bg_recommend_back_home
                , R.mipmap.bg_recommend_go_home, R.mipmap.bg_recommend_read, R.mipmap.bg_recommend_recreation
                , R.mipmap.bg_recommend_repast, R.mipmap.bg_recommend_reception_area, R.mipmap.bg_recommend_light_open
                , R.mipmap.bg_recommend_light_close, R.mipmap.bg_recommend_movie, R.mipmap.bg_recommend_game
                , R.mipmap.bg_recommend_general_white, R.mipmap.bg_recommend_red, R.mipmap.bg_recommend_orange
                , R.mipmap.bg_recommend_yellow, R.mipmap.bg_recommend_green, R.mipmap.bg_recommend_cyan
                , R.mipmap.bg_recommend_blue, R.mipmap.bg_recommend_violet};
        return resIds[wisdomIconIndex - 1];
    }

    /**
     * Uses the same index rules. When type is 1, array slot 12, which is icon "13", is swapped for
     * the gray variant before the lookup.
     */
    public int getAutoHomeImage(String wisdomIcon, int type) {
        if (TextUtils.isEmpty(wisdomIcon)) {
            return R.mipmap.bg_home_smart_general;
        }
        int wisdomIconIndex = 1;
        try {
            wisdomIconIndex = Integer.parseInt(wisdomIcon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (wisdomIconIndex < 1 || wisdomIconIndex >= MAX_WISDOM_ICON_INT) {
            wisdomIconIndex = 1;
        }
        int[] resIds = new int[]{R.mipmap.bg_home_smart_general, R.mipmap.bg_home_smart_sleep, R.mipmap.bg_home_smart_back_home
                , R.mipmap.bg_home_smart_go_home, R.mipmap.bg_home_smart_read, R.mipmap.bg_home_smart_recreation
                , R.mipmap.bg_home_smart_repast, R.mipmap.bg_home_smart_reception_area, R.mipmap.bg_home_smart_light_open
                , R.mipmap.bg_home_smart_light_close, R.mipmap.bg_home_smart_movie, R.mipmap.bg_home_smart_game
                , R.mipmap.bg_home_smart_general_white, R.mipmap.bg_home_smart_general_red, R.mipmap.bg_home_smart_general_orange
                , R.mipmap.bg_home_smart_general_yellow, R.mipmap.bg_home_smart_general_green, R.mipmap.bg_home_smart_general_cyan
                , R.mipmap.bg_home_smart_general_blue, R.mipmap.bg_home_smart_general_violet};
        if (type == 1) {
            resIds[12] = R.mipmap.bg_home_smart_general_gray;
        }
        return resIds[wisdomIconIndex - 1];
    }

    //是否需要白色字体
    public boolean isWhiteTextItem(String index) {
        // True only for index 13, and false for non-numeric input.
        int parseIndex = 0;
        try {
            parseIndex = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return parseIndex == 13;
    }

    //图标文字向左对齐
    public boolean isTextAlignLeft(String index) {
        // True for indexes 13 to 20, the last eight entries of each icon array. Non-numeric input
        // gives false.
        int parseIndex = 0;
        try {
            parseIndex = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return parseIndex > 12 && parseIndex < 21;
    }

    //获取首页自动化建议图片
    public int getHomeSuggestRes(int suggestType, int index) {
        // Returns 0 for a type outside 1 to 4 or an index outside 1 to 6, which keeps index - 1
        // inside the six-entry array.
        if (suggestType < 1 || suggestType > 4 || index < 1 || index > 6) {
            return 0;
        }
        int[] resIds = getHomeSuggestArrayRes(suggestType);//default length:6
        return resIds[index - 1];
    }

    /**
     * Each case returns six ids ordered 01 to 06, so index n maps to the nth image.
     */
    private int[] getHomeSuggestArrayRes(int suggestType) {
        int[] resIds = new int[6];
        switch (suggestType) {
            case 1:
                resIds = new int[]{R.drawable.bg_home_smart_get_up_01, R.drawable.bg_home_smart_get_up_02
                        , R.drawable.bg_home_smart_get_up_03, R.drawable.bg_home_smart_get_up_04
                        , R.drawable.bg_home_smart_get_up_05, R.drawable.bg_home_smart_get_up_06};
                break;
            case 2:
                resIds = new int[]{R.drawable.bg_home_smart_study_01, R.drawable.bg_home_smart_study_02
                        , R.drawable.bg_home_smart_study_03, R.drawable.bg_home_smart_study_04
                        , R.drawable.bg_home_smart_study_05, R.drawable.bg_home_smart_study_06};
                break;
            case 3:
                resIds = new int[]{R.drawable.bg_home_smart_taletelling_01, R.drawable.bg_home_smart_taletelling_02
                        , R.drawable.bg_home_smart_taletelling_03, R.drawable.bg_home_smart_taletelling_04
                        , R.drawable.bg_home_smart_taletelling_05, R.drawable.bg_home_smart_taletelling_06};
                break;
            case 4:
                resIds = new int[]{R.drawable.bg_home_smart_sleep_01, R.drawable.bg_home_smart_sleep_02
                        , R.drawable.bg_home_smart_sleep_03, R.drawable.bg_home_smart_sleep_04
                        , R.drawable.bg_home_smart_sleep_05, R.drawable.bg_home_smart_sleep_06};
                break;
        }
        return resIds;
    }

    //获取大尺寸自动化建议图片
    public int getBigSuggestRes(int suggestType, int index) {
        // Uses the same bounds as getHomeSuggestRes, so a type of 2 with index 6 returns the sixth
        // study image.
        if (suggestType < 1 || suggestType > 4 || index < 1 || index > 6) {
            return 0;
        }
        int[] resIds = getBigSuggestArrayRes(suggestType);
        return resIds[index - 1];
    }

    private int[] getBigSuggestArrayRes(int suggestType) {
        int[] resIds = new int[6];
        switch (suggestType) {
            case 1:
                resIds = new int[]{R.drawable.bg_recommend_get_up_01, R.drawable.bg_recommend_get_up_02
                        , R.drawable.bg_recommend_get_up_03, R.drawable.bg_recommend_get_up_04
                        , R.drawable.bg_recommend_get_up_05, R.drawable.bg_recommend_get_up_06};
                break;
            case 2:
                resIds = new int[]{R.drawable.bg_recommend_study_01, R.drawable.bg_recommend_study_02
                        , R.drawable.bg_recommend_study_03, R.drawable.bg_recommend_study_04
                        , R.drawable.bg_recommend_study_05, R.drawable.bg_recommend_study_06};
                break;
            case 3:
                resIds = new int[]{R.drawable.bg_recommend_taletelling_01, R.drawable.bg_recommend_taletelling_02
                        , R.drawable.bg_recommend_taletelling_03, R.drawable.bg_recommend_taletelling_04
                        , R.drawable.bg_recommend_taletelling_05, R.drawable.bg_recommend_taletelling_06};
                break;
            case 4:
                resIds = new int[]{R.drawable.bg_recommend_sleep_01, R.drawable.bg_recommend_sleep_02
                        , R.drawable.bg_recommend_sleep_03, R.drawable.bg_recommend_sleep_04
                        , R.drawable.bg_recommend_sleep_05, R.drawable.bg_recommend_sleep_06};
                break;
        }
        return resIds;
    }

    //获取编辑自动化建议图片
    public int getEditSuggestRes(int suggestType, int index) {
        // Uses the same bounds as getHomeSuggestRes, selecting from the edit-screen image sets.
        if (suggestType < 1 || suggestType > 4 || index < 1 || index > 6) {
            return 0;
        }
        int[] resIds = getEditSuggestArrayRes(suggestType);
        return resIds[index - 1];
    }

    private int[] getEditSuggestArrayRes(int suggestType) {
        int[] resIds = new int[6];
        switch (suggestType) {
            case 1:
                resIds = new int[]{R.drawable.bg_scene_get_up_01, R.drawable.bg_scene_get_up_02
                        , R.drawable.bg_scene_get_up_03, R.drawable.bg_scene_get_up_04
                        , R.drawable.bg_scene_get_up_05, R.drawable.bg_scene_get_up_06};
                break;
            case 2:
                resIds = new int[]{R.drawable.bg_scene_study_01, R.drawable.bg_scene_study_02
                        , R.drawable.bg_scene_study_03, R.drawable.bg_scene_study_04
                        , R.drawable.bg_scene_study_05, R.drawable.bg_scene_study_06};
                break;
            case 3:
                resIds = new int[]{R.drawable.bg_scene_taletelling_01, R.drawable.bg_scene_taletelling_02
                        , R.drawable.bg_scene_taletelling_03, R.drawable.bg_scene_taletelling_04
                        , R.drawable.bg_scene_taletelling_05, R.drawable.bg_scene_taletelling_06};
                break;
            case 4:
                resIds = new int[]{R.drawable.bg_scene_sleep_01, R.drawable.bg_scene_sleep_02
                        , R.drawable.bg_scene_sleep_03, R.drawable.bg_scene_sleep_04
                        , R.drawable.bg_scene_sleep_05, R.drawable.bg_scene_sleep_06};
                break;
        }
        return resIds;
    }

    //获取情景库小尺寸建议图片
    public int[] getSmallSuggestResArray(int suggestType) {
        // Unlike the getters above, this method does no range check. A type outside 1 to 4 returns
        // six zeros rather than resource ids.
        int[] resIds = new int[6];
        switch (suggestType) {
            case 1:
                resIds = new int[]{R.drawable.bg_library_get_up_01, R.drawable.bg_library_get_up_02
                        , R.drawable.bg_library_get_up_03, R.drawable.bg_library_get_up_04
                        , R.drawable.bg_library_get_up_05, R.drawable.bg_library_get_up_06};
                break;
            case 2:
                resIds = new int[]{R.drawable.bg_library_study_01, R.drawable.bg_library_study_02
                        , R.drawable.bg_library_study_03, R.drawable.bg_library_study_04
                        , R.drawable.bg_library_study_05, R.drawable.bg_library_study_06};
                break;
            case 3:
                resIds = new int[]{R.drawable.bg_library_taletelling_01, R.drawable.bg_library_taletelling_02
                        , R.drawable.bg_library_taletelling_03, R.drawable.bg_library_taletelling_04
                        , R.drawable.bg_library_taletelling_05, R.drawable.bg_library_taletelling_06};
                break;
            case 4:
                resIds = new int[]{R.drawable.bg_library_sleep_01, R.drawable.bg_library_sleep_02
                        , R.drawable.bg_library_sleep_03, R.drawable.bg_library_sleep_04
                        , R.drawable.bg_library_sleep_05, R.drawable.bg_library_sleep_06};
                break;
        }
        return resIds;
    }

}
