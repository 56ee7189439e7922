/*
 * Collects a feedback message, plus a title and contact when the start type is 0, and lets the
 * user attach pictures slot by slot in a horizontal list. Each picture comes from the gallery, or
 * from the camera once permissions are granted. It is then cropped, and the crop is kept only if
 * the file exists and is at most 2 MiB. On submit, the picture paths are uploaded first and the
 * returned URLs are stored in mIconMap by index. commitFeedback then joins them in key order and
 * sends the feedback. A nonzero start type hides the title and contact rows and is sent as the
 * feedback id instead.
 */
package com.dradafen.iot.view.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitmapUtil;
import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomCharInputFilter;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackImgAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * @Des : 意见反馈
 */
public class FeedbackActivity extends BaseActionActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_feedback_title)
    EditText etFeedbackTitle;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.cl_parent)
    LinearLayout mClParent;
    /**
     * Holds the local picture paths. It starts with one blank entry, which the submit loop leaves
     * out of the upload.
     */
    FeedbackImgAdapter mFeedbackAdapter;
    /**
     * The output URI handed to the camera. Before API 24 it is also the source handed to the crop
     * step.
     */
    private Uri uriSrc;
    /**
     * The three request codes tell onActivityResult which screen returned: camera, gallery or
     * crop.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    /**
     * 本地拍照临时文件
     */
    private File imgFile;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0180));
        initBlackStatusBar();
        setRightMenuGone();
    }

    @Override
    protected void initVariables() {
        List<String> data = new ArrayList<>();
        data.add("");
        mFeedbackAdapter = new FeedbackImgAdapter(R.layout.item_feedbcak_img, data);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(10, 10, 0, 0);
        rvImg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvImg.addItemDecoration(itemDecoration);
        rvImg.setAdapter(mFeedbackAdapter);
        // A nonzero start type is sent later as the feedback id, so title and contact are neither
        // shown nor required.
        if (getStartType() != 0) {
            rlTitle.setVisibility(View.GONE);
            rlContact.setVisibility(View.GONE);
        }
        etFeedbackTitle.setFilters(new InputFilter[]{new CustomInputFilter()});
        // The 300 passed here matches the "/300" counter set by the text watcher below.
        etFeedback.setFilters(new InputFilter[]{new CustomCharInputFilter(300)});


    }

    @Override
    protected void initListener() {
        mClParent.setOnClickListener(v -> InputUtils.hideInput(this));
        mFeedbackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_delete) {
                mFeedbackAdapter.removeImg(position);
                // After the slot is removed, the remaining URLs are renumbered from 0 in insertion
                // order; for example, {0:a, 1:b, 2:c} with slot 1 deleted becomes {0:a, 1:c}.
                mIconMap.remove(position);
                ArrayList<String> urls = new ArrayList<>(mIconMap.values());
                // 重新按顺序编号剩余的图片地址
                String[] urlStrings = new String[urls.size()];
                for (int i = 0; i < urls.size(); i++) {
                    urlStrings[i] = urls.get(i);
                }
                mIconMap.clear();
                for (int i = 0; i < urlStrings.length; i++) {
                    mIconMap.put(i, urlStrings[i]);
                }
            } else {
                // A child tap other than delete reopens the picker only for slots that already
                // hold a path; blank slots are ignored here.
                String url = mFeedbackAdapter.getItem(position);
                if (url == null || url.isEmpty()) {
                    return;
                }
                // Records which slot the picker serves. It later becomes part of the cropped
                // file's name.
                curPosition = position;
                showSelectDialog();
            }
        });
        // A tap on the row itself opens the picker for any slot, blank ones included.
        mFeedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            curPosition = position;
            showSelectDialog();
        });
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMax.setText(s.length() + "/300");
            }
        });
        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String content = etFeedback.getText().toString();
                String contact = etContact.getText().toString().trim();
                String title = etFeedbackTitle.getText().toString();
                // The checks run in order: network, then title (only when the start type is 0),
                // then content. Whitespace-only text counts as empty.
                if (!NetStatusUtil.isConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                if (getStartType() == 0 && (title.isEmpty() || title.trim().isEmpty())) {
                    ToastUtils.show(getString(R.string.x0207));
                    return;
                }
                if (content.isEmpty() || content.trim().isEmpty()) {
                    ToastUtils.show(getString(R.string.x0176));
                    return;
                }
                showProgress(R.string.global_tip_submit_ing);
                FeedbackBean feedbackBean = new FeedbackBean();
                if (getStartType() == 0) {
                    feedbackBean.setFeedbackTitle(title);
                    feedbackBean.setContactWay(contact);
                } else {
                    feedbackBean.setFeedbackId(getStartType());
                }

                // Null and blank entries are skipped, so only real paths are uploaded. With none,
                // the feedback is sent without pictures.
                List<String> files = new ArrayList<>();
                for (int i = 0; i < mFeedbackAdapter.getData().size(); i++) {
                    if (mFeedbackAdapter.getData().get(i) == null) {
                        continue;
                    }
                    if (!mFeedbackAdapter.getData().get(i).isEmpty()) {
                        files.add(mFeedbackAdapter.getData().get(i));
                    }
                }
                if (files.size() == 0) {
                    commitFeedback(content, feedbackBean);
                    return;
                }
                // Cleared so URLs left from an earlier attempt do not mix with this upload's
                // results.
                mIconMap.clear();
                File[] fileArray = new File[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    fileArray[i] = new File(files.get(i));
                }
                SYSdk.getUserInstance().updateUserFeedback(fileArray, new ResultCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                        if (o != null) {
                            // The result is read as a comma-separated URL list, and each non-empty
                            // piece keeps its split index as its key; for example, "u1,,u3" gives
                            // {0:u1, 2:u3}.
                            String[] uploadedUrls = o.toString().split(",");
                            for (int i = 0; i < uploadedUrls.length; i++) {
                                if (TextUtils.isEmpty(uploadedUrls[i])) {
                                    continue;
                                }
                                mIconMap.put(i, uploadedUrls[i]);
                            }
                            commitFeedback(content, feedbackBean);
                        } else {
                            // A null result is handled like an upload error: the progress
                            // dismissal is posted to the UI thread and a failure toast is shown.
                            runOnUiThread(() -> dismissProgress());
                            ToastUtils.show(getString(R.string.x0228));
                        }

                    }

                    @Override
                    public void onError(String code, String error) {
                        runOnUiThread(() -> dismissProgress());
                        ToastUtils.show(getString(R.string.x0228));
                    }
                });
            }
        });
    }

    /**
     * Copies mIconMap into a TreeMap so the URLs come out in ascending key order. Arrays.toString
     * gives "[a, b]"; stripping the brackets and turning ", " into "," leaves "a,b" for
     * setFdPicture. With an empty map, no picture field is set.
     */
    private void commitFeedback(String content, FeedbackBean feedbackBean) {
        if (mIconMap.size() > 0) {
            TreeMap<Integer, String> maps = new TreeMap<>(Comparator.naturalOrder());
            maps.putAll(mIconMap);

            ArrayList<String> urls = new ArrayList<>(maps.values());
            //将URL数组转成URL string
            String[] urlStrings = new String[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                urlStrings[i] = urls.get(i);
            }
            feedbackBean.setFdPicture(Arrays.toString(urlStrings).replace("[", "").replace("]", "").replace(", ", ","));
            LogUtil.d(TAG, "commitFeedback() called with: urls = [" + feedbackBean.getFdPicture());
        }
        feedbackBean.setFdContent(content);

        SYSdk.getCommonInstance().addFeedback(feedbackBean, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_submit_success));
                Intent intent = new Intent();
                // RESULT_OK with an empty intent is returned to the caller only after the SDK
                // accepts the feedback.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void showSelectDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(getString(R.string.x0191)));
        actionItems.add(new ActionItem(getString(R.string.x0192)));
        // Position 0 opens the gallery directly. Position 1 first requests camera and storage
        // permissions, and the camera opens from the callback's onFinish.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(mContext, actionItems, (listDialog, position, actionItem) -> {
            if (position == 0) {
                startActivityForResult(BitmapUtil.getPickIntent(), REQUEST_CODE_GALLERY);
            } else if (position == 1) {
                initCameraPermission();
            }
        });
        commonDialog.show();
    }

    private void initCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.common_text_camera), R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            // The photo file goes in the root of external storage and is named with the current
            // time, so each capture gets a new file.
            imgFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "image.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriSrc = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.nvc.lighting.fileprovider", imgFile);
            } else {
                uriSrc = Uri.fromFile(imgFile);
            }
            startActivityForResult(BitmapUtil.getCameraIntent(uriSrc), REQUEST_CODE_CAMERA);
        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedPermissions) {
            // If any permission is denied, a failure dialog lists them and no camera intent is
            // started.
            PermissionUtils.showPermissionFailedDialog(deniedPermissions, FeedbackActivity.this);

        }
    };
    /**
     * The slot index that the current gallery, camera or crop round trip belongs to.
     */
    int curPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the flow with nothing added.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // A fresh randomIndex is drawn for each crop, so repeated crops of the same slot
                // get distinct file names. Math.abs leaves Integer.MIN_VALUE negative, so a name
                // can contain a minus sign.
                randomIndex = Math.abs(random.nextInt());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    startActivityForResult(BitmapUtil.startPhotoZoom(mContext, imgFile, curPosition, randomIndex), REQUEST_CODE_CROP);
                } else {
                    startActivityForResult(BitmapUtil.startPhotoZoom(uriSrc, curPosition, randomIndex), REQUEST_CODE_CROP);
                }

                break;

            case REQUEST_CODE_GALLERY:
                randomIndex = Math.abs(random.nextInt());
                startActivityForResult(BitmapUtil.startPhotoZoom(data.getData(), curPosition, randomIndex), REQUEST_CODE_CROP);

                break;
            case REQUEST_CODE_CROP:
                // Rebuilds the crop output path from the same curPosition and randomIndex passed
                // to startPhotoZoom, so neither field may change between starting the crop and
                // receiving this result.
                String path = Environment.getExternalStorageDirectory().getPath() + "/small_" + curPosition + "_" + randomIndex + ".jpg";
                try {
                    File small = new File(path);
                    LogUtil.d(TAG, "onActivityResult() called with:  fileSize = [" + small.length() + " 2M=2097152]");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "onActivityResult() called with:  filePath = [" + path + "]");
                if (new File(path).exists()) {
                    // Files over 2 MiB (2 × 1024 × 1024 = 2097152 bytes) are rejected. If the file
                    // does not exist, nothing is added.
                    if (new File(path).length() > 2 * 1024 * 1024) {
                        ToastUtils.show(getString(R.string.x0291));
                        return;
                    }
                } else {
                    return;
                }

                // The cropped file's path, not the original photo's, is what gets added and later
                // uploaded.
                mFeedbackAdapter.addImg(path);
                break;
            default:
                break;
        }

    }


    /**
     * Maps a picture index to its uploaded URL. Insertion order matters when the entries are
     * renumbered after a delete.
     */
    LinkedHashMap<Integer, String> mIconMap = new LinkedHashMap<>();

    Random random = new Random();
    /**
     * The random suffix of the crop output file name. It is set when a camera or gallery result
     * starts a crop and read back when the crop returns.
     */
    int randomIndex;


}
