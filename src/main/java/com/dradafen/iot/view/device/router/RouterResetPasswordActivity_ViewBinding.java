/*
 * Binds RouterResetPasswordActivity's menu button and three password fields to views under a root
 * view, the window's decor view by default. tb_menu is looked up once and used both as the mTbMenu
 * field, after a type-checked cast to TextView, and as the target of a debounced click listener
 * that calls onViewClicked. unbind nulls all four fields and detaches that listener. Calling it
 * twice throws IllegalStateException.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperPasswordEditText2;

public class RouterResetPasswordActivity_ViewBinding implements Unbinder {
  private RouterResetPasswordActivity target;

  private View view2131298298;

  public RouterResetPasswordActivity_ViewBinding(RouterResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouterResetPasswordActivity_ViewBinding(RouterResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    // Kept so unbind can remove the click listener from the same view.
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEtPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'mEtPwdOld'", SuperPasswordEditText2.class);
    target.mEtPwdNov = Utils.findRequiredViewAsType(source, R.id.et_pwd_nov, "field 'mEtPwdNov'", SuperPasswordEditText2.class);
    target.mEtPwdAffirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_affirm, "field 'mEtPwdAffirm'", SuperPasswordEditText2.class);
  }

  @Override
  public void unbind() {
    RouterResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mEtPwdOld = null;
    target.mEtPwdNov = null;
    target.mEtPwdAffirm = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
