/*
 * Binds AlertRouterLoginDialog's annotated fields to views found under a source view and routes
 * clicks on both buttons to its onViewClicked. unbind clears those fields and the click listeners
 * and works only once; a second call throws IllegalStateException.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class AlertRouterLoginDialog_ViewBinding implements Unbinder {
  private AlertRouterLoginDialog target;

  private View alertCancelView;

  private View alertOkView;

  public AlertRouterLoginDialog_ViewBinding(AlertRouterLoginDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlertRouterLoginDialog_ViewBinding(final AlertRouterLoginDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearableEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearableEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    // Kept so that unbind can remove the listener later.
    alertCancelView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    alertOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertRouterLoginDialog target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPassword = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;

    alertCancelView.setOnClickListener(null);
    alertCancelView = null;
    alertOkView.setOnClickListener(null);
    alertOkView = null;
  }
}
