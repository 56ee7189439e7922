package com.dradafen.smart.bean.result;

/**
 * The app version answer: whether an update is needed or forced, the version and its notes.
 */
public class AppVersionInfo {
    private boolean need;
    private boolean force;
    private String versionNum;
    private String updateContent;

    public boolean isNeed() {
        return need;
    }

    public boolean isForce() {
        return force;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
