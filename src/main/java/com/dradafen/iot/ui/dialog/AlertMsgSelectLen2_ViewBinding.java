/*
 * Fills AlertMsgSelectLen2's four TextView fields from the views under source, and clears them
 * again on unbind. The one-argument constructor looks them up in the dialog window's decor view,
 * so the dialog's content must be set before binding. unbind may run only once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds AlertMsgSelectLen2's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class AlertMsgSelectLen2_ViewBinding implements Unbinder {
  private AlertMsgSelectLen2 target;

  public AlertMsgSelectLen2_ViewBinding(AlertMsgSelectLen2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertMsgSelectLen2_ViewBinding(AlertMsgSelectLen2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, and names the field in the
    // message.
    target.mItem5m = Utils.findRequiredViewAsType(source, R.id.item_5m, "field 'mItem5m'", TextView.class);
    target.mItem10m = Utils.findRequiredViewAsType(source, R.id.item_10m, "field 'mItem10m'", TextView.class);
    target.mAlertCancel = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertMsgSelectLen2 target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem5m = null;
    target.mItem10m = null;
    target.mAlertCancel = null;
    target.mTitle = null;
  }
}
