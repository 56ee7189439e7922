/*
 * Builds SIG Mesh command parameters for lights, wall switches and other mesh nodes and hands them
 * to the SDK's sig-mesh instance for sending. Each command method packs its arguments into a byte
 * payload, with multi-byte values written low byte first, then calls buildCmd. buildCmd resolves
 * the destination address and sets the opcode, the expected reply opcode and the reply count. The
 * method may then add a subcode or a timeout before passing the result to controlCommand. buildCmd
 * relies on the subclass's getCMDDest to decide whether a nonzero id names a cached device or a
 * cached group. Results arrive only through the caller's ResultCallBack, and processBleErrorCode
 * turns a few error strings into toasts.
 */
package com.dradafen.iot.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses supply getCMDDest. A value of 2 routes nonzero ids through the device cache, 1 routes
 * them through the group cache, and any other value leaves the address at 0.
 */
public abstract class BaseMeshHelper {

    private static final String TAG = "BaseMeshHelper";

    /**
     * Subcodes attached with setCommandOpSubcode to the common control opcodes. In this class
     * setGroupCustomSceneHsls sends 0x04 with the F6 opcode, and commonControl forwards whatever
     * subId the caller passes.
     */
    public static final int SY_COMMON_SUB_CODE_0x01 = 0x01;

    public static final int SY_COMMON_SUB_CODE_0x02 = 0x02;

    public static final int SY_COMMON_SUB_CODE_0x03 = 0x03;

    public static final int SY_COMMON_SUB_CODE_0x04 = 0x04;

    public static final int SY_COMMON_SUB_CODE_0x05 = 0x05;

    public static final int SY_COMMON_SUB_CODE_0x06 = 0x06;

    public static final int SY_COMMON_SUB_CODE_0x40 = 0x40;

    public static final int SY_COMMON_SUB_CODE_0x41 = 0x41;

    public static final int SY_COMMON_SUB_CODE_0x42 = 0x42;

    public static final int SY_COMMON_SUB_CODE_0x43 = 0x43;

    public static final int SY_COMMON_SUB_CODE_0x44 = 0x44;

    public static final int SY_COMMON_SUB_CODE_0x45 = 0x45;

    public static final int SY_COMMON_SUB_CODE_0x46 = 0x46;

    public static final int SY_COMMON_SUB_CODE_0x47 = 0x47;

    public static final int SY_COMMON_SUB_CODE_0x48 = 0x48;

    public static final int SY_COMMON_SUB_CODE_0x49 = 0x49;

    public static final int SY_COMMON_SUB_CODE_0x4A = 0x4A;

    public static final int SY_COMMON_SUB_CODE_0x4B = 0x4B;

    public static final int SY_COMMON_SUB_CODE_0x4C = 0x4C;

    public static final int SY_COMMON_SUB_CODE_0x4D = 0x4D;

    public static final int SY_COMMON_SUB_CODE_0x4E = 0x4E;

    public static final int SY_COMMON_SUB_CODE_0x4F = 0x4F;

    public static final int SY_COMMON_SUB_CODE_0x50 = 0x50;

    public static final int SY_COMMON_SUB_CODE_0x51 = 0x51;

    public static final int SY_COMMON_SUB_CODE_0x52 = 0x52;

    public static final int SY_COMMON_SUB_CODE_0x53 = 0x53;

    public static final int SY_COMMON_SUB_CODE_0x54 = 0x54;

    public static final int SY_COMMON_SUB_CODE_0x55 = 0x55;


    /**
     * Subcodes tied by name to the F4, F8 and F9 opcode families. set8keyControlBind sends the F9
     * one valued 0x0E.
     */
    public static final int SY_COMMON_F4_SUB_CODE_0x04 = 0x04;

    public static final int SY_COMMON_F8_SUB_CODE_0x08 = 0x08;

    public static final int SY_COMMON_F8_SUB_CODE_0x0A = 0x0A;

    public static final int SY_COMMON_F8_SUB_CODE_0x0B = 0x0B;

    public static final int SY_COMMON_F8_SUB_CODE_0x0C = 0x0C;

    public static final int SY_COMMON_F9_SUB_CODE_0x0E = 0x0E;

    public static final int SY_COMMON_F9_SUB_CODE_0x0F = 0x0F;

    //蓝牙通讯枚举目的地
    abstract public int getCMDDest();

    /**
     * Operation kinds for commonControl and commonF8Control. Both methods return without sending
     * anything for STATE.
     */
    public enum OPType {
        GET, SET, SET_NOACK, STATE
    }

    /**
     * Transition step values written into the payloads of controlOnOff, the lightness, CCT and HSL
     * setters, and controlScene. These fields are public and not final, so assigning one changes
     * every later command built from it.
     */
    public static int TRANS_TIME_ONOFF = 4;

    public static int TRANS_TIME_CCT = 2;

    public static int TRANS_TIME_SCENE = 1;

    /**
     * Opcode shared by the custom scene editors, the color-state setter and the wall switch
     * helpers. These commands differ only by the subcode set after buildCmd.
     */
    public static int OP_CODE_CUSTOM_SET_E0 = 0x211E0;

    public static int OP_CODE_CUSTOM_SET_E1_NOACK = 0x211E1;

    /**
     * Reply opcode in a short and a long form. The E0 senders here pass the short one to buildCmd
     * as the expected response.
     */
    public static int OP_CODE_CUSTOM_STATUS_E2 = 0xE2;
    public static int OP_CODE_CUSTOM_STATUS_E2_LONG = 0x211E2;

    /**
     * Subcodes for the custom scene commands sent with OP_CODE_CUSTOM_SET_E0. Each private scene
     * method below sets one of them.
     */
    public static int LIGHT_CWRGB_CTL_SET_SUB_SCENE = 0x01;

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSLS = 0x05;

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSL = 0x06;

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_LIGHTNESS = 0x07;

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SATURATION = 0x08;

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SPEED = 0x09;

    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_HSLS = 0x0A;

    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_S_L_S = 0x0B;

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_RGBS = 0x0C;

    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_RGBS_S_L_S = 0x0D;

    /**
     * Subcodes for the wall switch bitmask and the color-state setter, also sent on
     * OP_CODE_CUSTOM_SET_E0.
     */
    public static int WALL_SWITCH_CONTROL_ONOFFS = 0x20;

    public static int LIGHT_CWRGB_GET_ALL_WORK_STATE = 0x21;

    public static int LIGHT_CWRGB_SET_ALL_COLOR_STATE = 0x22;

    /**
     * getCustomStatus sends this opcode and registers the short E4 reply below as its expected
     * response.
     */
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET = 0x211E3;

    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP = 0xE4;
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG = 0x211E4;


