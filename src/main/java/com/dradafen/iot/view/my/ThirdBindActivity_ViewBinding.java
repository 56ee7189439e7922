/*
 * Binds a ThirdBindActivity's set_account and set_pwd edit fields, its bt_login Button and its
 * tv_country label. Clicks from bt_login, bt_register and rl_country go to onClick(View).
 * bt_register and rl_country are wired for clicks only and have no activity fields. The
 * constructor keeps the three clicked views so that unbind can detach their listeners after
 * nulling the four activity fields.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;

/**
 * Binds ThirdBindActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ThirdBindActivity_ViewBinding implements Unbinder {
  private ThirdBindActivity target;

  private View viewBtLogin;
  private View viewBtRegister;
  private View viewRlCountry;

  public ThirdBindActivity_ViewBinding(ThirdBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdBindActivity_ViewBinding(final ThirdBindActivity target, View source) {
    this.target = target;

    View view;
    // set_account must be a SuperEditText and set_pwd a SuperPasswordEditText; any other type
    // makes the typed lookup throw.
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperPasswordEditText.class);
    // bt_login is both stored on the activity and given a listener, so its error message names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick with the clicked view, which leaves the
        // activity to branch on it.
        target.onClick(p0);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    viewBtRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_country, "method 'onClick'");
    viewRlCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdBindActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setAccount = null;
    target.setPwd = null;
    target.btLogin = null;
    target.tvCountry = null;

    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewBtRegister.setOnClickListener(null);
    viewBtRegister = null;
    viewRlCountry.setOnClickListener(null);
    viewRlCountry = null;
  }
}
