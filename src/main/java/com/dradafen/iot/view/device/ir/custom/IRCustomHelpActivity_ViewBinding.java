package com.dradafen.iot.view.device.ir.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds IRCustomHelpActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class IRCustomHelpActivity_ViewBinding implements Unbinder {
  private IRCustomHelpActivity target;

  public IRCustomHelpActivity_ViewBinding(IRCustomHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRCustomHelpActivity_ViewBinding(IRCustomHelpActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    IRCustomHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
