/*
 * Connects LoginActivity's fields to the views of its layout and its one click handler, and undoes
 * that in unbind. The constructor looks each id up in the source view and stores the match on the
 * activity's fields. It keeps the Mi login button in viewBtMiLogin so unbind can remove the
 * listener it set. unbind then nulls both the activity's fields and its own.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

/**
 * Binds LoginActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtMiLogin;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so the activity must already have called setContentView, or every
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // rlCountry is taken as a plain View, so no type check is made on it.
    target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    // This button has no field on the activity; it is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.bt_mi_login, "method 'onClick'");
    viewBtMiLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Any unbind after the first throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setAccount = null;
    target.setPwd = null;
    target.tvForget = null;
    target.cbRememb = null;
    target.btLogin = null;
    target.btRegister = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.rlThird = null;

    // The anonymous listener holds the activity, so removing it stops the button from keeping the
    // activity alive.
    viewBtMiLogin.setOnClickListener(null);
    viewBtMiLogin = null;
  }
}
