package com.dradafen.iot.constant;

/**
 * 产品信息
 */
public class SYProduct {


    /**
     * 设备无线模块类型
     */
    public enum SYWirelessType {
        /*未查询*/
        PLACEHOLDER,
        /*wifi设备*/
        TYPE_Wifi,
        /*蓝牙mesh设备或网关*/
        TYPE_BLE_MESH,
        /*zigbee设备或网关*/
        TYPE_ZIGBEE,
        /*蓝牙mesh网关*/
        TYPE_BLE_GATEWAY,
        /*zigbee网关*/
        TYPE_ZIGBEE_GATEWAY,
        /*蓝牙mesh和zigbee双模网关*/
        TYPE_BLE_ZIGBEE_GATEWAY,
        /*虚拟服务*/
        TYPE_Service
    }

    /**
     * Has no PLACEHOLDER, so each ordinal is the hex suffix minus one. For example, VER_TYPE_0x01
     * is 0 and VER_TYPE_0x11 is 16.
     */
    public enum SYVerType {
        VER_TYPE_0x01,
        VER_TYPE_0x02,
        VER_TYPE_0x03,
        VER_TYPE_0x04,
        VER_TYPE_0x05,
        VER_TYPE_0x06,
        VER_TYPE_0x07,
        VER_TYPE_0x08,
        VER_TYPE_0x09,
        VER_TYPE_0x0A,
        VER_TYPE_0x0B,
        VER_TYPE_0x0C,
        VER_TYPE_0x0D,
        VER_TYPE_0x0E,
        VER_TYPE_0x0F,
        VER_TYPE_0x10,
        VER_TYPE_0x11,
    }

    /**
     * 主分类
     */
    public enum SYMajorType {
        /**
         * PLACEHOLDER takes ordinal 0, so each MAJOR_TYPE ordinal equals its hex suffix:
         * MAJOR_TYPE_0x11 is 17. Inserting or reordering constants shifts every later ordinal.
         */
        PLACEHOLDER,
        MAJOR_TYPE_0x01,//light 灯泡
        MAJOR_TYPE_0x02,//lamp 灯
        MAJOR_TYPE_0x03,//窗帘
        MAJOR_TYPE_0x04,//开关模块
        MAJOR_TYPE_0x05,//门禁控制器
        MAJOR_TYPE_0x06,//空调
        MAJOR_TYPE_0x07,//电器
        MAJOR_TYPE_0x08,//摄像头
        MAJOR_TYPE_0x09,//安防
        MAJOR_TYPE_0x0A,//门锁
        MAJOR_TYPE_0x0B,//鱼缸
        MAJOR_TYPE_0x0C,//暂无
        MAJOR_TYPE_0x0D,//蓝牙探测器
        MAJOR_TYPE_0x0E,//温湿度传感器
        MAJOR_TYPE_0x0F,//P20
        MAJOR_TYPE_0x10,//p66
        MAJOR_TYPE_0x11,//报警器
    }

    /**
     * 子分类
     */
    public enum SYSubType {
        /**
         * Ordinal matches the hex suffix only up to SUB_TYPE_0x19, which is 25. SUB_TYPE_0x20
         * follows with ordinal 26, not 32.
         */
        PLACEHOLDER,
        SUB_TYPE_0x01,//CCT  冷暖
        SUB_TYPE_0x02,//RGB
        SUB_TYPE_0x03,//RGBCW
        SUB_TYPE_0x04,//窗帘
        SUB_TYPE_0x05,//门禁控制器
        SUB_TYPE_0x06,//空调
        SUB_TYPE_0x07,//电器
        SUB_TYPE_0x08,//摄像头
        SUB_TYPE_0x09,//安防
        SUB_TYPE_0x0A,//门锁
        SUB_TYPE_0x0B,//单路开关模块（硬开关）
        SUB_TYPE_0x0C,//双路开关模块（硬开关）
        SUB_TYPE_0x0D,//三路开关模块（硬开关）
        SUB_TYPE_0x0E,//四路开关模块（硬开关）
        SUB_TYPE_0x0F,//五路开关模块（硬开关）
        SUB_TYPE_0x10,//六路开关模块（硬开关）
        SUB_TYPE_0x11,//模块化开关一键套用
        SUB_TYPE_0x12,//模块化开关强电单路
        SUB_TYPE_0x13,//模块化开关强电1路（硬开关）
        SUB_TYPE_0x14,//模块化开关强电2路（硬开关）
        SUB_TYPE_0x15,//模块化开关强电3路（硬开关）
        SUB_TYPE_0x16,//模块化开关强电4路（硬开关）
        SUB_TYPE_0x17,//模块化开关强电5路（硬开关）
        SUB_TYPE_0x18,//模块化开关弱电6路（硬开关）
        SUB_TYPE_0x19,//模块化开关弱电6路（软开关）
        SUB_TYPE_0x20,//智能面板六路
        SUB_TYPE_0x21,//门锁摄像头
        SUB_TYPE_0x22,//鱼缸
        SUB_TYPE_0x23,//报警器
        SUB_TYPE_0x24,//雷达
    }

    /**
     * PLACEHOLDER holds ordinal 0. Reordering vendors changes the ordinals of all constants after
     * the change.
     */
    public enum SYVendor {
        PLACEHOLDER,
        NVC,
        SYKJ,
        DZ,
        ETI,
        DD,
        HD,
        DS,
        LS,
    }

}
