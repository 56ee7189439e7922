/*
 * Wires the activity's package-private view fields to views found by resource id, and unbind
 * clears them again. Each lookup is required, so a missing id or wrong view type fails during
 * binding instead of later.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, as
   * it does in initView before ButterKnife.bind.
   */
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the given
    // class. The string names the field in that error.
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.set_pwd2 = Utils.findRequiredViewAsType(source, R.id.set_pwd2, "field 'set_pwd2'", SuperPasswordEditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    target.parent = Utils.findRequiredView(source, R.id.ll_parent, "field 'parent'");
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mWebVerify = Utils.findRequiredViewAsType(source, R.id.web_verify, "field 'mWebVerify'", WebView.class);
    target.rlParent = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setAccount = null;
    target.setCode = null;
    target.setPwd = null;
    target.btOk = null;
    target.set_pwd2 = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.parent = null;
    target.mItemTitle = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mWebVerify = null;
    target.rlParent = null;
  }
}
