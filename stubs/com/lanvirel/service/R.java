// Stand-in for the resource class of the Xiaomi Miot SDK's view library (not served here). The
// one view of it the app keeps, ListItemView, reads the ListItemView attributes the app declares
// itself, so these point at the app's own R.
package com.lanvirel.service;

public final class R {
    public static final class styleable {
        public static final int[] ListItemView = com.dradafen.iot.R.styleable.ListItemView;
        public static final int ListItemView_position = com.dradafen.iot.R.styleable.ListItemView_position;
    }
}
