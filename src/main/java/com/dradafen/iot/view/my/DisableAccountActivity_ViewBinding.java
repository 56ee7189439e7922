/*
 * Binds DisableAccountActivity's btOk field to the bt_ok view. It looks the view up in the given
 * source view, or in the activity window's decor view when no source is passed. unbind clears the
 * field again.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DisableAccountActivity_ViewBinding implements Unbinder {
  private DisableAccountActivity target;

  public DisableAccountActivity_ViewBinding(DisableAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisableAccountActivity_ViewBinding(DisableAccountActivity target, View source) {
    this.target = target;

    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    DisableAccountActivity target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
  }
}
