/*
 * Starts an asynchronous GetObject through OSSManager's client and reports the result as a byte
 * array. The anonymous OSSCompletedCallback copies the response stream into memory in 8 KB chunks,
 * then calls the stored OSSDownloadFileCallback. onSuccess gets the bytes; onFailure is called
 * when reading fails or the request fails. A null callback just discards the outcome. One task can
 * start several downloads, all reporting to the same callback.
 */
package com.dradafen.smart.manager.home.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.dradafen.smart.common.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads an image from OSS and hands its bytes to the callback, on the OSS worker thread.
 */
public class OSSImageDownloadTask {

    private static final String TAG = "OSSImageDownloadTask";

    public interface OSSDownloadFileCallback {
        void onSuccess(byte[] file);

        void onFailure();
    }

    private OSSDownloadFileCallback mCallback;

    public OSSImageDownloadTask(OSSDownloadFileCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Returns false, with no callback, when the OSS client is not built yet.
     */
    public boolean downloadImageAsync(String bucketName, String objectKey) {
        // With no client there is no request and no callback, so the caller must act on the false
        // return.
        if (OSSManager.getInstance().getOss() == null) {
            LogUtil.e(TAG, "OSSImageDownloadTask oss未初始化，下载失败");
            return false;
        }
        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
        OSSManager.getInstance().getOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // try-with-resources closes the object stream after copying, including when read
                // throws.
                try (InputStream in = result.getObjectContent()) {
                    // The whole object is held in memory, so its size bounds the memory this copy
                    // uses.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len;
                    // read returns -1 at the end of the stream and may fill less than the buffer,
                    // so only len bytes are written each time.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    if (mCallback != null) {
                        mCallback.onSuccess(out.toByteArray());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // After a read error, none of the bytes read so far are handed on; the
                    // callback gets only onFailure.
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null: the SDK reports local or network errors as
                // ClientException and errors returned by the server as ServiceException.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                }
                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        });
        // true only means the request was submitted; the outcome arrives later on the OSS callback
        // thread.
        return true;
    }
}
