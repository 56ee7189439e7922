/*
 * Uploads local image files to an OSS bucket and reports the result through
 * OSSImageUploadCallback. Each object key is built from a caller prefix, the current user id plus
 * "/", and the current millisecond time. A single-file upload uses the SDK's asynchronous put and
 * keeps the returned task so cancel() can stop it. A multi-file upload runs blocking puts one
 * after another on a new thread and reports the comma-joined keys. Both paths read the client and
 * the default bucket from the OSSManager singleton, so its client must exist before an upload
 * starts.
 */
package com.dradafen.smart.manager.home.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;

public class OSSImageUploadTask {

    private static final String TAG = "OSSImageUploadTask";
    /**
     * Holds only the task of the most recent single-file upload; multi-file uploads never set it,
     * so cancel() cannot stop them.
     */
    private OSSAsyncTask mOSSAsyncTask;

    /**
     * The multi-file path calls these methods from its own worker thread, and the single-file path
     * calls them from the SDK completion callback, so implementations should not assume they run
     * on the caller's thread.
     */
    public interface OSSImageUploadCallback {
        void onSuccess(String imgPath);

        void onFailure();
    }

    private OSSImageUploadCallback mOSSImageUploadCallback;

    public OSSImageUploadTask(OSSImageUploadCallback OSSImageUploadCallback) {
        this.mOSSImageUploadCallback = OSSImageUploadCallback;
    }

    /**
     * Returns false without uploading when OSSManager has no OssInfo; otherwise it returns
     * whatever the bucket overload returns.
     */
    public boolean uploadImage(String objectKey, String filePath) {
        if (OSSManager.getInstance().getOssInfo() != null) {
            return uploadImage(objectKey, filePath, OSSManager.getInstance().getOssInfo().getBucketName());
        }
        return false;
    }

    /**
     * 多图上传方法，上传成功回调为以“,”隔开的上传成功的文件名列表
     */
    public void uploadImage(String objectKey, String[] filePath) {

        // With no OssInfo nothing is uploaded and neither callback method fires.
        if (OSSManager.getInstance().getOssInfo() != null) {
            upload(objectKey, filePath, OSSManager.getInstance().getOssInfo().getBucketName());
        }
    }

    /**
     * For example, prefix "user/feedback/", user 7 and two paths give keys
     * "user/feedback/7/<millis>" and report "key1,key2," with a trailing comma. An empty array
     * reports an empty string. The first failed file triggers onFailure once and stops the loop;
     * files already uploaded stay in the bucket. With no client it only logs and fires no
     * callback.
     */
    public void upload(String objectKey, String[] filePath, String bucketName) {

        if (OSSManager.getInstance().getOss() == null) {
            LogUtil.e(TAG, "OSSImageUploadTask oss未初始化，上传失败");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is read once on the worker thread and shared by every file in the
                // batch.
                String uid = GoodTimeSmartSDK.getInstance().getUserId() + "/";
                StringBuilder stringBuffer = new StringBuilder();
                for (String path : filePath) {
                    // The time is taken as each file starts, so every key in the batch carries its
                    // own timestamp.
                    String fileObjectKey = objectKey + uid + System.currentTimeMillis();
                    PutObjectRequest put = new PutObjectRequest(bucketName, fileObjectKey, path);
                    try {
                        // putObject blocks until this file finishes, so files are uploaded
                        // strictly in array order.
                        OSSManager.getInstance().getOss().putObject(put);
                        stringBuffer.append(fileObjectKey);
                        stringBuffer.append(",");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mOSSImageUploadCallback != null) {
                            mOSSImageUploadCallback.onFailure();
                        }
                        // Returning here skips the remaining files and the onSuccess call below.
                        return;
                    }

                }

                // This is reached only once every path has been uploaded.
                if (mOSSImageUploadCallback != null) {
                    mOSSImageUploadCallback.onSuccess(stringBuffer.toString());
                }

            }
        }).start();

    }

    /**
     * Returns true as soon as the request is queued; the outcome arrives only through the
     * callback, which receives the object key rather than the local path.
     */
    public boolean uploadImage(String objectKey, String filePath, String bucketName) {

        if (OSSManager.getInstance().getOss() == null) {
            LogUtil.e(TAG, "OSSImageUploadTask oss未初始化，上传失败");
            return false;
        }

        String uid = GoodTimeSmartSDK.getInstance().getUserId() + "/";
        // Declared final so the completion callback below can report the same key that was
        // uploaded.
        final String fileObjectKey = objectKey + uid + System.currentTimeMillis();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, fileObjectKey, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The task is stored so that cancel() can abort this upload later.
        mOSSAsyncTask = OSSManager.getInstance().getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d("PutObject", "UploadSuccess");

                LogUtil.d("ETag", result.getETag());
                LogUtil.d("RequestId", result.getRequestId());
                if (mOSSImageUploadCallback != null) {
                    mOSSImageUploadCallback.onSuccess(fileObjectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                // onFailure is called after logging either kind of exception, even when both are
                // null.
                if (mOSSImageUploadCallback != null) {
                    mOSSImageUploadCallback.onFailure();
                }
            }
        });

        return true;
    }


    /**
     * Does nothing unless a single-file upload has started. Clearing the callback means any
     * completion that runs afterwards finds it null and reports nothing.
     */
    public void cancel() {
        if (mOSSAsyncTask != null) {
            mOSSAsyncTask.cancel();
            mOSSImageUploadCallback = null;
        }
    }
}
