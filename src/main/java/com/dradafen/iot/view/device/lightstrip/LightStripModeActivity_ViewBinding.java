/*
 * Binds LightStripModeActivity's SignSeekBar and six mode ImageViews into its fields. It also
 * makes the six rows rl_mode_1 to rl_mode_6 clickable, each forwarding the tapped row to
 * onViewClicked. The rows and the image views are separate lookups: the images are fields only,
 * and the rows are click sources only. The rows are kept in private View fields so unbind can
 * remove their listeners. unbind clears the seven activity fields, detaches the six listeners and
 * throws if run again.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.zhouyou.view.seekbar.SignSeekBar;

/**
 * Binds LightStripModeActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class LightStripModeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on that.
   */
  private LightStripModeActivity target;

  /**
   * These six fields hold rl_mode_1 through rl_mode_6 in order. The activity keeps no field for
   * these rows, so unbind can reach them only through these references.
   */
  private View viewRlMode1;
  private View viewRlMode2;
  private View viewRlMode3;
  private View viewRlMode4;
  private View viewRlMode5;
  private View viewRlMode6;

  public LightStripModeActivity_ViewBinding(LightStripModeActivity target) {
    // The decor view holds the content view only after it has been set; before that, the lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripModeActivity_ViewBinding(final LightStripModeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming speedSeekbar if the id is missing or the view is not a
    // SignSeekBar.
    target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekbar'", SignSeekBar.class);
    target.ivMode1 = Utils.findRequiredViewAsType(source, R.id.iv_mode_1, "field 'ivMode1'", ImageView.class);
    target.ivMode2 = Utils.findRequiredViewAsType(source, R.id.iv_mode_2, "field 'ivMode2'", ImageView.class);
    target.ivMode3 = Utils.findRequiredViewAsType(source, R.id.iv_mode_3, "field 'ivMode3'", ImageView.class);
    target.ivMode4 = Utils.findRequiredViewAsType(source, R.id.iv_mode_4, "field 'ivMode4'", ImageView.class);
    target.ivMode5 = Utils.findRequiredViewAsType(source, R.id.iv_mode_5, "field 'ivMode5'", ImageView.class);
    target.ivMode6 = Utils.findRequiredViewAsType(source, R.id.iv_mode_6, "field 'ivMode6'", ImageView.class);
    // Only a method is bound here, so the row is located as a plain View without a type check.
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "method 'onViewClicked'");
    viewRlMode1 = view;
    // Each of the six rows gets its own debounced listener, and all of them call the same
    // onViewClicked with the tapped row. That is how one handler can serve every mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "method 'onViewClicked'");
    viewRlMode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_3, "method 'onViewClicked'");
    viewRlMode3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_4, "method 'onViewClicked'");
    viewRlMode4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_5, "method 'onViewClicked'");
    viewRlMode5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_6, "method 'onViewClicked'");
    viewRlMode6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightStripModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a second unbind fails at the check above.
    this.target = null;

    target.speedSeekbar = null;
    target.ivMode1 = null;
    target.ivMode2 = null;
    target.ivMode3 = null;
    target.ivMode4 = null;
    target.ivMode5 = null;
    target.ivMode6 = null;

    // Removing the listeners breaks the link from each row back to the activity captured in its
    // listener.
    viewRlMode1.setOnClickListener(null);
    viewRlMode1 = null;
    viewRlMode2.setOnClickListener(null);
    viewRlMode2 = null;
    viewRlMode3.setOnClickListener(null);
    viewRlMode3 = null;
    viewRlMode4.setOnClickListener(null);
    viewRlMode4 = null;
    viewRlMode5.setOnClickListener(null);
    viewRlMode5 = null;
    viewRlMode6.setOnClickListener(null);
    viewRlMode6 = null;
  }
}
