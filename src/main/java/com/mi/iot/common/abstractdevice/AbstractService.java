/*
 * Holds a Service so that subclasses can look up its properties and actions by id. The get methods
 * return what the Service returns, while the new methods wrap that result in a new Property or
 * Action. A Service must be set through the constructor or setService before any lookup, because
 * mService is used without a null check.
 */
package com.mi.iot.common.abstractdevice;

import com.mi.iot.common.instance.Action;
import com.mi.iot.common.instance.Property;
import com.mi.iot.common.instance.Service;

import java.io.Serializable;

public abstract class AbstractService implements Serializable {

    private Service mService;

    public AbstractService() {
    }

    public AbstractService(Service service) {
        mService = service;
    }

    public Service getService() {
        return mService;
    }

    public void setService(Service service) {
        mService = service;
    }

    public Property getProperty(int siid) {
        return mService.getProperty(siid);
    }

    public Property newProperty(int siid) {
        return new Property(mService.getProperty(siid));
    }

    public Action getAction(int aiid) {
        return mService.getAction(aiid);
    }

    public Action newAction(int aiid) {
        return new Action(mService.getAction(aiid));
    }
}
