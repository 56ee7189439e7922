/*
 * Declares an AP-mode activator: createActivator takes the parameters and an IApActivateListener,
 * and startActivate and stopActivate take no arguments.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.sdk.activate.ActivateParameters;

public interface IApActivator {

    void startActivate();

    void stopActivate();

    void createActivator(ActivateParameters activateParameter, IApActivateListener listener);
}
