/*
 * Binds the screen for adding a show group: five views go into the activity's fields, and tb_menu,
 * ssi_name and ssi_icon get debounced listeners that all call onViewClicked(View). ssi_icon is the
 * only view wired for clicks without a field, and select_all is stored as mItemSelectAll with no
 * listener attached here.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds ShowGroupAddActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ShowGroupAddActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to refuse a second call.
   */
  private ShowGroupAddActivity target;

  /**
   * view2131298298 holds tb_menu; together with viewSsiName and viewSsiIcon it lets unbind detach
   * the three listeners.
   */
  private View view2131298298;
  private View viewSsiName;
  private View viewSsiIcon;

  public ShowGroupAddActivity_ViewBinding(ShowGroupAddActivity target) {
    // The decor view contains the layout only after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public ShowGroupAddActivity_ViewBinding(final ShowGroupAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
    target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    viewSsiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    // The select_all id fills a field named mItemSelectAll, so renaming either side means updating
    // this lookup.
    target.mItemSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
    // ssi_icon is looked up only for its click; the activity gets no field reference to it.
    view = Utils.findRequiredView(source, R.id.ssi_icon, "method 'onViewClicked'");
    viewSsiIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowGroupAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tbMenu = null;
    target.ssiName = null;
    target.rvDevice = null;
    target.mItemSelectAll = null;

    // Listeners are removed after the fields, releasing the anonymous classes that capture the
    // activity.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSsiName.setOnClickListener(null);
    viewSsiName = null;
    viewSsiIcon.setOnClickListener(null);
    viewSsiIcon = null;
  }
}