    /**
     * Common control opcode families. F0 to F3, F4 to F7 and F8 to FB each have a get, an
     * acknowledged set, an unacknowledged set and a state reply, and the state replies come in
     * long and short forms. commonControl uses the F0 family; commonF8Control and the radar and
     * 8-key methods use the F8 family.
     */
    public static int VD_SY_COMMON_CTRL_GET = 0x211F0;

    public static int VD_SY_COMMON_CTRL_SET = 0x211F1;

    public static int VD_SY_COMMON_CTRL_SET_NOACK = 0x211F2;

    public static int VD_SY_COMMON_CTRL_STATE = 0x211F3;
    public static int VD_SY_COMMON_CTRL_STATE_SHORT = 0xF3;

    public static int VD_SY_COMMON_CTRL_GET_F4 = 0x211F4;

    public static int VD_SY_COMMON_CTRL_SET_F5 = 0x211F5;

    public static int VD_SY_COMMON_CTRL_SET_F6_NOACK = 0x211F6;

    public static int VD_SY_COMMON_CTRL_STATE_F7 = 0x211F7;
    public static int VD_SY_COMMON_CTRL_STATE_F7_SHORT = 0xF7;

    public static int VD_SY_COMMON_CTRL_GET_F8 = 0x211F8;

    public static int VD_SY_COMMON_CTRL_SET_F9 = 0x211F9;

    public static int VD_SY_COMMON_CTRL_SET_FA_NOACK = 0x211FA;

    public static int VD_SY_COMMON_CTRL_STATE_FB = 0x211FB;
    public static int VD_SY_COMMON_CTRL_STATE_FB_SHORT = 0xFB;

    /**
     * Error codes held as strings, which processBleErrorCode compares with equals.
     */
    public static final String MSG_ERROR_FAIL = "-1";
    public static final String MSG_ERROR_100 = "100";
    public static final String MSG_ERROR_101 = "101";
    public static final String MSG_ERROR_102 = "102";
    public static final String MSG_ERROR_103 = "103";
    public static final String MSG_ERROR_104 = "104";
    public static final String MSG_ERROR_105 = "105";
    public static final String MSG_ERROR_106 = "106";
    public static final String MSG_ERROR_107 = "107";
    //设备忙
    public static final String MSG_ERROR_108 = "108";
    /**
     * Same value as MSG_ERROR_108, so either constant matches the same code. The same pairing
     * holds for 109, 110 and 111 below.
     */
    public static final String  MSG_ERROR_BUSY = "108";
    //程控中,不能进行该操作
    public static final String MSG_ERROR_109 = "109";
    public final static String MSG_ERROR_PROGRAM = "109";
    //操作太快
    public static final String MSG_ERROR_110 = "110";
    public final static String MSG_ERROR_FAST = "110";
    //蓝牙关闭
    public static final String MSG_ERROR_111 = "111";
    public final static String MSG_ERROR_BLUETOOTH_DISABLE = "111";
    public static final String MSG_ERROR_112 = "112";
    public static final String MSG_ERROR_113 = "113";
    public static final String MSG_ERROR_114 = "114";
    public static final String MSG_ERROR_115 = "115";

    public static final String MSG_ERROR_22200 = "22200";
    public static final String MSG_ERROR_22201 = "22201";
    public static final String MSG_ERROR_22202 = "22202";
    public static final String MSG_ERROR_22203 = "22203";
    public static final String MSG_ERROR_22204 = "22204";
    public static final String MSG_ERROR_22205 = "22205";

    /**
     * Sub-subtype values named for radar control. setRadarControl takes its subcode and payload
     * bytes directly from the caller.
     */
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x01 = 0x01;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x02 = 0x02;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x03 = 0x03;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x04 = 0x04;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x05 = 0x05;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x06 = 0x06;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x07 = 0x07;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x08 = 0x08;

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x09 = 0x09;

    /**
     * Sub-subtype values named for thermostat control. They are numbered 0x01 to 0x09 like the
     * radar set, so the two ranges overlap and only the surrounding command tells them apart.
     */
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x01 = 0x01;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x02 = 0x02;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x03 = 0x03;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x04 = 0x04;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x05 = 0x05;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x06 = 0x06;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x07 = 0x07;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x08 = 0x08;

    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x09 = 0x09;


    public static final int FW_INFO_GET = 0x01b6;

    public static final int FW_INFO_STATUS = 0x02b6;




    /**
     * 设置自定义灯光场景
     *
     * @param modelId
     * @param indexOfScene
     * @param lightness
     * @param saturation
     * @param speed
     * @param resultCallBack
     */
    protected void setGroupCustomSceneHsls(int modelId, int indexOfScene, int lightness, int saturation, int speed,
                                           List<String> lightHSBs, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setGroupCustomSceneHsls() called with: modelId = [" + modelId + "], sceneId = [" + indexOfScene + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + lightHSBs + "], resultCallBack = [" + resultCallBack + "]");

        // Payload is five header bytes followed by three RGB bytes per color. Each HSL string
        // becomes an Android color int via ColorUtils.parseHslToColor and is split with Color.red,
        // green and blue. For two colors the RGB array holds 6 bytes and the payload 11.
        byte[] rgbs = new byte[lightHSBs.size() * 3];
        int index = 0;
        for (int i = 0; i < lightHSBs.size(); i++) {
            int color = ColorUtils.parseHslToColor(lightHSBs.get(i));
            int[] ints = {Color.red(color), Color.green(color), Color.blue(color)};

            for (int anInt : ints) {
                rgbs[index++] = (byte) anInt;
            }
        }

        // Header order is scene index, lightness, saturation, speed, color count. Each is
        // truncated to one byte, so a count above 255 wraps; for example 256 colors sends 0.
        byte[] parmas = new byte[5 + rgbs.length];

        parmas[0] = (byte) indexOfScene;
        parmas[1] = (byte) lightness;
        parmas[2] = (byte) saturation;
        parmas[3] = (byte) speed;
        parmas[4] = (byte) (lightHSBs.size());

        System.arraycopy(rgbs, 0, parmas, 5, rgbs.length);

        Log.d(TAG, "setGroupCustomSceneHsls() called with: modelId = [" + modelId + "], sceneId = [" + indexOfScene + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + lightHSBs + "], parmas = [" + Arrays.toString(parmas) + "]");

        // Sent with the unacknowledged F6 opcode, no reply opcode and a reply count of 0, so no
        // status is awaited. Subcode 0x04 is added after building because buildCmd does not take
        // one.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, VD_SY_COMMON_CTRL_SET_F6_NOACK, 0, parmas, 0);

        meshCommandParameter.setCommandOpSubcode((byte) SY_COMMON_SUB_CODE_0x04);

        controlCommand(resultCallBack,meshCommandParameter);
    }

