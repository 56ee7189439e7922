/*
 * Same widget as SuperEditText but built from a separate layout; initView runs from the parent
 * constructor and must assign view before init reads its children.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dradafen.iot.R;

public class SuperPasswordEditText extends SuperEditText {


    public SuperPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void initView(Context context) {
        view = View.inflate(context, R.layout.view_super_password_edit_text, this);
    }
}
