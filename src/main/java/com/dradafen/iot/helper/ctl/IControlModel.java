/*
 * Declares everything a control model offers the UI for one target, either a single device or a
 * group; the factory builds DeviceControlModel and GroupControlModel as its implementations. A
 * model is used after initWithModelId has returned true, which the factory checks before caching
 * it, and destroy ends its use. Members fall into state and capability queries, such as isOnline
 * or showColorButton, and control commands that take values like lightness, temperature, HSL
 * colour or mode. Many of the commands report back through a ResultCallBack.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IControlModel<T> {
	/**
	 * Step directions for stepwise adjustments: add is 2 and subtract is 1.
	 */
	int STEP_DIRECT_ADD = 2;
	int STEP_DIRECT_SUBTRACT = 1;
	/**
	 * Thermostat setting kinds are temperature 1, mode 2 and speed 3. Mode shares the value 2 with
	 * STEP_DIRECT_ADD, so a value alone does not tell which group it came from.
	 */
	int STEP_THERMOSTAT_TYPE_MODE = 2;
	int STEP_THERMOSTAT_TYPE_SPEED = 3;
	int STEP_THERMOSTAT_TYPE_TEMPERATURE = 1;

	/**
	 * Returns whether setup for this model id succeeded. The factory caches the model only on
	 * true, so returning false makes every later factory call build and initialise a new instance.
	 */
	boolean initWithModelId(int modelId);//初始化
	void resetControlModel();
	int getControlType();
	int getControlModelId();
	boolean isModelExist();
	DeviceState getCachedDeviceState();


	String getName();
	boolean isAdmin();
	boolean isOnline();
	boolean isOn();
	void controlOnoff(boolean isOn);

	/**
	 * Returns the type parameter T. Callers holding the raw IControlModel that the factory returns
	 * get this as Object and must cast it.
	 */
	T getControlModel();

    String getStateHint();
	String getStateDescription();

	Class getSettingPageClass();
	boolean isDevice();

	boolean showOfflineDialog();
	boolean showTimingButton();
	boolean showCountDownButton();
	boolean showColorButton();
	boolean showBleCheckDialog();
	boolean isHslvDevice();
	boolean isLightStrip();
	boolean isTopLight();
	boolean isNightLightGateway();
	void saveDeviceState();
	void updateLightness();
	void updateTemp();
	void controlLightness(int lightness);
	void controlLightSpeed(int speed);
	void controlTemp(int temp);
	void controlMode(int mode);
	/**
	 * Overload with no argument beside controlOnoff(boolean); here the target state is chosen by
	 * the implementation.
	 */
	void controlOnoff();
	void controlOnoffByIndex(int Index ,boolean isOn);
	void controlAllOpen();

	void controlAllClose();
	void controlOnoff1(boolean isOn);
	void controlOnoff2(boolean isOn);
	void controlOnoff3(boolean isOn);
	void controlOnoff4(boolean isOn);

	void control8KeyAllClose();

	void control8KeyAllOpen();
	/**
	 * Like the other methods typed with EmptyResultCallback, this accepts only that class or a
	 * subclass, so a plain ResultCallBack cannot be passed here.
	 */
	void controlSleep(int miniutes,EmptyResultCallback callback);

	void controlLightStripHSL(int hex);

	void controlLightStripHSL(float[] hsl);

	/**
	 * Takes the colour as a packed int or, in the overloads below, a float array. Unlike the void
	 * controlLightStripHSL variants it returns a String, and the callback forms add a
	 * ResultCallBack.
	 */
	String controlHsl(int hex);

	String controlHsl(int hex, ResultCallBack callback);

	String controlHsl(float[] hsl);

	String controlHsl(float[] hsl, ResultCallBack callback);

	void controlHslLightness(int lightness);

	void controlHslLightness(int lightness, ResultCallBack callback);

	void controlPanelLightness(int percent, ResultCallBack callback);

	void updateCustomColor(Map<String, String> map, ResultCallBack callback);

	int controlLightStripLightness(int percent);

	void controlLightStripMode(int mode);

	void controlMotorReverse(boolean isReverse, ResultCallBack callback);

	void controlPercent(int percent);

	void controlScene(int scene);

	int getHslLightness();

	int getHslSaturation();

    DeviceState getCurrentDeviceState();

	void controlLinkage(boolean isEnable, EmptyResultCallback callback);

	void controlHslSaturation(int saturation);

	void controlHslSaturation(int saturation,  ResultCallBack callback);

	void controlHSLV(int h, int s, int l);

    void controlLeiYunWifiTopLightBrightness(int brightness);

	void controlLeiYunWifiTopLightTemp(int temp);

	void controlMusicMode(int mode, EmptyResultCallback callback);

    void controlSingleAttr(String singleAttr, String attrValue, EmptyResultCallback callback);

	/**
	 * Extra attributes go in a LinkedHashMap, which keeps the order in which keys were put.
	 */
	void controlMixMode(int mode, LinkedHashMap<String, String> map, EmptyResultCallback callback);

    void controlMixModeByStep(int step, LinkedHashMap<String, String> map, EmptyResultCallback callback);

	void controlSVS(float sat, float value, int setMaxSat, LinkedHashMap<String, String> svsMap);

	void controlSVSV2(float sat, float value, int setMaxSat, LinkedHashMap<String, String> svsMap);

	void getRealStatusFromDevice(ResultCallBack callBack);

	void controlSingleSwitch(int isOn, int singleIndex, ResultCallBack callback);

	List<ItemBean> getModeItemBeans();

	void controlMixDiyMode(int type, int lum, int brightness, EmptyResultCallback callback);

    void controlMixDiyMode(MixDIYBean mixDIYBean, EmptyResultCallback callback);
	void controlColorFulLightStripHSL(float[] hslArray, LinkedHashMap<String, String> map);

	void controlColorFulLightStripSingleModeHSL(int hue, int saturation, int lightness, LinkedHashMap<String, String> map);

	void controlColorFulLightStripSingleModeHSL(int mode, float[] hslArray, int val, LinkedHashMap<String, String> map);

	void controlCWRgbLightWorkMode(int mode);

	void controlThermostatTemperature(double temperature, int zelt380_0x0065, int zelt380_0x0069);

	void controlThermostatByStep(int modelCtlControlTypeZelt3800x0006, int step);

	void controlThermostatLightness(int val,ResultCallBack callback);

	void getDIYScene(int index,int sceneType, ResultCallBack<DIYBean> callBack);

	int getAttributeByIndex(int i);

	String getPid();

	AbstractDeviceManifest getDeviceManifest();

	void setPlusButtonIndex(int length, ResultCallBack callback);

	void setPlusButton(ResultCallBack callback);

	void setMinusButtonIndex(int length, ResultCallBack callback);

	void setMinusButton(ResultCallBack callback);

	void setSwitchButtonType(int index, int type, ResultCallBack callback);

	void getDeviceMcuFWVersion(ResultCallBack callback);

	void setMotorVibrateMode(int type, int val, ResultCallBack callback);

    void getCountDown();

	void setDIYScene(boolean isUpdate, Map<String, Object> deviceFunctionMap, ResultCallBack callback);

	void updateDIYScene(Map<String, Object> deviceFunctionMap, ResultCallBack callback);

	void deleteDIYScene(int index, ResultCallBack callback);

	void controlThermostatChildLock(boolean isLock);

	void controlVrvACControl(String functionName, long timesecond, int mode, ResultCallBack callback);

	boolean isMeshControlable();

    void controlRadarLight(boolean isOn, EmptyResultCallback callback);

	void controlRadar(boolean isOn, EmptyResultCallback callback);

    void controlSingleMode(int index, LinkedHashMap<String, String> value, ResultCallBack callback);

    void controlSingleSpeed(int index, LinkedHashMap<String, String> value, ResultCallBack callback);

    void saveCustomScene(int index, CustomScene customScene);

	void controlRoadLinkage(boolean isOn, EmptyResultCallback callback);

	Map<String, String> getCustomColor(ResultCallBack callback);

	void controlLightnessTemp(int lightness,int temperature);

    /**
     * Returns a cached scene straight from the call, while getCustomScene below delivers the scene
     * through a ResultCallBack typed to CustomScene.
     */
    CustomScene getCacheCustomScene(int index);

    void getCustomScene(int index, ResultCallBack<CustomScene> callBack);

    boolean isModelEditEnable();

    void setCustomScene(int index, boolean isChecked, Map<String, Object> deviceFunctionMap, ResultCallBack callback);

	void controlModeShowDialog(Context context);

	/**
	 * Returns a MenuListDialog, which controlModeShowDialog does not.
	 */
	MenuListDialog controlSceneShowDialog(Context context);

	void processDeviceStateInform();

	void controlCurtain(int curtainAction);

	void controlModeWithCallback(int mode, LinkedHashMap<String, String> additionalMap, ResultCallBack resultCallBack);

    void controlDiyMode(int diyIndex, int lum, int speed);

    void controlDiyMode(DIYSceneBean diyBean, ResultCallBack callback, boolean sql);

    void controlShowMode(int diyIndex, int dynamic, int lum, int speed);

    void controlLightSceneOrMode(CustomScene hslBean);

	void updateModeButton();

	void setBleRemoteControl(int opcode, int[] value, ResultCallBack callback);

	void setLedOnMode(int i, ResultCallBack callback);

	void setLedOffMode(int i, ResultCallBack callback);

	void setLedOnLum(int i, ResultCallBack callback);

	void setLedOffLum(int i, ResultCallBack callback);

	void controlStripLen(int seg_len, int seg_num, int state, ResultCallBack callBack);

	/**
	 * The factory's removeModel only drops the cache entry and never calls this method.
	 */
	void destroy();
}
