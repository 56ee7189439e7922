package com.dradafen.iot.ui.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar: Material's TabLayout under the app's own name (its Tab and
 * OnTabSelectedListener are Material's, reached through this name).
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
