package com.dradafen.sdk.common;

/**
 * Result of an asynchronous SDK call: onSuccess with the data, or onError with the error code and
 * its description.
 */
public interface ResultCallBack<T> {

    void onSuccess(T data);

    void onError(String errorCode, String description);
}
