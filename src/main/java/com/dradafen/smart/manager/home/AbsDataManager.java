/*
 * Declares the add and delete hooks that home data managers implement.
 */
package com.dradafen.smart.manager.home;

public abstract class AbsDataManager {

    /**
     * 插入设备
     */
    abstract void addData();
    /**
     * 删除设备
     */
    abstract void deleteData();

}
