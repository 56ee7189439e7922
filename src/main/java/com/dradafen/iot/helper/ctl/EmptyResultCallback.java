/*
 * A ResultCallBack whose success and error handlers do nothing, for callers that ignore results.
 */
package com.dradafen.iot.helper.ctl;

import com.dradafen.sdk.common.ResultCallBack;

public class EmptyResultCallback implements ResultCallBack {
	@Override
	public void onSuccess(Object data) {

	}

	@Override
	public void onError(String errorCode, String errorInfo) {

	}
}
