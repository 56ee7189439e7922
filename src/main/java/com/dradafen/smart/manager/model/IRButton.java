/*
 * Stores one custom remote key through LitePal with plain getters and setters; VirtualDevice keeps
 * a list of these in customizeInfoList.
 */
package com.dradafen.smart.manager.model;

import org.litepal.crud.LitePalSupport;

/**
 * 红外遥控器的一个自定义按键：名称和脉冲码。
 */
public class IRButton extends LitePalSupport {
    private String buttonName;
    private String pulse;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }
}
