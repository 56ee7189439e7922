/*
 * A confirmation dialog on BaseDialog that shows a message, an optional title and two buttons,
 * whose labels and callbacks come from constructor arguments or string resources. The constructors
 * only store values. onCreate inflates the layout, binds the views, wires both buttons to run
 * their callback and then dismiss, sets the window animation, and applies the title and any custom
 * labels. The setters that touch views return silently before onCreate, because the view fields
 * are still null then. Text changes made through them therefore need the dialog to have been
 * created first.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class AlertMsgDialog extends BaseDialog {
    private String msg;
    private String title;
    private String negativeText;
    private String postiveText;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mNegativeClickListener;
    private TextView messageTextView;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;
    private TextView alertTop;
    private Context mContext;

    /**
     * The click handler reads this field at click time, so replacing the callback works both
     * before and after show.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public AlertMsgDialog(Context context, String msg, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMsgDialog(Context context, int resId, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = mContext.getString(resId);
    }

    /**
     * Both resource ids are resolved immediately, so an invalid id throws from getString in the
     * constructor.
     */
    public AlertMsgDialog(Context context, int resTitleId, int resId, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = mContext.getString(resId);
        this.title = mContext.getString(resTitleId);
    }

    public AlertMsgDialog(Context context, String title, int resId, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = mContext.getString(resId);
        this.title = title;
    }

    /**
     * Supplies custom button labels and a separate negative callback. The label ids are resolved
     * here, and the labels are applied in onCreate.
     */
    public AlertMsgDialog(Context context, String title, int resId, int negativeResourceId, int positionResourceId, View.OnClickListener onClickListener, View.OnClickListener negativeClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mNegativeClickListener = negativeClickListener;
        this.msg = mContext.getString(resId);
        this.title = title;
        this.negativeText = mContext.getString(negativeResourceId);
        this.postiveText = mContext.getString(positionResourceId);
    }

    public AlertMsgDialog(Context context, String title, String msg, int negativeResourceId, int positionResourceId, View.OnClickListener onClickListener, View.OnClickListener negativeClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mNegativeClickListener = negativeClickListener;
        this.msg = msg;
        this.title = title;
        this.negativeText = mContext.getString(negativeResourceId);
        this.postiveText = mContext.getString(positionResourceId);
    }

    /**
     * These two constructors set no message, title, labels or listeners, so onCreate shows an
     * empty message, hides alert_top, and the buttons only dismiss.
     */
    public AlertMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AlertMsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        // The message goes into the view with id alert_title, while the title text set below goes
        // into alert_top.
        messageTextView = findViewById(R.id.alert_title);
        messageTextView.setText(msg);
        cancelTextView = findViewById(R.id.alert_cancel);
        alertTop = findViewById(R.id.alert_top);
        okTextView = findViewById(R.id.alert_ok);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(). If it throws, the exception is printed and
                // the dialog stays open.
                try {
                    if (mOnClickListener != null)
                        mOnClickListener.onClick(v);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from the negative callback is not caught here, so dismiss() would
                // then be skipped.
                if (mNegativeClickListener != null)
                    mNegativeClickListener.onClick(v);
                dismiss();
            }
        });

        // 设置窗口动画
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // An empty title makes alert_top GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(title)) {
            alertTop.setVisibility(View.VISIBLE);
            alertTop.setText(title);
        } else {
            alertTop.setVisibility(View.GONE);
        }

        // Null or empty labels keep the layout's default button text.
        if (!TextUtils.isEmpty(negativeText)) {
            cancelTextView.setText(negativeText);
        }
        if (!TextUtils.isEmpty(postiveText)) {
            okTextView.setText(postiveText);
        }
    }

    /**
     * Shows or hides the cancel button together with its divider, using a View visibility constant
     * such as View.GONE. It has no effect before onCreate.
     */
    public void setCancelTextViewVisiable(int visibility) {
        if (cancelTextView != null && dividerTextView != null){
            cancelTextView.setVisibility(visibility);
            dividerTextView.setVisibility(visibility);
        }
    }

    public void setPositiveButtonText(String text) {
        if (okTextView == null)
            return;
        okTextView.setText(text);
    }

    public void setNegativeButtonText(String text) {
        if (cancelTextView == null)
            return;
        cancelTextView.setText(text);
    }

    /**
     * This only sets the text and never changes visibility, so a title set here stays hidden if
     * onCreate made alert_top GONE because the constructor title was empty.
     */
    public void setTitle(String title) {
        if (alertTop == null)
            return;
        alertTop.setText(title);
    }

    public TextView getMessageTextView() {
        return messageTextView;
    }

    public TextView getOkTextView() {
        return okTextView;
    }

    /**
     * Replacing this field does not move the click listener set in onCreate; only later setter
     * calls act on the new view.
     */
    public void setOkTextView(TextView okTextView) {
        this.okTextView = okTextView;
    }

    public TextView getDividerTextView() {
        return dividerTextView;
    }

    public void setDividerTextView(TextView dividerTextView) {
        this.dividerTextView = dividerTextView;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public void setCancelTextView(TextView cancelTextView) {
        this.cancelTextView = cancelTextView;
    }

}
