/*
 * Assigns AlertLightnessDialog's annotated fields from the views in its layout and clears them on
 * unbind. The dialog sets up its own click and slider listeners, so no listeners are attached or
 * removed here.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertLightnessDialog_ViewBinding implements Unbinder {
    private AlertLightnessDialog target;

    public AlertLightnessDialog_ViewBinding(AlertLightnessDialog target) {
        // Lookups start from the window's decor view, so the dialog's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AlertLightnessDialog_ViewBinding(AlertLightnessDialog target, View source) {
        this.target = target;

        target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
        target.mItemLightness = Utils.findRequiredViewAsType(source, R.id.item_lightness, "field 'mItemLightness'", TextView.class);
        target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
        target.mDialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
        target.mDialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
    }

    @Override
    public void unbind() {
        AlertLightnessDialog target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDialogTitle = null;
        target.mItemLightness = null;
        target.mSbLight = null;
        target.mDialogCancel = null;
        target.mDialogOk = null;


    }
}
