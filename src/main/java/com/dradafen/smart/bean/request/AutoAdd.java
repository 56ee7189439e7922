/*
 * Describes one automation as request data: a name, icon, type and flags, plus a list of
 * conditions and a list of actions, each held in its own nested static class. The outer object
 * holds both lists by reference, while the nested beans hold only plain values. The whole
 * structure is plain data with getters and setters and no checks. Two identifiers sit side by
 * side: id as an int, and wisdomId as a long declared further down between the accessors.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

public class AutoAdd {

    private int andOrRun;
    private int id;
    private String name;
    private int type;
    private int supportHomePage;
    /**
     * Both lists stay null until their setters run. The getters return the stored list itself, so
     * edits made through them change this request.
     */
    private List<WisdomConditionDTOListBean> wisdomConditionDTOList;
    private List<WisdomImplementDTOListBean> wisdomImplementDTOList;
    private String wisdomIcon;

    public int getAndOrRun() {
        return andOrRun;
    }

    public void setAndOrRun(int andOrRun) {
        this.andOrRun = andOrRun;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSupportHomePage() {
        return supportHomePage;
    }

    public void setSupportHomePage(int supportHomePage) {
        this.supportHomePage = supportHomePage;
    }

    public String getWisdomIcon() {
        return wisdomIcon;
    }

    public void setWisdomIcon(String wisdomIcon) {
        this.wisdomIcon = wisdomIcon;
    }

    /**
     * Declared apart from the other fields. As a long it can hold ids above 2147483647, which the
     * int id field cannot.
     */
    private long wisdomId;

    public long getWisdomId() {
        return wisdomId;
    }

    public void setWisdomId(long wisdomId) {
        this.wisdomId = wisdomId;
    }

    public List<WisdomConditionDTOListBean> getWisdomConditionDTOList() {
        return wisdomConditionDTOList;
    }

    public void setWisdomConditionDTOList(List<WisdomConditionDTOListBean> wisdomConditionDTOList) {
        this.wisdomConditionDTOList = wisdomConditionDTOList;
    }

    public List<WisdomImplementDTOListBean> getWisdomImplementDTOList() {
        return wisdomImplementDTOList;
    }

    public void setWisdomImplementDTOList(List<WisdomImplementDTOListBean> wisdomImplementDTOList) {
        this.wisdomImplementDTOList = wisdomImplementDTOList;
    }

    /**
     * Static nested, so instances can be created without an AutoAdd. conditionType is an int and
     * conditionValue a String, and each is set on its own, so nothing here checks that a value
     * suits its type.
     */
    public static class WisdomConditionDTOListBean {

        private String appointment;
        private String conditionName;
        private int conditionType;
        private String conditionValue;
        private int id;

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getConditionValue() {
            return conditionValue;
        }

        public void setConditionValue(String conditionValue) {
            this.conditionValue = conditionValue;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Mirrors the condition bean for actions: an int type code and a String value, plus a name and
     * an id. As there, every field is set independently and nothing ties the type to the value.
     */
    public static class WisdomImplementDTOListBean {

        private int id;
        private String implementName;
        private int implementType;
        private String implementValue;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImplementName() {
            return implementName;
        }

        public void setImplementName(String implementName) {
            this.implementName = implementName;
        }

        public int getImplementType() {
            return implementType;
        }

        public void setImplementType(int implementType) {
            this.implementType = implementType;
        }

        public String getImplementValue() {
            return implementValue;
        }

        public void setImplementValue(String implementValue) {
            this.implementValue = implementValue;
        }
    }
}
