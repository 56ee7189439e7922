package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * A device config list, read as a public field.
 */
public class ConfigInfo {
    public List<DataListBean> dataList;

    public static class DataListBean {
        private String configName;

        public String getConfigName() {
            return configName;
        }
    }
}
