/*
 * Holds a versioned list of infrared remote brands. The outer object carries an int version and a
 * list of brand entries. Each entry keeps display names, a pinyin string, a numeric brand id, a
 * device type id, a status code and an often flag. Values are only stored and returned; no method
 * checks or transforms them.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class IRSupportResult {
    private int version;
    /**
     * Stored and returned as the same list reference, and it stays null until setBrandList is
     * called.
     */
    private List<InfraredBrandBean> brandList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<InfraredBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<InfraredBrandBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * Static nested, so entries can be built without an IRSupportResult instance.
     */
    public static class InfraredBrandBean {
        private String pinyin;
        private String brandName;
        private String enBrandName;
        private int brandId;
        private boolean often;
        private int status;
        private int deviceTypeId;

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        /**
         * The boolean often uses the is-prefix getter instead of get.
         */
        public boolean isOften() {
            return often;
        }

        public void setOften(boolean often) {
            this.often = often;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEnBrandName() {
            return enBrandName;
        }

        public void setEnBrandName(String enBrandName) {
            this.enBrandName = enBrandName;
        }

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(int deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

    }
}
