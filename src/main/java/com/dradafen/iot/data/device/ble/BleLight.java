/*
 * Holds the last known state of a Bluetooth light: on/off read from the inherited status, an HSL
 * colour string, lightness, colour temperature, scene, mode and HSL lightness. The field defaults
 * match the sample JSON in the class comment, so a new instance starts out looking like that
 * sample. copy() overwrites these fields and status from another instance, while toString() prints
 * only the light fields and leaves status out.
 */
package com.dradafen.iot.data.device.ble;

import com.dradafen.iot.data.device.BaseDeviceState;

import java.io.Serializable;

/**
 * ClassName  BleLight
 * {"hsl":"0000ffff7fff","lightness":65535,"temp":20000,"scene":0,"mode":0,"hsl_lightness":65535}
 */
public class BleLight extends BaseDeviceState implements Serializable
{
    //开关目前描述 0  1     开关 ，打开，关闭
    public boolean isOnOff() {
        // Only a status of exactly 1 counts as on; 0 and every other value read as off.
        return getStatus() == 1;
    }

    @Override
    public void initType() {

    }
    private String hsl = "0000ffff7fff";

    public String getHsl() {
        return hsl;
    }

    public void setHsl(String hsl) {
        this.hsl = hsl;
    }

    private int lightness = 0xffff;

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    /**
     * 0x4E20 is 20000 and 0xffff is 65535, which are the temp and lightness values in the class
     * comment sample.
     */
    private int temp = 0x4E20;

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    private int scene;

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public static final int MODE_0 = 0;
    public static final int MODE_CW = 1;
    public static final int MODE_RGB = 2;
    public static final int MODE_SCENE = 3;
    /**
     * mode starts at 0, which equals MODE_0; setMode does not check that a value is one of the
     * four constants above.
     */
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private  int hsl_lightness=0xffff;

    public int getHsl_lightness() {
        return hsl_lightness;
    }

    public void setHsl_lightness(int hsl_lightness) {
        this.hsl_lightness = hsl_lightness;
    }

    /**
     * A null argument leaves this object unchanged; otherwise status and the six light fields are
     * copied, and no other inherited field is assigned here.
     */
    public void copy(BleLight light) {
        if(light==null)return;
        super.status=light.status;
        lightness=light.lightness;
        temp=light.temp;
        mode=light.mode;
        scene=light.scene;
        hsl = light.hsl;
        hsl_lightness=light.hsl_lightness;
    }

    @Override
    public String toString() {
        return "BleLight{" +
                "hsl='" + hsl + '\'' +
                ", lightness=" + lightness +
                ", temp=" + temp +
                ", scene=" + scene +
                ", mode=" + mode +
                ", hsl_lightness=" + hsl_lightness +
                '}';
    }
}
