/*
 * Binds the views of the connected-device details screen to fields of its activity, wires four of
 * them to the activity's single click handler, and undoes all of it on unbind. The constructor
 * looks up each view by id in a source view, casts it to the field's type and stores it on the
 * target. The clickable views are also kept in private fields so that unbind can detach their
 * listeners. unbind works only once per binding; a second call throws.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class RouterConnectedDeviceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private RouterConnectedDeviceDetailsActivity target;

  /**
   * These four View fields exist only so unbind can find the views whose click listeners it must
   * remove.
   */
  private View ssiUpdateNameView;

  private View ssiSpeedLimitView;

  private View ssiChildrenConnectView;

  private View btnDeleteView;

  @UiThread
  public RouterConnectedDeviceDetailsActivity_ViewBinding(
      RouterConnectedDeviceDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterConnectedDeviceDetailsActivity_ViewBinding(
      final RouterConnectedDeviceDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
    // findRequiredView throws if the id is absent, and the description names the field and method
    // for that error. The raw view is kept separately from the cast field because the listener
    // must be set on it.
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    ssiUpdateNameView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the four clickable views calls the same onViewClicked with the clicked view, so
        // the activity must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // This item is bound as a field only; clicks on it are not routed to onViewClicked.
    target.mSsiAllowConnect = Utils.findRequiredViewAsType(source, R.id.ssi_allow_connect, "field 'mSsiAllowConnect'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit' and method 'onViewClicked'");
    target.mSsiSpeedLimit = Utils.castView(view, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit'", DeviceSettingItem.class);
    ssiSpeedLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_children_connect, "field 'mSsiChildrenConnect' and method 'onViewClicked'");
    target.mSsiChildrenConnect = Utils.castView(view, R.id.ssi_children_connect, "field 'mSsiChildrenConnect'", DeviceSettingItem.class);
    ssiChildrenConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAccessType = Utils.findRequiredViewAsType(source, R.id.tv_access_type, "field 'mTvAccessType'", TextView.class);
    target.mTvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'mTvMacAddress'", TextView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterConnectedDeviceDetailsActivity target = this.target;
    // A second unbind fails here instead of nulling fields on a target that may already be
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.mTvDownloadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mSsiUpdateName = null;
    target.mSsiAllowConnect = null;
    target.mSsiSpeedLimit = null;
    target.mSsiChildrenConnect = null;
    target.mBtnDelete = null;
    target.mTvAccessType = null;
    target.mTvMacAddress = null;
    target.mTvOnline = null;
    target.mTvIpAddress = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ssiUpdateNameView.setOnClickListener(null);
    ssiUpdateNameView = null;
    ssiSpeedLimitView.setOnClickListener(null);
    ssiSpeedLimitView = null;
    ssiChildrenConnectView.setOnClickListener(null);
    ssiChildrenConnectView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
