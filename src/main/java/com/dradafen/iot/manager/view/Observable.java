package com.dradafen.iot.manager.view;

import java.util.ArrayList;

/**
 * The observers registered with one of the view-action managers. The managers walk mObservers
 * themselves to dispatch each action.
 */
public class Observable<T> {

    public final ArrayList<T> mObservers = new ArrayList<>();

    /**
     * Adds an observer once; a null one is refused.
     */
    public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unregisterObserver(T observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }
}
