/*
 * Hooks the device relation screen's list, name text and delete button into the activity. Taps on
 * the delete button, the toolbar menu, the name row and the add row go to its onClick with the
 * tapped view, so onClick must tell them apart by id.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds DeviceRelationActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class DeviceRelationActivity_ViewBinding implements Unbinder {
  private DeviceRelationActivity target;

  /**
   * view2131298298 holds the toolbar menu view; these four views are kept only to detach their
   * listeners on unbind.
   */
  private View view2131298298;
  private View viewRlName;
  private View viewRlAdd;
  private View viewBtnDelete;

  public DeviceRelationActivity_ViewBinding(DeviceRelationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRelationActivity_ViewBinding(final DeviceRelationActivity target, View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The delete button is looked up once, cast into btnDelete and kept raw for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The menu, name row and add row have no fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "method 'onClick'");
    viewRlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceRelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above instead of reaching
    // the already cleared view fields.
    this.target = null;

    target.rvDevice = null;
    target.tvName = null;
    target.btnDelete = null;

    // Listeners come off in a different order from binding, which is harmless because each view is
    // handled on its own.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewRlName.setOnClickListener(null);
    viewRlName = null;
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
