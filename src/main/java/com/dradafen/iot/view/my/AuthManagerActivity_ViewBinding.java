/*
 * Wires the si_auth_mi item of an AuthManagerActivity to its siAuthMi field and sends its clicks
 * to the activity's no-argument onClick. The constructor sets the field and keeps the view so that
 * unbind can later detach the listener. Unbind clears both and marks the binding as spent, so it
 * may run only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds AuthManagerActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class AuthManagerActivity_ViewBinding implements Unbinder {
  private AuthManagerActivity target;

  private View viewSiAuthMi;

  public AuthManagerActivity_ViewBinding(AuthManagerActivity target) {
    // The lookup uses the window's decor view as its root. The activity's layout must already be
    // set, or finding si_auth_mi throws.
    this(target, target.getWindow().getDecorView());
  }

  public AuthManagerActivity_ViewBinding(final AuthManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.si_auth_mi, "field 'siAuthMi' and method 'onClick'");
    target.siAuthMi = Utils.castView(view, R.id.si_auth_mi, "field 'siAuthMi'", DeviceSettingItem.class);
    viewSiAuthMi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siAuthMi = null;

    viewSiAuthMi.setOnClickListener(null);
    viewSiAuthMi = null;
  }
}
