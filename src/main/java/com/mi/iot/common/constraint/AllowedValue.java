/*
 * Base for value constraints, where isValid needs both a DataFormat type check and a value check
 * defined by the subclass. The && skips the value check when the type check fails. With the no-arg
 * constructor, mDataFormat stays null until it is set.
 */
package com.mi.iot.common.constraint;

import com.mi.iot.common.instance.DataFormat;

public abstract class AllowedValue {

    protected DataFormat mDataFormat;

    public AllowedValue() {
    }

    public AllowedValue(DataFormat format) {
        mDataFormat = format;
    }

    public boolean isValid(Object value) {
        return isTypeValid(value) && isValueValid(value);
    }

    public boolean isTypeValid(Object value) {
        return mDataFormat.validate(value);
    }

    public abstract boolean isValueValid(Object value);

}
