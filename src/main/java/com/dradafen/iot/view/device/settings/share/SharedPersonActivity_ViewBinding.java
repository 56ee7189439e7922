/*
 * Binds the four views of SharedPersonActivity by id and forwards clicks on the add button to its
 * onViewClicked. Its unbind method later clears those fields and the listener again.
 */
package com.dradafen.iot.view.device.settings.share;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SharedPersonActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a repeated unbind is detected.
     */
    private SharedPersonActivity target;

    private View btnAddView;

    public SharedPersonActivity_ViewBinding(SharedPersonActivity target) {
        // For an activity, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SharedPersonActivity_ViewBinding(final SharedPersonActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field description if the id is missing from
        // the layout or has a different view type.
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        btnAddView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not open the
        // share screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mRvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SharedPersonActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlEmpty = null;
        target.mRv = null;
        target.mBtnAdd = null;
        target.mRvTitle = null;

        // The listener is removed so the button no longer holds a reference back to the activity.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
