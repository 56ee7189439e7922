/*
 * Connects a TimezoneSelectedActivity to its layout. It stores the cancel text, the search
 * EditText and the list in activity fields, and sends cancel taps to the no-argument
 * onViewClicked. The cancel view is kept so that unbind can detach its listener after clearing the
 * fields.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds TimezoneSelectedActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class TimezoneSelectedActivity_ViewBinding implements Unbinder {
  private TimezoneSelectedActivity target;

  private View viewTvCancel;

  public TimezoneSelectedActivity_ViewBinding(TimezoneSelectedActivity target) {
    // The decor view is the root, so the content view must be set first or a lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public TimezoneSelectedActivity_ViewBinding(final TimezoneSelectedActivity target, View source) {
    this.target = target;

    View view;
    // The cancel text is both a field and the click source; the cast throws if it is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The cast requires an EditText here, even though the field name matches the TextView search
    // fields in other screens.
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimezoneSelectedActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvSearch = null;
    target.mRv = null;

    // Removing the listener drops its captured activity from the cancel view.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
