package com.dradafen.smart.manager.device.auto;

import java.io.Serializable;

/**
 * 自动化指令：一个设备属性（cmdName）和它的取值（cmdValue），cmdHint 为显示文字的资源 id。
 */
public class BaseCmdModel implements Serializable {
    //显示文字
    public int cmdHint;
    //选中后是否跳转到下一页
    public boolean hasNextPage;
    //下一页的类名
    public String nextPageName;

    protected String cmdName;
    protected String cmdValue;

    public BaseCmdModel(int cmdHint, String cmdName, String cmdValue) {
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
    }

    public String getCmdName() {
        return cmdName;
    }

    public String getCmdValue() {
        return cmdValue;
    }

    /**
     * Name followed by value, e.g. "onoff" and "1" give "onoff1": the same form as the cmdId of a
     * saved automation implement, which AutoCmdManager searches for it.
     */
    public String getCmdId() {
        return cmdName + cmdValue;
    }
}
