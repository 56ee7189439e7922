/*
 * Collects a router user name and password for one device id and sends them through
 * RouterCmd.routeLogin. The constructor styles the window as a full-width panel with a transparent
 * background. onCreate binds the views, limits the input and schedules the keyboard, and the OK
 * button runs loginRouter. While a login request is pending, both fields and OK are disabled. On
 * success the dialog posts an EventRouter login event, marks RouterManager as logged in and
 * dismisses itself; on error it hands the code and message to AppHelper and re-enables the input
 * so the user can retry.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.Platform;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.view.device.router.RouterManager;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

public class AlertRouterLoginDialog extends androidx.appcompat.app.AlertDialog {
    @BindView(R.id.et_name)
    ClearableEditText mEtName;
    @BindView(R.id.et_password)
    ClearableEditText mEtPassword;
    @BindView(R.id.alert_cancel)
    TextView mAlertCancel;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    private onEditListener mEditListener;
    private long lastToastTime;
    private int deviceId;
    private int maxByteLength = 30;
    /**
     * Bound to the main looper, so the delayed keyboard request runs on the UI thread.
     */
    private Handler handler;

    public AlertRouterLoginDialog(Context context, int deviceId, boolean cancelable, OnCancelListener cancelListener) {
        // cancelable and cancelListener go straight to AlertDialog, so when cancelListener is
        // non-null, cancel() and back presses both reach it.
        super(context, cancelable, cancelListener);
        this.deviceId = deviceId;
        // Runs before setContentView; the window attributes set here still apply once the content
        // is inflated.
        initBaseDialogTheme();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_router_login);
        ButterKnife.bind(this);

        try {
            // setFilters replaces any filters the layout declared, leaving only a
            // CustomInputFilter built with 32 on each field.
            mEtName.setFilters(new InputFilter[]{new CustomInputFilter(32)});
            mEtPassword.setFilters(new InputFilter[]{new CustomInputFilter(32)});
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The request waits 200 ms after the dialog is shown, so the keyboard is asked
                    // for only once the window is up rather than during the show itself.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    }, 200);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the ALWAYS_VISIBLE mode set in initBaseDialogTheme with STATE_VISIBLE.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    public void show() {
        super.show();
    }

    protected void initBaseDialogTheme() {
        Window window = getWindow();
        // The transparent background and zero decor padding leave the layout's own drawable as the
        // visible panel across the full width set below.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Let the dialog's edit fields receive input method focus
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public onEditListener getEditListener() {
        return mEditListener;
    }

    public void setEditListener(onEditListener mEditListener) {
        this.mEditListener = mEditListener;
    }

    @OnClick({R.id.alert_cancel, R.id.alert_ok})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id decides the action.
        switch (view.getId()) {
            case R.id.alert_cancel:
                cancel();
                break;
            case R.id.alert_ok:
                loginRouter();
                break;
        }
    }

    private void loginRouter() {
        String name = mEtName.getText().toString();
        String pwd = mEtPassword.getText().toString();
        // The name is checked first, so with both fields empty only the name toast appears.
        // isEmpty tests length only, so a name of spaces passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.x0084);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.x0085);
            return;
        }
        // Disabling both fields and OK blocks a second submission while the request is pending;
        // both callbacks re-enable them.
        mEtName.setEnabled(false);
        mEtPassword.setEnabled(false);
        mAlertOk.setEnabled(false);
        RouterCmd.routeLogin(deviceId, name, pwd, new ResultCallBack() {
            @Override
            public void onSuccess(Object value) {
                // The event is posted and the login flag is set directly in the callback, while
                // the view changes go through Platform.get().execute.
                EventBus.getDefault().post(new EventRouter(EventRouter.STATE_LOGIN_SUCCESS));
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        AlertRouterLoginDialog.this.dismiss();
                        mEtName.setEnabled(true);
                        mEtPassword.setEnabled(true);
                        mAlertOk.setEnabled(true);
                    }
                });
                RouterManager.getInstance().setLogin(true);
            }

            @Override
            public void onError(final String errorCode, final String errorMessage) {
                // The dialog stays open on error, so the user can correct the entries and press OK
                // again.
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError(errorCode, errorMessage);
                        mEtName.setEnabled(true);
                        mEtPassword.setEnabled(true);
                        mAlertOk.setEnabled(true);
                    }
                });
            }
        });
    }

    public interface onEditListener {
        void onText(String text);
    }

    /**
     * Does nothing until mEtName is bound. It moves the caret to the end of any existing text
     * (after "admin" the selection index is 5) and then asks InputMethodManager to show the
     * keyboard for that field.
     */
    public void showKeyboard() {
        if (mEtName != null) {
            mEtName.setFocusable(true);
            mEtName.setFocusableInTouchMode(true);
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.getText().length());
            InputMethodManager inputManager =
                    (InputMethodManager) mEtName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mEtName, 0);
            }
        }
    }
}
