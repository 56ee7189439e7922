/*
 * Base payload for the app's event messages. An integer code, what, selects the action, and an
 * optional hint, text, object, flag, source and subtype travel with it. Subclasses declare their
 * own code constants and pass them to the package-private constructors. Callers then chain the
 * append methods to attach data, and readers use the getters.
 */
package com.dradafen.iot.event;

public class BzBaseEvent {
    /**
     * 请求数据
     */
    public static final int REQUEST_DATA = 1;
    /**
     * 刷新UI
     */
    public static final int REFRESH_VIEW = 2;
    /**
     * 请刷新
     */
    public static final int UPDATE = 3;

    /**
     * 请修改名称
     */
    public static final int UPDATE_NAME = 4;

    /**
     * 请删除
     */
    public static final int DELETE = 5;

    /**
     * 请添加
     */
    public static final int ADDED = 6;

    /**
     * 请求查询
     */
    public static final int QUERY = 7;

    /**
     * Set only by the constructors and never changed afterwards. The public no-argument
     * constructor leaves it at 0, which matches none of the codes here.
     */
    private int what;
    /**
     * Public and mutable, unlike the other fields, so it can be assigned directly as well as
     * through the two-argument constructor.
     */
    public String hint;
    public BzBaseEvent() {
    }
    /**
     * Package-private, so only classes in this package, such as the subclasses, can set the code.
     */
    BzBaseEvent(int what) {
        this.what = what;
    }

    BzBaseEvent(int what, String hint) {
        this.what = what;
        this.hint = hint;
    }
    private String msg;
    private Object object;
    private boolean is;
    private String sourceFrom;
    private int subType;


    /**
     * Java picks this overload for a String argument because String is more specific than Object.
     * A String held in an Object-typed variable goes to append(Object) instead and lands in
     * object, not msg.
     */
    public BzBaseEvent append(String msg) {
        this.msg = msg;
        return this;
    }

    public BzBaseEvent append(Object result) {
        this.object = result;
        return this;
    }

    /**
     * A boolean argument binds here without boxing, not to append(Object). Each append overwrites
     * any earlier value and returns this, so calls can be chained.
     */
    public BzBaseEvent append(boolean is) {
        this.is = is;
        return this;
    }

    /**
     * 事件来源 ，防止同类事件相互影响
     *
     * @param sourceFrom
     * @return
     */
    public BzBaseEvent appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    /**
     * 事件具体回调类型
     *
     * @param subType
     * @return
     */
    public BzBaseEvent appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    @Override
    public String toString() {
        // Labels itself EventMsgObject whatever the runtime subclass is.
        final StringBuffer sb = new StringBuffer("EventMsgObject{");
        sb.append("what=").append(what);
        sb.append(", hint='").append(hint).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", object=").append(object);
        sb.append(", is=").append(is);
        sb.append(", sourceFrom=").append(sourceFrom);
        sb.append(", subType=").append(subType);
        sb.append('}');
        return sb.toString();
    }

    public int getWhat() {
        return what;
    }

    public String getHint() {
        return hint;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }

    public boolean isIs() {
        return is;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public int getSubType() {
        return subType;
    }
}
