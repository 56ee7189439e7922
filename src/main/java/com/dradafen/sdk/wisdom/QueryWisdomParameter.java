/*
 * Fluent holder of query values: each setter stores one value in the inherited BaseParameter store
 * under a fixed key and returns this, so calls can be chained.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class QueryWisdomParameter extends BaseParameter {

    private final static String QUERY_SUPPORT_HOME_PAGE = "supportHomePage";
    private final static String QUERY_WID = "wId";
    private final static String QUERY_DEVICE_ID = "deviceId";
    private final static String QUERY_WISDOM_TYPE = "wisdomType";
    private final static String QUERY_WISDOM_TYPES = "wisdomTypes";


    public QueryWisdomParameter setDeviceId(int did) {
        set(QUERY_DEVICE_ID, did);
        return this;
    }

    public QueryWisdomParameter setSupportHomePage(boolean supportHomePage) {
        set(QUERY_SUPPORT_HOME_PAGE, supportHomePage ? 1 : 0);
        return this;
    }

    public QueryWisdomParameter setWid(long wid) {
        set(QUERY_WID, wid);
        return this;
    }

    public QueryWisdomParameter setWisdomType(int wisdomType) {
        set(QUERY_WISDOM_TYPE, wisdomType);
        return this;
    }

    public QueryWisdomParameter setWisdomTypes(int[] wisdomType) {
        set(QUERY_WISDOM_TYPES, wisdomType);
        return this;
    }
}
