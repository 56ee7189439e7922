/*
 * Stores ProductHelpDetailsActivity's container layout, OK button and web view on its fields, and
 * sends a tap on the OK button to onViewClicked. unbind nulls those fields and takes the listener
 * off the button.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ProductHelpDetailsActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class ProductHelpDetailsActivity_ViewBinding implements Unbinder {
  private ProductHelpDetailsActivity target;

  /**
   * Holds the OK button only so unbind can remove its listener.
   */
  private View view2131296454;

  public ProductHelpDetailsActivity_ViewBinding(ProductHelpDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductHelpDetailsActivity_ViewBinding(final ProductHelpDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    // The same found view becomes the field; castView throws if it is not a Button.
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, because the OK button is its only source here.
        target.onViewClicked();
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    ProductHelpDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContainer = null;
    target.mBtOk = null;
    target.mWebview = null;

    // Removing the listener drops the activity reference that the anonymous listener captured.
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
