/*
 * Describes one target inside an AutoMesh: a model type, a model id, a state and an action map of
 * string pairs. The type decides how a pid is looked up through PidManager. toWisdomImplement
 * turns the action map into WisdomTrigger entries on a WisdomImplement.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.device.pid.PidManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoModel {

    int modelType;
    int modelId;
    int state;
    Map<String, String> action;

    /**
     * Joins type and id with an underscore, e.g. type 2 and id 15 give "2_15";
     * AutoMesh.deleteModelList matches on this string.
     */
    public String getModelIdString() {
        return getModelType() + "_" + getModelId();
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public Map<String, String> getAction() {
        return action;
    }

    public void setAction(Map<String, String> action) {
        this.action = action;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Appends each key directly followed by its value, with no separator, in the map's iteration
     * order, so {a=1, b=2} gives "a1b2" or "b2a1". A null map gives "".
     */
    public String getActionString() {
        if (getAction() != null) {
            StringBuilder builder = new StringBuilder();
            for (String key : getAction().keySet()) {
                builder.append(key).append(getAction().get(key));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Only types 2 and 1 look up a pid; any other type, or an exception from the lookup, returns
     * null.
     */
    public String getPid() {
        String pid = null;
        try {
            // 2: single device, 1: group
            if (getModelType() == 2) {
                pid = PidManager.getPidByDeviceId(getModelId());
            } else if (getModelType() == 1) {
                pid = PidManager.getPidByGroupId(getModelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pid;
    }

    public WisdomImplement toWisdomImplement() {
        List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
        if (action != null && !action.isEmpty()) {
            for (String key : action.keySet()) {
                wisdomTriggers.add(new WisdomTrigger(key, action.get(key)));
            }
        }
        WisdomImplement wisdomImplement = new WisdomImplement(getModelType(), getModelId(), wisdomTriggers);
        // This lookup runs outside any try block, so an exception from it reaches the caller,
        // unlike in getPid.
        wisdomImplement.setPid(PidManager.getPidByIdAndType(getModelId(), getModelType()));
        return wisdomImplement;
    }
}
