package com.dradafen.iot.view.message;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds LoggerInfoFragment's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class LoggerInfoFragment_ViewBinding implements Unbinder {
  private LoggerInfoFragment target;

  public LoggerInfoFragment_ViewBinding(LoggerInfoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoggerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRvMsg = null;
  }
}
