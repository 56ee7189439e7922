/*
 * Holds two lists returned together. One list has IPTV brands, each with a brand id, a name and an
 * array of remote ids. The other has service providers, each with a provider id, a city id, a
 * name, a type and its own remote-id array. The classes only store values, and nothing links a
 * brand to a provider.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class IptvResult {


    /**
     * brandId : 1
     * brandName : 海信电视
     * remoteIds : [1101,1102,1103]
     */

    List<IptvBean> iptvList;

    /**
     * cityId : 1
     * provideName : 浙江移动
     * type : 1
     * remoteIds : [1101,1102,1103]
     */

    List<ProviderBean> serviceProviderList;

    /**
     * Both list fields are package-private, so classes in this package can read or replace them
     * without these accessors.
     */
    public List<IptvBean> getIptvList() {
        return iptvList;
    }

    public void setIptvList(List<IptvBean> iptvList) {
        this.iptvList = iptvList;
    }

    public List<ProviderBean> getServiceProviderList() {
        return serviceProviderList;
    }

    public void setServiceProviderList(List<ProviderBean> serviceProviderList) {
        this.serviceProviderList = serviceProviderList;
    }

    /**
     * A non-static inner class, so each IptvBean needs an enclosing IptvResult instance, for
     * example result.new IptvBean().
     */
    public class IptvBean {

        int brandId;
        String brandName;
        int[] remoteIds;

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
         * Returns the stored array itself, so changing its elements changes this bean;
         * setRemoteIds keeps the caller's array in the same way.
         */
        public int[] getRemoteIds() {
            return remoteIds;
        }

        public void setRemoteIds(int[] remoteIds) {
            this.remoteIds = remoteIds;
        }
    }

    /**
     * Also a non-static inner class that needs an enclosing IptvResult; its remote-id array is
     * held by reference just as in IptvBean.
     */
    public class ProviderBean {

        int spId;
        int cityId;
        String provideName;
        int type;
        int[] remoteIds;

        public int getSpId() {
            return spId;
        }

        public void setSpId(int spId) {
            this.spId = spId;
        }


        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getProvideName() {
            return provideName;
        }

        public void setProvideName(String provideName) {
            this.provideName = provideName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int[] getRemoteIds() {
            return remoteIds;
        }

        public void setRemoteIds(int[] remoteIds) {
            this.remoteIds = remoteIds;
        }
    }
}
