package com.dradafen.iot.data.bean;

/**
 * An automation condition as kept under "data_condition_data": its type and what it holds.
 */
public class ConditionBean<T> {

    private int type;
    private T data;

    public ConditionBean(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
