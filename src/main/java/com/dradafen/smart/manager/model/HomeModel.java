/*
 * Stores one home of one user as a LitePal record, filled either field by field or from a HomeInfo
 * through toHomeModel. Most numeric fields are boxed so that an unset value stays null. Their
 * getters turn null into 0, and each has both a primitive and a boxed setter. Equality and hashing
 * use only userId and homeId, so two records for the same user and home count as equal whatever
 * their other fields hold. isAdmin, isSuperAdmin and isMember compare the user type with constants
 * from Constant.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.common.Constant;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

/**
 * 存储家庭数据
 */

public class HomeModel extends LitePalSupport {
    /**
     * Local row id, separate from homeId; toHomeModel does not set it and equals ignores it.
     */
    private int id;
    private Integer userId;
    private Integer homeId;
    private String homeName;
    private Integer roomCount;
    private Integer deviceCount;
    private Integer status;
    private Integer homeCurrent;
    private Long createDate;
    private Integer regionCode;
    private String homeLocation;
    private Integer userType;
    private Integer createId;
    private String secKey;
    private String homeWallpaper;

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    /**
     * A null regionCode reads as 0. toHomeModel never sets this field, so it keeps any earlier
     * value.
     */
    public int getRegionCode() {
        if (regionCode == null) {
            return 0;
        }
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Overwrites this instance in place and returns it, so the call can be chained. homeId is
     * taken from the source's hid, while id, regionCode and createId are left as they were.
     */
    public HomeModel toHomeModel(HomeInfo homeInfo) {
        userId = homeInfo.getUserId();
        homeId = homeInfo.getHid();
        homeName = homeInfo.getHomeName();
        roomCount = homeInfo.getRoomCount();
        deviceCount = homeInfo.getDeviceCount();
        status = homeInfo.getStatus();
        homeCurrent = homeInfo.getHomeCurrent();
        createDate = homeInfo.getCreateDate();
        homeLocation = homeInfo.getHomeLocation();
        userType = homeInfo.getUserType();
        homeWallpaper = homeInfo.getHomeWallpaper();
        secKey = homeInfo.getSecKey();
        return this;
    }

    public int getUserType() {
        if (userType == null) {
            return 0;
        }
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getHomeCurrent() {
        if (homeCurrent == null) {
            return 0;
        }
        return homeCurrent;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public int getHomeId() {
        if (homeId == null) {
            return 0;
        }
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public int getRoomCount() {
        if (roomCount == null) {
            return 0;
        }
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDeviceCount() {
        if (deviceCount == null) {
            return 0;
        }
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getStatus() {
        if (status == null) {
            return 0;
        }
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        if (userId == null) {
            return 0;
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateDate() {
        if (createDate == null) {
            return 0;
        }
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * A null userType goes through getUserType and is compared as 0.
     */
    public boolean isAdmin() {
        return getUserType() == Constant.HOME_ADMIN;
    }

    public boolean isSuperAdmin() {
        return getUserType() == Constant.HOME_SUPER_ADMIN;
    }

    public boolean isMember() {
        return getUserType() == Constant.HOME_MEMBER;
    }

    /**
     * Declared as Integer but never returns null: an unset createId gives 0.
     */
    public Integer getCreateId() {
        if (createId == null) {
            return 0;
        }
        return createId;
    }

    public void setCreateId(Integer createId) {
        this.createId = createId;
    }

    public String getHomeWallpaper() {
        return homeWallpaper;
    }

    public void setHomeWallpaper(String homeWallpaper) {
        this.homeWallpaper = homeWallpaper;
    }

    /**
     * The boxed overloads can put null back into a field, after which its getter reads 0 again.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setHomeId(Integer homeId) {
        this.homeId = homeId;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setHomeCurrent(Integer homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeModel that = (HomeModel) o;
        // Compares the boxed fields directly rather than through the getters. A null homeId and a
        // homeId of 0 both read as 0 from getHomeId, but they are not equal here.
        return Objects.equals(userId, that.userId) &&
                Objects.equals(homeId, that.homeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so records equal by userId and homeId
        // get the same hash, as HashSet and HashMap require.
        return Objects.hash(userId, homeId);
    }

    @Override
    public String toString() {
        // Leaves out secKey, homeWallpaper and createId; null boxed fields print as "null".
        return "HomeModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", homeId=" + homeId +
                ", homeName='" + homeName + '\'' +
                ", roomCount=" + roomCount +
                ", deviceCount=" + deviceCount +
                ", status=" + status +
                ", homeCurrent=" + homeCurrent +
                ", createDate=" + createDate +
                ", regionCode=" + regionCode +
                ", homeLocation='" + homeLocation + '\'' +
                ", userType=" + userType +
                '}';
    }
}
