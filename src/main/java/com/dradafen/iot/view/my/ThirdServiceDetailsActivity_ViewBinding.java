/*
 * Gives a ThirdServiceDetailsActivity its webview WebView and rl_container RelativeLayout and
 * clears them on unbind. Only the target is kept, since no click listeners are bound. Its null
 * state marks the binding as used up.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ThirdServiceDetailsActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ThirdServiceDetailsActivity_ViewBinding implements Unbinder {
  private ThirdServiceDetailsActivity target;

  public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target, View source) {
    this.target = target;

    // Each lookup also throws when the view has the wrong type, and the message names the field.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThirdServiceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mRlContainer = null;
  }
}
