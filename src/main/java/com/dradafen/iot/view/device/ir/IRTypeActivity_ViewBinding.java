/*
 * Wires IRTypeActivity to its layout. The constructor looks up two toolbar text views and four
 * DisplayTypeItem rows, stores each row both in an activity field and in a private View field, and
 * sends every row's click to the activity's single onClick. unbind undoes all of this and may run
 * only once. The private View fields let unbind detach the listeners after the activity's own
 * fields have been nulled.
 */
package com.dradafen.iot.view.device.ir;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DisplayTypeItem;

/**
 * Binds IRTypeActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class IRTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private IRTypeActivity target;

  private View viewDtiTv;
  private View viewDtiDiy;
  private View viewDtiDvb;
  private View viewDtiAirConditioner;

  public IRTypeActivity_ViewBinding(IRTypeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public IRTypeActivity_ViewBinding(final IRTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    // If dti_tv is missing, this description goes into the exception message, naming both the
    // field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.dti_tv, "field 'mItemTv' and method 'onClick'");
    target.mItemTv = Utils.castView(view, R.id.dti_tv, "field 'mItemTv'", DisplayTypeItem.class);
    viewDtiTv = view;
    // Each row gets its own listener, but all of them forward the clicked view to onClick, so
    // onClick receives the row that was tapped; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dti_dvb, "field 'mItemDvb' and method 'onClick'");
    target.mItemDvb = Utils.castView(view, R.id.dti_dvb, "field 'mItemDvb'", DisplayTypeItem.class);
    viewDtiDvb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dti_diy, "field 'mItemDiy' and method 'onClick'");
    target.mItemDiy = Utils.castView(view, R.id.dti_diy, "field 'mItemDiy'", DisplayTypeItem.class);
    viewDtiDiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dti_air_conditioner, "field 'mItemAlrConditioner' and method 'onClick'");
    target.mItemAlrConditioner = Utils.castView(view, R.id.dti_air_conditioner, "field 'mItemAlrConditioner'", DisplayTypeItem.class);
    viewDtiAirConditioner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above and throws.
    this.target = null;

    target.mTbTitle = null;
    target.mTbMenu = null;
    target.mItemTv = null;
    target.mItemDvb = null;
    target.mItemDiy = null;
    target.mItemAlrConditioner = null;

    // The anonymous listener holds the activity, so leaving it attached would keep the activity
    // reachable through the view.
    viewDtiTv.setOnClickListener(null);
    viewDtiTv = null;
    viewDtiDiy.setOnClickListener(null);
    viewDtiDiy = null;
    viewDtiDvb.setOnClickListener(null);
    viewDtiDvb = null;
    viewDtiAirConditioner.setOnClickListener(null);
    viewDtiAirConditioner = null;
  }
}
