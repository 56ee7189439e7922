/*
 * Variant of SuperEditText inflating its own second layout, which must contain the child ids and
 * the super_content tag that init looks up.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dradafen.iot.R;

public class SuperPasswordEditText2 extends SuperEditText {


    public SuperPasswordEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void initView(Context context) {
        view = View.inflate(context, R.layout.view_super_password_edit_text2, this);
    }
}
