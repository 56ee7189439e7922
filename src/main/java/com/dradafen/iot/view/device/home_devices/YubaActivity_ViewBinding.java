/*
 * Connects YubaActivity's annotated fields to the views in its layout and routes clicks on the
 * settings button to onViewClicked. The constructor finds each view by id and casts it to the
 * field's type. unbind later clears every field and removes the click listener. One binding
 * instance serves one activity, and unbind can succeed only once.
 */
package com.dradafen.iot.view.device.home_devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class YubaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private YubaActivity target;

  /**
   * Kept apart from the activity field because unbind must still reach this view to detach its
   * listener after the activity's fields are nulled.
   */
  private View tbSettingView;

  public YubaActivity_ViewBinding(YubaActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YubaActivity_ViewBinding(final YubaActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the expected class,
    // and the error message names the field.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // tb_setting is fetched untyped first, so the same View can be stored and given a listener as
    // well as cast into the activity field.
    View view = Utils.findRequiredView(source, R.id.tb_setting, "field 'tbSetting' and method 'onViewClicked'");
    target.tbSetting = Utils.castView(view, R.id.tb_setting, "field 'tbSetting'", ImageView.class);
    tbSettingView = view;
    // The debouncing listener filters rapid repeat clicks, on top of the 300 ms check inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rbLight = Utils.findRequiredViewAsType(source, R.id.rb_light, "field 'rbLight'", RadioButton.class);
    target.rbNight = Utils.findRequiredViewAsType(source, R.id.rb_night, "field 'rbNight'", RadioButton.class);
    target.rgLight = Utils.findRequiredViewAsType(source, R.id.rg_light, "field 'rgLight'", RadioGroup.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
    target.rlTempParent = Utils.findRequiredViewAsType(source, R.id.rl_temp_parent, "field 'rlTempParent'", RelativeLayout.class);
    target.impOnoff = Utils.findRequiredViewAsType(source, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    target.impAir = Utils.findRequiredViewAsType(source, R.id.imp_air, "field 'impAir'", ImpStateItem.class);
    target.impDry = Utils.findRequiredViewAsType(source, R.id.imp_dry, "field 'impDry'", ImpStateItem.class);
    target.impNaturalWind = Utils.findRequiredViewAsType(source, R.id.imp_natural_wind, "field 'impNaturalWind'", ImpStateItem.class);
    target.impWeakWarm = Utils.findRequiredViewAsType(source, R.id.imp_weak_warm, "field 'impWeakWarm'", ImpStateItem.class);
    target.impStrongWarm = Utils.findRequiredViewAsType(source, R.id.imp_strong_warm, "field 'impStrongWarm'", ImpStateItem.class);
    target.impLeaf = Utils.findRequiredViewAsType(source, R.id.imp_leaf, "field 'impLeaf'", ImpStateItem.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
  }

  @Override
  public void unbind() {
    YubaActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its bound views.
    target.tbBack = null;
    target.tbTitle = null;
    target.tbSetting = null;
    target.tbShare = null;
    target.tbMenu = null;
    target.tvState = null;
    target.rbLight = null;
    target.rbNight = null;
    target.rgLight = null;
    target.ptvLight = null;
    target.sbLight = null;
    target.rlLight = null;
    target.ptvTemp = null;
    target.sbTemp = null;
    target.rlTemp = null;
    target.rlTempParent = null;
    target.impOnoff = null;
    target.impAir = null;
    target.impDry = null;
    target.impNaturalWind = null;
    target.impWeakWarm = null;
    target.impStrongWarm = null;
    target.impLeaf = null;
    target.llMode = null;
    target.mTvOffline = null;

    // Removing the listener cuts the link from the button back to the activity through the
    // anonymous listener's captured target.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
