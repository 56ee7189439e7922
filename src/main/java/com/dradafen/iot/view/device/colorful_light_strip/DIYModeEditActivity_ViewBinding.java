/*
 * Wires a DIYModeEditActivity to its layout. It looks up sixteen views by id and stores each in
 * the matching activity field. Eleven of them also get a debounced click listener that forwards to
 * the activity's single onClick method. The five others (the lightness seek bar, the animation
 * description text, the background layout and the two color lists) are only stored. unbind
 * reverses all of this. It may run once per binding; a second call throws.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class DIYModeEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is how unbind detects that it
   * already ran.
   */
  private DIYModeEditActivity target;

  /**
   * Each of these eleven fields keeps one view that received a click listener. unbind can then
   * detach the listeners after the activity's own fields have been cleared.
   */
  private View view7f0907fa;
  private View view7f090790;
  private View view7f090711;
  private View view7f090782;
  private View view7f0907a8;
  private View view7f090761;
  private View view7f090793;
  private View view7f09077d;
  private View view7f09077b;
  private View view7f09088f;
  private View view7f09077c;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the activity's
   * content. Binding before the layout is set makes the first required lookup fail.
   */
  public DIYModeEditActivity_ViewBinding(DIYModeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DIYModeEditActivity_ViewBinding(final DIYModeEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The description string is only used to name the
    // field and method in that failure's message.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onClick'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view7f0907fa = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on one of
    // these views triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same onClick with the tapped view, so the activity
        // has to tell the sources apart from that argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'mSsiName' and method 'onClick'");
    target.mSsiName = Utils.castView(view, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    view7f090790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_icon, "field 'mShowIcon' and method 'onClick'");
    target.mShowIcon = Utils.castView(view, R.id.show_icon, "field 'mShowIcon'", ImageView.class);
    view7f090711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'mSsiIcon' and method 'onClick'");
    target.mSsiIcon = Utils.castView(view, R.id.ssi_icon, "field 'mSsiIcon'", DeviceSettingItem.class);
    view7f090782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_style, "field 'mSsiStyle' and method 'onClick'");
    target.mSsiStyle = Utils.castView(view, R.id.ssi_style, "field 'mSsiStyle'", DeviceSettingItem.class);
    view7f0907a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_animation, "field 'mSsiAnimation' and method 'onClick'");
    target.mSsiAnimation = Utils.castView(view, R.id.ssi_animation, "field 'mSsiAnimation'", DeviceSettingItem.class);
    view7f090761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_part, "field 'mSsiPart' and method 'onClick'");
    target.mSsiPart = Utils.castView(view, R.id.ssi_part, "field 'mSsiPart'", DeviceSettingItem.class);
    view7f090793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_dot, "field 'mSsiDot' and method 'onClick'");
    target.mSsiDot = Utils.castView(view, R.id.ssi_dot, "field 'mSsiDot'", DeviceSettingItem.class);
    view7f09077d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_direction, "field 'mSsiDirection' and method 'onClick'");
    target.mSsiDirection = Utils.castView(view, R.id.ssi_direction, "field 'mSsiDirection'", DeviceSettingItem.class);
    view7f09077b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onClick'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    view7f09088f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar and description text are bound without a click listener. Any interaction
    // handling for them must be set up by the activity.
    target.mSbDiyLightness = Utils.findRequiredViewAsType(source, R.id.sb_diy_lightness, "field 'mSbDiyLightness'", SeekBar.class);
    target.mTvDespAnimation = Utils.findRequiredViewAsType(source, R.id.tv_desp_animation, "field 'mTvDespAnimation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_display_way, "field 'mSsiDisplayWay' and method 'onClick'");
    target.mSsiDisplayWay = Utils.castView(view, R.id.ssi_display_way, "field 'mSsiDisplayWay'", DeviceSettingItem.class);
    view7f09077c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background layout and the two color RecyclerViews are field-only bindings as well.
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mRvBgColor = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'mRvBgColor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DIYModeEditActivity target = this.target;
    // A second unbind, or unbind on an already cleared binding, throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a later call hits the check above.
    this.target = null;

    // Nulling the activity's fields releases its references to the views bound in the constructor.
    target.mTbMenu = null;
    target.mSsiName = null;
    target.mShowIcon = null;
    target.mSsiIcon = null;
    target.mSsiStyle = null;
    target.mSsiAnimation = null;
    target.mSsiPart = null;
    target.mSsiDot = null;
    target.mSsiDirection = null;
    target.mTvDeviceDelete = null;
    target.mSbDiyLightness = null;
    target.mTvDespAnimation = null;
    target.mSsiDisplayWay = null;
    target.llBackground = null;
    target.mRvColor = null;
    target.mRvBgColor = null;

    // The anonymous listeners capture the activity. Removing them stops the views from keeping the
    // activity reachable after unbind.
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
    view7f090790.setOnClickListener(null);
    view7f090790 = null;
    view7f090711.setOnClickListener(null);
    view7f090711 = null;
    view7f090782.setOnClickListener(null);
    view7f090782 = null;
    view7f0907a8.setOnClickListener(null);
    view7f0907a8 = null;
    view7f090761.setOnClickListener(null);
    view7f090761 = null;
    view7f090793.setOnClickListener(null);
    view7f090793 = null;
    view7f09077d.setOnClickListener(null);
    view7f09077d = null;
    view7f09077b.setOnClickListener(null);
    view7f09077b = null;
    view7f09088f.setOnClickListener(null);
    view7f09088f = null;
    view7f09077c.setOnClickListener(null);
    view7f09077c = null;
  }
}
