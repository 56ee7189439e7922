/*
 * Attaches RouterSpeedLimitActivity's fields to views under a root view and routes clicks on the
 * toggle image and toolbar menu to onViewClicked. The required-view lookups throw if an id is
 * missing or has the wrong type. unbind releases fields and listeners and may run only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class RouterSpeedLimitActivity_ViewBinding implements Unbinder {
  private RouterSpeedLimitActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0903ab;

  private View view7f0907fa;

  public RouterSpeedLimitActivity_ViewBinding(RouterSpeedLimitActivity target) {
    // This constructor uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RouterSpeedLimitActivity_ViewBinding(final RouterSpeedLimitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
    target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
    view7f0903ab = view;
    // A debouncing listener, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", ClearableEditText.class);
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", ClearableEditText.class);
    // tb_menu is only a click target, never stored in a field; onViewClicked tells it apart by id.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f0907fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouterSpeedLimitActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToggleButton = null;
    target.mTvUploadSpeed = null;
    target.mTvDownloadSpeed = null;

    // Clearing listeners stops these views from keeping the activity reachable.
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
  }
}
