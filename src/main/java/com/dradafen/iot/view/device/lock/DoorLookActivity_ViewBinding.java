/*
 * Connects DoorLookActivity's fields and click handling to a view tree. The constructor looks up
 * each required id under the source view, casts it, and stores it in the matching activity field.
 * For the setting icon and the four menu items it also installs a debouncing click listener that
 * forwards to onViewClicked. The one-argument constructor uses the activity window's decor view as
 * the source. unbind undoes all of this and may be called only once.
 */
package com.dradafen.iot.view.device.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class DoorLookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DoorLookActivity target;

  /**
   * The five clickable views are kept so that unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View tbSettingView;
  private View impUsrMgrView;
  private View impSecretView;
  private View impDeviceRecordView;
  private View impDeviceWarnView;

  public DoorLookActivity_ViewBinding(DoorLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorLookActivity_ViewBinding(final DoorLookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type, so a layout mismatch fails at bind time rather than on first
    // use.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // For clickable ids the view is found first and then cast, so the same reference can both fill
    // the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'tbSetting' and method 'onViewClicked'");
    target.tbSetting = Utils.castView(view, R.id.tb_setting, "field 'tbSetting'", ImageView.class);
    tbSettingView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // rapid double tap forwards only one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_menu is bound as a field only, and no click listener is set on it here.
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_usr_mgr, "field 'mImpUsrMgr' and method 'onViewClicked'");
    target.mImpUsrMgr = Utils.castView(view, R.id.imp_usr_mgr, "field 'mImpUsrMgr'", ImpStateItem.class);
    impUsrMgrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_secret, "field 'mImpSecret' and method 'onViewClicked'");
    target.mImpSecret = Utils.castView(view, R.id.imp_secret, "field 'mImpSecret'", ImpStateItem.class);
    impSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_device_record, "field 'mImpDeviceRecord' and method 'onViewClicked'");
    target.mImpDeviceRecord = Utils.castView(view, R.id.imp_device_record, "field 'mImpDeviceRecord'", ImpStateItem.class);
    impDeviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_device_warn, "field 'mImpDeviceWarn' and method 'onViewClicked'");
    target.mImpDeviceWarn = Utils.castView(view, R.id.imp_device_warn, "field 'mImpDeviceWarn'", ImpStateItem.class);
    impDeviceWarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoorLookActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to its views, and any later access
    // to them throws NullPointerException.
    target.tbBack = null;
    target.tbTitle = null;
    target.tbSetting = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.ivBattery = null;
    target.ivIcon = null;
    target.ivCircle = null;
    target.rlIcon = null;
    target.tvHint = null;
    target.tvState = null;
    target.rlState = null;
    target.tvCountdown = null;
    target.llBg = null;
    target.mImpUsrMgr = null;
    target.mImpSecret = null;
    target.mImpDeviceRecord = null;
    target.mImpDeviceWarn = null;

    // The listeners are removed because each anonymous listener captures target, and removing them
    // stops the views from holding the activity.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    impUsrMgrView.setOnClickListener(null);
    impUsrMgrView = null;
    impSecretView.setOnClickListener(null);
    impSecretView = null;
    impDeviceRecordView.setOnClickListener(null);
    impDeviceRecordView = null;
    impDeviceWarnView.setOnClickListener(null);
    impDeviceWarnView = null;
  }
}
