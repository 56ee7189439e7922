/*
 * Fills and clears the view fields of RobotVerifyDialog. The constructor looks each view up by id
 * under a root view, and unbind sets them to null and drops the target.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RobotVerifyDialog_ViewBinding implements Unbinder {
    private RobotVerifyDialog target;

    public RobotVerifyDialog_ViewBinding(RobotVerifyDialog target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RobotVerifyDialog_ViewBinding(RobotVerifyDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type.
        target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
        target.mWebVerify = Utils.findRequiredViewAsType(source, R.id.web_verify, "field 'mWebVerify'", WebView.class);
    }

    @Override
    public void unbind() {
        RobotVerifyDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTitle = null;
        target.mLine = null;
        target.mAlertOk = null;
        target.mWebVerify = null;
    }
}
