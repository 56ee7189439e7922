/*
 * Holds the brand list that a brand query returns. Each brand has a code and a display name. The
 * list is null, not empty, until the setter or deserialization fills it.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The brands served to the app; brandList is null until set.
 */
public class BrandResult {
    private List<BrandBean> brandList;

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * One brand. Both strings are null until set, and the setters store any value unchecked.
     */
    public static class BrandBean {
        private String brandCode;
        private String brandName;

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
