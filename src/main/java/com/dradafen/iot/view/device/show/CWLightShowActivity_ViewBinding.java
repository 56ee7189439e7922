/*
 * Attaches the CW light show screen's views to its activity, on top of what the parent binding
 * attaches. Three views are looked up by id into the activity's fields. Seven views get debounced
 * click listeners: six call onViewClicked(View) and the item_edit_color view calls the no-argument
 * onViewClicked(). unbind undoes the same steps: it clears the fields, detaches every listener and
 * finally calls the parent's unbind.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2_ViewBinding;

/**
 * Binds CWLightShowActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class CWLightShowActivity_ViewBinding extends BleCWRGBLightActivity2_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind relies on it being null to detect a second
   * call.
   */
  private CWLightShowActivity target;

  /**
   * Each of these holds one view that got a listener, kept only so unbind can remove that listener
   * again.
   */
  private View view912;
  private View viewImpSewen;
  private View viewImpColor;
  private View viewImpClock;
  private View view2131298301;
  private View view2131296929;
  private View view2131297002;

  public CWLightShowActivity_ViewBinding(CWLightShowActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or a required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CWLightShowActivity_ViewBinding(final CWLightShowActivity target, View source) {
    // The parent binding runs first, so the inherited views are bound before this class looks up
    // its own; if the parent throws, nothing here is bound.
    super(target, source);

    this.target = target;

    View view;
    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabLayout.class);
    target.mRvShow = Utils.findRequiredViewAsType(source, R.id.rv_show, "field 'mRvShow'", RecyclerView.class);
    target.mLlShowMode = Utils.findRequiredView(source, R.id.ll_show_mode, "field 'mLlShowMode'");
    view = Utils.findRequiredView(source, R.id.imp_onoff, "method 'onViewClicked'");
    view912 = view;
    // The click arrives through the library's debouncing listener, which drops a repeat click that
    // comes before its reset, then passes the clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_sewen, "method 'onViewClicked'");
    viewImpSewen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_color, "method 'onViewClicked'");
    viewImpColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "method 'onViewClicked'");
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "method 'onViewClicked'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_edit_color, "method 'onViewClicked'");
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the six listeners above, this one calls the overload with no view, so that
        // handler cannot tell which view fired.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CWLightShowActivity target = this.target;
    // A second unbind throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTitle = null;
    target.mRvShow = null;
    target.mLlShowMode = null;

    view912.setOnClickListener(null);
    view912 = null;
    viewImpSewen.setOnClickListener(null);
    viewImpSewen = null;
    viewImpColor.setOnClickListener(null);
    viewImpColor = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;

    // The parent's cleanup runs last, after this class's own listeners and fields are released.
    super.unbind();
  }
}
