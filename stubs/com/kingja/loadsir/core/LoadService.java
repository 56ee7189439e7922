/*
 * Stands in for LoadService of LoadSir 1.3.x (com.kingja.loadsir), which no registry reached here
 * serves: puts a frame where the target view was (the target inside it), and shows either the
 * target (showSuccess) or the registered callback's view picked by class (showCallback).
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View contentView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> currentCallback;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        Context context;
        ViewGroup parent;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            parent = activity.findViewById(android.R.id.content);
            contentView = parent.getChildAt(0);
        } else if (target instanceof View) {
            contentView = (View) target;
            context = contentView.getContext();
            parent = (ViewGroup) contentView.getParent();
        } else {
            throw new IllegalArgumentException("The target must be within Activity or View");
        }
        loadLayout = new FrameLayout(context);
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeView(contentView);
            parent.addView(loadLayout, index, lp);
        }
        loadLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Callback callback : builder.getCallbacks()) {
            callbacks.put(callback.getClass(), callback.copy().setCallback(context, onReloadListener));
        }
        if (builder.getDefaultCallback() != null) {
            showCallback(builder.getDefaultCallback());
        }
    }

    /** Shows the target view again and hides any callback view. */
    public void showSuccess() {
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == contentView ? View.VISIBLE : View.GONE);
        }
        currentCallback = null;
    }

    /** Shows the view of the registered callback of this class over the hidden target. */
    public void showCallback(Class<? extends Callback> callback) {
        Callback state = callbacks.get(callback);
        if (state == null) {
            throw new IllegalArgumentException("The Callback (" + callback.getName() + ") is not registered");
        }
        View stateView = state.getRootView();
        if (stateView.getParent() != loadLayout) {
            loadLayout.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == stateView ? View.VISIBLE : View.GONE);
        }
        currentCallback = callback;
    }

    /** The class of the callback shown, null while the target is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
