/*
 * Connects the feedback form's views to a FeedbackActivity and later disconnects them. The
 * constructor looks up nine views by id in the given root and stores each one in the matching
 * field of the activity. unbind nulls those same fields and drops the activity reference, so it
 * can run only once per binding.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The window's decor view is the root here, so the activity's content view must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup is required. A view that is missing from the layout, or that has another type,
    // raises an error naming the field in the quoted description instead of leaving the field
    // null.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.etFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.et_feedback_title, "field 'etFeedbackTitle'", EditText.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws, which catches a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.tvMax = null;
    target.etContact = null;
    target.btOk = null;
    target.etFeedbackTitle = null;
    target.rlTitle = null;
    target.rlContact = null;
    target.rvImg = null;
    target.mClParent = null;
  }
}
