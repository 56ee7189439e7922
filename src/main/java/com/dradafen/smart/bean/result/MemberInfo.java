/*
 * Holds one home member. It is Serializable, so it can be written with Java serialization.
 * isSuperAdmin and isAdmin both read userType, so setUserType changes what both of them return.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * A home member. userType 0 is the super admin and 1 an admin, as in HomeModel. editable is set
 * by the screen, not by the server.
 */
public class MemberInfo implements Serializable {
    private int userId;
    private String memberName;
    private String memberAccount;
    private String userIcon;
    private int userType;
    private int hRelationStatus;
    /**
     * It is false by default and is changed only through setEditable.
     */
    private boolean editable;

    public int getUserId() {
        return userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int gethRelationStatus() {
        return hRelationStatus;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Only userType 0 gives true here, and only 1 gives true in isAdmin. A member is therefore
     * never both, and any other value gives false from each.
     */
    public boolean isSuperAdmin() {
        return userType == 0;
    }

    public boolean isAdmin() {
        return userType == 1;
    }
}
