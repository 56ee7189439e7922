/*
 * Assigns MenuListDialog's twenty view fields by id under a root view and sets them back to null
 * on unbind. These cover the same thirteen ids that MenuListDialog2 binds, plus three more panels
 * and four more images for light, saturation, speed and old speed. With the one-argument
 * constructor the root is the dialog window's decor view, so the content view has to be set first.
 * Every lookup uses findRequiredViewAsType, so the root must contain all twenty ids with matching
 * view types or construction throws. unbind can run only once.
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

public class MenuListDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which turns any later unbind into an exception.
     */
    private MenuListDialog target;

    public MenuListDialog_ViewBinding(MenuListDialog target) {
        // Finds views under the decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view that contains all twenty ids; each is found and cast to the
     * stated type.
     */
    public MenuListDialog_ViewBinding(MenuListDialog target, View source) {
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
        // These seven extra ids have to be present as well, so a root holding only the thirteen
        // ids shared with MenuListDialog2 makes this constructor throw.
        target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
        target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
        target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
        target.mIvSpeedOld = Utils.findRequiredViewAsType(source, R.id.iv_speed_old, "field 'mIvSpeedOld'", ImageView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
        target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    }

    @Override
    public void unbind() {
        MenuListDialog target = this.target;
        // Guards against a second unbind, which would otherwise pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is cleared, so code in the dialog that runs after unbind sees null
        // views.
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
        // The seven extra fields are cleared in the same way as the shared thirteen.
        target.mRlLight = null;
        target.mRlSaturation = null;
        target.mRlSpeed = null;
        target.mIvSpeedOld = null;
        target.mIvLight = null;
        target.mIvSaturation = null;
        target.mIvSpeed = null;
    }
}