    /**
     * 设置自定义彩灯场景
     *
     * @param modelId        灯光id
     * @param index          场景索引
     * @param lightHSBsList  色值列表
     * @param resultCallBack 结果
     */
    private void setSubCustomSceneHsls(int modelId, int index, List<String> lightHSBsList, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneHsls() called with: modelId = [" + modelId + "], sceneId = [" + index + "], lightHSBs = [" + lightHSBsList + "], resultCallBack = [" + resultCallBack + "]");
        // Six bytes per color: ColorUtils.parseHsl is expected to yield three components, each
        // written low byte then high byte. A component of 300 (0x012C) goes out as 0x2C, 0x01. A
        // result with more than three components would overrun the buffer.
        byte[] buffer = new byte[lightHSBsList.size() * 6];
        int i = 0;
        int[] value;
        for (int j = 0; j < lightHSBsList.size(); j++) {
            value = ColorUtils.parseHsl(lightHSBsList.get(j));
            for (int component : value) {
                buffer[i++] = getIntLow(component);
                buffer[i++] = getIntHigh(component);
            }
        }

        // Scene index leads, then the color bytes. Unlike setSubCustomSceneRGBs, no count byte is
        // written.
        byte[] data = new byte[1 + buffer.length];
        data[0] = (byte) index;
        System.arraycopy(buffer, 0, data, 1, buffer.length);

        // Acknowledged E0 set with a reply count of 1, expecting the short E2 status.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, data, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSLS);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 更改自定义彩灯场景中颜色
     *
     * @param modelId
     * @param index
     * @param colorIndex
     * @param hslString
     * @param resultCallBack
     */
    private void setSubCustomSceneHsl(int modelId, int index, int colorIndex, String hslString, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneHsl() called with: modelId = [" + modelId + "], sceneId = [" + index + "], indexOfItem = [" + colorIndex + "], hsbString = [" + hslString + "], resultCallBack = [" + resultCallBack + "]");
        // Same six-byte layout as one entry of setSubCustomSceneHsls. This buffer also assumes
        // parseHsl returns three values.
        byte[] buffer = new byte[6];
        int i = 0;
        int[] value = ColorUtils.parseHsl(hslString);
        for (int j = 0; j < value.length; j++) {
            buffer[i++] = getIntLow(value[j]);
            buffer[i++] = getIntHigh(value[j]);
        }

        // Scene index, then the position of the color within the scene, then the six color bytes:
        // eight bytes in all.
        byte[] data = new byte[2 + buffer.length];
        data[0] = (byte) index;
        data[1] = (byte) colorIndex;
        System.arraycopy(buffer, 0, data, 2, buffer.length);

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, data, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSL);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 编辑自定义彩灯场景亮度
     *
     * @param modelId
     * @param space
     * @param lightness
     * @param resultCallBack
     */
    private void setSubCustomSceneLightness(int modelId, int space, int lightness, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneLightness() called with: modelId = [" + modelId + "], sceneId = [" + space + "], lightness = [" + lightness + "], resultCallBack = [" + resultCallBack + "]");
        // Two bytes: the scene index and the new lightness, each truncated to eight bits, so 256
        // would go out as 0.
        byte[] params = {(byte) space, (byte) lightness};

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_LIGHTNESS);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 编辑自定义彩灯场景饱和度
     *
     * @param modelId
     * @param indexOfScene
     * @param saturation
     * @param resultCallBack
     */
    private void setSubCustomSceneSaturation(int modelId, int indexOfScene, int saturation, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneSaturation() called with: modelId = [" + modelId + "], sceneId = [" + indexOfScene + "], saturation = [" + saturation + "], resultCallBack = [" + resultCallBack + "]");
        // Same two-byte shape as the lightness command. Only the subcode 0x08 tells the device
        // which value changed.
        byte[] params = {(byte) indexOfScene, (byte) saturation};

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SATURATION);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 编辑自定义彩灯场景速度
     *
     * @param modelId
     * @param indexOfScene
     * @param speed
     * @param resultCallBack
     */
    private void setSubCustomSceneSpeed(int modelId, int indexOfScene, int speed, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneSpeed() called with: modelId = [" + modelId + "], sceneId = [" + indexOfScene + "], speed = [" + speed + "], resultCallBack = [" + resultCallBack + "]");
        // Scene index and speed, with subcode 0x09 selecting the speed field.
        byte[] params = {(byte) indexOfScene, (byte) speed};

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SPEED);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取自定义场景中所有颜色值
     *
     * @param modelId
     * @param indexOfScene
     * @param resultCallBack
     */
    private void getSubCustomSceneHsbs(int modelId, int indexOfScene, ResultCallBack resultCallBack) {

        LogUtil.d(TAG, "getSubCustomSceneHsbs() called with: modelId = [" + modelId + "], sceneId = [" + indexOfScene + "], resultCallBack = [" + resultCallBack + "]");
        // Goes out on the E0 opcode like the setters. Only the subcode 0x0A and the single
        // scene-index byte distinguish it, and whatever the E2 reply carries reaches the callback.
        byte[] params = {(byte) indexOfScene};

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_HSLS);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取饱和度，亮度，渐变速度
     *
     * @param modelId
     * @param indexOfScene
     * @param resultCallBack
     */
    private void getSubCustomSceneSLS(int modelId, int indexOfScene, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getSubCustomSceneSLS() called with: modelId = [" + modelId + "], sceneId = [" + indexOfScene + "], resultCallBack = [" + resultCallBack + "]");
        // Same one-byte request as getSubCustomSceneHsbs, with subcode 0x0B.
        byte[] params = {(byte) indexOfScene};

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);
        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_S_L_S);

