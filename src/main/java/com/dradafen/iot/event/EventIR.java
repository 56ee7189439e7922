/*
 * Event subclass that carries an infrared match code. Besides the base payload it holds a did, a
 * code type and the code string, which are set through the setters after construction.
 * INFORM_IR_CODE, 80001, is the code for that notice.
 */
package com.dradafen.iot.event;

public class EventIR extends BzBaseEvent {

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getCodeString() {
        return codeString;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    /**
     * Package-private and set by no constructor, so did and codeType read 0, and codeString null,
     * until the setters run.
     */
    int did;
    int codeType;
    String codeString;
    /**
     * 通知匹配码
     */
    public static final int INFORM_IR_CODE = 1000 * 80 + 1;

    public EventIR() {
        super();
    }

    public EventIR(int what) {
        super(what);
    }

    public EventIR(int what, String hint) {
        super(what, hint);
    }
}
