/*
 * Attaches AddWifiDeviceRouterActivity's four view fields to views found under a root, and sends
 * clicks on OK and on the frequency hint to onViewClicked and onViewClicked2 through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root. unbind clears
 * the fields and detaches both listeners; a second call throws.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class AddWifiDeviceRouterActivity_ViewBinding implements Unbinder {
    private AddWifiDeviceRouterActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewBtOk;
    private View viewTvWifiDistinguishHint;

    public AddWifiDeviceRouterActivity_ViewBinding(AddWifiDeviceRouterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddWifiDeviceRouterActivity_ViewBinding(AddWifiDeviceRouterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from the root,
        // so a layout missing bt_ok cannot bind.
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
        target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
        viewBtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
        target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
        target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_wifi_distinguish_hint, "method 'onViewClicked2'");
        viewTvWifiDistinguishHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2();
            }
        });
    }

    @Override
    public void unbind() {
        AddWifiDeviceRouterActivity target = this.target;
        // target is nulled on the first unbind, which makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btOk = null;
        target.cbRememb = null;
        target.setPwd = null;
        target.setWifi = null;

        viewBtOk.setOnClickListener(null);
        viewBtOk = null;
        viewTvWifiDistinguishHint.setOnClickListener(null);
        viewTvWifiDistinguishHint = null;
    }
}
