/*
 * Holds the field names shared by the builders in JsonDataPackage and the readers in
 * JsonDataParse. Both sides must use the same strings for one command format. The names cover the
 * three top-level sections, their body fields and timer fields, plus one result code.
 */
package com.dradafen.smart.manager.cmd;

/**
 * 信息的key的集合
 */
public class JsonKey {


    //Json结构
    public static final String JSON_HEADER = "header";
    public static final String JSON_BODY = "body";
    public static final String JSON_APPEND = "append";
    /**
     * Written by packageBodyParmMaps and packageBodyMap; parseParameterMaps reads JSON_ATTR_MAPS
     * instead.
     */
    public static final String JSON_PARAMETER_MAPS = "parmMaps";
    public static final String JSON_ATTR_MAPS = "attrMaps";//专门给数据的map
    /**
     * Written by packageBodyNames and read by parseParameterNames under the same "attrNames"
     * string.
     */
    public static final String JSON_PARAMETER_NAMES = "attrNames";
    public static final String JSON_PARAM_NAMES = "parmNames";
    public static final String JSON_ATTR_TARGET = "attrTarget";
    /**
     * Read by parseBleIds as an array of strings.
     */
    public static final String JSON_BLEIDS = "bleDids";

    public static final String JSON_CMD_TYPE = "cmdType";
    public static final String JSON_DELAY_TIME = "delayTime";


    //Body
    public static final String JSON_CODE = "code";//返回码
    public static final String JSON_ROLE = "role";//操作对象
    public static final String JSON_OBJ = "obj";//操作内容
    public static final String JSON_UPDATE_NUM = "updateNum";//设置参数
    /**
     * Hour, minute and second are written by getTime and read back by parseCdTask to compute a
     * countdown's end time.
     */
    public static final String JSON_HOUR = "hour";
    public static final String JSON_MIN = "min";
    public static final String JSON_SEC = "sec";
    public static final String JSON_ID = "id";
    public static final String JSON_VALUE = "value";
    public static final String JSON_MCU_VERSION = "mcuVersion";
    public static final String JSON_PRODUCT_CLASS = "productClass";//产品类

    public static final String JSON_RETRY_COUNT = "retryCount";//重传次数

    public static final String JSON_EVNET_CODE = "eventCode";//事件
    public static final String JSON_SATUS = "status";


    public static final String JSON_TIME = "time";
    public static final String JSON_TRIGGER = "trigger";

    public static final String JSON_FUNCTION_MAPS = "functionMaps";//功能

    public static final String JSON_SOURCE = "source";
    public static final String JSON_BLE = "ble";
    public static final String JSON_IDS = "ids";
    public static final String JSON_TYPE = "type";
    public static final String JSON_ERR_SCAN_STATUS = "errScanStatus";
    public static final String JSON_SCAN_STATUS = "scanStatus";

    /**
     * 数据bean-code
     */
    public static final int DATA_SUCCESS = 0;//返回成功

}
