/*
 * Builds WisdomModel objects from a header, a list of WisdomCondition entries and a list of
 * WisdomImplement entries. The constants name the numeric codes for wisdom, condition and
 * implement types and for the and/or mode. Builder gathers header fields through chained setters
 * and appends each condition or implement to its list in call order. create then copies the header
 * fields into a WisdomBean and wraps it with both lists in a WisdomModel.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;
import java.util.List;

public class WisdomParameter {

    /**
     * Codes for setWisdomType; Builder does not check them, so any int is accepted.
     */
    public static final int WISDOM_TYPE_CLICK = 1;
    public static final int WISDOM_TYPE_DEVICE = 2;
    public static final int WISDOM_TYPE_TIMER = 3;
    public static final int WISDOM_TYPE_WIRELESS = 4;
    public static final int WISDOM_TYPE_MORE = 5;


    /**
     * Condition type codes; each putWisdomCondition method fixes one of these.
     */
    public static final int CONDITION_TYPE_CLICK = 1;
    public static final int CONDITION_TYPE_DEVICE = 2;
    public static final int CONDITION_TYPE_TIMER = 3;

    /**
     * Implement type codes written by the put and bind methods below.
     */
    public static final int IMPLEMENT_TYPE_GROUP = 1;
    public static final int IMPLEMENT_TYPE_DEVICE = 2;
    public static final int IMPLEMENT_TYPE_WISDOM = 3;

    /**
     * And/or codes; setAndOrRun takes any int and create copies it to setAndOr.
     */
    public static final int WISDOM_CONDITION_AND = 1;
    public static final int WISDOM_CONDITION_OR = 2;

    /**
     * Mutable builder: any field left unset stays at 0 or null and create passes it to the bean as
     * such.
     */
    public static class Builder {

        private int hid;
        private int wisdomType;
        private int wisdomTopType;
        private int wisdomSuggestType;
        private String wisdomName;
        private String wisdomIcon;

        private int andOrRun;
        private WisdomEffectiveTime effectiveTime;
        private int supportHomePage;

        private String relationWids;
        private String bindWids;


        /**
         * Lists start empty and keep entries in call order; nothing removes or merges entries, so
         * adding the same device twice gives two entries.
         */
        private List<WisdomCondition> conditionList = new ArrayList<>();
        private List<WisdomImplement> implementList = new ArrayList<>();

        public Builder setWisdomTopType(int wisdomTopType) {
            this.wisdomTopType = wisdomTopType;
            return this;
        }

        public Builder setWisdomSuggestType(int wisdomSuggestType) {
            this.wisdomSuggestType = wisdomSuggestType;
            return this;
        }


        public Builder setHid(int hid) {
            this.hid = hid;
            return this;
        }

        public Builder setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
            return this;
        }

        public Builder setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
            return this;
        }

        public Builder setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
            return this;
        }

        public Builder setAndOrRun(int andOrRun) {
            this.andOrRun = andOrRun;
            return this;
        }

        public Builder setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
            return this;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit in a call chain;
         * setAllDayEffective and setOtherEffective overwrite the same field.
         */
        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public Builder putWisdomConditionClick() {

            // The second constructor argument is the current user id here; the timer form passes 0
            // there and the device form passes the device id.
            int userId = GoodTimeSmartSDK.getInstance().getUserId();
            conditionList.add(new WisdomCondition(CONDITION_TYPE_CLICK, userId, null, null, null));
            return this;
        }

        /**
         * 定时
         *
         * @param timeInfo
         */
        public Builder putWisdomConditionTimer(TimeInfo timeInfo) {

            // Uses the three-argument WisdomCondition constructor with 0 in the id slot and the
            // TimeInfo as the only payload.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_TIMER, 0, timeInfo));
            return this;
        }

        /**
         * 设备联动
         *
         * @param did
         * @param conditionName
         * @param conditionValue
         * @param appointment
         */
        public Builder putWisdomCondition(int did, String conditionName, String conditionValue, String appointment) {

            // Argument order differs from this method's parameters: appointment goes before
            // conditionName and conditionValue.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_DEVICE, did, appointment, conditionName, conditionValue));
            return this;
        }

        /**
         * Deprecated name/value form; the overload taking a list of WisdomTrigger builds the same
         * IMPLEMENT_TYPE_DEVICE entry from triggers instead.
         */
        @Deprecated
        public Builder putWisdomImplement(int did, String implementName, String implementValue) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_DEVICE, did, implementName, implementValue));
            return this;
        }

        @Deprecated
        public Builder putWisdomGroupImplement(int gid, String implementName, String implementValue) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_GROUP, gid, implementName, implementValue));
            return this;
        }

        public Builder putWisdomImplement(int did, List<WisdomTrigger> triggers) {

            // Adds one entry per call however many triggers the list holds, so two calls for the
            // same device give two entries.
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_DEVICE, did, triggers));
            return this;
        }

        public Builder putWisdomGroupImplement(int gid, List<WisdomTrigger> triggers) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_GROUP, gid, triggers));
            return this;
        }


        /**
         * 关联一键执行
         *
         * @param wid
         * @param wisdomTrigger
         * @return
         */
        public Builder relationWisdomClickImplement(int wid, WisdomTrigger wisdomTrigger) {

            // Wraps the single trigger in a new list because WisdomImplement takes a list; the id
            // is another wisdom's id, not a device's.
            List<WisdomTrigger> wisdomTriggerList = new ArrayList<>();
            wisdomTriggerList.add(wisdomTrigger);
            WisdomImplement wisdomImplement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, wid, wisdomTriggerList);
            // Bind type 1 here; bindWisdomClickImplement builds the same entry with 2, the only
            // difference between the two methods.
            wisdomImplement.setBindWisdomType(1);
            implementList.add(wisdomImplement);

            return this;
        }

        /**
         * 联动场景
         *
         * @param wid
         * @param wisdomTrigger
         * @return
         */
        public Builder bindWisdomClickImplement(int wid, WisdomTrigger wisdomTrigger) {

            List<WisdomTrigger> wisdomTriggerList = new ArrayList<>();
            wisdomTriggerList.add(wisdomTrigger);
            WisdomImplement wisdomImplement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, wid, wisdomTriggerList);
            wisdomImplement.setBindWisdomType(2);
            implementList.add(wisdomImplement);

            return this;
        }

        /**
         * 全天都执行
         *
         * @return
         */
        public Builder setAllDayEffective() {

            // Repeats every day with start and end both 00:00 and type 1.
            effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);

            return this;
        }

        /**
         * 其他可执行类型
         *
         * @param repeat
         * @param startStr
         * @param endStr
         * @return
         */
        public Builder setOtherEffective(int repeat, String startStr, String endStr, int type) {

            // Replaces any earlier effective time; the strings and type are not parsed or checked
            // here.
            effectiveTime = new WisdomEffectiveTime(repeat, startStr, endStr, type);


            return this;
        }

        /**
         * Can be called more than once; each call makes a new WisdomBean from the current fields
         * but passes the same two list objects.
         */
        public WisdomModel create() {

            WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();

            wisdomBean.setHid(hid);
            wisdomBean.setAndOr(andOrRun);
            wisdomBean.setWisdomName(wisdomName);
            wisdomBean.setWisdomIcon(wisdomIcon);
            wisdomBean.setWisdomType(wisdomType);
            wisdomBean.setSupportHomePage(supportHomePage);
            wisdomBean.setEffectiveTime(effectiveTime);
            wisdomBean.setRelationWids(relationWids);
            wisdomBean.setBindWids(bindWids);
            wisdomBean.setWisdomSuggestType(wisdomSuggestType);
            wisdomBean.setWisdomTopType(wisdomTopType);

            return new WisdomModel(wisdomBean, conditionList, implementList);
        }
    }

}
