// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): the result callback of the camera cloud requests.
package com.videogo.http;

public interface CameraResultCallBack<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
