/*
 * Binds seven views of a HelpCenterActivity to its fields. Clicks from five views, bt_submit,
 * tb_menu, rl_my_feedback, rl_go_feedback and tb_back, go to the single handler
 * onViewClicked(View), and tb_back has a listener but no field on the activity. Each clicked view
 * is also kept in a private field of this binding so that unbind can remove its listener. Unbind
 * clears the activity's seven fields first, then the five listeners, and throws if run twice.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds HelpCenterActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * view2131298295 holds tb_back and view2131298298 holds tb_menu. Like the other view fields,
   * both serve only for removing listeners in unbind.
   */
  private View view2131298295;
  private View viewRlGoFeedback;
  private View viewRlMyFeedback;
  private View view2131298298;
  private View viewBtSubmit;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // help_center_card, help_center and mRv are plain typed lookups with no listener. A missing id
    // or a wrong type throws, and the fields bound before it stay in place.
    target.help_center_card = Utils.findRequiredViewAsType(source, R.id.help_center_card, "field 'help_center_card'", CardView.class);
    // bt_submit is needed both as a field and for its click, so it is fetched as a raw View first
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.help_center = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'help_center'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tb_menu is cast to TextView, so a view of any other type makes castView throw.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'mRlMyFeedback' and method 'onViewClicked'");
    target.mRlMyFeedback = Utils.castView(view, R.id.rl_my_feedback, "field 'mRlMyFeedback'", RelativeLayout.class);
    viewRlMyFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_feedback, "field 'mRlGoFeedback' and method 'onViewClicked'");
    target.mRlGoFeedback = Utils.castView(view, R.id.rl_go_feedback, "field 'mRlGoFeedback'", RelativeLayout.class);
    viewRlGoFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_back is looked up only for its click, and the activity gets no reference to it.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view2131298295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help_center_card = null;
    target.btSubmit = null;
    target.help_center = null;
    target.mRv = null;
    target.mTbMenu = null;
    target.mRlMyFeedback = null;
    target.mRlGoFeedback = null;

    // Each anonymous listener captures the activity. Setting the listener to null drops the view's
    // path back to that activity.
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
    viewRlGoFeedback.setOnClickListener(null);
    viewRlGoFeedback = null;
    viewRlMyFeedback.setOnClickListener(null);
    viewRlMyFeedback = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
