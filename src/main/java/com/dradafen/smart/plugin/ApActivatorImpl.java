/*
 * Adapts the AP activator interface onto a single SYApConfigTask: createActivator builds the task
 * from the parameters and listener, and startActivate and stopActivate forward to it, so
 * createActivator must be called first.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.smart.activate.ap.SYApConfigTask;

public class ApActivatorImpl implements IApActivator {
    SYApConfigTask mApConfigTask;

    @Override
    public void startActivate() {
        mApConfigTask.startTask();
    }

    @Override
    public void stopActivate() {
        mApConfigTask.stopTask();
    }

    @Override
    public void createActivator(ActivateParameters activateParameter, IApActivateListener listener) {
        mApConfigTask = new SYApConfigTask(activateParameter, listener);
    }
}
