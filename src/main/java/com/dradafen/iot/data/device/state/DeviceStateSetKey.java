/*
 * Defines, as plain strings, the command names for setting device state: per-channel on/off,
 * colour and lightness, effect-mode parameters, per-channel click keys, fan, LED, motor, IR
 * learning and linkage. Most values are "set_" followed by an attribute key string from
 * DeviceStateAttrKey, for example set_hsl beside hsl. The class has no state and no methods.
 * Changing a value here changes the string that every user of that constant gets.
 */
package com.dradafen.iot.data.device.state;

import java.io.Serializable;

/**
 * @Description :  DeviceStateSetKey
 */

public class DeviceStateSetKey implements Serializable {

    /**
     * The unsuffixed onoff is a different string from onoff1, so the plain key and channel one
     * never compare equal.
     */
    public static final String ONOFF   = "onoff";           //광관제
    public static final String ONOFF1   = "onoff1";          //광관제
    public static final String ONOFF2   = "onoff2";          //광관제
    public static final String ONOFF3   = "onoff3";          //광관제
    public static final String ONOFF4   = "onoff4";          //광관제
    public static final String ONOFF5   = "onoff5";          //광관제
    public static final String ONOFF6   = "onoff6";          //광관제
    public static final String ONOFF7   = "onoff7";          //광관제
    public static final String ONOFF8   = "onoff8";          //광관제

    public static final String ONOFF_MULTI   = "onoff_multi";
    public static final String  ONOFF_ALL   = "onoff_all";

    public static final String SET_HUE   = "set_hue";             //set_ 함수 시리즈
    public static final String SET_SATURATION   = "set_saturation";
    public static final String SET_BRIGHTNESS   = "set_brightness";

    /**
     * set_hsl, set_scene and set_type pair with the hsl, scene and type attribute keys; set_hslv
     * has no matching attribute key.
     */
    public static final String SET_HSL   = "set_hsl";             //ble set_ 함수 시리즈
    public static final String SET_HSLV   = "set_hslv";
    public static final String SET_TYPE   = "set_type";
    public static final String SET_SCENE   = "set_scene";

    /**
     * Unlike most neighbours these three are not final, so they are not compile-time constants,
     * cannot serve as switch case labels and can be reassigned at run time.
     */
    public static String SET_S_MODE_HUE    = "set_s_mode_hue";
    public static String SET_S_MODE_SAT    = "set_s_mode_sat";
    public static String SET_S_MODE_BRI    = "set_s_mode_bri";
    public static final String SET_S_MODE_SPEED   = "set_s_mode_speed";

    public static final String SET_SHOW   = "set_show";

    /**
     * set_lightness_temp begins with the same text as set_lightness, so only an exact equality
     * test tells these two apart.
     */
    public static final String SET_LIGHTNESS_TEMP   = "set_lightness_temp";
    public static final String SET_LIGHTNESS   = "set_lightness";
    public static final String SET_TEMP   = "set_temp";            //색온도 설정은 이 명령 자세사용
    public static final String SET_CCT   = "set_cct";              //색온도

    public static final String SET_BY_STEP   = "set_by_step";            //按步长调整挡板、电机，1代表升，0代表降
    public static final String SET_TEMPERATURE   = "set_temperature";    //调整设定的温度值（可调节范围是0-50，单位是摄氏度，只可调节整数）

    public static final String SET_LIGHTNESS_BY_STEP   = "set_lightness_by_step";
    public static final String SET_HSL_LIGHTNESS   = "set_hsl_lightness";
    public static final String SET_HSL_SATURATION   = "set_hsl_saturation";
    public static final String SET_MODE   = "set_mode";            //광관제
    /**
     * This holds the same string as SET_MODE, so the two constants are interchangeable and cannot
     * both appear as case labels in one switch.
     */
    public static final String SET_MODE1   = "set_mode";           //광관제
    public static final String SET_RGB_TYPE   = "set_rgb_type";
    public static final String SET_MCU_TYPE   = "set_mcu_type";
    public static final String SET_STRIP_LEN   = "set_strip_len";
    public static final String SET_RADAR   = "set_radar";
    public static final String SET_SLEEP_DELAY   = "set_sleep_delay";

    //mode
    public static final String SET_SINGLE_MODE   = "set_single_mode";      //单色模式开关（1开0关）



    /**
     * These three pair with the m_mode_sat, m_mode_bri and m_mode_speed attribute keys, which
     * carry the same 0~100 ranges.
     */
    public static final String SET_M_MODE_SAT   = "set_m_mode_sat";      //鸳鸯渐变模式饱和度（0~100）
    public static final String SET_M_MODE_BRI   = "set_m_mode_bri";      //鸳鸯渐变模式亮度（0~100）
    public static final String SET_M_MODE_SPEED   = "set_m_mode_speed";   //鸳鸯渐变模式速度（0~100）

