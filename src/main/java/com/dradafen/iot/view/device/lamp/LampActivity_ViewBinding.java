/*
 * Connects LampActivity's annotated fields and click handler to the views of a layout, as
 * ButterKnife's Unbinder implementation for that activity. The constructor looks up each required
 * view by id and casts it into the activity's field. For six views it also attaches a debouncing
 * listener that forwards to onViewClicked, and keeps each of those views in a field of its own.
 * unbind clears every field and listener and may run only once.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LampActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private LampActivity target;

  /**
   * Each of the six View fields holds one clickable view so unbind can later remove its listener.
   */
  private View view2131297143;

  private View view2131296923;

  private View view2131296927;

  private View view2131296894;

  private View view2131296934;

  private View view2131298301;

  public LampActivity_ViewBinding(LampActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // LampActivity calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LampActivity_ViewBinding(final LampActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is of another type; the quoted text names the
    // field in that error message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    // Views that also have a click handler are found as plain Views first, so one lookup serves
    // both the cast into the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    view2131297143 = view;
    // DebouncingOnClickListener drops a click that follows another within the same main-thread
    // frame, so a quick double tap forwards once and a toggle command is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The power, rest, auto-light and timer items follow the same pattern; all of them share
    // onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpRest' and method 'onViewClicked'");
    target.mImpRest = Utils.castView(view, R.id.imp_rest, "field 'mImpRest'", ImpStateItem.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_auto_light, "field 'mImpAutoLight' and method 'onViewClicked'");
    target.mImpAutoLight = Utils.castView(view, R.id.imp_auto_light, "field 'mImpAutoLight'", ImpStateItem.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only read and written by LampActivity, so no listener is attached to them.
    target.mTvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTvLearn'", TextView.class);
    target.mTvNightLight = Utils.findRequiredViewAsType(source, R.id.tv_night_light, "field 'mTvNightLight'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mRlOnoff = Utils.findRequiredViewAsType(source, R.id.rl_onoff, "field 'mRlOnoff'", RelativeLayout.class);
    target.mTvYedeng = Utils.findRequiredViewAsType(source, R.id.tv_yedeng, "field 'mTvYedeng'", TextView.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    // tb_setting is bound for its click only; LampActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LampActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // LampActivity would throw NullPointerException.
    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mIvLightOnoff = null;
    target.mImpOnoff = null;
    target.mImpRest = null;
    target.mImpAutoLight = null;
    target.mImpTimer = null;
    target.mTvLearn = null;
    target.mTvNightLight = null;
    target.mTvLight = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mRlOnoff = null;
    target.mTvYedeng = null;
    target.mIvOffState = null;
    target.mRlDeviceOffline = null;

    // Each listener is detached before its view reference is dropped, so the views no longer point
    // back to the activity.
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
  }
}
