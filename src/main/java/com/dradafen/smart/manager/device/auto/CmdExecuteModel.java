package com.dradafen.smart.manager.device.auto;

/**
 * 自动化执行指令：把属性 executeName 设为 executeValue。
 */
public class CmdExecuteModel extends BaseCmdModel {

    public CmdExecuteModel(int cmdHint, String executeName, String executeValue) {
        super(cmdHint, executeName, executeValue);
    }

    public String getExecuteName() {
        return cmdName;
    }

    public String getExecuteValue() {
        return cmdValue;
    }

    public void setExecuteValue(String executeValue) {
        this.cmdValue = executeValue;
    }

    public int getExecuteHint() {
        return cmdHint;
    }

    /**
     * The command then opens this page when chosen instead of being used as it is.
     */
    public void setNextPageName(String nextPageName) {
        this.nextPageName = nextPageName;
        this.hasNextPage = true;
    }
}
