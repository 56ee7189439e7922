/*
 * Holds a single integer payload, productClass, for use as a command body.
 */
package com.dradafen.smart.manager.cmd.bean;

public class Body {

    public int productClass; //是否需要获取设备信息类型
}
