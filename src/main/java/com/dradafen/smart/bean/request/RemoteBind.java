/*
 * Holds the binding data for one key, with a mix of read-only, write-only and read-write fields.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

/**
 * The devices bound to one key of a wireless panel. isDC comes from the server; failDids are the
 * devices the server could not bind.
 */
public class RemoteBind {
    private int did;
    private String rcId;
    private String name;
    /**
     * type has a setter but no getter, so it can be set but not read back through this class.
     */
    private int type;
    /**
     * list, addDids and delDids are separate lists; nothing here keeps them consistent with each
     * other.
     */
    private List<Integer> list;
    /**
     * isDC has no setter, so code using this class can only read it.
     */
    private boolean isDC;
    private List<Integer> addDids;
    private List<Integer> delDids;
    /**
     * failDids has only a setter, so this class gives no way to read it back.
     */
    private List<Integer> failDids;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public boolean isDC() {
        return isDC;
    }

    public List<Integer> getAddDids() {
        return addDids;
    }

    public void setAddDids(List<Integer> addDids) {
        this.addDids = addDids;
    }

    public List<Integer> getDelDids() {
        return delDids;
    }

    public void setDelDids(List<Integer> delDids) {
        this.delDids = delDids;
    }

    public void setFailDids(List<Integer> failDids) {
        this.failDids = failDids;
    }
}
