package com.dradafen.smart.manager.device.auto;

/**
 * 自动化条件：属性、取值和比较方式（appointment，如 "redge" 上升沿、"fedge" 下降沿）。
 */
public class CmdConditionModel extends BaseCmdModel {

    private String conditionAppointment;

    public CmdConditionModel(int cmdHint, String conditionName, String conditionValue, String conditionAppointment) {
        super(cmdHint, conditionName, conditionValue);
        this.conditionAppointment = conditionAppointment;
    }

    public String getConditionName() {
        return cmdName;
    }

    public String getConditionValue() {
        return cmdValue;
    }

    public String getConditionAppointment() {
        return conditionAppointment;
    }

    public int getConditionHint() {
        return cmdHint;
    }

    /**
     * Name, value and appointment joined, e.g. "onoff" + "1" + "redge" gives "onoff1redge": the
     * form of a saved automation condition's cmdId.
     */
    @Override
    public String getCmdId() {
        return cmdName + cmdValue + conditionAppointment;
    }
}
