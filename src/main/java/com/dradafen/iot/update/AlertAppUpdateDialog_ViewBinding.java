/*
 * Connects the view fields of an AlertAppUpdateDialog to views in its window by id, and clears
 * them again on unbind.
 */
package com.dradafen.iot.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertAppUpdateDialog_ViewBinding implements Unbinder {
  private AlertAppUpdateDialog target;

  public AlertAppUpdateDialog_ViewBinding(AlertAppUpdateDialog target) {
    // Searches the dialog window's decor view, so that window must already hold the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlertAppUpdateDialog_ViewBinding(AlertAppUpdateDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws, and the message names the
    // field.
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'mAlertTitle'", TextView.class);
    target.mAlertUpdateInfo = Utils.findRequiredViewAsType(source, R.id.alert_update_info, "field 'mAlertUpdateInfo'", TextView.class);
    target.mAlertContent = Utils.findRequiredViewAsType(source, R.id.alert_content, "field 'mAlertContent'", TextView.class);
    target.mAlertCancel = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mAlertForceUpdate = Utils.findRequiredViewAsType(source, R.id.alert_force_update, "field 'mAlertForceUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertAppUpdateDialog target = this.target;
    // A second unbind throws instead of doing nothing. The target reference is dropped before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null until they are bound again.
    target.mAlertTitle = null;
    target.mAlertUpdateInfo = null;
    target.mAlertContent = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;
    target.mAlertForceUpdate = null;
  }
}
