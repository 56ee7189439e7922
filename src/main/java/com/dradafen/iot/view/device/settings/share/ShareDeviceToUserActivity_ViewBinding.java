/*
 * Binds the views of ShareDeviceToUserActivity by id and routes share-button clicks to its
 * onViewClicked. It also undoes that binding, either through the Unbinder interface or through
 * ButterKnife.bind, which builds this class by name.
 */
package com.dradafen.iot.view.device.settings.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ShareDeviceToUserActivity_ViewBinding implements Unbinder {
    private ShareDeviceToUserActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's fields have been cleared.
     */
    private View btnShareView;

    public ShareDeviceToUserActivity_ViewBinding(ShareDeviceToUserActivity target) {
        // For an activity, the views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ShareDeviceToUserActivity_ViewBinding(final ShareDeviceToUserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout. This makes a layout or id mismatch show up at bind time.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
        btnShareView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap starts only one share request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mIcDevice = Utils.findRequiredViewAsType(source, R.id.ic_device, "field 'mIcDevice'", ImageView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareDeviceToUserActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnShare = null;
        target.mEtAccount = null;
        target.mIcDevice = null;
        target.mTvDeviceName = null;

        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
