/*
 * Looks up four TextViews and a SmartRefreshLayout in EyeProtectedActivity's layout and stores
 * them in its fields. There are no click bindings, so unbind only has to clear those five fields.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds EyeProtectedActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class EyeProtectedActivity_ViewBinding implements Unbinder {
  private EyeProtectedActivity target;

  public EyeProtectedActivity_ViewBinding(EyeProtectedActivity target) {
    // The search root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EyeProtectedActivity_ViewBinding(EyeProtectedActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mTvTime if tv_time is missing or is not a TextView, so a
    // layout mismatch fails here at bind time.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'mTvStudyNum'", TextView.class);
    target.mTvStudyAvarge = Utils.findRequiredViewAsType(source, R.id.tv_study_avarge, "field 'mTvStudyAvarge'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EyeProtectedActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvTotalTime = null;
    target.mTvStudyNum = null;
    target.mTvStudyAvarge = null;
    target.mRefreshLayout = null;
  }
}
