/*
 * Connects AlertColorDialog's annotated fields and its click handler to the views in its layout,
 * and later releases them. The constructor looks up each required view in the source view and
 * assigns it to the dialog's field. It wires the cancel and OK views to onViewClicked through
 * debouncing listeners. unbind clears the fields and those two click listeners, and it can run
 * only once.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.iot.R;

public class AlertColorDialog_ViewBinding implements Unbinder {
    private AlertColorDialog target;

    public AlertColorDialog_ViewBinding(AlertColorDialog target) {
        // Uses the dialog window's decor view as the root, so it works only after the dialog's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public AlertColorDialog_ViewBinding(AlertColorDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from the layout or the view has another type.
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar1.class);
        target.mItemLightness = Utils.findRequiredViewAsType(source, R.id.item_lightness, "field 'mItemLightness'", TextView.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mDialogCancel' and method 'onViewClicked'");
        target.mDialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
        // The view is kept so that unbind can remove its click listener.
        view7f090197 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, so a quick double tap on cancel runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'mDialogOk' and method 'onViewClicked'");
        target.mDialogOk = Utils.castView(view, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
        view7f090199 = view;
        // Cancel and OK share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlertColorDialog target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArcSeekBar = null;
        target.mItemLightness = null;
        target.mSbSaturation = null;
        target.mDialogCancel = null;
        target.mDialogOk = null;
        target.mItemCurrentColor = null;

        view7f090197.setOnClickListener(null);
        view7f090197 = null;
        view7f090199.setOnClickListener(null);
        view7f090199 = null;

    }

    private View view7f090197;
    private View view7f090199;
}
