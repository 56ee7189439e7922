/*
 * Holds one automation ("wisdom") as a header bean plus its lists of conditions and implements,
 * and converts it into the AutoAdd request shape. toAutoAdd copies a subset of the header fields
 * into AutoAdd and turns each condition and implement into a matching DTO, keeping list order.
 * getWisdomImplementsHasErrorItem scans the implements for the error and invalid status codes from
 * Constant. The flag and sort values are plain per-instance state with accessors.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.bean.request.AutoAdd;
import com.dradafen.smart.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class WisdomModel {

    private boolean flag;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    private int sort ;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Header of the automation; toAutoAdd reads its private fields directly, which Java allows
     * because WisdomBean is nested inside this class.
     */
    private WisdomBean wisdom;

    /**
     * Both lists must be non-null before toAutoAdd is called, because it iterates them without a
     * null check.
     */
    private List<WisdomCondition> wisdomConditions;
    private List<WisdomImplement> wisdomImplements;

    /**
     * Stores the three references as given without copying, so later changes to the caller's lists
     * show through this model.
     */
    public WisdomModel(WisdomBean wisdom, List<WisdomCondition> wisdomConditions, List<WisdomImplement> wisdomImplements) {
        this.wisdom = wisdom;
        this.wisdomConditions = wisdomConditions;
        this.wisdomImplements = wisdomImplements;
    }



    /**
     * Builds a new AutoAdd from the current state. From the header only andOr (as andOrRun),
     * wisdomName, wisdomType, wisdomIcon, supportHomePage, wid (as wisdomId) and hid (as id) are
     * carried over. Fields such as createTime, relationWids, bindWids, onoff and effectiveTime are
     * left out.
     */
    public AutoAdd toAutoAdd() {
        AutoAdd autoAdd = new AutoAdd();
        autoAdd.setAndOrRun(wisdom.andOr);
        autoAdd.setName(wisdom.wisdomName);
        autoAdd.setType(wisdom.wisdomType);
        autoAdd.setWisdomIcon(wisdom.wisdomIcon);
        autoAdd.setSupportHomePage(wisdom.supportHomePage);
        autoAdd.setWisdomId(wisdom.wid);
        autoAdd.setId(wisdom.hid);

        // Each condition becomes one DTO in the same position, copying appointment, name, type,
        // value and id; an empty condition list gives an empty DTO list rather than null.
        List<AutoAdd.WisdomConditionDTOListBean> conditionDTOList = new ArrayList<>();
        for (WisdomCondition wisdomCondition : wisdomConditions) {


            AutoAdd.WisdomConditionDTOListBean conditionDTOListBean = new AutoAdd.WisdomConditionDTOListBean();
            conditionDTOListBean.setAppointment(wisdomCondition.getAppointment());
            conditionDTOListBean.setConditionName(wisdomCondition.getConditionName());
            conditionDTOListBean.setConditionType(wisdomCondition.getConditionType());
            conditionDTOListBean.setConditionValue(wisdomCondition.getConditionValue());
            conditionDTOListBean.setId(wisdomCondition.getId());

            conditionDTOList.add(conditionDTOListBean);
        }
        // Implements map the same way but copy only id, type, name and value, so implementStatus
        // is not part of the request.
        List<AutoAdd.WisdomImplementDTOListBean> implementDTOList = new ArrayList<>();
        for (WisdomImplement wisdomImplement : wisdomImplements) {
            AutoAdd.WisdomImplementDTOListBean implementDTOListBean = new AutoAdd.WisdomImplementDTOListBean();
            implementDTOListBean.setId(wisdomImplement.getId());
            implementDTOListBean.setImplementType(wisdomImplement.getImplementType());
            implementDTOListBean.setImplementName(wisdomImplement.getImplementName());
            implementDTOListBean.setImplementValue(wisdomImplement.getImplementValue());

            implementDTOList.add(implementDTOListBean);
        }
        // Both DTO lists are attached only after they are fully built, so the returned AutoAdd
        // always carries complete lists.
        autoAdd.setWisdomConditionDTOList(conditionDTOList);
        autoAdd.setWisdomImplementDTOList(implementDTOList);

        return autoAdd;
    }
    public WisdomBean getWisdom() {
        return wisdom;
    }

    public void setWisdom(WisdomBean wisdom) {
        this.wisdom = wisdom;
    }

    public List<WisdomCondition> getWisdomConditions() {
        return wisdomConditions;
    }

    public void setWisdomConditions(List<WisdomCondition> wisdomConditions) {
        this.wisdomConditions = wisdomConditions;
    }

    public List<WisdomImplement> getWisdomImplements() {
        return wisdomImplements;
    }

    public void setWisdomImplements(List<WisdomImplement> wisdomImplements) {
        this.wisdomImplements = wisdomImplements;
    }

    /**
     * Returns true at the first implement whose status equals AUTO_STATE_ERROR (3),
     * AUTO_STATE_INVALID (9) or AUTO_STATE_INVALID_10 (10). For example, statuses [1, 2, 9] give
     * true on the third item, while [1, 2] give false. A null or empty list also gives false.
     */
    public boolean getWisdomImplementsHasErrorItem() {
        if(null == wisdomImplements || wisdomImplements.isEmpty()){
            return false;
        }
        for(int i =0 ;i<wisdomImplements.size();i++ ){
            if(wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_ERROR || wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_INVALID || wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_INVALID_10){
                return true;
            }
        }
        return false;
    }



    /**
     * Plain bean for the automation header; in this class it is read only by toAutoAdd and filled
     * through its setters.
     */
    public static class WisdomBean {
        private int hid;
        private String wisdomName;
        private long createTime;
        private int andOr;
        private String relationWids;
        private String bindWids;
        private int wisdomStatus;
        private int wisdomType;
        private String wisdomIcon;
        private int onoff;
        private WisdomEffectiveTime effectiveTime;
        private int supportLocal;
        private int supportHomePage;
        private int timingStatus;

        private int wisdomTopType;

        public int getWisdomTopType() {
            return wisdomTopType;
        }

        public void setWisdomTopType(int wisdomTopType) {
            this.wisdomTopType = wisdomTopType;
        }

        public int getWisdomSuggestType() {
            return wisdomSuggestType;
        }

        public void setWisdomSuggestType(int wisdomSuggestType) {
            this.wisdomSuggestType = wisdomSuggestType;
        }

        private int wisdomSuggestType;

        public int getSupportHomePage() {
            return supportHomePage;
        }

        public void setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
        }

        /**
         * wid is a long while hid is an int; toAutoAdd sends wid as the wisdom id and hid as the
         * AutoAdd id, so the two must not be swapped.
         */
        private long wid;
        private int userId;

        public long getWid() {
            return wid;
        }

        public void setWid(long wid) {
            this.wid = wid;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getWisdomName() {
            return wisdomName;
        }

        public void setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAndOr() {
            return andOr;
        }

        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }

        public int getWisdomStatus() {
            return wisdomStatus;
        }

        public void setWisdomStatus(int wisdomStatus) {
            this.wisdomStatus = wisdomStatus;
        }

        public int getWisdomType() {
            return wisdomType;
        }

        public void setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
        }

        public String getWisdomIcon() {
            return wisdomIcon;
        }

        public void setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
        }

        public int getOnoff() {
            return onoff;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public String getRelationWids() {
            return relationWids;
        }

        public void setRelationWids(String relationWids) {
            this.relationWids = relationWids;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getBindWids() {
            return bindWids;
        }

        public void setBindWids(String bindWids) {
            this.bindWids = bindWids;
        }

        public int getSupportLocal() {
            return supportLocal;
        }

        public void setSupportLocal(int supportLocal) {
            this.supportLocal = supportLocal;
        }

        public int getTimingStatus() {
            return timingStatus;
        }

        public void setTimingStatus(int timingStatus) {
            this.timingStatus = timingStatus;
        }

        private boolean display;
        private int displaySort;

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public int getDisplaySort() {
            return displaySort;
        }

        public void setDisplaySort(int displaySort) {
            this.displaySort = displaySort;
        }
    }
}
