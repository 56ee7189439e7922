/*
 * Singleton that holds the OSS STS credentials (OssInfo) and the OSS client built from them, and
 * that displays the user's avatar. On construction it reuses the token JSON cached in SPUtil while
 * its overtime has not passed; otherwise it drops that token and asks HttpManagerSY for a new one,
 * with isRequest marking an outstanding request. setOssInfo builds the client on a pool thread and
 * posts an EventBus event when it is ready, so getOss() can return null for a while after the info
 * is set. checkTokenValid gates avatar downloads in showAvatar, which tries a local file cache
 * first and then downloads and caches the image. onDestory cancels the tracked request and drops
 * the singleton.
 */
package com.dradafen.smart.manager.home.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.FileUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.event.EventMsgObjFactory;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.retrofit.RequestResultCallback;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class OSSManager {

    private static final String TAG = "OSSManager";

    /**
     * These are prefixes for the upload task's objectKey; the task appends the user id, "/" and a
     * timestamp after them.
     */
    public static final String OSS_USER_AVATAR_OBJECT_KEY_PREFIX = "user/image/";
    public static final String OSS_USER_FEEDBACK_OBJECT_KEY_PREFIX = "user/feedback/";

    private OSSManager() {

        // This runs inside getInstance's synchronized block on the first call, and it may start a
        // token request tracked by isRequest.
        initOssFromCache();
    }

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OSSManager instance = null;
    private OssInfo mOssInfo;
    private OSS oss;
    /**
     * setOssInfo sets this to true before the client is built, so a true value does not mean
     * getOss() is non-null yet.
     */
    private boolean initSuccess = false;
    /**
     * True while a token request started here is outstanding; checkTokenValid reads it to avoid
     * issuing a second request.
     */
    private AtomicBoolean isRequest = new AtomicBoolean(false);
    /**
     * Only the request started by checkTokenValid is stored, so onDestory can cancel that one and
     * no other.
     */
    private Call<String> call;

    public static OSSManager getInstance() {
        if (instance == null) {
            synchronized (OSSManager.class) {
                if (instance == null) {
                    instance = new OSSManager();
                }
            }
        }

        return instance;
    }

    public OssInfo getOssInfo() {
        return mOssInfo;
    }

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    /**
     * The info and flag are stored first and the client is built asynchronously after. The
     * argument must be non-null, because initOss reads its fields at once.
     */
    public void setOssInfo(OssInfo ossInfo) {
        mOssInfo = ossInfo;
        initSuccess = true;
        initOss(ossInfo);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    private void initOssFromCache() {
        // overtime is compared with System.currentTimeMillis(), so a cached token whose overtime
        // is even 1000 ms in the future is reused, while an expired one is removed and a new token
        // is requested.
        String token = (String) SPUtil.get("DATA_USER_OSS_TOKEN", "");
        // Both outcomes only clear isRequest; this path does nothing else with the response.
        RequestResultCallback<Boolean> requestCallback = new RequestResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                isRequest.set(false);
            }

            @Override
            public void onError(String code, String errorMsg) {
                isRequest.set(false);
            }
        };
        if (!TextUtils.isEmpty(token)) {

            // This local variable shadows the field; the field changes only through setOssInfo.
            OssInfo mOssInfo = new Gson().fromJson(token, new TypeToken<OssInfo>() {
            }.getType());
            if (mOssInfo != null && mOssInfo.getOvertime() > System.currentTimeMillis()) {
                LogUtil.i(TAG, "initOssFromCache mOssInfo=[" + mOssInfo + "]");
                setOssInfo(mOssInfo);
            } else {
                //移除已经过期的token
                SPUtil.remove("DATA_USER_OSS_TOKEN");
                isRequest.set(true);
                HttpManagerSY.getInstance().requestOssToken(requestCallback);
            }
        } else {
            isRequest.set(true);
            HttpManagerSY.getInstance().requestOssToken(requestCallback);
        }

    }

    private void initOss(OssInfo ossInfo) {

        LogUtil.i(TAG, "开始初始化 initOss");

        final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getAccessKeyId(), ossInfo.getSecretKeyId(), ossInfo.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are both 15 000 ms, with at most 5 concurrent requests and 2
        // retries per failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // Until this task runs, getOss() keeps its previous value, which is null on first use.
        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                oss = new OSSClient(GoodTimeSmartSDK.getApplication(), ossInfo.getEndPoint(), credentialProvider);
                initSuccess = true;
                LogUtil.i(TAG, "初始化 initOss 成功");
                //通知UI oss初始化成功
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21021));
            }
        });

    }

    /**
     * There are three cases. With a valid token the callback fires at once. With an expired token
     * and no request pending, the cached token is cleared, a request starts, and the callback
     * fires only if it succeeds; on error it never fires. With a request already pending, the
     * callback fires at once while the token is still expired.
     */
    public void checkTokenValid(ValidCallback validCallback) {
        // A missing OssInfo is treated as expired.
        if (mOssInfo == null || mOssInfo.getOvertime() < System.currentTimeMillis()) {
            LogUtil.i(TAG, "当前oss token失效，判断是否需要请求新的");

            if (!isRequest.get()) {

                SPUtil.remove("DATA_USER_OSS_TOKEN");
                isRequest.set(true);
                call = HttpManagerSY.getInstance().requestOssToken(new RequestResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        isRequest.set(false);
                        validCallback.onSuccess();
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        isRequest.set(false);

                    }
                });
                LogUtil.i(TAG, "当前未请求,开始请求oss数据");
            } else {
                LogUtil.i(TAG, "当前已在请求中...,不请求oss token");
                validCallback.onSuccess();
            }

        } else {
            LogUtil.i(TAG, "当前oss token还在有效期，直接回调成功");
            validCallback.onSuccess();
        }
    }

    public void onDestory() {
        if (call != null) {
            call.cancel();
        }
        // Resetting these lets the next manager request a token and rebuild its client from
        // scratch.
        isRequest.set(false);
        initSuccess = false;
        // The next getInstance() builds a new manager; because the cached token is removed below,
        // that manager will request a fresh one.
        instance = null;
        SPUtil.remove("DATA_USER_OSS_TOKEN");

    }

    public interface ValidCallback {

        void onSuccess();
    }

    /**
     * Failures inside this method are caught and only printed, which leaves the view unchanged;
     * the ImageView is held weakly so a pending download does not keep it alive.
     */
    public void showAvatar(final Context context, ImageView ivUserIcon) {

        try {
            int uid = GoodTimeSmartSDK.getInstance().getUserId();
            final UserModel curUser = DB.getInstance().getUser(uid);
            if (curUser == null) {
                LogUtil.e(TAG, "showAvatar curUser=" + curUser);
                return;
            }
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(ivUserIcon);

            // The local file cache is keyed by the avatar's icon URL, so a cache hit skips both
            // the token check and the download.
            Bitmap bitmap = FileUtil.getImageFile(context, curUser.getIconUrl());

            if (bitmap != null) {
                LogUtil.i(TAG, " showAvatar 从缓存中加载头像");

                if (imageViewWeakReference.get() != null) {
                    imageViewWeakReference.get().setImageBitmap(bitmap);
                }
            } else {
                if (!TextUtils.isEmpty(curUser.getIconUrl())) {

                    LogUtil.i(TAG, "showAvatar 开始加载头像 当前用户头像 icon path = [" + curUser.getIconUrl() + "]");

                    // The download starts only once checkTokenValid calls back, which does not
                    // happen if a token request fails.
                    OSSManager.getInstance().checkTokenValid(new OSSManager.ValidCallback() {
                        @Override
                        public void onSuccess() {
                            OSSImageDownloadTask ossImageDownloadTask = new OSSImageDownloadTask(new OSSImageDownloadTask.OSSDownloadFileCallback() {

                                @Override
                                public void onSuccess(byte[] file) {
                                    LogUtil.i(TAG, "showAvatar  加载头像成功");
                                    if (file != null) {
                                        // The bytes are decoded twice, once for the saved copy and
                                        // once for display.
                                        FileUtil.saveImageFile(context, curUser.getIconUrl(), BitmapFactory.decodeByteArray(file, 0, file.length));
                                        final Bitmap bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);

                                        if (imageViewWeakReference.get() != null) {
                                            LogUtil.i(TAG, "当前线程名称=" + Thread.currentThread().getName());
                                            // The view is checked again inside the posted task
                                            // because it may be collected between posting and
                                            // running.
                                            Platform.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (imageViewWeakReference.get() != null) {
                                                        imageViewWeakReference.get().setImageBitmap(bitmap);
                                                    }
                                                }
                                            });
                                        } else {
                                            LogUtil.e(TAG, "showAvatar  ivUserIcon=null,无法正常加载头像");
                                        }
                                    }


                                }

                                @Override
                                public void onFailure() {

                                    // A failed download resets the view through showDefaultPic
                                    // rather than leaving an old image.
                                    showDefaultPic(imageViewWeakReference);
                                }
                            });

                            // OssInfo can still be null here, because checkTokenValid also calls
                            // back while a token request is pending.
                            if (OSSManager.getInstance().getOssInfo() != null) {
                                LogUtil.e(TAG, "showAvatar  getOssInfo,开始加载头像");
                                ossImageDownloadTask.downloadImageAsync(OSSManager.getInstance().getOssInfo().getBucketName(), curUser.getIconUrl());
                            } else {
                                LogUtil.e(TAG, "showAvatar  getOssInfo=null,无法正常加载头像");
                            }

                        }
                    });

                } else {
                    LogUtil.i(TAG, "showAvatar 当前头像路径为空" + curUser);
                    showDefaultPic(imageViewWeakReference);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the reset through the Platform executor and logs instead when the view has already been
     * collected, either before posting or before the task runs.
     */
    private void showDefaultPic(final WeakReference<ImageView> imageViewWeakReference) {
        if (imageViewWeakReference.get() != null) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    if (imageViewWeakReference.get() != null) {
                        imageViewWeakReference.get().setImageResource(0);
                    } else {
                        LogUtil.e(TAG, "showAvatar  ivUserIcon=null,无法正常加载头像");
                    }
                }
            });
        } else {
            LogUtil.e(TAG, "showAvatar  ivUserIcon=null,无法正常加载头像");
        }
    }
}
