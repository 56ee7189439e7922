/*
 * Shows the logged-in user's profile (avatar, name, phone or email, and cache size) and handles
 * the edits made from it. These are renaming, changing the avatar by camera or gallery plus a
 * crop, clearing the cache and logging out, alongside links to the password, auth and
 * disable-account screens. curUser comes from SYSdk's cache and is read again by loadUrl when
 * EventBus delivers 22006, 21020 or 21021, or 105 while the network is connected. Saving a name or
 * uploading an avatar posts 22006, so this screen reloads its avatar the same way. For a new
 * avatar, the picker dialog leads to HiPermission and the camera, or straight to the gallery;
 * onActivityResult then chains each result into a crop request and finally an upload.
 */
package com.dradafen.iot.view.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.BitmapUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.IconSelectDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActionActivity {

    @BindView(R.id.iv_user_icon)
    RoundImageView mIvUserIcon;
    @BindView(R.id.si_name)
    DeviceSettingItem mSiName;
    @BindView(R.id.si_count)
    DeviceSettingItem mSiCount;
    @BindView(R.id.si_change_pwd)
    DeviceSettingItem mSiChangePwd;
    @BindView(R.id.si_stop_account)
    DeviceSettingItem mSiStopAccount;
    @BindView(R.id.si_clear_cache)
    DeviceSettingItem mSiClearCache;
    @BindView(R.id.bt_logout)
    Button mBtLogout;
    /**
     * May be null when the SDK has no user. initVariables checks for this, while loadUrl relies on
     * its surrounding catch.
     */
    private UserModel curUser;
    /**
     * Target file for the camera photo. It is created again with a fresh timestamped name before
     * each capture.
     */
    private File imgFile;
    /**
     * The URI handed to the camera app: a FileProvider content URI from API 24 and a plain file
     * URI below that.
     */
    private Uri uriSrc;
    /**
     * These three request codes let onActivityResult tell the camera, gallery and crop results
     * apart.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        registerEventBus();
        setTitleBar(getString(R.string.x0233));
        setRightMenuGone();
        initBlackStatusBar();
        // When AppHelper.isNvcApp() is true, both cache clearing and logout are unavailable on
        // this screen.
        if (AppHelper.isNvcApp()) {
            mSiClearCache.setVisibility(View.GONE);
            mBtLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        imgFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "image.jpg");
        curUser = SYSdk.getCacheInstance().getUser();
        if (curUser != null) {
            String name = curUser.getUserName();
            String count;
            // TextUtils.isEmpty covers both null and "". In either case the account line falls
            // back to the email address.
            if (TextUtils.isEmpty(curUser.getCellIphone())) {
                count = curUser.getEmail();
            } else {
                count = curUser.getCellIphone();
            }
            mSiName.setItemContent(name);
            mSiCount.setItemContent(count);
            mSiCount.setItemNextGone(false);
            mSiCount.setItemIconRightMargin(ScreenUtils.dp2px(this , 8));
        }
        try {
            loadUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fills the clear-cache item with the current size of the app cache directory.
        initCache();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // 22006, 21020 and 21021 reload the avatar unconditionally. 105 reloads it only if
        // NetStatusUtil reports a connection. Any other value is ignored.
        switch (event.what) {
            case 22006:
                loadUrl();
                break;
            case 105:
                boolean connected = NetStatusUtil.isConnected(App.getApp());
                LogUtil.e(TAG, "当前网络发生变化 connected=[" + connected + "]");
                if (connected) {
                    loadUrl();
                }
                break;
            case 21020:
            case 21021:
                loadUrl();
                break;

            default:
        }
    }

    private void loadUrl() {
        try {
            // The user is re-read on every call, so a new avatar URL stored by the SDK after an
            // upload is picked up.
            curUser = SYSdk.getCacheInstance().getUser();
            // Glide refuses to start a load for a destroyed activity, so late events only log.
            if (!isDestroyed()) {
                LogUtil.d(TAG, "loadUrl() called" + " curUser.getUrl()=" + curUser.getUrl());
                Glide.with(this)
                        .load(curUser.getUrl())
                        .placeholder(R.mipmap.ic_user_icon)
                        .into(mIvUserIcon);
            } else {
                LogUtil.d(TAG, "loadUrl() called");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * The name in curUser and on screen changes only after the server accepts it. The 22006 event
     * then tells subscribers to reload.
     */
    private void saveUserName(String name) {
        SYSdk.getUserInstance().updateUserName(name, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                curUser.setUserName(name);
                mSiName.setItemContent(name);
                postEvent(EventMsgObjFactory.createEventMsgObj(22006));
                ToastUtils.show(R.string.global_tip_save_success);
            }

            @Override
            public void onError(String code, String message) {
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the camera or gallery starts
        // no crop and no upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The two branches mirror onFinish: from API 24 the crop is built from the
                    // file itself, and below that from the file URI the camera received.
                    if (Build.VERSION.SDK_INT >= 24) {
                        startActivityForResult(BitmapUtil.startPhotoZoom(mContext, imgFile), REQUEST_CODE_CROP);
                    } else {
                        startActivityForResult(BitmapUtil.startPhotoZoom(uriSrc), REQUEST_CODE_CROP);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    // The gallery returns the chosen image's URI in the intent data, and that URI
                    // goes straight to the crop.
                    startActivityForResult(BitmapUtil.startPhotoZoom(data.getData()), REQUEST_CODE_CROP);
                    break;
                case REQUEST_CODE_CROP:
                    // The crop result carries nothing read here. The upload uses a fixed file path
                    // instead.
                    uploadAvatarByNewInterface();
                    break;
                default:
                    break;

            }
        }
    }

    private void uploadAvatarByNewInterface() {
        showProgress(R.string.user_header_add_image_tip);
        // Always uploads small.jpg from the external storage root. The local imgFile shadows the
        // camera field of the same name.
        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
        File imgFile = new File(imagePath);
        SYSdk.getUserInstance().updateUserIcon(imgFile, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Posting 22006 makes loadUrl run here and fetch the new avatar URL from the SDK
                // cache.
                postEvent(EventMsgObjFactory.createEventMsgObj(22006));
                dismissProgress();
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    /**
     * Camera and storage permissions are requested together. permissionCallback either launches
     * the camera or shows which permissions were refused.
     */
    private void initCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.common_text_camera), R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);

    }

    /**
     * A single handler serves eight view ids and branches on the clicked id.
     */
    @OnClick({R.id.si_auth, R.id.iv_user_icon, R.id.si_name, R.id.si_change_pwd, R.id.si_count, R.id.bt_logout, R.id.si_clear_cache, R.id.si_stop_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                // List position 0 goes through the permission check to the camera, and position 1
                // opens the gallery. Any other position only dismisses the dialog.
                IconSelectDialog listDialog = new IconSelectDialog(mContext, StringManager.getInstance().getIconSelectList(), new IconSelectDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(IconSelectDialog listDialog, int position, String item) {
                        if (position == 0) {
                            initCameraPermission();
                        } else if (position == 1) {
                            startActivityForResult(BitmapUtil.getPickIntent(), REQUEST_CODE_GALLERY);
                        }
                        listDialog.dismiss();
                    }
                });
                listDialog.show();
                break;
            case R.id.si_name:
                changeUserName();
                break;
            case R.id.si_change_pwd:
                startActivity(SafeActivity.class);
                break;
            case R.id.bt_logout:
                logout();
                break;
            case R.id.si_auth:
                startActivity(AuthManagerActivity.class);
                break;
            case R.id.si_clear_cache:
                clearCache();
                break;
            case R.id.si_stop_account:
                startActivity(DisableAccountActivity.class);
            default:
        }
    }

    private void changeUserName() {
        // The dialog starts with the name currently shown.
        final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSiName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Trimming makes an all-space name count as empty, but the untrimmed text is what
                // gets saved. This listener dismisses the dialog only when the input passes both
                // checks.
                if (TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                } else if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                } else {
                    alertEditDialog.dismiss();
                    saveUserName(text);
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
        alertEditDialog.setTitle(getString(R.string.user_info_page_dialog_title));
    }

    /**
     * Success and error run the same local sign-out: they remove the login flag, finish the
     * activities tracked by AppManager, call AutoManager's onDestroy, open LoginActivity and clear
     * the device-update info. A failed server logout therefore still signs the user out locally;
     * the error path also reports the failure.
     */
    private void logout() {
        AlertMsgDialog msgDialog = new AlertMsgDialog(this, getString(R.string.logout_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_exit_ing, false);
                SYSdk.getUserInstance().logout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissProgress();
                        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                        AppManager.getInstance().finishAllActivity();
                        AutoManager.getInstance().onDestroy();
                        startActivity(LoginActivity.class);
                        DeviceUpdateManager.getInstance().clearDeviceUpdateInfo();
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                        AppManager.getInstance().finishAllActivity();
                        AutoManager.getInstance().onDestroy();
                        startActivity(LoginActivity.class);
                        AppHelper.processNetworkError(code, message);
                        DeviceUpdateManager.getInstance().clearDeviceUpdateInfo();
                    }
                });
            }
        });
        msgDialog.show();
        msgDialog.setPositiveButtonText(getString(R.string.common_btn_sure));

    }

    /**
     * After the cache is cleaned, initCache recomputes the size so the item shows the new value.
     * Any exception skips the success toast.
     */
    private void clearCache() {
        AlertMsgDialog dialog = new AlertMsgDialog(this, this.getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCleanManager.cleanInternalCache(UserInfoActivity.this);
                    initCache();
                    ToastUtils.show(R.string.global_tip_clean_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    private void initCache() {
        // The size shown is for the app's internal cache directory, formatted as text by
        // DataCleanManager.
        File cacheFile = new File(getCacheDir().getPath());
        try {
            mSiClearCache.setItemContent(DataCleanManager.getCacheSize(cacheFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * HiPermission calls onFinish once the requested permissions are granted. onClose, onDeny and
     * onGuarantee take no action.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            // Each capture gets a new timestamped file, so an earlier photo is not written over.
            imgFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "image.jpg");
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 a content URI is required to share a file with another app. The
                // authority string must match a FileProvider declared for the app.
                uriSrc = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.nvc.lighting.fileprovider", imgFile);
            } else {
                uriSrc = Uri.fromFile(imgFile);
            }
            // The photo comes back through the REQUEST_CODE_CAMERA branch of onActivityResult,
            // which starts the crop.
            startActivityForResult(BitmapUtil.getCameraIntent(uriSrc), REQUEST_CODE_CAMERA);
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissions) {
            // The refused permissions are listed in a failure dialog, and the camera is not
            // opened.
            PermissionUtils.showPermissionFailedDialog(permissions, UserInfoActivity.this);
        }
    };
}
