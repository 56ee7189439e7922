package com.dradafen.iot.data.device.state;

import java.io.Serializable;

/**
 * @Description :  DeviceStateAttrKey
 */

public class DeviceStateAttrKey implements Serializable {

    // RGB的排列顺序
    public static String[] RGBS   = {"RGB","RBG","GRB","GBR","BRG","BGR"};

    // MCU
    public static String[] MCUS   = {"SW16703","WS2811"};

    /**
     * These keys are static but not final, so an assignment anywhere changes the key for every
     * reader. They also cannot serve as switch case labels.
     */
    public static String STATUS    = "status";                 //광관제
    public static String STATUS1   = "status1";                //광관제
    public static String STATUS2   = "status2";                //광관제
    public static String STATUS3   = "status3";                //광관제
    public static String STATUS4   = "status4";                //광관제
    /**
     * The array copies the four key references when the class loads, index 0 being "status1".
     * Reassigning STATUS1..STATUS4 later does not change what the array holds.
     */
    public static String[] STATUS1_4   = {STATUS1,STATUS2,STATUS3,STATUS4};                //광관제
    public static String LOWBATTERY    = "lowBattery";           //低电量
    public static String HSL          = "hsl";
    public static String LIGHTNESS     = "lightness";
    public static String TEMP         = "temp";                //온도
    public static String SCENE        = "scene";
    public static String HSL_LIGHTNESS= "hsl_lightness";       //HSL亮度
    public static String HSL_SATURATION = "hsl_saturation";    //HSL饱和度
    public static String MODE         = "mode";                //모드
    public static String CTRL_STATUS  = "ctrl_status";         //제어 상태
    public static String CTRL_PERCENT = "ctrl_percent";        //제어된 위치
    public static String DEV_ERROR    = "dev_error";           //각종 오류 상태
    public static String RUN_TIME     = "run_time";            //기기가 최근에 운행한 시간  热水器
    /**
     * Reports where the state came from, rather than a device setting.
     */
    public static String FROM_BLE     = "from_ble";            //상태가 Bluetooth를 통해 얻었는지 여부, 열수기 사용： 1.원격 Bluetooth 2.원격 와이파이(주인장) 3.로컬 Bluetooth

    public static String HUE          = "hue";                 //색조
    public static String SATURATION   = "saturation";          //포화도
    public static String BRIGHTNESS   = "brightness";          //휘도
    public static String SPEED        = "speed";               //속도

    public static String TIMING_PERIOD = "timing_period";       //남은 상태 시간 (단위：second)
    public static String TIMING_PERIOD_REMAIN = "timing_period_remain";         //남은 지연 시간(단위：second)
    public static String TIME_REMAIN="time_remain";  //상태가 유지되는 시간, 단위는 초

    public static String TYPE         = "type";
    /**
     * PLUS_INDEX and MINUS_INDEX pair with SET_PLUS_INDEX and SET_MINUS_INDEX in
     * DeviceStateSetKey.
     */
    public static String PLUS_INDEX   = "plus_index";          //양수 자료
    public static String MINUS_INDEX  = "minus_index";         //반대 데이터
    public static String LED_ON_LUM  = "led_on_lum";           //시스템 조도 (1~250)
    public static String LED_OFF_LUM  = "led_off_lum";
    public static String LED_ON_MODE  = "led_on_mode";         //시스템 개방 모드 (0: 온, 1: company)
    public static String LED_OFF_MODE  = "led_off_mode";

    public static String MOTOR_SHAKE_MODE = "motor_shake_mode";  //모터 제어 모드 변화(0: 불륨(잔치바람), 1: 연속회전, 2 ：오브젝트불륨)

    public static String TEMPERATURE   = "temperature";        //温度
    public static String HUMIDITY      = "humidity";           //습도
    public static String LUMINANCE     = "luminance";          //조도

    public static String CONNECT_STATE = "connect_state";      //Bluetooth 연결 상태：10 통신끊김 40 통신회복

    /**
     * The range 0~100 is a percentage; -1 is a separate marker and must not be treated as zero.
     */
    public static String DSRATE        = "dsrate";             //다운율（-1 알수없음，0~100 다운율）
    public static String USRATE        = "usrate";             //상향률（-1 알수없음，0~100 상향률）

    /**
     * As with the rates above, -1 means unknown and is not a 0% level.
     */
    public static String BATTERY       = "battery";            //전력（-1 알수없음，0~100 전력）
    public static String WINDOW_DETECT = "window_detect";      //자가진단

    public static String CCT               = "cct";            //白温（2700~6500）
    public static String SINGLE_MODE        = "single_mode";     //单色模式开关（1开0关）
    public static String S_MODE_HUE    = "s_mode_hue";

    public static String S_MODE_SAT    = "s_mode_sat";
    public static String S_MODE_BRI      = "s_mode_bri";
    public static String S_MODE_SPEED      = "s_mode_speed";

    public static String MIX_MODE        = "mix_mode";     //混色模式开关（1开0关）
    public static String M_MODE_SAT      = "m_mode_sat";      //鸳鸯渐变模式饱和度（0~100）
    public static String M_MODE_BRI        = "m_mode_bri";     //鸳鸯渐变模式亮度（0~100）
    public static String M_MODE_SPEED      = "m_mode_speed";   //鸳鸯渐变模式速度（0~100）

    /**
     * STRIP_LEN_FLAG below reports whether this count was changed: 1 means unchanged, 0 means
     * changed.
     */
    public static String STRIP_LEN        = "strip_len";    //亮线数量（0~300）
    public static String STRIP_LEN_FLAG   = "strip_len_flag";    //亮线标记位（1-数量未修改    0-数量已修改）

    public static String D_MODE           = "d_mode";         //basic模式（0-静态 1-渐变 2-跳变 3-流动）
    public static String D_MODE_BRI        = "d_mode_bri";      //basic模式亮度
    public static String D_MODE_SPEED   = "d_mode_speed";      //basic模式速度

    public static String MUSIC_MODE        = "music_mode";     //街舞魔术（0-流水 1-流光）

    public static String STRIP_PRO_FLAG        = "strip_pro_flag";   //灯带保护标志
    /**
     * An index into RGBS above would select one of its six channel orders, 0 being "RGB".
     */
    public static String RGB_TYPE        = "rgb_type";
    public static String MCU_TYPE        = "mcu_type";       //MCU类型
    public static String MCU_COUNT        = "mcu_count";     //MCU数量

    public static String CHILD_LOCK        = "child_lock";     //童锁 0-关闭 1-开启

    public static String TEMPERATURE_SET = "temperature_set";  //温度设定

    public static String REVERSAL        = "reversal";

    public static String FAN_MODE        = "fan_mode";
    public static String WAKE_UP        = "wake_up";

    public static String ADDR          = "addr";
    public static String WIND_SPEED  = "wind_speed";                //풍속

    public static String  R_TEMPERATURE = "r_temperature";  //비지 온도
    public static String  ERROR_CODE = "error_code";    //오류 번


    public static String  RADAR = "radar";    //레이다스위치

    public static String  SLEEP_DELAY = "sleep_delay";    //감지후 슬립시간

}
