/*
 * Generic result sink: onSuccess carries a typed value, onError a code and message.
 */
package com.dradafen.smart.manager.retrofit;

public interface RequestResultCallback<T> {
    void onSuccess(T t);

    void onError(String errorCode, String errorStr);
}
