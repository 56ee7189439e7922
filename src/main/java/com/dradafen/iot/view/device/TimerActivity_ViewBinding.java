/*
 * Binds TimerActivity's views to its fields and sends the timer button's clicks to its
 * onViewClicked, then undoes that binding in unbind. The constructor looks up each view under the
 * source root and keeps the button so unbind can detach its listener. unbind may run only once: it
 * clears the target reference first, so a second call finds it null and throws.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class TimerActivity_ViewBinding implements Unbinder {
  private TimerActivity target;

  private View btTimerView;

  public TimerActivity_ViewBinding(TimerActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set;
    // otherwise the required lookups cannot find the views and fail.
    this(target, target.getWindow().getDecorView());
  }

  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.bt_timer, "field 'mBtTimer' and method 'onViewClicked'");
    target.mBtTimer = Utils.castView(view, R.id.bt_timer, "field 'mBtTimer'", Button.class);
    // Kept here because unbind nulls the target's Button field but still needs the view to remove
    // its click listener.
    btTimerView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemTimeTitle = Utils.findRequiredViewAsType(source, R.id.item_time_title, "field 'mItemTimeTitle'", TextView.class);
    target.mItemTimeContent = Utils.findRequiredViewAsType(source, R.id.item_time_content, "field 'mItemTimeContent'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'mRvAction'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimerActivity target = this.target;
    // Reading the target and nulling it before the field resets is what makes a repeated unbind
    // throw here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimer = null;
    target.mBtTimer = null;
    target.mItemTimeTitle = null;
    target.mItemTimeContent = null;
    target.mTvAction = null;
    target.mRvAction = null;

    btTimerView.setOnClickListener(null);
    btTimerView = null;
  }
}
