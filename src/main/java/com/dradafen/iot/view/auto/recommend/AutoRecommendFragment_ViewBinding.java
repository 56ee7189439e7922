/*
 * Binds the fragment's RecyclerView from the inflated root passed in and clears it on unbind;
 * unlike an activity binding, it needs the source view given explicitly.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AutoRecommendFragment_ViewBinding implements Unbinder {
    private AutoRecommendFragment target;

    public AutoRecommendFragment_ViewBinding(AutoRecommendFragment target, View source) {
        this.target = target;

        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AutoRecommendFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvRecommend = null;
    }
}
