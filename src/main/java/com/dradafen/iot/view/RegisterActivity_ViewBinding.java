/*
 * Connects RegisterActivity's form, country, dialog and web-verification fields to views looked up
 * by id under a source view, and sends clicks on the can't-get-code text to the activity's
 * onViewClicked. The one-argument constructor uses the activity window's decor view as that
 * source. Each lookup is required, so a missing id or wrong view type stops construction with a
 * message naming the field. After construction, unbind may run once: it nulls every bound field
 * and detaches the click listener, and a second call throws.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the clicked view apart from the activity field so unbind can still detach its listener
   * after target.mTvCantGetCode is nulled.
   */
  private View mTvCantGetCodeView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setPwdAffirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_affirm, "field 'setPwdAffirm'", SuperEditText.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.tv_cant_get_code, "field 'mTvCantGetCode' and method 'onViewClicked'");
    target.mTvCantGetCode = Utils.castView(view, R.id.tv_cant_get_code, "field 'mTvCantGetCode'", TextView.class);
    mTvCantGetCodeView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // rlCountry, mLine and rlParent are bound as plain View with no cast, so any view type at
    // those ids is accepted.
    target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mWebVerify = Utils.findRequiredViewAsType(source, R.id.web_verify, "field 'mWebVerify'", WebView.class);
    target.rlParent = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice is a misuse and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields so that a later unbind sees null and
    // throws.
    this.target = null;

    target.setAccount = null;
    target.setCode = null;
    target.setPwd = null;
    target.setPwdAffirm = null;
    target.btRegister = null;
    target.tvProtocol = null;
    target.mCbAgree = null;
    target.mTvCantGetCode = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.mItemTitle = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mWebVerify = null;
    target.rlParent = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    mTvCantGetCodeView.setOnClickListener(null);
    mTvCantGetCodeView = null;
  }
}
