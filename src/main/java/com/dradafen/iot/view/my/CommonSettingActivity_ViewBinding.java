/*
 * Connects five DeviceSettingItem rows and the tv_exit view of a CommonSettingActivity to its
 * fields and to one shared handler, onViewClicked(View). Each click passes the clicked view, so
 * the activity has to tell the six sources apart from that argument. The constructor keeps every
 * clickable view in its own field so that unbind can remove the listeners. Unbind clears the
 * activity's fields first, then the listeners, and may run only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds CommonSettingActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class CommonSettingActivity_ViewBinding implements Unbinder {
  private CommonSettingActivity target;

  /**
   * Each of these six fields holds a clicked view only so that unbind can detach its listener. All
   * of them are null again after unbind.
   */
  private View viewSiCache;
  private View viewSiManagerHome;
  private View viewSiManagerRoom;
  private View viewSiInfo;
  private View viewSiDeviceVoice;
  private View viewTvExit;

  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order. If any step throws, construction stops part way, and the fields
    // and listeners bound before it stay set on the activity.
    view = Utils.findRequiredView(source, R.id.si_manager_home, "field 'siManagerHome' and method 'onViewClicked'");
    target.siManagerHome = Utils.castView(view, R.id.si_manager_home, "field 'siManagerHome'", DeviceSettingItem.class);
    viewSiManagerHome = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled on the main thread. A fast double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_manager_room, "field 'siManagerRoom' and method 'onViewClicked'");
    target.siManagerRoom = Utils.castView(view, R.id.si_manager_room, "field 'siManagerRoom'", DeviceSettingItem.class);
    viewSiManagerRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_voice, "field 'siDeviceVoice' and method 'onViewClicked'");
    target.siDeviceVoice = Utils.castView(view, R.id.si_device_voice, "field 'siDeviceVoice'", DeviceSettingItem.class);
    viewSiDeviceVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_cache, "field 'siCache' and method 'onViewClicked'");
    target.siCache = Utils.castView(view, R.id.si_cache, "field 'siCache'", DeviceSettingItem.class);
    viewSiCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_info, "field 'siInfo' and method 'onViewClicked'");
    target.siInfo = Utils.castView(view, R.id.si_info, "field 'siInfo'", DeviceSettingItem.class);
    viewSiInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_exit has no field in the activity. Only its listener is bound, so this binding is the
    // only place the view is stored.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    // A second call to unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five rows with fields are cleared on the activity, because tv_exit never had one.
    target.siManagerHome = null;
    target.siManagerRoom = null;
    target.siDeviceVoice = null;
    target.siCache = null;
    target.siInfo = null;

    // Listeners are removed in field-declaration order, not binding order. The order has no
    // effect, since each view is handled on its own.
    viewSiCache.setOnClickListener(null);
    viewSiCache = null;
    viewSiManagerHome.setOnClickListener(null);
    viewSiManagerHome = null;
    viewSiManagerRoom.setOnClickListener(null);
    viewSiManagerRoom = null;
    viewSiInfo.setOnClickListener(null);
    viewSiInfo = null;
    viewSiDeviceVoice.setOnClickListener(null);
    viewSiDeviceVoice = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
  }
}
