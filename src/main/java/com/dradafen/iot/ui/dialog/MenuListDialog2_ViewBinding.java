/*
 * Assigns MenuListDialog2's thirteen view fields by looking up their ids under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the dialog window's decor
 * view as that root, so the content view must already be set, as init does before calling
 * ButterKnife.bind. Each lookup goes through findRequiredViewAsType, which throws if an id is
 * absent or its view has another type. unbind works only once per instance.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MenuListDialog2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind detectable.
     */
    private MenuListDialog2 target;

    public MenuListDialog2_ViewBinding(MenuListDialog2 target) {
        // The decor view holds whatever setContentView installed, so ids from dialog_mode_list are
        // found only if that call has already been made.
        this(target, target.getWindow().getDecorView());
    }

    public MenuListDialog2_ViewBinding(MenuListDialog2 target, View source) {
        this.target = target;

        target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
        target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
        target.mAlertList = Utils.findRequiredViewAsType(source, R.id.alert_list, "field 'mAlertList'", RecyclerView.class);
        target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
        target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
        target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
        target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
        target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
        target.mTvSpeedOld = Utils.findRequiredViewAsType(source, R.id.tv_speed_old, "field 'mTvSpeedOld'", TextView.class);
        target.mSbSpeedOld = Utils.findRequiredViewAsType(source, R.id.sb_speed_old, "field 'mSbSpeedOld'", SeekBar.class);
        target.mRlSpeedOld = Utils.findRequiredViewAsType(source, R.id.rl_speed_old, "field 'mRlSpeedOld'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MenuListDialog2 target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the dialog's references to the views; touching any of them
        // afterwards sees null.
        target.mItemEdit = null;
        target.mItemColor = null;
        target.mAlertList = null;
        target.mItemClose = null;
        target.mRlScene = null;
        target.mSbLight = null;
        target.mSbSaturation = null;
        target.mSbSpeed = null;
        target.mTvBack = null;
        target.mRlParams = null;
        target.mTvSpeedOld = null;
        target.mSbSpeedOld = null;
        target.mRlSpeedOld = null;
    }
}