    public static final String SET_M_MODE_STEP   = "set_m_mode_step";
    public static final String SET_MIX_MODE   = "set_mix_mode";           //混色模式开关（1开0关）
    public static final String SET_D_MODE        = "set_d_mode";               //设置basic模式（0-静态 1-渐变 2-跳变 3-流动）
    public static final String SET_D_MODE_BRI        = "set_d_mode_bri";
    public static final String SET_D_MODE_SPEED   = "set_d_mode_speed";
    public static final String SET_MUSIC_MODE        = "set_music_mode";       //设置街舞魔术（0-流水 1-流光）

    public static final String SET_PARAM_STEP        = "set_param_step";




    public static final String SET_CHILD_LOCK        = "set_child_lock";       //童锁 0-关闭 1-开启

    /**
     * This has the same value as SET_BRIGHTNESS above, so either constant yields "set_brightness".
     */
    public static final String SET_BRIGHTNESS1   = "set_brightness";           //광관제

    /**
     * click1 to click8 here and sclick1 to sclick8 below give one key per channel, the same count
     * as onoff1 to onoff8.
     */
    public static final String CLICK1   = "click1";          //광관제
    public static final String CLICK2   = "click2";          //광관제
    public static final String CLICK3   = "click3";          //광관제
    public static final String CLICK4   = "click4";          //광관제
    public static final String CLICK5   = "click5";          //광관제
    public static final String CLICK6   = "click6";          //광관제
    public static final String CLICK7   = "click7";          //광관제
    public static final String CLICK8   = "click8";          //광관제


    public static final String SCLICK1   = "sclick1";
    public static final String SCLICK2   = "sclick2";
    public static final String SCLICK3   = "sclick3";
    public static final String SCLICK4   = "sclick4";
    public static final String SCLICK5   = "sclick5";
    public static final String SCLICK6   = "sclick6";
    public static final String SCLICK7   = "sclick7";
    public static final String SCLICK8   = "sclick8";
    public static final String DETECT   = "detect";
    public static final String REVERSE   = "reverse";


    public static final String SET_FAN_MODE   = "set_fan_mode";             //添风风扇开关（哪个挡位上面的按键代表电调几指点，具体对应关系描述）

    public static final String SET_SPEED   = "set_speed";
    public static final String SET_WIND_SPEED   = "set_wind_speed";     //풍속

    public static final String SET_REVERSAL   = "set_reversal";

    public static final String SET_LED_ON_LUM   = "set_led_on_lum";       //시스템 조도 (범위：1~250)
    public static final String SET_LED_OFF_LUM   = "set_led_off_lum";
    public static final String SET_LED_ON_MODE   = "set_led_on_mode";     //시스템 개방 모드(0: 온, 1: company)
    public static final String SET_LED_OFF_MODE   = "set_led_off_mode";
    public static final String SET_CTRL_STATUS   = "set_ctrl_status";


    public static final String SET_CTRL_PERCENT   = "set_ctrl_percent";

    public static final String SET_MOTOR_REBOOT   = "set_motor_reboot"; //terminalreset

    public static final String SET_MOTOR_SHAKE_MODE = "set_motor_shake_mode"; // 모터 제어 모드 변화(0: 불륨(잔치바람), 1: 연속회전, 2 ：오브젝트불륨)

    public static final String SET_CROSS_LINK   = "set_cross_link";

    /**
     * The IR constants are named differently from their values: IR holds ir_ctl and IR_ZIP holds
     * ir_ctl_zip. When tracing these commands, search for the value rather than the name.
     */
    public static final String IR         = "ir_ctl";
    public static final String IR_ZIP         = "ir_ctl_zip";
    public static final String IR_ADD_START   = "ir_add_start";
    public static final String IR_ADD_STOP    = "ir_add_stop";

    public static final String SET_CMD_MULT   = "set_cmd_mult";
    public static final String SET_LINK   = "set_link";
    public static final String SET_MDIY_MODE = "set_mdiy_mode";    //自定义模式，1代表第一组
    public static final String SET_PLUS_INDEX   = "set_plus_index";
    public static final String SET_MINUS_INDEX   = "set_minus_index";
    public static final String SET_AUX_SCENE   = "set_aux_scene";
    public static final String SET_AUX_LUM_CCT   = "set_aux_lum_cct";
    /**
     * This is the only value written in upper case, and String.equals is case-sensitive, so
     * "set_more" would not match it.
     */
    public static final String SET_MORE = "SET_MORE";
}
