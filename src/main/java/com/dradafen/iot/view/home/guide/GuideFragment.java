/*
 * Shows one page whose layout resource is picked by the caller: newInstance stores the layout ID
 * in the arguments under "fragment_room_id", and initView reads it back, inflates that layout and
 * binds ButterKnife views to it.
 */
package com.dradafen.iot.view.home.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.view.base.BaseActionFragment;

public class GuideFragment extends BaseActionFragment {

    Unbinder unbinder;

    public static GuideFragment newInstance(int layoutID) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", layoutID);
        fragment.setArguments(bundle);
        return fragment;
    }
    int layoutId;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments layoutId keeps its field default of 0, and with the key absent
            // getInt also yields 0, so inflate then gets 0 as the layout ID.
            layoutId = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: layoutId = [" + layoutId + "]");
        }
        root = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initListener() {

    }
}
