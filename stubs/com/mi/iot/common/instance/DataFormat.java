// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): the MIoT spec value formats, with a real type and range check.
package com.mi.iot.common.instance;

/**
 * Maps MIoT spec format names to formats and checks a value against one. validate rejects null and
 * accepts only the matching boxed types. For integer formats it also checks the range, so UINT8
 * takes 255 but not 256 or -1, and INT64 takes any Integer, Long, Short or Byte.
 */
public enum DataFormat {
    BOOL("bool"),
    UINT8("uint8"),
    UINT16("uint16"),
    UINT32("uint32"),
    INT8("int8"),
    INT16("int16"),
    INT32("int32"),
    INT64("int64"),
    FLOAT("float"),
    STRING("string");

    private final String text;

    DataFormat(String text) {
        this.text = text;
    }

    /** Null for an unknown name. */
    public static DataFormat retrieveType(String text) {
        for (DataFormat format : values()) {
            if (format.text.equals(text)) {
                return format;
            }
        }
        return null;
    }

    public boolean validate(Object value) {
        if (value == null) {
            return false;
        }
        switch (this) {
            case BOOL:
                return value instanceof Boolean;
            case STRING:
                return value instanceof String;
            case FLOAT:
                return value instanceof Float || value instanceof Double;
            default:
                if (!(value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)) {
                    return false;
                }
                long v = ((Number) value).longValue();
                switch (this) {
                    case UINT8:
                        return v >= 0 && v <= 0xFF;
                    case UINT16:
                        return v >= 0 && v <= 0xFFFF;
                    case UINT32:
                        return v >= 0 && v <= 0xFFFFFFFFL;
                    case INT8:
                        return v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE;
                    case INT16:
                        return v >= Short.MIN_VALUE && v <= Short.MAX_VALUE;
                    case INT32:
                        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE;
                    default:
                        return true;
                }
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
