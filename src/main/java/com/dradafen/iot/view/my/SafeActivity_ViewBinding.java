/*
 * View binding for SafeActivity: the constructor finds the three password fields and the OK button
 * by id and stores them in the activity's fields. unbind clears them, and calling it a second time
 * throws IllegalStateException. The one-argument constructor searches from the window's decor
 * view.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperPasswordEditText2;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  public SafeActivity_ViewBinding(SafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(SafeActivity target, View source) {
    this.target = target;

    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", SuperPasswordEditText2.class);
    target.etPwdNov = Utils.findRequiredViewAsType(source, R.id.et_pwd_nov, "field 'etPwdNov'", SuperPasswordEditText2.class);
    target.etPwdAffirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_affirm, "field 'etPwdAffirm'", SuperPasswordEditText2.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdOld = null;
    target.etPwdNov = null;
    target.etPwdAffirm = null;
    target.btOk = null;
  }
}
