/*
 * Ties the show edit screen's views to its activity in one pass over the layout. Sixteen views are
 * stored in the activity's fields, and fourteen of them also get debounced click listeners. Eleven
 * of those listeners route to onViewClicked(View), while the ssi_direct, ssi_temp_grad and
 * ssi_step_circle items route to onViewClicked2(View), so those three are handled by a separate
 * method. The clicked views are also kept in this class's own fields, because unbind needs them to
 * remove the listeners after it has cleared the activity's fields.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds ShowEditActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ShowEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null value marks the binding as already released.
   */
  private ShowEditActivity target;

  /**
   * Fourteen views that carry listeners, one per field, read only by unbind; view2131298298 holds
   * the tb_menu view and the others follow their ids.
   */
  private View view2131298298;
  private View viewSsiIcon;
  private View viewSsiName;
  private View viewSsiStyle;
  private View viewSsiDelay;
  private View viewSsiLightness;
  private View viewSsiTemp;
  private View viewTvDeviceDelete;
  private View viewSsiGrad;
  private View viewSsiColorType;
  private View viewSsiColor;
  private View viewSsiDirect;
  private View viewSsiStepCircle;
  private View viewSsiTempGrad;

  public ShowEditActivity_ViewBinding(ShowEditActivity target) {
    // Uses the window's decor view as the search root, which contains the layout only once the
    // activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public ShowEditActivity_ViewBinding(final ShowEditActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view, so fields and listeners
    // assigned before that point stay in place when the constructor throws.
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    // Finding and casting are separate steps so that one view both fills the typed field and
    // receives the listener; castView throws, naming the field, if the view is not a TextView.
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mShowIcon is stored as a field only; clicks on show_icon are not wired here.
    target.mShowIcon = Utils.findRequiredViewAsType(source, R.id.show_icon, "field 'mShowIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'mSsiName' and method 'onViewClicked'");
    target.mSsiName = Utils.castView(view, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    viewSsiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_style, "field 'mSsiStyle' and method 'onViewClicked'");
    target.mSsiStyle = Utils.castView(view, R.id.ssi_style, "field 'mSsiStyle'", DeviceSettingItem.class);
    viewSsiStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_delay, "field 'mSsiDelay' and method 'onViewClicked'");
    target.mSsiDelay = Utils.castView(view, R.id.ssi_delay, "field 'mSsiDelay'", DeviceSettingItem.class);
    viewSsiDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_grad, "field 'mSsiGrad' and method 'onViewClicked'");
    target.mSsiGrad = Utils.castView(view, R.id.ssi_grad, "field 'mSsiGrad'", DeviceSettingItem.class);
    viewSsiGrad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_lightness, "field 'mSsiLightness' and method 'onViewClicked'");
    target.mSsiLightness = Utils.castView(view, R.id.ssi_lightness, "field 'mSsiLightness'", DeviceSettingItem.class);
    viewSsiLightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_temp, "field 'mSsiTemp' and method 'onViewClicked'");
    target.mSsiTemp = Utils.castView(view, R.id.ssi_temp, "field 'mSsiTemp'", DeviceSettingItem.class);
    viewSsiTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete control is bound as a Button, unlike the DeviceSettingItem rows around it, and
    // its clicks go through the same onViewClicked(View) handler.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    viewTvDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'mSsiIcon' and method 'onViewClicked'");
    target.mSsiIcon = Utils.castView(view, R.id.ssi_icon, "field 'mSsiIcon'", DeviceSettingItem.class);
    viewSsiIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ssi_direct, ssi_temp_grad and ssi_step_circle go to onViewClicked2(View), not
    // onViewClicked(View), so a click on them never reaches the first handler.
    view = Utils.findRequiredView(source, R.id.ssi_direct, "field 'mSsiDirect' and method 'onViewClicked2'");
    target.mSsiDirect = Utils.castView(view, R.id.ssi_direct, "field 'mSsiDirect'", DeviceSettingItem.class);
    viewSsiDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onViewClicked2 receives whichever of its three items fired.
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_temp_grad, "field 'mSsiTempGrad' and method 'onViewClicked2'");
    target.mSsiTempGrad = Utils.castView(view, R.id.ssi_temp_grad, "field 'mSsiTempGrad'", DeviceSettingItem.class);
    viewSsiTempGrad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_step_circle, "field 'mSsiStepCircle' and method 'onViewClicked2'");
    target.mSsiStepCircle = Utils.castView(view, R.id.ssi_step_circle, "field 'mSsiStepCircle'", DeviceSettingItem.class);
    viewSsiStepCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_color_type, "field 'mSsiColorType' and method 'onViewClicked'");
    target.mSsiColorType = Utils.castView(view, R.id.ssi_color_type, "field 'mSsiColorType'", DeviceSettingItem.class);
    viewSsiColorType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mShowColor, like mShowIcon, is a field with no listener.
    target.mShowColor = Utils.findRequiredViewAsType(source, R.id.show_color, "field 'mShowColor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ssi_color, "field 'mSsiColor' and method 'onViewClicked'");
    target.mSsiColor = Utils.castView(view, R.id.ssi_color, "field 'mSsiColor'", DeviceSettingItem.class);
    viewSsiColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowEditActivity target = this.target;
    // A second unbind throws instead of nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen activity fields are nulled before the listeners go, so the activity no longer
    // refers to these views once unbind returns.
    target.mTbMenu = null;
    target.mShowIcon = null;
    target.mSsiName = null;
    target.mSsiStyle = null;
    target.mSsiDelay = null;
    target.mSsiGrad = null;
    target.mSsiLightness = null;
    target.mSsiTemp = null;
    target.mTvDeviceDelete = null;
    target.mSsiIcon = null;
    target.mSsiDirect = null;
    target.mSsiTempGrad = null;
    target.mSsiStepCircle = null;
    target.mSsiColorType = null;
    target.mShowColor = null;
    target.mSsiColor = null;

    // Removing each listener drops the anonymous classes, which capture the activity; after this,
    // clicks on these views no longer reach it through this binding.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSsiIcon.setOnClickListener(null);
    viewSsiIcon = null;
    viewSsiName.setOnClickListener(null);
    viewSsiName = null;
    viewSsiStyle.setOnClickListener(null);
    viewSsiStyle = null;
    viewSsiDelay.setOnClickListener(null);
    viewSsiDelay = null;
    viewSsiLightness.setOnClickListener(null);
    viewSsiLightness = null;
    viewSsiTemp.setOnClickListener(null);
    viewSsiTemp = null;
    viewTvDeviceDelete.setOnClickListener(null);
    viewTvDeviceDelete = null;
    viewSsiGrad.setOnClickListener(null);
    viewSsiGrad = null;
    viewSsiColorType.setOnClickListener(null);
    viewSsiColorType = null;
    viewSsiColor.setOnClickListener(null);
    viewSsiColor = null;
    viewSsiDirect.setOnClickListener(null);
    viewSsiDirect = null;
    viewSsiStepCircle.setOnClickListener(null);
    viewSsiStepCircle = null;
    viewSsiTempGrad.setOnClickListener(null);
    viewSsiTempGrad = null;
  }
}
