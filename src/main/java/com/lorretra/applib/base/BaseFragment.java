/*
 * Base for the app's fragments: subclasses build their view and wiring through three abstract
 * steps, may subscribe to EventBus with automatic unsubscription in onDestroy, and start
 * activities with the start-type extra that BaseActivity reads. It keeps the host context and the
 * built view for subclasses.
 */
package com.lorretra.applib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * onCreateView returns the view initView builds (also kept in root), after running initVariables
 * and then initListener.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View root;
    private boolean isEventBusRegistered;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onCreateView runs, so initView and the later steps can use it; it is not
        // cleared on detach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaced each time the view is rebuilt, for example on return from the back stack.
        root = initView(inflater, container);
        initVariables();
        initListener();
        return root;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initVariables();

    protected abstract void initListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing in onDestroy rather than onDestroyView keeps events arriving while the
        // fragment's view is gone.
        if (isEventBusRegistered && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            isEventBusRegistered = false;
        }
    }

    /**
     * Subscribes this fragment to EventBus until onDestroy; a second call does nothing.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            isEventBusRegistered = true;
        }
    }

    public void startActivity(Class<?> cls) {
        // The fragment must be attached, since the intent's context is its host activity.
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, int startType) {
        Intent intent = new Intent(getActivity(), cls);
        // Uses BaseActivity's key, so the started screen's getStartType reads it, or 0 when
        // absent.
        intent.putExtra(BaseActivity.EXTRA_START_TYPE, startType);
        startActivity(intent);
    }
}