        controlCommand(resultCallBack, meshCommandParameter);

    }

    /**
     * 设置自定义彩灯场景
     *
     * @param modelId        灯光id
     * @param index          场景索引
     * @param lightHSBsList  色值列表
     * @param resultCallBack 结果
     */
    private void setSubCustomSceneRGBs(int modelId, int index, List<String> lightHSBsList, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneRGBs() called with: modelId = [" + modelId + "], sceneId = [" + index + "], lightHSBs = [" + lightHSBsList + "], resultCallBack = [" + resultCallBack + "]");
        // Colors are converted to RGB triples exactly as in setGroupCustomSceneHsls. The payload
        // is scene index, color count, then the triples, so three colors give 2 + 9 = 11 bytes. An
        // empty list sends just the index and a zero count; more than 255 colors wraps the count
        // byte.
        byte[] rgbs = new byte[lightHSBsList.size() * 3];
        int i = 0;
        int[] ints;
        for (int j = 0; j < lightHSBsList.size(); j++) {

            int color = ColorUtils.parseHslToColor(lightHSBsList.get(j));
            ints = new int[]{Color.red(color), Color.green(color), Color.blue(color)};

            for (int anInt : ints) {
                rgbs[i++] = (byte) anInt;
            }
        }

        byte[] data = new byte[2 + rgbs.length];
        data[0] = (byte) index;
        data[1] = (byte) (lightHSBsList.size());
        System.arraycopy(rgbs, 0, data, 2, rgbs.length);

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, data, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_RGBS);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取自定义场景中所有颜色值
     *
     * @param modelId
     * @param index
     * @param resultCallBack
     */
    private void getSubCustomSceneRGBS_SLS(int modelId, int index, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getSubCustomSceneRGBS_SLS() called with: modelId = [" + modelId + "], sceneId = [" + index + "], resultCallBack = [" + resultCallBack + "]");
        // Reached through getCustomScene. Sends one scene-index byte with subcode 0x0D.
        byte[] params = {(byte) index};

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_RGBS_S_L_S);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 控制开关
     *
     * @param modelId
     * @param onoffs         (位0-位3分别表示第1-4个开关) 0：关 1：开
     * @param resultCallBack
     */
    public void controlWallSwitchControlOnoffs(int modelId, SparseArray<Integer> onoffs, ResultCallBack resultCallBack) {
        // Packs up to four switch channels into one byte: the high nibble marks which channels are
        // included and the low nibble holds their states. SparseArray keys 1 to 4 are read and
        // other keys are ignored. A missing key leaves both of its bits 0.
        byte[] onoff = new byte[1];

        String pattern = "%d%d%d%d%d%d%d%d";//index0~3 onoff 0~3

        int[] useds = new int[4];
        int[] onoffValue = new int[4];

        for (int i = 0; i < 4; i++) {
            if (onoffs.get(i + 1) != null) {
                useds[i] = 1;//使用的开关
                onoffValue[i] = onoffs.get(i + 1);
            }
        }

        // The eight values are formatted as digits, channel 4 first, and parsed in base 2. For
        // example, only key 2 set to 1 gives 00100010, which is 0x22. Each value must be 0 or 1,
        // because any other digit makes Integer.parseInt throw, and nothing here catches it.
        onoff[0] = (byte) Integer.parseInt(AppHelper.format(Locale.ENGLISH, pattern,
                useds[3],
                useds[2],
                useds[1],
                useds[0],

                onoffValue[3],//000
                onoffValue[2],//00
                onoffValue[1],//0
                onoffValue[0]

        ), 2);
        LogUtil.d(TAG, "setWallSwitchControlOnoffs() called with: modelId = [" + modelId + "], onoffs = [" + onoffs + "], resultCallBack = [" + resultCallBack + "]");

        // Acknowledged E0 set expecting one E2 reply, with subcode 0x20 marking the bitmask.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, onoff, 1);

        meshCommandParameter.setCommandOpSubcode((byte) WALL_SWITCH_CONTROL_ONOFFS);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 设置颜色皮肤
     *
     * @param modelId
     * @param hsb
     * @param hslSaturation
     * @param hslLightness
     * @param resultCallBack
     */
    public void setColorLightHSLV(int modelId, int hsb, int hslSaturation, int hslLightness, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setColorLightHSLV() called with: modelId = [" + modelId + "], color = [" + hsb + "], hslSaturation = [" + hslSaturation + "], hslLightness = [" + hslLightness + "], resultCallBack = [" + resultCallBack + "]");
        // packHslIntFromColor turns the color int into three HSL components, each written below as
        // a low and a high byte.
        int[] hsl = ColorUtils.packHslIntFromColor(hsb);

        byte[] data = new byte[9];

        data[0] = getIntLow(hsl[0]);//hsl h
        data[1] = getIntHigh(hsl[0]);//hsl h
        data[2] = getIntLow(hsl[1]);//hsl s
        data[3] = getIntHigh(hsl[1]);//hsl s
        data[4] = getIntLow(hsl[2]);//hsl l
        data[5] = getIntHigh(hsl[2]);//hsl l
        // Byte 6 is a fixed 100. The caller's saturation and lightness follow as single bytes,
        // giving nine bytes under subcode 0x22.
        data[6] = (byte) 100;
        data[7] = (byte) hslSaturation;//s
        data[8] = (byte) hslLightness;//l

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, data, 1);

        meshCommandParameter.setCommandOpSubcode((byte) LIGHT_CWRGB_SET_ALL_COLOR_STATE);

        controlCommand(resultCallBack, meshCommandParameter);
    }


    /**
     * 设置全部开关状态
     *
     * @param modelId        灯光id
     * @param onoff          开true 关false
     */
    public void controlOnOffAll(int modelId, boolean onoff, ResultCallBack resultCallBack) {
        // Fills all four channels with the same state, so the mask nibble is always 1111: on gives
        // 11111111 (0xFF) and off gives 11110000 (0xF0). The rest repeats
        // controlWallSwitchControlOnoffs inline rather than calling it.
        SparseArray<Integer> onoffs = new SparseArray<>();
        onoffs.put(1, onoff ? 1 : 0);
        onoffs.put(2, onoff ? 1 : 0);
        onoffs.put(3, onoff ? 1 : 0);
        onoffs.put(4, onoff ? 1 : 0);

        byte[] data = new byte[1];

        String pattern = "%d%d%d%d%d%d%d%d";//index0~3 onoff 0~3

        int[] useds = new int[4];
        int[] onoffValue = new int[4];

        for (int i = 0; i < 4; i++) {
            if (onoffs.get(i + 1) != null) {
                useds[i] = 1;//使用的开关
                onoffValue[i] = onoffs.get(i + 1);
            }
        }

        data[0] = (byte) Integer.parseInt(AppHelper.format(Locale.ENGLISH, pattern,
                useds[3],
                useds[2],
                useds[1],
                useds[0],

                onoffValue[3],//000
                onoffValue[2],//00
                onoffValue[1],//0
                onoffValue[0]

        ), 2);
        LogUtil.d(TAG, "setWallSwitchControlOnoffs() called with: modelId = [" + modelId + "], onoffs = [" + onoffs + "], resultCallBack = [" + resultCallBack + "]");

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, data, 1);

        meshCommandParameter.setCommandOpSubcode((byte) WALL_SWITCH_CONTROL_ONOFFS);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 控制开关
     *
     * @param modelId
     * @param onOff
     * @param resultCallBack
     */
    public void controlOnOff(int modelId,
                             boolean onOff,
                             ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff() called with: modelId = [" + modelId + "], onoff = [" + onOff + "], resultCallBack = [" + resultCallBack + "]");
        // Four-byte payload: the on/off flag, a zero byte, TRANS_TIME_ONOFF and a zero delay byte.
        // It is sent on the generic OnOff set opcode with one expected status reply.
        byte onoff = 0;
        if (onOff) {
            onoff = 1;
        }
        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_ONOFF;
        int delay = 0;
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.G_ONOFF_SET.getValue(), Opcode.G_ONOFF_STATUS.getValue(),
                new byte[]{
                        onoff,
                        (byte) transition_Num_T,
                        (byte) transition_StepRes,
                        (byte) delay}, 1);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 控制开关1
     *
     * @param modelId
     * @param onOff
     * @param resultCallBack
     */
    public void controlOnOff1(int modelId,
                              boolean onOff,
                              ResultCallBack
                                      resultCallBack) {
        LogUtil.d(TAG, "controlOnOff1() called with: modelId = [" + modelId + "], onoff = [" + onOff + "], resultCallBack = [" + resultCallBack + "]");
        // Puts only key 1 in the map, so the mask touches channel 1 alone. On sends 00010001
        // (0x11) and off sends 00010000 (0x10), leaving channels 2 to 4 unmarked.
        SparseArray<Integer> sparseArray = new SparseArray<>();
        sparseArray.put(1, onOff ? 1 : 0);
        controlWallSwitchControlOnoffs(modelId, sparseArray, resultCallBack);
    }

    /**
     * 控制开关
     *
     * @param modelId
     * @param onOff
     * @param resultCallBack
     */
    public void controlOnOff2(int modelId,
                              boolean onOff,
                              ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff2() called with: modelId = [" + modelId + "], onoff = [" + onOff + "], resultCallBack = [" + resultCallBack + "]");
        // Key 2 only: on sends 00100010 (0x22), off sends 00100000 (0x20).
        SparseArray<Integer> sparseArray = new SparseArray<>();
        sparseArray.put(2, onOff ? 1 : 0);
        controlWallSwitchControlOnoffs(modelId, sparseArray, resultCallBack);
    }

    /**
     * 控制开关
     *
     * @param modelId
     * @param onOff
     * @param resultCallBack
     */
    public void controlOnOff3(int modelId,
                              boolean onOff,
                              ResultCallBack resultCallBack) {

        LogUtil.d(TAG, "controlOnOff3() called with: modelId = [" + modelId + "], onoff = [" + onOff + "], resultCallBack = [" + resultCallBack + "]");
        // Key 3 only: on sends 01000100 (0x44), off sends 01000000 (0x40).
        SparseArray<Integer> sparseArray = new SparseArray<>();
        sparseArray.put(3, onOff ? 1 : 0);
        controlWallSwitchControlOnoffs(modelId, sparseArray, resultCallBack);
    }

    /**
     * 控制开关
     *
     * @param modelId
     * @param onOff
     * @param resultCallBack
     */
    public void controlOnOff4(int modelId,
                              boolean onOff,
                              ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff4() called with: modelId = [" + modelId + "], onoff = [" + onOff + "], resultCallBack = [" + resultCallBack + "]");
        // Key 4 only: on sends 10001000 (0x88), off sends 10000000 (0x80).
        SparseArray<Integer> sparseArray = new SparseArray<>();
        sparseArray.put(4, onOff ? 1 : 0);
        controlWallSwitchControlOnoffs(modelId, sparseArray, resultCallBack);
    }

    /**
     * 控制亮度
     *
     * @param modelId
     * @param lightness
     * @param resultCallBack
     * @description 用户调节（传动画的渐变时间）
     */
    public void controlLightness(int modelId,
                                 int lightness,
                                 ResultCallBack resultCallBack) {

        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_CCT;
        int delay = 0;

        // Lightness is split into a low and a high byte, so values up to 65535 fit. For example,
        // 1000 (0x03E8) becomes 0xE8, 0x03.
        byte lightness_L = (byte) lightness;
        byte lightness_H = getIntHigh(lightness);

        LogUtil.d(TAG, "controlLightness() called with: modelId = [" + modelId + "], lightness = [" + lightness + "], low = [" + lightness_L + "] high=" + lightness_H);

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHTNESS_SET.getValue(), Opcode.LIGHTNESS_STATUS.getValue(),
                new byte[]{
                        lightness_L,
                        lightness_H,
                        (byte) transition_Num_T,
                        (byte) transition_StepRes,
                        (byte) delay
                }, 1);
        // Any exception from the SDK call is printed and swallowed, so the callback may never hear
        // of it.
        try {
            controlCommand(resultCallBack, meshCommandParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 控制饱和度
     *
     * @param modelId
     * @param saturation
     * @param resultCallBack
     * @description 用户调节（传动画的渐变时间）
     */
    public void controlSaturation(int modelId,
                                 int saturation,
                                 ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlSaturation() called with: modelId = [" + modelId + "], saturation = [" + saturation + "], resultCallBack = [" + resultCallBack + "]");
        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_CCT;


        // Saturation goes out as a low and a high byte plus one zero byte, three bytes in all. For
        // device destinations buildCmd sends this opcode to the base address plus 3.
        byte lightness_L = (byte) saturation;
        byte lightness_H = getIntHigh(saturation);

        LogUtil.d(TAG, "controlSaturation() called with: modelId = [" + modelId + "], saturation = [" + saturation + "], low = [" + lightness_L + "] high=" + lightness_H);

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_HSL_SAT_SET.getValue(), Opcode.LIGHT_HSL_SAT_STATUS.getValue(),
                new byte[]{
                        lightness_L,
                        lightness_H,
                        (byte) transition_Num_T
                }, 1);
        try {
            controlCommand(resultCallBack, meshCommandParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制暖光并且控制亮度
     *
     * @param modelId
     * @param lightness
     * @param temperature
     * @param resultCallBack
     * @description 用户调节（传动画的渐变时间）
     */
    public void controlLightnessAndCCT(int modelId,
                                       int lightness,
                                       int temperature,
                                       ResultCallBack resultCallBack) {

        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_CCT;
        int delay = 0;

        // Nine bytes: lightness, temperature and a zero delta UV, each as a low/high pair, then
        // the zero count byte, TRANS_TIME_CCT and a zero delay. Temperature 4000 (0x0FA0) is sent
        // as 0xA0, 0x0F.
        byte lightness_L = (byte) lightness;
        byte lightness_H = getIntHigh(lightness);
        int deltaUV = 0;
        LogUtil.d(TAG, "controlLightness() called with: modelId = [" + modelId + "], lightness = [" + lightness + "], low = [" + lightness_L + "] high=" + lightness_H + " temperature=[" + temperature + "]");

        // LIGHT_CTL_SET gets no address offset in buildCmd, unlike the temperature-only set in
        // controlCCT.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_CTL_SET.getValue(), Opcode.LIGHT_CTL_STATUS.getValue(),
                new byte[]{
                        lightness_L,
                        lightness_H,

                        (byte) temperature,
                        getIntHigh(temperature),


                        (byte) deltaUV,
                        getIntHigh(deltaUV),


                        (byte) transition_Num_T,
                        (byte) transition_StepRes,
                        (byte) delay
                }, 1);
        try {
            controlCommand(resultCallBack, meshCommandParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置暖光
     *
     * @param modelId
     * @param temperature
     * @param resultCallBack
     */
    public void controlCCT(int modelId,
                           int temperature,
                           ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlCCT() called with: modelId = [" + modelId + "], temperature = [" + temperature + "], resultCallBack = [" + resultCallBack + "]");
        // Seven bytes: temperature and a zero delta UV as low/high pairs, then the count, step and
        // delay bytes. For a device destination, buildCmd adds 1 to the address for this opcode
        // unless the product id prefix equals the literal it checks.
        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_CCT;
        int delay = 0;

        int deltaUV = 0;

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_CTL_TEMP_SET.getValue(), Opcode.LIGHT_CTL_TEMP_STATUS.getValue(),
                new byte[]{
                        (byte) temperature,
                        getIntHigh(temperature),


                        (byte) deltaUV,
                        getIntHigh(deltaUV),


                        (byte) transition_Num_T,
                        (byte) transition_StepRes,
                        (byte) delay
                }, 1);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 控制hsl
     *
     * @param modelId
     * @param hsl
     * @param resultCallBack
     */
    public void controlHsl(int modelId,
                           int[] hsl,
                           ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlCCT() called with: modelId = [" + modelId + "], hsl = [" + Arrays.toString(hsl) + "], resultCallBack = [" + resultCallBack + "]");
        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_CCT;
        int delay = 0;


        // The array is sent in the order hsl[2], hsl[0], hsl[1], each as a low/high pair. An array
        // shorter than three throws ArrayIndexOutOfBoundsException before anything is sent.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_HSL_SET.getValue(),
                Opcode.LIGHT_HSL_STATUS.getValue(),

                new byte[]{
                        (byte) hsl[2],
                        getIntHigh(hsl[2]),

                        (byte) hsl[0],
                        getIntHigh(hsl[0]),

                        (byte) hsl[1],
                        getIntHigh(hsl[1]),


                        (byte) transition_Num_T,
                        (byte) transition_StepRes,
                        (byte) delay
                }, 1);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 控制场景
     *
     * @param sceneId
     * @param resultCallBack
     */
    public void controlScene(int modelId, int sceneId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlSceneShowDialog() called with: modelId = [" + modelId + "], sceneId = [" + sceneId + "], resultCallBack = [" + resultCallBack + "]");
        int transition_Num_T = 0;
        int transition_StepRes = TRANS_TIME_SCENE;
        int delay = 0;
        // The scene number goes out as a 16-bit value, low byte first: scene 258 (0x0102) is sent
        // as 0x02, 0x01. The step byte is TRANS_TIME_SCENE.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.SCENE_RECALL.getValue(), Opcode.SCENE_STATUS.getValue(),
                new byte[]{
                        (byte) sceneId,
                        (byte) ((sceneId >> 8) & 0xFF),
                        (byte) transition_Num_T,
                        (byte) transition_StepRes,
                        (byte) delay}, 1);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取开关
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getOnOff(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getOnOff() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        // 广播地址时不限定回复数量
        int maxResponse;
        // buildCmd maps id 0 to 0xFFFF, and this is the only getter here that lets more than one
        // node answer.
        if (modelId == 0) {
            maxResponse = 0;
        } else {
            maxResponse = 1;
        }
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.G_ONOFF_GET.getValue(), Opcode.G_ONOFF_STATUS.getValue(), new byte[]{}, maxResponse);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取亮度
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getLightness(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getLightness() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        // Empty payload with one expected reply. If modelId is 0, the request still goes to 0xFFFF
        // but only one status is awaited.
        int maxResponse = 1;

        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHTNESS_GET.getValue(), Opcode.LIGHTNESS_STATUS.getValue(), new byte[]{}, maxResponse);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取暖色值
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getCCT(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getCCT() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        int maxResponse = 1;
        // Same pattern as getLightness, using the CTL temperature get and status opcodes. buildCmd
        // applies no address offset because only the temperature set opcodes are shifted.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_CTL_TEMP_GET.getValue(), Opcode.LIGHT_CTL_TEMP_STATUS.getValue(), new byte[]{}, maxResponse);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取场景号
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getScene(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getScene() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        int maxResponse = 1;
        // Same pattern as getLightness, using the scene get and status opcodes.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.SCENE_GET.getValue(), Opcode.SCENE_STATUS.getValue(), new byte[]{}, maxResponse);

        controlCommand(resultCallBack, meshCommandParameter);
    }


    /**
     * 获取亮度，暖色值
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getLightnesAndCCT(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getLightnesAndCCT() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        int maxResponse = 1;

        // Same pattern as getLightness, using the CTL get opcode, whose status carries lightness
        // and temperature together.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_CTL_GET.getValue(), Opcode.LIGHT_CTL_STATUS.getValue(), new byte[]{}, maxResponse);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 获取hsl
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getHSL(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getHSL() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        int maxResponse = 1;
        // Same pattern as getLightness, using the HSL get and status opcodes.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, Opcode.LIGHT_HSL_GET.getValue(), Opcode.LIGHT_HSL_STATUS.getValue(), new byte[]{}, maxResponse);
        controlCommand(resultCallBack, meshCommandParameter);
    }
    /**
     * 获取 操作状态
     *
     * @param modelId
     * @param resultCallBack
     */
    public void getCustomStatus(int modelId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getCustomStatus() called with: modelId = [" + modelId + "], resultCallBack = [" + resultCallBack + "]");
        int maxResponse = 1;
        // Sends two fixed payload bytes with the E3 opcode and registers the short E4 opcode as
        // the reply.
        MeshCommandParameter meshCommandParameter = buildCmd(modelId, OP_CODE_VD_ETI_LIGHT_STATU_GET, OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP, new byte[]{(byte)0xe4,0x00}, maxResponse);
        controlCommand(resultCallBack, meshCommandParameter);

    }


    /**
     * 获取自定义场景
     *
     * @param modelId
     * @param indexOfScene
     * @param resultCallBack
     */
    public void getCustomScene(int modelId, int indexOfScene, ResultCallBack<byte[]> resultCallBack) {
        // Delegates to getSubCustomSceneRGBS_SLS, so the request carries subcode 0x0D.
        this.getSubCustomSceneRGBS_SLS(modelId, indexOfScene, resultCallBack);
    }


    /**
     * 编辑自定义场景
     * @param actionSubID 1,2,3,4,5
     * @param isSaveSceneToServer
     * @param resultCallBack
     */
    public void setCustomScene(int modelId, int actionSubID, boolean isSaveSceneToServer, Map<String, Object> params, ResultCallBack resultCallBack) {
        try {
            // Expects params to hold a map under customScene, which in turn holds scene_parms and
            // an integer scene. A missing key, a wrong type or a null Integer unboxed to int
            // throws. The catch below only prints it, so nothing is sent and the callback is not
            // called.
            Map<String, Object> customScene = (Map<String, Object>) params.get("customScene");
            Map<String, Object> scene_parms = (Map<String, Object>) customScene.get("scene_parms");
            int sceneId = (int) customScene.get("scene");

            // actionSubID values outside 1 to 5 fall through the switch, so no command is sent and
            // no callback is made.
            switch (actionSubID) {
                case 1://设置亮度
                    int lightness = (int) scene_parms.get("lightness");
                    setSubCustomSceneLightness(modelId, sceneId, lightness, resultCallBack);
                    break;
                case 2://设置饱和度
                    int saturation = (int) scene_parms.get("saturation");
                    setSubCustomSceneSaturation(modelId, sceneId, saturation, resultCallBack);
                    break;
                case 3://设置渐变速度
                    int speed = (int) scene_parms.get("speed");
                    setSubCustomSceneSpeed(modelId, sceneId, speed, resultCallBack);
                    break;
                case 4://设置单个颜色
                    Map<Integer, String> hsl = (Map<Integer, String>) scene_parms.get("hsl");
                    // Only the last entry of the hsl map survives the loop, so a map with several
                    // entries sends one color. An empty map sends color index 0 with an empty
                    // string.
                    int key = 0;
                    String value = "";
                    for (Map.Entry<Integer, String> entry : hsl.entrySet()) {
                        key = entry.getKey();
                        value = entry.getValue();
                    }
                    setSubCustomSceneHsl(modelId, sceneId, key, value, resultCallBack);
                    break;
                case 5://设置多个颜色
                    List<String> hsls = (List<String>) scene_parms.get("hsls");
                    // Multiple colors go through the RGB triple form, not setSubCustomSceneHsls.
                    setSubCustomSceneRGBs(modelId, sceneId, hsls, resultCallBack);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 灯光模块 常用命令
     *
     * @param getType        op类型 GET, SET, SET_NOACK, STATE
     * @param modelId      屏蔽 设置 组信息
     * @param subId          subid
     * @param parmas         参数
     * @param resultCallBack
     */
    public void commonControl(OPType getType, int modelId, int subId, byte[] parmas, ResultCallBack<byte[]> resultCallBack) {

        LogUtil.d(TAG, "commonControl() called with: opType = [" + getType + "], modelId = [" + modelId + "], subCode = [" + subId + "], params = [" + Arrays.toString(parmas) + "], resultCallBack = [" + resultCallBack + "]");
        // Stays null only for STATE, which returns below before the variable is used.
        MeshCommandParameter meshCommandParameter = null;
        int rspZie = 1;
        // rspZie is 1 except for SET_NOACK, so every GET and acknowledged SET here waits for a
        // single reply carrying the one-byte F3 status.
        if (getType == OPType.GET) {
            meshCommandParameter = buildCmd(modelId,
                    VD_SY_COMMON_CTRL_GET,
                    VD_SY_COMMON_CTRL_STATE_SHORT,
                    new byte[0],
                    rspZie);
        } else if (getType == OPType.SET || getType == OPType.SET_NOACK) {
            if (getType == OPType.SET_NOACK) {
                rspZie = 0;
            }
            // SET_NOACK picks the F2 opcode and passes 0 as the reply opcode, which buildCmd skips
            // registering. SET uses F1 and registers the short F3 reply.
            meshCommandParameter = buildCmd(modelId,
                    rspZie == 0 ? VD_SY_COMMON_CTRL_SET_NOACK : VD_SY_COMMON_CTRL_SET,
                    rspZie == 0 ? 0 : VD_SY_COMMON_CTRL_STATE_SHORT,
                    parmas,
                    rspZie);
        } else {
            return;
        }

        // The subcode is applied after building because buildCmd has no subcode parameter. subId
        // is truncated to one byte.
        meshCommandParameter.setCommandOpSubcode((byte) subId);

        controlCommand(resultCallBack, meshCommandParameter);
    }




    /**
     * 灯光模块 常用命令
     *
     * @param getType        op类型 GET, SET, SET_NOACK, STATE
     * @param modelId        屏蔽 设置 组信息
     * @param subId          subid
     * @param parmas         参数
     * @param resultCallBack
     */
    public void commonF8Control(OPType getType, int modelId, int subId, byte[] parmas, ResultCallBack<byte[]> resultCallBack) {

        LogUtil.d(TAG, "commonF8Control() called with: opType = [" + getType + "], modelId = [" + modelId + "], subCode = [" + subId + "], params = [" + Arrays.toString(parmas) + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter meshCommandParameter = null;
        int rspZie = 1;
        if (getType == OPType.GET) {
            meshCommandParameter = buildCmd(modelId,
                    VD_SY_COMMON_CTRL_GET_F8,
                    VD_SY_COMMON_CTRL_STATE_FB_SHORT,
                    new byte[0],
                    rspZie);
        } else if (getType == OPType.SET) {
            // Acknowledged F9 set with a 5000 ms command timeout, which commonControl's F0 family
            // does not set.
            meshCommandParameter = buildCmd(modelId,
                    VD_SY_COMMON_CTRL_SET_F9,
                    VD_SY_COMMON_CTRL_STATE_FB_SHORT,
                    parmas,
                    1);

            meshCommandParameter.setCommandTimeout(5000L);
        } else if (getType == OPType.SET_NOACK) {
            // Unacknowledged FA set, with a reply opcode of 0 and a reply count of 0.
            meshCommandParameter = buildCmd(modelId,
                    VD_SY_COMMON_CTRL_SET_FA_NOACK,
                    0,
                    parmas,
                    0);
        } else {
            return;
        }

        meshCommandParameter.setCommandOpSubcode((byte) subId);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 雷达控制
     *
     * @param modelId
     * @param subId
     * @param parmas
     * @param resultCallBack
     */
    public void setRadarControl(int modelId, int subId, byte[] parmas, ResultCallBack resultCallBack) {

        // F9 set like commonF8Control's SET, but it registers the long FB reply opcode and sets no
        // timeout.
        MeshCommandParameter meshCommandParameter =
                buildCmd(modelId,
                        VD_SY_COMMON_CTRL_SET_F9,
                        VD_SY_COMMON_CTRL_STATE_FB,

                        parmas,
                        1);

        meshCommandParameter.setCommandOpSubcode((byte) subId);

        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 8键开关开关绑定关系命令
     *
     * @param modelId
     * @param parmas
     * @param resultCallBack
     */
    public void set8keyControlBind(int modelId,  byte[] parmas, ResultCallBack resultCallBack) {
        MeshCommandParameter meshCommandParameter =
                buildCmd(modelId,
                        VD_SY_COMMON_CTRL_SET_F9,
                        VD_SY_COMMON_CTRL_STATE_FB,

                        parmas,
                        1);

        // Fixed subcode 0x0E. The binding payload is taken from the caller unchanged.
        meshCommandParameter.setCommandOpSubcode((byte) SY_COMMON_F9_SUB_CODE_0x0E);


        controlCommand(resultCallBack, meshCommandParameter);
    }

    /**
     * 发送蓝牙消息
     *
     * @param resultCallBack
     * @param meshCommandParameter
     */
    private void controlCommand(ResultCallBack resultCallBack, MeshCommandParameter meshCommandParameter) {

        // A null callback stops the command here, so a caller must pass a callback for anything to
        // be sent. buildCmd never returns null, so the parameter check does not fire for the
        // callers in this class.
        if (meshCommandParameter == null || resultCallBack == null) {
            LogUtil.d(TAG, "controlCommand() called with: resultCallBack = [" + resultCallBack + "], parameter = [" + meshCommandParameter + "]");
            return;
        }

        // The SDK's sig-mesh instance performs the send and reports replies or errors through the
        // callback.
        SYSdk.getSigMeshInstance().controlCommand(meshCommandParameter, resultCallBack);
    }

    /**
     * 装饰消息body
     *
     * @param modelId
     * @param opCode
     * @param opCodeResp
     * @param params
     * @param maxResp
     * @return sig消息模型
     */
    protected MeshCommandParameter buildCmd(int modelId, int opCode, int opCodeResp, byte[] params, int maxResp) {
        try {
            int address = 0;
            // Id 0 bypasses both caches and targets 0xFFFF.
            if (modelId == 0) {
                address = 0xFFFF;
            } else if (getCMDDest() == 2) {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
                if (deviceModel == null) {
                    return new MeshCommandParameter();
                }
                address = deviceModel.getLocaDid();
                // The first 12 characters of the product id decide whether temperature sets move
                // to the next address, by exact match against a fixed literal.
                String pid = AppHelper.getSubHexString(deviceModel.getProductId(), 0, 12);
                // Per-opcode address offsets: temperature sets go to base + 1 unless the product
                // prefix matches, and saturation sets go to base + 3. All other opcodes use the
                // device's own address, so a device at 0x0010 gets temperature at 0x0011 and
                // saturation at 0x0013.
                if (opCode == Opcode.LIGHT_CTL_TEMP_SET_NOACK.getValue() ||
                        opCode == Opcode.LIGHT_CTL_TEMP_SET.getValue()) {
                    if (!"000102040001".equals(pid)) {
                        //第二路CCT
                        address++;
                    }
                } else if (opCode == Opcode.LIGHT_HSL_SAT_SET.getValue() ||
                        opCode == Opcode.LIGHT_HSL_SAT_SET_NOACK.getValue()) {
                    address = address + 3;

                }

                // An address below 1 is only logged; the command is still built and returned.
                if (address < 1) {
                    LogUtil.e(TAG, "log--------------------buildCmd" + " address=" + address);
                }
            } else if (getCMDDest() == 1) {
                // Group destination: the group's local id is the address, with no per-opcode
                // offset.
                GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(modelId);
                if (groupModel == null) {
                    return new MeshCommandParameter();
                }
                address = groupModel.getGroupLocalId();
                if (address < 1) {
                    LogUtil.e(TAG, "log--------------------buildCmd" + " address=" + address);
                }
            } else {
                // Any other getCMDDest value leaves the address at 0 and still builds the command.
                LogUtil.e(TAG, "buildCmd() called with: 蓝牙控制非群组 、非设备 暂不支持");
            }
            LogUtil.d(TAG, "buildCmd() called with: modelId = [" + modelId + "], opCode = [" + opCode + "], address = [" + address + "]");
            MeshCommandParameter mshCommandParameter = new MeshCommandParameter();

            // A reply opcode of 0 means none is registered, as for the no-ack senders.
            if (opCodeResp != 0) {
                mshCommandParameter.setCommandResponseOpcode(opCodeResp);
            }

            // setCommandRepMax sets how many replies are collected, which is 0 for no-ack sends
            // and broadcast getOnOff. setCommandSpace is fixed at 0.
            mshCommandParameter.setCommandAddress(address)
                    .setCommandOpcode(opCode)//设置opcode
                    .setCommandParams(params)//设置参数
                    .setCommandRepMax(maxResp) //设置一对多获取的群组or获取到的回调的个数
                    .setCommandSpace(0L);
            return mshCommandParameter;
        } catch (Exception e) {
            // Any exception while resolving the address yields an empty parameter rather than
            // null, so callers' setCommandOpSubcode calls never hit null.
            e.printStackTrace();
            return new MeshCommandParameter();
        }
    }

    public void processBleErrorCode(String errorCode) {
        // Null or empty codes are ignored, as is any code other than the four mapped to toasts.
        if (TextUtils.isEmpty(errorCode)) return;
        if (errorCode.equals(MSG_ERROR_BUSY)) {
            ToastUtils.show(R.string.ble_control_error1);
        } else if (errorCode.equals(MSG_ERROR_PROGRAM)) {
            ToastUtils.show(R.string.ble_control_error2);
        } else if (errorCode.equals(MSG_ERROR_FAST)) {
            ToastUtils.show(R.string.ble_control_error3);
        } else if (errorCode.equals(MSG_ERROR_BLUETOOTH_DISABLE)) {
            ToastUtils.show(R.string.string_ble_control_error4);
        }
    }


    /**
     * Low eight bits of the int, used as the first byte of each two-byte pair.
     */
    private byte getIntLow(int param) {
        return (byte) param;
    }

    /**
     * Bits 8 to 15; anything above them is dropped, so 70000 (0x11170) gives 0x11.
     */
    private byte getIntHigh(int param) {
        return (byte) (param >> 8);
    }
}
